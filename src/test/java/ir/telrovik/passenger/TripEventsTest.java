/*
 * Checks how MessageHandler reacts to pushed JSON messages in each session state. The test
 * subscribes itself to the default EventBus so that onEvent records every posted event. handle
 * sets the stored state, clears that record and passes in a message with a 60-second lifetime and
 * a chosen age. It then reports the resulting state, any started activity and the recorded events
 * as one string. The components are built in order (Device, then SessionStore and MessageHandler
 * on its app) before any message is handled.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import host.Device;

import ir.telrovik.passenger.models.ClsDriverInfo;
import ir.telrovik.passenger.models.ClsPassenger;
import ir.telrovik.passenger.models.State;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MessageHandler;
import unnamed.NamedJson;
import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TripEventsTest {
    private final List<String> events = new ArrayList<>();
    private Device device;
    private SessionStore store;
    private MessageHandler handler;

    @Subscribe
    public void onEvent(Object event) {
        // A NamedJson is recorded as its name and JSON body, so "user/5/action {...}" is a
        // NamedJson named user/5/action; any other event is recorded by its simple class name.
        events.add(event instanceof NamedJson ? ((NamedJson) event).name + " " + ((NamedJson) event).json
                : event.getClass().getSimpleName());
    }

    /** Hands a message stamped `age` seconds ago (device clock) to MessageHandler in `state`; returns what it did. */
    private String handle(State state, long age, String... fields) throws Exception {
        // message_epoch is seconds, so "now minus age" stamps the message age seconds in the past
        // on the device clock.
        JSONObject m = new JSONObject().put("time_to_live", 60)
                .put("message_epoch", System.currentTimeMillis() / 1000 - age);
        // fields alternate key, value, so an odd-length array would fail on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) m.put(fields[i], fields[i + 1]);
        store.setState(state);
        events.clear();
        handler.onMessage(m.toString());
        // Takes the next queued activity start, so "-" means the message started nothing.
        Intent started = shadowOf(device.app).getNextStartedActivity();
        return store.getState() + " " + (started == null ? "-" : started.getComponent().getShortClassName()) + " " + events;
    }

    /** MessageHandler's rules: expiry against the server time, each state guard, the driver details. */
    @Test
    public void messageHandlerDropsExpiredAndGuardsStates() throws Exception {
        device = new Device(null, null);
        store = new SessionStore(device.app);
        // Passenger pk "5" reappears in the user/5/action topic of the replies below.
        store.setPassenger(new ClsPassenger("5", "s", "09120000000", "n", "", "", "", true));
        handler = new MessageHandler(device.app);
        // Registered before any handle call so that events posted synchronously by onMessage are
        // captured.
        EventBus.getDefault().register(this);
        try {
            String[] accepted = {"type", "taxi_accepted", "taxi_request_pk", "42", "driver_mobile_num", "0912",
                "driver_name", "Ali", "car_type", "Pride", "car_color", "white", "car_plate_1", "12",
                "car_plate_2", "B", "car_plate_3", "345", "car_plate_4", "67", "driver_picture_url", "u",
                "tracking_url", "t", "calculated_price_value", "9000", "final_price_value", "8000",
                "deduced_price_value", "1000", "trip_code", "4321", "driver_latest_location_lng", "51.4",
                "driver_latest_location_lat", "35.7", "date_created", "d"};
            // the server's clock is 100 s ahead: a message it stamped now is 100 s old on arrival
            store.setTimeDifference(100);
            // Stamped now, but 100 s old by server time, which is past the 60-second lifetime, so
            // it is dropped: state unchanged, no events.
            assertEquals("submitted_request - []", handle(State.SubmittedRequest, 0, accepted));
            store.setTimeDifference(-100);
            // With the server 100 s behind, a 100-second-old stamp counts as fresh, so this is
            // rejected by the state guard, not by expiry.
            assertEquals("src_selected - []", handle(State.SrcSelected, 100, accepted));
            assertEquals("taxi_selected .activity.DialogTaxiSelected [EventTaxiAccepted, user/5/action "
                    + "{\"taxi_request_pk\":\"42\",\"action\":\"user_received_taxi_result\"}]",
                    handle(State.SubmittedRequest, 100, accepted));
            ClsDriverInfo d = store.getSelectedTaxi();
            assertEquals("Ali 0912 Pride white B 12-345-67 4321 35.7,51.4 9000/8000/1000 u t d", d.getDriver_name() + " "
                    + d.getDriver_mobile_num() + " " + d.getCar_type() + " " + d.getCar_color() + " " + d.getCar_plate_2()
                    + " " + d.getCar_plate_1() + "-" + d.getCar_plate_3() + "-" + d.getCar_plate_4() + " "
                    + d.getTrip_code() + " " + d.getDriver_latest_location_lat() + "," + d.getDriver_latest_location_lng()
                    + " " + d.getCost().getCalculated_price_value() + "/" + d.getCost().getFinal_price_value() + "/"
                    + d.getCost().getDeduced_price_value() + " " + d.getDriver_picture_url() + " " + d.getTracking_url()
                    + " " + d.getDate_created());
            // The pk kept here is the one echoed in the taxi_cancelled reply below.
            assertEquals("42", store.getTaxiRequestPk());

            // user_got_in is ignored until a taxi is selected.
            assertEquals("submitted_request - []", handle(State.SubmittedRequest, 0, "type", "user_got_in", "message", "m"));
            assertEquals("taxi_selected - []", handle(State.TaxiSelected, 0, "type", "user_got_out", "message", "m"));
            assertEquals("user_got_in .activity.DialogUserGotIn [UserGotInHolder]",
                    handle(State.TaxiSelected, 0, "type", "user_got_in", "message", "m"));
            assertEquals("user_got_in - [EventUserGotOut]", handle(State.UserGotIn, 0, "type", "user_got_out", "message", "m"));
            // taxi_cancelled does nothing in DstSelectableText but resets UserGotIn to
            // src_selectable.
            assertEquals("dst_selectable_text - []", handle(State.DstSelectableText, 0, "type", "taxi_cancelled", "message", "m"));
            assertEquals("src_selectable .activity.DialogTaxiCanceled [TaxiCancelledHolder, user/5/action "
                    + "{\"taxi_request_pk\":\"42\",\"action\":\"user_received_taxi_cancelled\"}]",
                    handle(State.UserGotIn, 0, "type", "taxi_cancelled", "message", "m"));
            // No-taxi news changes nothing once a taxi is selected.
            assertEquals("taxi_selected - []", handle(State.TaxiSelected, 0, "type", "could_not_find_any_taxi", "message", "m"));
            // State.fromStateId: an unknown id falls back to Start
            assertEquals(State.Start, State.fromStateId(6));
            // Negative ids fall back as well.
            assertEquals(State.Start, State.fromStateId(-1));
        } finally {
            // The default bus outlives this test, so leaving this instance registered would keep
            // feeding it other tests' events.
            EventBus.getDefault().unregister(this);
        }
    }
}
