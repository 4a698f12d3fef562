// Stand-in for the crash-reporting service's kit starter (not served here): does nothing.
package unnamed;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class KitInitializer {
    public static void init(Context context, Crashlytics kit) {
    }
}
