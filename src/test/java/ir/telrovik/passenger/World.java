package ir.telrovik.passenger;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.Backend;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import host.Broker;
import host.Device;

import ir.telrovik.passenger.activity.DialogSelectDst;
import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.models.ClsLogin;
import ir.telrovik.passenger.models.ClsPassenger;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.SessionStore;

/**
 * What a test runs the app in, as a rule: the backend stand-in, the broker (one mosquitto for the whole run) and
 * the device; after each test the app and the backend end. The dispatch waits (stepMillis is an hour) unless a
 * test sets it going.
 */
public final class World extends ExternalResource {
    /**
     * One broker is shared by every test in the run and stopped by the JVM shutdown hook.
     */
    private static Broker broker;

    public final Backend backend;
    public final Device device;

    public World() {
        try {
            backend = new Backend();
            backend.stepMillis = 3_600_000;
            backend.start(0);
            backend.connectBroker(broker().uri);
            device = new Device(backend.baseUrl(), broker().uri);
        } catch (Exception e) {
            // The @Rule field initializer in a test class cannot throw a checked exception, so the
            // error is wrapped.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized so that two first calls cannot start two brokers.
     */
    public static synchronized Broker broker() throws Exception {
        if (broker == null) {
            broker = new Broker();
            // A final copy is needed because the lambda cannot capture the static field's later
            // value.
            final Broker started = broker;
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    started.stop();
                } catch (InterruptedException ignored) {
                    // exiting anyway
                }
            }));
        }
        return broker;
    }

    /** Ends the app and the backend. */
    @Override
    protected void after() {
        device.shutdown();
        try {
            backend.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the API and stores the passenger as LoginRegisterActivity does; the help pages are seen. */
    public ClsPassenger login(String mobile) throws Exception {
        // Requesting a code makes the backend keep it in codes, which the login reads next.
        ApiClient.createUserApi(device.app).requestVerificationCode(mobile).execute();
        Response<ApiResponse<ClsLogin>> res = ApiClient.createUserApi(device.app)
                .login(mobile, backend.codes.get(mobile)).execute();
        // get() throws when the response sets no sessionid cookie, which fails the login.
        String cookie = res.headers().values("Set-Cookie").stream().filter(c -> c.startsWith("sessionid=")).findFirst().get();
        // For example, "sessionid=abc; Path=/" skips the 10 characters of "sessionid=" and stops
        // at the first ';', giving "abc". A cookie without ';' throws.
        String session = cookie.substring(cookie.indexOf("sessionid=") + 10, cookie.indexOf(';'));
        ClsLogin data = res.body().getData();
        ClsPassenger passenger = new ClsPassenger(data.getPk(), session, data.getMobile_num(), data.getName(),
                data.getEmail(), data.getHome_location_text(), data.getFixed_num(), true);
        SessionStore store = new SessionStore(device.app);
        store.setPassenger(passenger);
        // Called for its effect only, marking the help pages seen. The result is ignored.
        store.isFirstRun();
        return passenger;
    }

    /** Starts the app from the launcher and waits for the map screen with the device's position looked up. */
    public MainActivity main() {
        device.launch();
        await("the map screen", () -> device.top() instanceof MainActivity);
        // Gives the lookup of the device's position time to finish before the screen is returned.
        device.pump(1500);
        return device.top(MainActivity.class);
    }

    /** Confirms the source on the map screen and closes the destination hint, as the passenger does. */
    public void confirmSource() {
        device.click("btnSrc");
        awaitTop(DialogSelectDst.class);
        device.click("تایید");
        awaitTop(MainActivity.class);
        device.pump(1500);
    }

    /** The map of the map screen. */
    public GoogleMap map() {
        MainActivity main = device.top(MainActivity.class);
        return ((MapFragment) main.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** Drags the map so its centre is at the point, and lets the app look it up. */
    public void drag(double lat, double lng) {
        // The current zoom is kept, so only the centre moves.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), map().getCameraPosition().zoom));
        // The stub map posts its camera change to the main loop, so pumping lets the app's
        // listener run.
        device.pump(1000);
    }

    public void await(String what, BooleanSupplier condition) {
        // Waits at most 20 s, then fails the test naming what it waited for.
        assertTrue("timed out waiting for " + what, device.until(condition, 20000));
    }

    public <T extends Activity> T awaitTop(Class<T> type) {
        await(type.getSimpleName(), () -> type.isInstance(device.top()));
        return device.top(type);
    }
}
