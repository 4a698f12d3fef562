// Stand-in for Google Play services' ConnectionResult (the served library only answers for a Google-signed Play services app): the success code.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
