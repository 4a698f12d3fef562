// Stand-in for a Google Play services internal type (the Play services app is not served): only named by ServiceCallbacks and NoOpCallback.
package com.google.android.gms.internal;

public class at {
}
