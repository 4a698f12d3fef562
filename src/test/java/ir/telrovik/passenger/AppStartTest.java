/*
 * Checks application start-up. The General application configures the font library and the image
 * loader, and the manifest's launcher opens the intro screen with its status text, logo and retry
 * button.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import host.Device;

import ir.telrovik.passenger.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** General sets up fonts and the image loader; the manifest's launcher is the splash screen. */
    @Test
    public void applicationStartsAndLauncherShowsIntro() {
        // A fresh Device with no backend or world, so the test sees only what the application does
        // by itself when it starts.
        Device device = new Device(null, null);
        assertTrue(device.app instanceof General);
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("font/BYekan.ttf", CalligraphyConfig.get().getFontPath());

        // launch starts the manifest's launcher activity, so the cast also checks which class the
        // launcher is.
        IntroActivity intro = (IntroActivity) device.launch();
        assertNotNull(intro);
        assertTrue(intro.findViewById(R.id.txtStatus) instanceof TextView);
        assertNotNull(intro.findViewById(R.id.imgLogo));
        assertNotNull(intro.findViewById(R.id.btnTryAgain));
    }
}
