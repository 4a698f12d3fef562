// Stand-in for the crash-reporting service's SDK (not served here): does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
