/*
 * Checks the rules kept by SessionStore and VersionStore in the application's preferences, and the
 * button labels DialogHelper puts on alert dialogs. Some SessionStore getters also count down as
 * they are read. The first-run flag is true only on the first read, and the destination hint is
 * shown only twice. Logout clears the passenger but keeps the stored region version and the
 * first-run flag. The dialog test reads the buttons of the most recent AlertDialog through the
 * Robolectric shadow.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import ir.telrovik.passenger.models.ClsPassenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DialogHelper;
import unnamed.SessionStore;
import unnamed.VersionStore;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    /** First run read once, destination hint twice, last location kept, logout keeps the region version. */
    @Test
    public void sessionRules() {
        Application app = RuntimeEnvironment.getApplication();
        SessionStore s = new SessionStore(app);
        // Reading isFirstRun also clears it, so the second call in a row returns false.
        assertTrue(s.isFirstRun());
        assertFalse(s.isFirstRun());
        // The hint counts its reads: true twice, then false from the third call on.
        assertTrue(s.shouldShowDstDialog());
        assertTrue(s.shouldShowDstDialog());
        assertFalse(s.shouldShowDstDialog());
        assertNull(s.getLastLocation());
        Location l = new Location("gps");
        l.setLatitude(35.7);
        l.setLongitude(51.39);
        // The stored location is read back with the same latitude and longitude, compared exactly.
        s.setLastLocation(l);
        assertEquals(51.39, s.getLastLocation().getLongitude(), 0);
        assertEquals(35.7, s.getLastLocation().getLatitude(), 0);
        // The version is stored through VersionStore before login, so the check after logout shows
        // it outlives the session.
        new VersionStore(app).setVersion(7);
        s.setPassenger(new ClsPassenger("1", "sid", "09121234567", "Ali", "", "", "", true));
        assertTrue(s.isLoggedIn());
        s.logout();
        assertFalse(s.isLoggedIn());
        assertNull(s.getPassenger());
        assertEquals(7, new VersionStore(app).getVersion());
        // Logout does not reset first run, because isFirstRun was already read before it.
        assertFalse(s.isFirstRun());
    }

    private static String button(int which) {
        View b = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
        // A hidden button gives null, so a dialog with one button shows up as a null negative
        // label.
        return b.getVisibility() == View.VISIBLE ? ((android.widget.Button) b).getText().toString() : null;
    }

    /** DialogHelper's button labels; cancelling a labelled dialog without a cancel listener presses yes. */
    @Test
    public void dialogButtonLabels() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.showMessage(a, "m");
        assertEquals("تایید", button(AlertDialog.BUTTON_POSITIVE));
        assertNull(button(AlertDialog.BUTTON_NEGATIVE));
        DialogHelper.showYesNo(a, "m", null, null);
        assertEquals("بله", button(AlertDialog.BUTTON_POSITIVE));
        assertEquals("خیر", button(AlertDialog.BUTTON_NEGATIVE));
        boolean[] yes = {false};
        // The cancel listener is null, so cancelling the dialog runs the positive listener
        // instead. That is why yes[0] turns true after cancel() and an idle main looper.
        DialogHelper.showYesNoWithLabels(a, "m", "ادامه", "لغو", (di, w) -> yes[0] = true, null, null);
        assertEquals("ادامه", button(AlertDialog.BUTTON_POSITIVE));
        assertEquals("لغو", button(AlertDialog.BUTTON_NEGATIVE));
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // The listener runs through the main looper, so it must be idled before yes[0] is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(yes[0]);
    }
}
