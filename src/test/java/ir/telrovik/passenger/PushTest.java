/*
 * Sends push broadcasts through the device and checks how each one moves the trip on. It checks
 * the dialog each push opens, the values kept in SessionStore, the receipt request sent to the
 * backend, and the notification posted for feedback. The store is shared with the app, so state
 * set here, such as SubmittedRequest, decides which pushes the app accepts. A second acceptance or
 * a not-found push that comes after the taxi is chosen must leave both the screen and the stored
 * driver unchanged.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import ir.telrovik.passenger.activity.DialogTaxiCanceled;
import ir.telrovik.passenger.activity.DialogTaxiSelected;
import ir.telrovik.passenger.activity.DialogUserGotIn;
import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.models.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final World world = new World();

    private void ok(MainActivity main) {
        // The confirm button closes the current dialog. The 300 ms pump lets MainActivity redraw
        // before its views are read.
        world.device.click("تایید");
        world.awaitTop(MainActivity.class);
        world.device.pump(300);
    }

    /** Push broadcasts move the trip on with their dialogs, the receipt, a notification; the guards hold. */
    @Test
    public void pushEventsDriveTheTrip() throws Exception {
        world.login("09121234567");
        MainActivity main = world.main();
        SessionStore store = new SessionStore(main);
        // The state must read SubmittedRequest before the accept push, or the push is not taken as
        // the answer to a request.
        store.setState(State.SubmittedRequest);
        world.device.push("type=taxi_accepted", "taxi_request_pk=7", "driver_name=علی رضایی", "car_plate_1:i=12",
                "trip_code:i=4321", "calculated_price_value:i=9000", "final_price_value:i=8000");
        world.awaitTop(DialogTaxiSelected.class);
        // On acceptance the app posts the receipt to the user action endpoint, carrying the
        // request pk 7 from the push.
        world.await("the receipt", () -> world.backend.received.contains(
                "v1/user/action/ {taxi_request_pk=7, action=user_received_taxi_result}"));
        // The stored pk and final price come from the push: 7 and 8000, while the calculated 9000
        // is not the one kept as final.
        assertEquals("7 8000", store.getTaxiRequestPk() + " " + store.getCost().getFinal_price_value());
        ok(main);
        assertEquals("علی رضایی 4321", ((TextView) main.findViewById(R.id.txtDriverName)).getText() + " "
                + ((TextView) main.findViewById(R.id.txtTripCode)).getText());

        // With a taxi already chosen, a second acceptance and a not-found push open nothing, and
        // the stored driver stays the first one.
        world.device.push("type=taxi_accepted", "driver_name=x");
        world.device.push("type=could_not_find_any_taxi", "message=x");
        assertEquals(MainActivity.class, world.device.top().getClass());
        assertEquals("علی رضایی", store.getSelectedTaxi().getDriver_name());

        world.device.push("type=user_got_in", "message=سفر خوش");
        world.awaitTop(DialogUserGotIn.class);
        assertEquals(State.UserGotIn, store.getState());
        ok(main);

        // Feedback opens no dialog. It posts notification 804, titled for the survey, whose
        // content intent opens DialogFeedback.
        world.device.push("type=user_feedback");
        Notification n = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(804);
        assertEquals("نظرسنجی", shadowOf(n).getContentTitle());
        assertEquals("ir.telrovik.passenger.activity.DialogFeedback",
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cancellation shows the pushed message as the dialog title and resets the state to
        // SrcSelectable.
        world.device.push("type=taxi_cancelled", "message=راننده لغو کرد");
        world.awaitTop(DialogTaxiCanceled.class);
        assertEquals("راننده لغو کرد", ((TextView) world.device.find("txtTitle")).getText().toString());
        assertEquals(State.SrcSelectable, store.getState());
    }
}
