/*
 * Robolectric tests of the ride price on the main screen. setUp logs in, confirms the source,
 * drags the destination and waits for the server's price. Each test then changes the destination,
 * the fake backend's data or the coupon, and reads the price views and the last cost request the
 * backend recorded.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import host.Device;

import ir.telrovik.passenger.activity.DialogCoupon;
import ir.telrovik.passenger.activity.MainActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ride cost once source and destination are chosen, and the coupon. */
@RunWith(RobolectricTestRunner.class)
public class CostTest {
    @Rule
    public final World w = new World();
    private Device d;

    @Before
    public void setUp() throws Exception {
        d = w.device;
        w.login("09121234567");
        w.main();
        w.confirmSource();
        w.drag(35.7150, 51.4050);
        // The final price shows "---" until a cost answer arrives, so leaving the placeholder
        // marks the end of the first calculation.
        w.await("the cost", () -> !text("txtFinalPriceValue").equals("---"));
    }

    private TextView view(String id) {
        return (TextView) d.find(id);
    }

    private String text(String id) {
        return view(id).getText().toString();
    }

    private String lastCost() {
        List<String> r = w.backend.received;
        // Walks back from the newest request to find the most recent cost request. It has no lower
        // bound and fails with an index error if no cost request was recorded.
        for (int i = r.size() - 1; ; i--) if (r.get(i).startsWith("v1/user/calculate_ride_cost/")) return r.get(i);
    }

    /** The cost from source and destination, no old price without a discount; failures toast five times. */
    @Test
    public void rideCost() {
        assertEquals("7000", text("txtFinalPriceValue"));
        assertEquals(View.GONE, view("txtCalculatedPriceValue").getVisibility());
        // The source is the confirmed default location and the destination is the dragged point,
        // sent with trailing zeros dropped.
        assertTrue(lastCost(), lastCost().contains("src_location_lat=35.7008, src_location_long=51.3915, dst_location_lat=35.715, dst_location_long=51.405"));
        // Without a base fare the backend cannot price the ride, so each later cost request fails.
        w.backend.data.getAsJsonObject("prices").remove("base_fare");
        w.drag(35.7100, 51.4050);
        assertTrue(d.newToasts().contains("خطا در ارتباط با سرور"));
        // After a failure the final price goes back to the placeholder rather than keeping the
        // earlier 7000.
        assertEquals("---", text("txtFinalPriceValue"));
        for (int i = 1; i <= 5; i++) w.drag(35.7100 - i * 0.001, 51.4050);
        d.pump(500);
        // Four more error toasts, on top of the one read earlier, make five for six failed
        // requests.
        assertEquals(4, Collections.frequency(d.newToasts(), "خطا در ارتباط با سرور"));
    }

    /** An unknown code is refused; a known one shows its details, and redeeming it prices again with it. */
    @Test
    public void coupon() {
        d.click("کد تخفیف");
        w.awaitTop(DialogCoupon.class);
        d.type("edt_coupon_id", "NOPE");
        d.click("btn_check_coupon");
        w.await("the refusal", () -> d.newToasts().contains("کد تخفیف معتبر نیست"));
        d.type("edt_coupon_id", "OFF20");
        d.click("btn_check_coupon");
        w.await("the details", () -> view("txt_amount").isShown());
        assertEquals("۲۰ درصد تخفیف برای سفر اول", text("txt_description"));
        assertEquals("درصد", text("txt_type"));
        assertEquals("20", text("txt_amount"));
        d.click("btn_redeem_coupon");
        w.awaitTop(MainActivity.class);
        // The price with the coupon: 20 percent off 7000 is 7000 − 1400 = 5600.
        w.await("the discount", () -> text("txtFinalPriceValue").equals("5600"));
        TextView old = view("txtCalculatedPriceValue");
        assertEquals("7000", old.getText().toString());
        assertEquals(View.VISIBLE, old.getVisibility());
        // The undiscounted price stays visible but struck through once a discount applies.
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(lastCost().contains("coupon_code=OFF20"));
    }
}
