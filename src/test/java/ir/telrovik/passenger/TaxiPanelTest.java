/*
 * Takes a taxi request through to an accepted trip, then tests the taxi panel that MainActivity
 * shows. Messages are published to the passenger through the test backend as lenient JSON.
 * taxiSelected logs in, confirms the source, drags to the destination, requests a taxi, then
 * publishes an acceptance with fixed driver, car and cost data and closes the accept dialog. Every
 * test calls it first, because it sets the pk, trip and store fields the other helpers and
 * assertions use. gotIn and gotOut carry the trip further by publishing the events that follow.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;

import host.Device;

import ir.telrovik.passenger.activity.DialogBill;
import ir.telrovik.passenger.activity.DialogFeedback;
import ir.telrovik.passenger.activity.DialogPushMessage;
import ir.telrovik.passenger.activity.DialogTaxiSelected;
import ir.telrovik.passenger.activity.DialogUserGotIn;
import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.models.State;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DirectionsParser;
import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class TaxiPanelTest {
    @Rule
    public final World world = new World();
    /**
     * The logged-in passenger's pk, which publish uses to address every message. It is set by
     * taxiSelected.
     */
    private String pk;
    /**
     * The taxi request pk read from the store after the request, used in the expected backend
     * requests.
     */
    private String trip;
    private SessionStore store;

    /** Requests a taxi through the map screen; the dispatch accepts it with this driver and cost; the panel shows. */
    private MainActivity taxiSelected() throws Exception {
        pk = world.login("09121234567").pk;
        world.main();
        world.confirmSource();
        world.drag(35.7150, 51.4050);
        world.device.click("درخواست تاکسی");
        store = new SessionStore(world.device.app);
        // The request is sent asynchronously, so the state is polled until it reads
        // SubmittedRequest before the request pk is read.
        world.await("the request", () -> store.getState() == State.SubmittedRequest);
        trip = store.getTaxiRequestPk();
        // The acceptance must name the same request pk as the one stored. The driver picture is
        // served by the backend so it can load as a real image.
        publish("taxi_accepted", "taxi_request_pk:'" + trip + "',driver_name:'علی رضایی',driver_mobile_num:'09121110001',"
                + "car_type:'پژو',car_color:'سفید',car_plate_1:12,car_plate_2:'ب',car_plate_3:345,car_plate_4:11,"
                + "driver_picture_url:'" + world.backend.baseUrl() + "media/driver.png',tracking_url:'http://t/7',"
                + "trip_code:4321,driver_latest_location_lat:35.703,driver_latest_location_lng:51.399,"
                + "date_created:'2016-05-01 10:00:00',calculated_price_value:9000,final_price_value:8000,"
                + "deduced_price_value:1000");
        world.awaitTop(DialogTaxiSelected.class);
        // Closing the accept dialog with back leaves MainActivity, whose panel is ready once the
        // cancel control is shown.
        world.device.back();
        MainActivity main = world.awaitTop(MainActivity.class);
        world.await("the taxi panel", () -> main.findViewById(R.id.lnrCancel).isShown());
        return main;
    }

    private void publish(String type, String fields) {
        // Gson's JsonParser reads this single-quoted, unquoted-key form leniently. fields must be
        // a comma-separated list of key:value with no comma before the first one.
        world.backend.publish(pk, new JsonParser().parse("{type:'" + type + "'," + fields + "}").getAsJsonObject());
    }

    private String text(String name) {
        return ((TextView) world.device.find(name)).getText().toString();
    }

    private Intent outside() {
        // Returns the newest intent sent outside the app, so each check reads the result of the
        // click just before it.
        return world.device.outside.get(world.device.outside.size() - 1);
    }

    /** The driver's details and picture; call, share the tracking link, message, cancel the taxi. */
    @Test
    public void taxiPanelShowsDriverAndActs() throws Exception {
        MainActivity main = taxiSelected();
        // The values are joined in the order the acceptance gave them, with the calculated price
        // 9000 shown on the panel, not the final 8000.
        assertEquals("علی رضایی پژو سفید 12 ب 345 11 9000 4321", text("txtDriverName") + " " + text("txtCarType") + " "
                + text("txtCarColor") + " " + text("txtCarPlate1") + " " + text("txtCarPlate2") + " "
                + text("txtCarPlate3") + " " + text("txtCarPlate4") + " " + text("txtCalculatedCost") + " "
                + text("txtTripCode"));
        ImageView pic = (ImageView) main.findViewById(R.id.imgCircleDriverPic);
        // The picture loads in the background, so the test waits until the bitmap has the 1-pixel
        // width of the served image.
        world.await("the driver's 1-pixel picture", () -> ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 1);

        world.device.click("lnrCall");
        assertEquals(Intent.ACTION_DIAL, outside().getAction());
        assertEquals("tel:09121110001", outside().getDataString());
        world.device.click("lnrShare");
        assertEquals(Intent.ACTION_SEND, outside().getAction());
        assertEquals("http://t/7", outside().getStringExtra(Intent.EXTRA_TEXT));
        world.device.click("lnrShowMessage");
        world.awaitTop(DialogPushMessage.class);
        // Opened from the panel, the message dialog has no received message, so that part is
        // hidden.
        assertEquals(View.GONE, world.device.find("receivedLayout").getVisibility());
        world.device.back();
        world.awaitTop(MainActivity.class);

        world.device.click("lnrCancel");
        // button1 is Android's id for an alert dialog's positive button, here confirming the
        // cancel.
        world.device.click("button1");
        world.await("the source selection", () -> main.findViewById(R.id.btnSrc).isShown());
        // The cancel goes to the backend as the user_cancelled action for this trip's request pk.
        assertTrue(world.backend.received.contains("v1/user/action/ {action=user_cancelled, taxi_request_pk=" + trip + "}"));
    }

    /** A taxi position draws the route from the taxi to the pickup with the arrival time and distance. */
    @Test
    public void taxiPositionDrawsRouteToPickup() throws Exception {
        taxiSelected();
        String directions = MainActivity.directionsUrl;
        // Pointing directionsUrl at a path with no route makes the first position fail with the
        // no-route toast. The saved URL is put back so that the next position gets a route.
        MainActivity.directionsUrl = world.backend.baseUrl() + "none/";
        publish("latest_taxi_location", "lat:35.71,lng:51.39,estimated_arrival_duration:5,estimated_arrival_distance:2000");
        world.await("no route", () -> world.device.newToasts().contains("مسیر پیدا نشد"));
        MainActivity.directionsUrl = directions;
        publish("latest_taxi_location", "lat:35.703,lng:51.399,estimated_arrival_duration:3,estimated_arrival_distance:1200");
        world.await("the route", () -> !world.map().getPolylines().isEmpty());
        assertEquals("3", text("txtEstimatedArrivalTime"));
        assertEquals("1200", text("txtEstimatedArrivalDistance"));
        List<LatLng> route = world.map().getPolylines().get(0).options.getPoints();
        // Five points are expected. The first is the taxi position just published, and the last is
        // the Device's own fix, the pickup.
        assertEquals(5, route.size());
        assertEquals(35.703, route.get(0).latitude, 1e-5);
        assertEquals(51.399, route.get(0).longitude, 1e-5);
        assertEquals(Device.latitude, route.get(4).latitude, 1e-5);
        assertEquals(Device.longitude, route.get(4).longitude, 1e-5);

        // in the taxi, each position moves the one marker of the passenger's own position
        gotIn(world.device.top(MainActivity.class));
        publish("latest_taxi_location", "lat:35.71,lng:51.40,estimated_arrival_duration:1,estimated_arrival_distance:100");
        publish("latest_taxi_location", "lat:35.72,lng:51.41,estimated_arrival_duration:1,estimated_arrival_distance:100");
        world.await("the second position", () -> world.map().getCameraPosition().target.latitude == 35.72);
        assertEquals(1, world.map().getMarkers().stream().filter(m -> "موقعیت شما".equals(m.options.getTitle())).count());
    }

    /** The passenger gets in: the notice closes and the trip shows. */
    private void gotIn(MainActivity main) {
        publish("user_got_in", "message:'سوار شدید'");
        world.awaitTop(DialogUserGotIn.class);
        world.device.back();
        world.awaitTop(MainActivity.class);
        // The panel's cancel control hides once the trip is under way, which marks that the got-in
        // notice is handled.
        world.await("the trip", () -> !main.findViewById(R.id.lnrCancel).isShown());
    }

    /** The taxi is selected, then the passenger gets in and out: the trip-end question shows. */
    private MainActivity gotOut() throws Exception {
        MainActivity main = taxiSelected();
        gotIn(main);
        publish("user_got_out", "message:'رسیدید'");
        // Getting out opens an alert dialog asking whether to end the trip.
        world.await("the question", () -> world.device.dialog() != null);
        return main;
    }

    /** Getting out asks to end the trip; yes clears the taxi data and goes back to choosing the source. */
    @Test
    public void gotOutEndsTripAfterConfirm() throws Exception {
        MainActivity main = gotOut();
        // Confirming clears the stored taxi and cost and resets the state, all at once, before the
        // screen goes back to source selection.
        world.device.click("button1");
        assertNull(store.getSelectedTaxi());
        assertNull(store.getCost());
        assertEquals(State.SrcSelectable, store.getState());
        world.await("the source selection", () -> main.findViewById(R.id.btnSrc).isShown());
    }

    /** Rule: after "no", the trip-end button asks again, so the trip can still be ended. */
    @Test
    public void tripEndButtonAsksAgainAfterNo() throws Exception {
        gotOut();
        // button2 is the negative button. After it the trip stays open, and the trip-end control
        // must open the same question again.
        world.device.click("button2");
        world.device.click("lnrTripEnd");
        world.await("the question again", () -> world.device.dialog() != null);
        world.device.click("button1");
        assertEquals(State.SrcSelectable, store.getState());
    }

    /** An empty message is refused, a typed one goes with the trip; the driver's is shown, closed on cancel. */
    @Test
    public void messagesToAndFromDriver() throws Exception {
        taxiSelected();
        world.device.click("lnrShowMessage");
        world.awaitTop(DialogPushMessage.class);
        // Toasts are cleared first, so the list below holds only the empty-message refusal.
        world.device.newToasts();
        world.device.click("ارسال");
        assertEquals(List.of("متن پیام نمی تواند خالی باشد"), world.device.newToasts());
        world.device.type("messageInput", "کجایید؟");
        world.device.click("ارسال");
        world.awaitTop(MainActivity.class);
        // The typed message is sent with the trip's request pk to the send_message endpoint.
        world.await("the message", () -> world.backend.received.contains(
                "v1/user/send_message/ {taxi_request_pk=" + trip + ", message=کجایید؟}"));

        publish("message_from_driver_to_user", "message:'دم در هستم'");
        DialogPushMessage dialog = world.awaitTop(DialogPushMessage.class);
        assertEquals("دم در هستم", text("txtMessage"));
        // A message from the driver opens the dialog with the received part shown and its text in
        // txtMessage.
        assertTrue(world.device.find("receivedLayout").isShown());
        publish("taxi_cancelled", "message:'راننده لغو کرد'");
        // A cancellation while the driver's message is open finishes that dialog.
        world.await("the message closed", dialog::isFinishing);
    }

    /** The feedback request shows the driver; the rating and comment go to the server. */
    @Test
    public void feedbackRatesDriver() throws Exception {
        taxiSelected();
        publish("user_feedback", "message:'امتیاز دهید'");
        DialogFeedback feedback = world.awaitTop(DialogFeedback.class);
        // The feedback dialog names the driver from the stored acceptance.
        assertEquals("علی رضایی", text("txtDriverName"));
        ((RatingBar) feedback.findViewById(R.id.rating_driver)).setRating(4);
        world.device.type("edt_feedback", "خوب بود");
        world.device.click("btn_feedback");
        world.awaitTop(MainActivity.class);
        // The rating is sent as a float, so the 4 set on the bar arrives as rate=4.0 along with
        // the comment.
        assertTrue(world.backend.received.contains("v1/user/feedback/ {rate=4.0, description=خوب بود}"));
    }

    /** The bill shows the stored cost; without one it says so and closes. */
    @Test
    public void billShowsStoredCost() throws Exception {
        taxiSelected();
        world.device.click("lnrBill");
        world.awaitTop(DialogBill.class);
        // The bill shows the stored calculated, deducted and final prices: 9000 less 1000 gives
        // 8000.
        assertEquals("9000 1000 8000", text("txtCalculatedPriceValue") + " " + text("txt_deduced_price_value") + " "
                + text("txtFinalPriceValue"));
        world.device.click("تایید");
        world.awaitTop(MainActivity.class);

        // With no stored cost the bill does not stay open. MainActivity stays on top and only the
        // bad-bill toast is raised.
        store.setCost(null);
        world.device.newToasts();
        world.device.click("lnrBill");
        world.awaitTop(MainActivity.class);
        assertEquals(List.of("اطلاعات صورتحساب صحیح نیست"), world.device.newToasts());
    }

    /** Rule: DirectionsParser decodes each step's polyline (Google's documented example) into one route's points. */
    @Test
    public void directionsParserDecodesPolyline() throws Exception {
        // Two legs: the first leg's step decodes to three points and the second's to one. The
        // points of every step of every leg are appended to one route, so there is a single route
        // of four points, ending again at 38.5,-120.2.
        List<List<HashMap<String, String>>> routes = new DirectionsParser().parseRoutes(new JSONObject("{routes:[{legs:"
                + "[{steps:[{polyline:{points:'_p~iF~ps|U_ulLnnqC_mqNvxq`@'}}]},{steps:[{polyline:{points:'_p~iF~ps|U'}}]}]}]}"));
        StringBuilder points = new StringBuilder();
        for (HashMap<String, String> p : routes.get(0)) points.append(p.get("lat")).append(',').append(p.get("lng")).append(' ');
        assertEquals(1, routes.size());
        assertEquals("38.5,-120.2 40.7,-120.95 43.252,-126.453 38.5,-120.2 ", points.toString());
    }
}
