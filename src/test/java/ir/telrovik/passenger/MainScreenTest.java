/*
 * Robolectric tests of the main screen. A logged-in start shows the map, starts the trip service
 * and shows the user's part of the drawer. The second test checks the path through the Play
 * services dialog: with the package removed the dialog shows, and after the package is back and
 * the activity restarts, the state reaches source selection.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.models.State;
import ir.telrovik.passenger.services.BaseService;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final World world = new World();

    /** A logged-in start reaches the map, starts the trip service, and the drawer is the user's. */
    @Test
    public void loggedInStartShowsMapAndStartsTripService() throws Exception {
        world.login("09121234567");
        MainActivity main = world.main();
        // The trip service must be running as soon as main is up.
        assertNotNull(world.device.service(BaseService.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnrUser).getVisibility());
    }

    /** Without Play services the dialog leads to the store; back with them installed, the map screen works. */
    @Test
    public void playServicesInstalledFromTheDialogThenMapWorks() throws Exception {
        world.login("09121234567");
        ShadowPackageManager pm = shadowOf(world.device.app.getPackageManager());
        // The package info is kept before removal, so the same package can be installed again
        // later.
        PackageInfo gms = world.device.app.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        pm.removePackage(gms.packageName);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pm.installPackage(gms);
        // Taking the activity through stop, restart and resume is what makes it check again now
        // that the package is installed.
        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A working map lets the flow reach the state where the source can be chosen, with its
        // button shown.
        assertEquals(State.SrcSelectable, new SessionStore(world.device.app).getState());
        assertTrue(main.get().findViewById(R.id.btnSrc).isShown());
    }
}
