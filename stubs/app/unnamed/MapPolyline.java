// Stand-in for Google Maps' Polyline (play-services-maps of this era is not served): a line kept in its map's list.
package unnamed;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class MapPolyline {
	public final PolylineOptions options;
	private final List<MapPolyline> map;

	MapPolyline(List<MapPolyline> map, PolylineOptions options) {
		this.map = map;
		this.options = options;
	}

	public void remove() {
		map.remove(this);
	}
}
