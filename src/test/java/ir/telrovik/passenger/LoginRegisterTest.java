/*
 * Robolectric tests of the login and register screen. The mode buttons, the input rules with their
 * error lines, registration, the SMS code page with its 180 s countdown, and login storing the
 * session are all checked. setUp makes the launch land on this screen, and the helpers read the
 * error list and wait for the flipper's page, 0 for entry and 1 for the code.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import host.Device;

import ir.telrovik.passenger.activity.LoginRegisterActivity;
import ir.telrovik.passenger.activity.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiClient;
import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    @Rule
    public final World world = new World();
    private Device d;
    private LoginRegisterActivity a;

    @Before
    public void setUp() throws Exception {
        d = world.device;
        // Reading the first-run flag once beforehand makes the launch go to login instead of help.
        new SessionStore(d.app).isFirstRun();
        d.launch();
        a = world.awaitTop(LoginRegisterActivity.class);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The error lines shown, each followed by ';'. */
    private String errors() {
        ViewGroup g = (ViewGroup) a.findViewById(R.id.lnrErrorMessage);
        String s = "";
        for (int i = 0; i < g.getChildCount(); i++) s += ((TextView) g.getChildAt(i)).getText() + ";";
        return s;
    }

    private void register(String mobile, String name, String email) {
        d.type("edtMobileNum", mobile);
        d.type("edtNameFamil", name);
        d.type("edtEmail", email);
        d.click("btnRegister");
    }

    private void awaitPage(int page) {
        ViewFlipper f = (ViewFlipper) a.findViewById(R.id.vFlipperLogin);
        world.await("page " + page, () -> f.getDisplayedChild() == page);
    }

    /** Mode switch, each input rule's message, then register and ask for the code. */
    @Test
    public void registerChecksInputThenAsksForCode() {
        d.click("btnSelectLogin");
        assertEquals(View.GONE, a.findViewById(R.id.btnRegister).getVisibility());
        // Verifying with an empty number gives just the mobile error, since login mode needs
        // nothing else.
        d.click("btnVerifyLogin");
        String mobile = a.getString(R.string.errorMobile) + ";";
        assertEquals(mobile, errors());
        d.click("btnSelectRegister");
        assertEquals(View.GONE, a.findViewById(R.id.btnVerifyLogin).getVisibility());
        // Each field breaks a rule: ten digits, a two-letter name and an email without a domain
        // dot. All three error lines appear in field order.
        register("0912123456", "ab", "a@b");
        assertEquals(mobile + a.getString(R.string.errorNameFamil) + ";" + a.getString(R.string.errorEmail) + ";",
                errors());
        register("09121234567", "Ali", "a@b.co");
        awaitPage(1);
        assertEquals("", errors());
        String got = String.join("\n", world.backend.received);
        // Registration is sent with the email, and the code request must follow it.
        assertTrue(got, got.matches("(?s).*v1/user/register/ [^\n]*email=a@b.co.*\nv1/user/request_verif.*"));
        assertTrue(d.newToasts().contains("ثبت نام انجام شد"));
        assertEquals("کد تایید به شماره 09121234567 پیامک شد", text(R.id.txtSmsInfo));
    }

    /** Ask for the code, 180 s countdown, empty code refused, login stores the session, opens main. */
    @Test
    public void loginBySmsCodeOpensMain() throws Exception {
        d.click("btnSelectLogin");
        d.type("edtMobileNum", "09121234567");
        d.click("btnVerifyLogin");
        awaitPage(1);
        assertEquals("180", text(R.id.txtSec));
        // Idling the main looper five seconds advances the countdown from 180 to 175.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("175", text(R.id.txtSec));
        d.newToasts();
        d.click("ورود");
        assertEquals("[لطفا کد را وارد نمایید]", d.newToasts().toString());
        // An empty code is refused locally, so no login request reaches the backend.
        assertTrue(world.backend.received.stream().noneMatch(r -> r.startsWith("v1/user/login/")));
        // The backend keeps the code it sent for each number, which stands in for reading the SMS.
        d.type("edtVerificationCode", world.backend.codes.get("09121234567"));
        d.click("ورود");
        world.awaitTop(MainActivity.class);
        d.pump(1500);
        assertEquals("09121234567", new SessionStore(d.app).getPassenger().mobile_num);
        // the stored session cookie is the server's: a ticket that needs a login goes through
        assertEquals(1, ApiClient.createUserApi(d.app).sendSupportTicket("x").execute().body().getStateCode());
    }

    /** Rules: email is optional; after 180 s the code page gives up, clearing the code. */
    @Test
    public void emailOptionalAndCodePageExpires() {
        // An empty email passes, and registration still reaches the code page.
        register("09121234567", "Ali", "");
        awaitPage(1);
        d.type("edtVerificationCode", "1");
        // At 181 s the 180 s countdown has run out, so the flipper returns to page 0 and the typed
        // code is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        awaitPage(0);
        assertEquals("", text(R.id.edtVerificationCode));
    }
}
