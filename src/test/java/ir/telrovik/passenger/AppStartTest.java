package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.telrovik.passenger.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Device;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Job 1: General sets up fonts and the image loader; the manifest's launcher is the splash screen. */
    @Test
    public void applicationStartsAndLauncherShowsIntro() {
        Application app = Device.boot();
        assertTrue(app instanceof General);
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("font/BYekan.ttf", CalligraphyConfig.get().getFontPath());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).create().get();
        assertTrue(intro.findViewById(R.id.txtStatus) instanceof TextView);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.imgLogo).getVisibility());
        intro.showConnectionError();
        assertEquals(intro.getString(R.string.error_check_connection),
                ((TextView) intro.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnTryAgain).getVisibility());
    }
}
