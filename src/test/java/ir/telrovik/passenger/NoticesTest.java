/*
 * Starts each trip notice activity straight from an intent, the way trip events open them, with an
 * optional extra of key and text. Each test then checks that a given text is on screen, presses a
 * button and waits until MainActivity is on top again. The two notices that call support each send
 * a dial intent, and these are counted in the device's outside list. Toasts are cleared before the
 * last notice so the error it raises can be checked alone.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import ir.telrovik.passenger.activity.DialogNotFindTaxi;
import ir.telrovik.passenger.activity.DialogTaxiCanceled;
import ir.telrovik.passenger.activity.DialogTaxiSelected;
import ir.telrovik.passenger.activity.DialogUserGotIn;
import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.activity.TaxiNotFoundActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    @Rule
    public final World world = new World();

    /** Opens the notice as the trip events do (extras: key, text); then presses the button and returns to the map. */
    private void notice(Class<? extends Activity> type, String shown, String button, String... extra) {
        Intent i = new Intent(world.device.app, type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras come as a pair of key and value. With a key the notice does not read, such as
        // "x", or a null value, the notice shows its default text instead.
        if (extra.length > 0) i.putExtra(extra[0], extra[1]);
        world.device.app.startActivity(i);
        world.awaitTop(type);
        // The view is found by the text it shows, and that text is also the assertion message.
        assertTrue(shown, world.device.find(shown) != null);
        world.device.click(button);
        world.awaitTop(MainActivity.class);
    }

    /** Each notice shows its message (or its default); not found and cancelled call support. */
    @Test
    public void noticesShowTheirMessagesAndCallSupport() throws Exception {
        world.login("09121234567");
        world.main();
        notice(DialogNotFindTaxi.class, "تاکسی آزادی نیست", "تماس با پشتیبانی", "not_find", "تاکسی آزادی نیست");
        notice(DialogTaxiCanceled.class, "تاکسی کنسل کرد", "تماس با پشتیبانی", "taxi_canceled", null);
        // Only the two support buttons pressed so far left the app. Each one dials the same
        // support number.
        assertEquals(2, world.device.outside.size());
        for (Intent call : world.device.outside)
            assertEquals(Intent.ACTION_DIAL + " tel:02188776655", call.getAction() + " " + call.getData());
        notice(DialogUserGotIn.class, "مسافر توسط راننده سوار شد", "تایید", "x", null);
        notice(DialogNotFindTaxi.class, "متاسفانه تاکسی یافت نشد", "تایید", "x", null);
        notice(DialogUserGotIn.class, "سفر خوش", "تایید", "user_got_in", "سفر خوش");
        notice(DialogTaxiSelected.class, "راننده درخواست شما را پذیرفت", "تایید");
        notice(TaxiNotFoundActivity.class, "تاکسی یافت نشد", "بازگشت");
        // Toasts from earlier notices are cleared, so the check below sees only what the bare
        // notice raises.
        world.device.newToasts();
        // With no extras at all, the got-in notice shows only its button and raises the
        // message-error toast checked below.
        notice(DialogUserGotIn.class, "تایید", "تایید");
        assertEquals("[خطا در دریافت پیام]", world.device.newToasts().toString());
    }
}
