/*
 * Robolectric tests of the account actions reached from the main screen's drawer: the support
 * ticket, logout and leaving the app. Each test logs in through the shared World rule, opens main,
 * then drives the Device by view id or visible text. It checks the requests the fake backend
 * recorded in order, the toasts and which activity is on top. A SessionStore over the same
 * application reads and changes the stored session between steps, so the app sees those changes on
 * its next drawer action.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import host.Device;

import ir.telrovik.passenger.activity.LoginRegisterActivity;
import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.activity.SupportActivity;
import ir.telrovik.passenger.models.State;
import ir.telrovik.passenger.services.BaseService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final World world = new World();
    private Device d;
    private SessionStore s;

    @Before
    public void setUp() throws Exception {
        d = world.device;
        s = new SessionStore(d.app);
    }

    /** Opens the drawer and clicks the item (id or text). */
    private void menu(String item) {
        // The pump before clicking lets the main screen settle, and the pump after lets the
        // drawer's open animation finish. Without it the drawer would not yet report itself open
        // at the assertion.
        d.pump(600);
        d.click("txtMenu");
        DrawerLayout dl = d.top().findViewById(R.id.drawer_layout);
        d.pump(600);
        assertTrue(dl.isDrawerOpen(Gravity.RIGHT));
        d.click(item);
    }

    private String received() {
        // Joins every request line the fake backend recorded, in arrival order, so one string can
        // be searched or matched with a regular expression across requests.
        return String.join("\n", world.backend.received);
    }

    /** Support from the drawer: the ticket is sent and the screen closes; a guest is asked to log in. */
    @Test
    public void supportTicketFromDrawer() throws Exception {
        world.login("09121234567");
        world.main();
        menu("پشتیبانی");
        world.awaitTop(SupportActivity.class);
        d.type("edtSupportMsg", "کمک");
        d.click("ارسال");
        world.awaitTop(MainActivity.class);
        assertTrue(received().contains("v1/user/support_ticket/ {description=کمک}"));
        assertTrue(d.newToasts().contains("درخواست پشتیبانی شما ثبت شد"));
        // Logging out through the store leaves the app on main as a guest, which is the case where
        // the drawer's support item must ask for a login instead of opening the screen.
        s.logout();
        menu("پشتیبانی");
        assertNotNull(d.find("به منظور ارسال درخواست وارد شوید"));
        assertTrue(d.top() instanceof MainActivity);
    }

    /** Logout is refused during a request; else server logout, session cleared, version kept, intro. */
    @Test
    public void logoutFromDrawer() throws Exception {
        world.login("09121234567");
        world.main();
        State state = s.getState();
        // A submitted request is the state in which logout must be refused. The original state is
        // saved so it can be restored for the second attempt.
        s.setState(State.SubmittedRequest);
        menu("txtLogout");
        assertNotNull(d.find("لطفا قبل از خروج وضعیت درخواست فعلی خود را مشخص کنید"));
        assertFalse(received().contains("v1/user/logout/"));
        s.setState(state);
        menu("txtLogout");
        world.awaitTop(LoginRegisterActivity.class);
        // The order matters: the server logout comes first, and a settings fetch follows it on the
        // way back to the intro.
        assertTrue(received().matches("(?s).*v1/user/logout/.*v1/user/settings/.*"));
        assertFalse(s.isLoggedIn());
        assertNull(s.getPassenger());
        String r = received(), regions = "v1/map/regions/";
        assertEquals(r.indexOf(regions), r.lastIndexOf(regions)); // the kept version: no second fetch
    }

    /** Back steps to the source; double back exits and stops the service; close from the drawer. */
    @Test
    public void backStepsThenExits() throws Exception {
        world.login("09121234567");
        s.shouldShowDstDialog();
        s.shouldShowDstDialog();
        MainActivity m = world.main();
        View src = m.findViewById(R.id.btnSrc);
        d.click("btnSrc");
        assertEquals(View.GONE, src.getVisibility());
        d.back();
        assertEquals(View.VISIBLE, src.getVisibility());
        // Reading the toasts here discards any left from opening main, so the next read sees only
        // what the first back press showed.
        d.newToasts();
        d.back();
        assertEquals("[برای خروج دوباره کلید بازگشت را بزنید.]", d.newToasts().toString());
        // Waiting 2.5 s lets the double-back window lapse, so the next press counts as a first
        // press again and shows the hint once more instead of exiting.
        d.pump(2500);
        d.back();
        assertEquals(1, d.newToasts().size());
        assertTrue(d.top() == m && d.service(BaseService.class) != null);
        // This press comes within the window after the hint, so it closes main and also stops the
        // trip service.
        d.back();
        assertNull(d.top());
        assertNull(d.service(BaseService.class));
        // Main is reopened to check the drawer's close item, which must end with no activity on
        // top, like the double back.
        world.main();
        menu("بستن برنامه");
        assertNull(d.top());
    }
}
