// Stand-in for Google Maps' Marker (play-services-maps of this era is not served): a marker kept in its map's list.
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class MapMarker {
	public final MarkerOptions options;
	private final List<MapMarker> map;

	MapMarker(List<MapMarker> map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public LatLng getPosition() {
		return options.c();
	}

	public void remove() {
		map.remove(this);
	}
}
