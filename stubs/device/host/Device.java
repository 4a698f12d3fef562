// Stand-in for the device (the host's part, no more): what Android itself provides to the app, here under
// Robolectric. Used by the launcher and by the tests.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public final class Device {

    private Device() {
    }

    /** Prepares the device once per Robolectric sandbox. */
    public static Application boot() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new ClassLoaderFix());
        return app;
    }

    /**
     * On a device the system class loader holds the framework. Here it holds the plain android-all jar,
     * so Resources built with the public constructor (as the support library's TintResources is) would
     * inflate framework drawables from the wrong classes: point them at the sandbox's loader.
     */
    private static final class ClassLoaderFix implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityPreCreated(Activity activity, Bundle state) {
            Resources res = activity.getResources();
            ReflectionHelpers.setField(Resources.class, res, "mClassLoader", Resources.class.getClassLoader());
        }
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
