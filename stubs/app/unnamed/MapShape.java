// Stand-in for Google Maps' Polygon (play-services-maps of this era is not served): a polygon kept in its map's list.
package unnamed;

import com.google.android.gms.maps.model.PolygonOptions;

import java.util.List;

public class MapShape {
	public final PolygonOptions options;
	private final List<MapShape> map;

	MapShape(List<MapShape> map, PolygonOptions options) {
		this.map = map;
		this.options = options;
	}

	public void remove() {
		map.remove(this);
	}
}
