package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a directions JSON response (routes, legs, steps) into point lists
 */
public class DirectionsParser {

	/**
	 * Receives a JSONObject and returns a list of lists containing latitude and longitude
	 */
	public List<List<HashMap<String, String>>> parseRoutes(JSONObject jsonObject) {
		// Parse failures are swallowed, so the result can be partial or empty but is never null.
		List<List<HashMap<String, String>>> routes = new ArrayList<>();
		JSONArray jsonRoutes = null;
		JSONArray jsonLegs = null;
		JSONArray jsonSteps = null;

		try {
			jsonRoutes = jsonObject.getJSONArray("routes");

			/** Traversing all routes */
			for (int i = 0; i < jsonRoutes.length(); i++) {
				jsonLegs = ((JSONObject) jsonRoutes.get(i)).getJSONArray("legs");
				List<HashMap<String, String>> path = new ArrayList<>();

				/** Traversing all legs */
				for (int j = 0; j < jsonLegs.length(); j++) {
					jsonSteps = ((JSONObject) jsonLegs.get(j)).getJSONArray("steps");

					/** Traversing all steps */
					for (int k = 0; k < jsonSteps.length(); k++) {
						// Each step's encoded polyline is expanded into points, and every point is
						// stored as a map of "lat" and "lng" strings.
						String polyline = (String) ((JSONObject) ((JSONObject) jsonSteps.get(k)).get("polyline")).get("points");
						List<LatLng> list = decodePolyline(polyline);

						/** Traversing all points **/
						for (int l = 0; l < list.size(); l++) {
							HashMap<String, String> hm = new HashMap<>();
							hm.put("lat", Double.toString(list.get(l).latitude));
							hm.put("lng", Double.toString(list.get(l).longitude));
							path.add(hm);
						}
					}
				}
				// One path per route, holding the points of all its legs in order.
				routes.add(path);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return routes;
	}

	/**
	 * Method to decode polyline points
	 */
	private List<LatLng> decodePolyline(String encoded) {
		// Each coordinate is a zig-zag signed delta in 5-bit chunks, with 63 added to each chunk.
		// A chunk of 32 or more means more chunks follow. Deltas add up, and the total is divided
		// by 1E5 to get degrees.
		List<LatLng> paths = new ArrayList<>();
		int len = encoded.length();
		int index = 0;
		int lat = 0;
		int lng = 0;

		while (index < len) {
			int shift = 0;
			int result = 0;
			// A truncated string throws StringIndexOutOfBoundsException here. parseRoutes catches
			// that through its general catch.
			while (true) {
				int digit = encoded.charAt(index++) - 63;
				result |= (digit & 31) << shift;
				if (digit < 32) break;
				shift += 5;
			}

			// Zig-zag decoding: an odd result is negative. For example, result 3 becomes ~1, which
			// is -2, and result 4 becomes 2.
			lat += ((result & 1) != 0 ? ~(result >> 1) : result >> 1);
			shift = 0;
			result = 0;
			while (true) {
				int digit = encoded.charAt(index++) - 63;
				result |= (digit & 31) << shift;
				if (digit < 32) break;
				shift += 5;
			}

			lng += ((result & 1) != 0 ? ~(result >> 1) : result >> 1);
			LatLng p = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
			paths.add(p);
		}

		return paths;
	}
}
