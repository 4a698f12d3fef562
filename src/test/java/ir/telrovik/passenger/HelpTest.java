/*
 * Checks the help pager. It has four pages, the floating button steps through them and changes its
 * icon on the last, and finishing leads to login for a guest or to main once logged in. The page
 * indicator's position is read through reflection on its private field.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;

import host.Device;

import ir.telrovik.passenger.activity.HelpActivity;
import ir.telrovik.passenger.activity.LoginRegisterActivity;
import ir.telrovik.passenger.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Rule
    public final World world = new World();

    /**
     * Gives the drawable resource id the button's current image was created from, so the icon can
     * be compared by resource.
     */
    private int icon(HelpActivity help) {
        return shadowOf(((FloatingActionButton) help.findViewById(R.id.fab_finish)).getDrawable())
                .getCreatedFromResId();
    }

    /** Four pages with the indicator; the button's icon changes on the last; finish -> login, or main. */
    @Test
    public void fourPagesThenLoginOrMain() throws Exception {
        Device d = world.device;
        d.launch();
        HelpActivity help = world.awaitTop(HelpActivity.class);
        ViewPager pager = (ViewPager) help.findViewById(R.id.view_pager);
        Object indicator = help.findViewById(R.id.page_indicator);
        assertEquals(4, pager.getAdapter().getCount());
        // On pages 0 to 2 the button shows the next arrow, and each click moves both the pager and
        // the indicator one page on.
        for (int page = 1; page < 4; page++) {
            assertEquals(R.drawable.ic_navigate_next_white_24px, icon(help));
            d.click("fab_finish");
            d.pump(400);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));
        }
        // The last page swaps the icon to done, and the next click leaves help.
        assertEquals(R.drawable.ic_done_white_24px, icon(help));
        d.click("fab_finish");
        world.awaitTop(LoginRegisterActivity.class);

        // Once logged in, help is opened directly and finishing must now lead to main instead of
        // login.
        world.login("09121234567");
        d.app.startActivity(new Intent(d.app, HelpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        world.awaitTop(HelpActivity.class);
        // Three clicks reach the last page and the fourth finishes.
        for (int page = 0; page < 4; page++) {
            d.click("fab_finish");
        }
        world.awaitTop(MainActivity.class);
        d.pump(1500); // the trip service connects before the device shuts down
    }
}
