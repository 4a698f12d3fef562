/*
 * Robolectric tests that drive the logged-in passenger's map screen through the World rule and its
 * Device. They click views by id name or label, drag or move the map camera, pump the main looper,
 * and then check the camera target, TextViews, map polygons and markers, toasts and the intents
 * sent outside the app. The helpers read a view's text or visibility by id name and the camera
 * target, which stands for the point the passenger has chosen. setUp logs in before every test.
 * Each test then opens the screen, with d.launch() or w.main().
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;

import host.Device;

import ir.telrovik.passenger.activity.DialogGpsTurnON;
import ir.telrovik.passenger.activity.DialogLocationSearch;
import ir.telrovik.passenger.activity.DialogSelectDst;
import ir.telrovik.passenger.activity.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The map screen of a logged-in passenger. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own World and,
     * through it, its own device and backend.
     */
    @Rule
    public final World w = new World();
    private Device d;

    @Before
    public void setUp() throws Exception {
        d = w.device;
        // Each test starts logged in with this number, since the map screen is tested as a
        // logged-in passenger sees it.
        w.login("09121234567");
    }

    private String text(String id) {
        // The view is found by its id name and cast to TextView, so an id of a view that is not a
        // TextView throws ClassCastException.
        return ((TextView) d.find(id)).getText().toString();
    }

    private LatLng center() {
        return w.map().getCameraPosition().target;
    }

    private int shown(String id) {
        // Returns one of the View constants, compared below with View.GONE and View.VISIBLE.
        return d.find(id).getVisibility();
    }

    /** GPS off, no fix: dialog to the settings, fallback refused; GPS on and a fix; my location. */
    @Test
    public void locating() {
        // The providers are set and the last known gps fix is cleared before launch, so the screen
        // starts with no fix to use.
        d.setLocationProviders(false, true);
        shadowOf((LocationManager) d.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", null);
        d.launch();
        w.awaitTop(DialogGpsTurnON.class);
        // The confirm button leaves the app for the location settings, and that intent is recorded
        // first in d.outside.
        d.click("تایید");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, d.outside.get(0).getAction());
        w.awaitTop(MainActivity.class);
        d.pump(1500);
        // The delta of 0 makes this an exact match on the camera latitude left after the wait.
        assertEquals(32.64674112392303, center().latitude, 0);
        d.click("btnSrc");
        // With no fix, the source button is refused with a toast asking the user to move the map
        // instead.
        assertTrue(d.newToasts().contains("لطفا با  تغییر  نقشه، مبدا سرویس را انتخاب نمایید"));
        // Providers turn on before the fix arrives, so the move to 35.7106, 51.4067 centres the
        // camera and names the region as the centre of the city.
        d.setLocationProviders(true, true);
        d.pump(1000);
        d.moveTo(35.7106, 51.4067);
        d.pump(1500);
        assertEquals(35.7106, center().latitude, 0);
        assertEquals("مبدا: مرکز شهر", text("txtSrc"));
        // After a drag away from the fix, the my-location control brings the longitude back
        // exactly to 51.4067.
        w.drag(35.7118, 51.3925);
        d.click("txtMyLocation");
        d.pump(1000);
        assertEquals(51.4067, center().longitude, 0);
    }

    /** Each move looks the centre up: outline and name of the region holding it, or out of area. */
    @Test
    public void regionLookup() {
        w.main();
        w.drag(35.715, 51.4285);
        assertEquals("مبدا: شرق شهر", text("txtSrc"));
        List<Polygon> p = w.map().getPolygons();
        assertEquals(1, p.size());
        // The outline's second vertex, at longitude 51.490, shows that the polygon drawn is the
        // eastern region's.
        assertEquals(51.490, p.get(0).options.getPoints().get(1).longitude, 0);
        w.drag(35.715, 51.4275);
        assertEquals("مبدا: مرکز شهر", text("txtSrc"));
        // This point lies in no region, so the polygon list fetched above is expected to empty, a
        // toast reports out of area, and the source text goes back to its prompt.
        w.drag(35.60, 51.20);
        assertTrue(p.isEmpty());
        assertTrue(d.newToasts().contains("خارج از  محدوده سرویس دهی"));
        assertEquals("مبدا را انتخاب کنید", text("txtSrc"));
        // a second move right after the first is looked up once the first is done
        w.map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35.715, 51.4285), 14));
        d.pump(100);
        w.drag(35.715, 51.4275);
        d.pump(1000);
        assertEquals("مبدا: مرکز شهر", text("txtSrc"));
    }

    /** Taxis of the chosen type near the centre, as markers and a count. */
    @Test
    public void onlineTaxis() {
        w.main();
        assertEquals("2 دستگاه تاکسی آماده است", text("txtOnlineTaxiCount"));
        assertEquals(2, w.map().getMarkers().size());
        // The women's service type has no taxis here, so the count text turns into the not-found
        // message and every marker is removed.
        d.click("lnrFemale");
        assertEquals("دستگاه بانوان در محدوده نقشه یافت نشد", text("txtOnlineTaxiCount"));
        assertTrue(w.map().getMarkers().isEmpty());
        w.drag(35.7490, 51.4100);
        d.click("lnrTaxi");
        // After a drag and a switch back to the taxi type, the count arrives asynchronously, so
        // the test waits for it rather than reading it at once.
        w.await("the taxis", () -> text("txtOnlineTaxiCount").equals("1 دستگاه تاکسی آماده است"));
        assertEquals(35.75, w.map().getMarkers().get(0).getPosition().latitude, 0);
        // The newest request to the backend must carry the chosen type as service_type=Taxi.
        assertTrue(w.backend.received.get(w.backend.received.size() - 1).contains("service_type=Taxi"));
    }

    /** Confirm the source, the hint the first two times, the destination on the map, back. */
    @Test
    public void sourceAndDestination() {
        w.main();
        // Three rounds: the destination hint dialog appears only on the first two (i < 2), and the
        // third goes straight back to the map.
        for (int i = 0; i < 3; i++) {
            d.click("btnSrc");
            if (i < 2) {
                w.awaitTop(DialogSelectDst.class);
                d.click("تایید");
            }
            w.awaitTop(MainActivity.class);
            d.pump(1500);
            assertEquals(View.GONE, shown("btnSrc"));
            assertEquals(View.VISIBLE, shown("dstLayout"));
            // The first marker on the map is the source, titled with the source label, once the
            // source is confirmed.
            assertEquals("مبدا", w.map().getMarkers().get(0).options.getTitle());
            w.drag(35.7575, 51.4097);
            assertEquals("مقصد: شمال شهر", text("txtDst"));
            // Back leaves destination choosing: the source button shows again and the camera
            // returns to latitude 35.7008.
            d.back();
            d.pump(1000);
            assertEquals(View.VISIBLE, shown("btnSrc"));
            assertEquals(View.GONE, shown("dstLayout"));
            assertEquals(35.7008, center().latitude, 0);
        }
    }

    /** Server suggestions, a pick moves the map and is saved; saved picks listed newest first. */
    @Test
    public void addressSearch() {
        w.main();
        // Two searches are saved, ونک first and لاله second. Both picks move the map, and the
        // second one, at latitude 35.7118, is where the map ends.
        for (String q : new String[]{"ونک", "لاله"}) {
            d.click("txtSrc");
            w.awaitTop(DialogLocationSearch.class);
            d.type("geo_autocomplete", q);
            AutoCompleteTextView ac = (AutoCompleteTextView) d.find("geo_autocomplete");
            w.await("suggestions", () -> ac.getAdapter().getCount() > 0);
            ac.showDropDown();
            // The dropdown's ListView is only reachable through the AutoCompleteTextView's private
            // mPopup field, so it is read by reflection. The click on position 0 then acts like a
            // tap on the first suggestion.
            ListView lv = ((ListPopupWindow) ReflectionHelpers.getField(ac, "mPopup")).getListView();
            lv.performItemClick(lv, 0, 0);
            w.awaitTop(MainActivity.class);
            d.pump(1500);
        }
        assertEquals(35.7118, center().latitude, 0);
        assertEquals("مبدا: مرکز شهر", text("txtSrc"));
        d.click("txtSrc");
        w.awaitTop(DialogLocationSearch.class);
        d.pump(300);
        // Reopening the search lists the saved picks newest first, so the title in the first row
        // is the second pick.
        assertEquals("پارک لاله", text("txt_address_title"));
        // Choosing the older saved pick moves the map back to 35.7575, in the northern region.
        d.click("میدان ونک");
        w.awaitTop(MainActivity.class);
        d.pump(1500);
        assertEquals(35.7575, center().latitude, 0);
        assertEquals("مبدا: شمال شهر", text("txtSrc"));
    }
}
