// Stand-in for Google Maps' MapFragment (play-services-maps of this era is not served; the real one hosts Play services' renderer): a plain fragment whose view is the in-memory map.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map = new GoogleMap(inflater.getContext());
		return map;
	}

	/**
	 * The map, or null while the fragment has no view.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
