// Stand-in for Google Play services' GooglePlayServicesUtil (the served library only answers for a Google-signed Play services app): available when the device has the Play services package.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			// Only the package's presence counts here. Play services also checks its version and
			// signature.
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			// The service is missing.
			return 1;
		}
	}
}
