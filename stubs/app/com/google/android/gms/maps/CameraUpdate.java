// Stand-in for Google Maps' CameraUpdate (play-services-maps of this era is not served): a change of the camera, which the map applies to its position.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

	// The position after the change, from the current one on the given map view.
	abstract CameraPosition apply(CameraPosition current, View map);
}
