/*
 * Tests the taxi request from the map screen and the trip messages that follow over MQTT, sent
 * through the test backend's broker. setUp logs in, opens the main screen, confirms the source and
 * closes the hint dialog, so each test starts at choosing the destination. send drags to a
 * destination, requests a taxi and waits for the radar. publish resends a message every 300 ms
 * until the app shows its effect, and sent checks the backend's request log for a substring. The
 * tests cover the radar and cancel, accepted and got-in messages with the receipt published back,
 * reconnecting after the broker drops the service, and requests that the app refuses before
 * sending.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.telrovik.passenger.activity.DialogTaxiSelected;
import ir.telrovik.passenger.activity.DialogUserGotIn;
import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.models.State;
import ir.telrovik.passenger.services.BaseService;

import java.util.function.BooleanSupplier;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TaxiRequestTest {
    @Rule
    public final World world = new World();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        world.login("09121234567");
        main = world.main();
        // Confirming the source opens the destination hint on this first run, and its confirm
        // button closes it before any test runs.
        world.device.click("btnSrc");
        world.device.pump(1500);
        world.device.click("تایید");
        world.awaitTop(MainActivity.class);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean sent(String what) {
        // True if any request logged so far contains the text, not only the newest one.
        return world.backend.received.stream().anyMatch(r -> r.contains(what));
    }

    /** Publishes the trip message (pairs) to the passenger until the app shows its effect. */
    private void publish(BooleanSupplier effect, String... pairs) {
        JsonObject m = new JsonObject();
        // Pairs are read as key then value, all added as JSON strings. An odd count throws, and a
        // missing "type" key fails at m.get("type") below.
        for (int i = 0; i < pairs.length; i += 2) m.addProperty(pairs[i], pairs[i + 1]);
        String pk = new SessionStore(main).getPassenger().pk;
        // The message is published again on every poll until the effect shows, so one sent before
        // the app has subscribed is not lost. The effect must still hold if the message arrives
        // more than once.
        world.await(m.get("type").getAsString(), () -> {
            world.backend.publish(pk, m);
            world.device.pump(300);
            return effect.getAsBoolean();
        });
    }

    private void send() {
        // The drag sets the destination to 35.7150, 51.4050. The radar's cancel button shows once
        // the request has gone out.
        world.drag(35.7150, 51.4050);
        world.device.click("درخواست تاکسی");
        world.await("the radar", () -> main.findViewById(R.id.btnCancelRadar).isShown());
    }

    /** Send the request, the radar shows the live status, cancel after confirming. */
    @Test
    public void requestShowsRadarWithLiveStatusAndCancels() throws Exception {
        send();
        // The two substrings are checked separately, so they could match different logged
        // requests.
        assertTrue(sent("send_taxi_request/ {") && sent("dst_location_lat=35.715"));
        publish(() -> text(R.id.txtSearchingNearTaxi).equals("یک راننده پیدا شد"),
                "type", "taxi_request_live_status", "message", "یک راننده پیدا شد");

        world.device.click("btnCancelRadar");
        // The cancel asks first, and yes sends the user_cancelled action. The radar then hides,
        // the state resets and a toast confirms the cancel.
        world.device.click("بله");
        world.await("the cancel", () -> sent("action=user_cancelled"));
        world.await("source selection", () -> main.findViewById(R.id.btnSrc).isShown());
        assertFalse(main.findViewById(R.id.imgRadar).isShown());
        assertEquals(State.SrcSelectable, new SessionStore(main).getState());
        assertTrue(world.device.newToasts().contains("درخواست شما لغو شد"));
    }

    /** The trip messages over MQTT move the screen on, with their dialogs; the receipt is published back. */
    @Test
    public void tripMessagesOverMqtt() throws Exception {
        send();
        SessionStore store = new SessionStore(main);
        String request = store.getTaxiRequestPk();
        publish(() -> world.device.top() instanceof DialogTaxiSelected, "type", "taxi_accepted",
                "taxi_request_pk", request, "driver_mobile_num", "09121110001", "driver_name", "علی رضایی",
                "car_type", "پراید", "car_color", "سفید", "car_plate_1", "12", "car_plate_2", "ب", "car_plate_3", "345",
                "car_plate_4", "67", "driver_picture_url", "", "tracking_url", "t", "calculated_price_value", "9000",
                "final_price_value", "9000", "deduced_price_value", "0", "trip_code", "4321",
                "driver_latest_location_lng", "51.399", "driver_latest_location_lat", "35.703", "date_created", "d");
        // The receipt is recorded in the backend's action list as pk:action:request, which shows
        // it was published back by the app.
        world.await("the receipt", () -> world.backend.actions.contains(
                store.getPassenger().pk + ":user_received_taxi_result:" + request));
        world.device.click("تایید");
        world.awaitTop(MainActivity.class);
        world.device.pump(300);
        assertEquals("علی رضایی 4321", text(R.id.txtDriverName) + " " + text(R.id.txtTripCode));
        assertTrue(main.findViewById(R.id.lnrCancel).isShown());

        publish(() -> world.device.top() instanceof DialogUserGotIn, "type", "user_got_in", "message", "سفر خوش");
        assertEquals("سفر خوش", ((TextView) world.device.find("txtTitle")).getText().toString());
        assertEquals(State.UserGotIn, store.getState());
        world.device.click("تایید");
        world.awaitTop(MainActivity.class);
        world.device.pump(300);
        // After getting in, the panel's cancel control is hidden.
        assertFalse(main.findViewById(R.id.lnrCancel).isShown());
    }

    /** When the broker drops the trip service's connection, it connects again and gets the trip messages. */
    @Test
    public void tripServiceReconnectsAfterConnectionLost() throws Exception {
        send();
        // a client with the service's id takes the connection over, so the broker drops the service's
        String id = ReflectionHelpers.getField(world.device.service(BaseService.class), "clientId");
        MqttClient other = new MqttClient(World.broker().uri, id, new MemoryPersistence());
        try {
            other.connect();
            // The status line shows the lost connection before the service reconnects.
            world.await("the lost connection", () -> text(R.id.txtSearchingNearTaxi).equals("ارتباط با اینترنت قطع شد"));
            // Only a reconnected and resubscribed service can show this live status, so it proves
            // the messages flow again.
            publish(() -> text(R.id.txtSearchingNearTaxi).equals("یک راننده پیدا شد"),
                    "type", "taxi_request_live_status", "message", "یک راننده پیدا شد");
        } finally {
            // The extra client is disconnected and closed even if an await fails, so it holds no
            // connection after the test.
            if (other.isConnected()) other.disconnect();
            other.close();
        }
    }

    /** The request's checks: no destination, logged out, outside the regions: nothing is sent. */
    @Test
    public void requestChecksDestinationLoginAndRegion() throws Exception {
        world.device.newToasts();
        world.device.click("درخواست تاکسی");
        // No destination has been chosen yet after setUp, so the request stops with the address
        // toast.
        assertEquals("[آدرس انتخاب نشده]", world.device.newToasts().toString());

        // Writing is_login false straight into the RidePassenger preferences makes the app treat
        // the passenger as logged out, and the request then shows the login prompt.
        main.getSharedPreferences("RidePassenger", 0).edit().putBoolean("is_login", false).commit();
        world.device.click("درخواست تاکسی");
        world.device.pump(300);
        assertTrue(world.device.screen().contains("به منظور ارسال درخواست وارد شوید"));

        // This point is outside every region, so the request is refused with the toast asking to
        // move the map. The final check shows none of the three attempts reached
        // send_taxi_request.
        world.drag(36.5, 52.5);
        world.device.newToasts();
        world.device.click("درخواست تاکسی");
        assertEquals("[لطفا با  تغییر موقعیت نقشه مکان صحیح را انتخاب نمایید]", world.device.newToasts().toString());
        assertFalse(sent("send_taxi_request"));
    }
}
