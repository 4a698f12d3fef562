package ir.telrovik.passenger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import ir.telrovik.passenger.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocationTracker;

/** The rules that locating and the region lookup rest on: MainActivity's point in polygon, LocationTracker's better fix. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    /** A polygon of lat, lng pairs, closed by repeating the first vertex as the regions are. */
    private static boolean in(double lat, double lng, double... v) {
        List<LatLng> p = new ArrayList<>();
        // The loop runs to v.length inclusive, so i % v.length wraps to 0 and the first vertex is
        // added again to close the ring. For example, 6 numbers give 4 points, the last equal to
        // the first. v must hold a non-zero, even count: empty input divides by zero, and an odd
        // count reads past the end.
        for (int i = 0; i <= v.length; i += 2) p.add(new LatLng(v[i % v.length], v[i % v.length + 1]));
        // The activity is only built, not taken through its lifecycle, so isPointInPolygon must
        // not need a created screen.
        return Robolectric.buildActivity(MainActivity.class).get().isPointInPolygon(new LatLng(lat, lng), p);
    }

    @Test
    public void pointInPolygon() {
        double[] t = {0, 0, 5, 10, 10, 0};
        assertTrue(in(7, 3, t));
        assertFalse(in(7, 7, t));
        // rays through the vertex (5, 10): counted once from inside, and the edge at lng 0 too from the left
        assertTrue(in(5, 5, t));
        assertFalse(in(5, -1, t));
        assertFalse(in(5, 11, t));
        // across longitude 0, and all west of it
        double[] greenwich = {51, -2, 51, 2, 52, 2, 52, -2};
        assertTrue(in(51.5, -1, greenwich));
        assertTrue(in(51.5, 1, greenwich));
        assertFalse(in(51.5, -3, greenwich));
        assertFalse(in(51.5, 3, greenwich));
        double[] west = {40, -75, 40, -73, 41, -73, 41, -75};
        assertTrue(in(40.5, -74, west));
        assertFalse(in(40.5, -76, west));
        assertFalse(in(41.5, -74, west));
    }

    private static Location fix(String provider, long time, float accuracy) {
        Location l = new Location(provider);
        // The base keeps offsets like -120_001 above zero, so every fix has a positive time.
        l.setTime(1_000_000 + time);
        l.setAccuracy(accuracy);
        return l;
    }

    private static boolean better(Location l, Location best) {
        // Calling through an anonymous subclass reaches isBetterLocation from outside its package.
        return new LocationTracker(RuntimeEnvironment.getApplication()) {
            boolean t() {
                return isBetterLocation(l, best);
            }
        }.t();
    }

    /** Against a 50 m GPS fix at time 0: more than 2 minutes decides, then accuracy, provider and 200 m. */
    @Test
    public void betterLocation() {
        Location best = fix("gps", 0, 50);
        assertTrue(better(best, null));
        // Just over two minutes newer wins, even with a worse accuracy and another provider.
        assertTrue(better(fix("network", 120_001, 500), best));
        // Exactly two minutes newer is not past the limit, so accuracy decides: 450 m worse loses.
        assertFalse(better(fix("gps", 120_000, 500), best));
        // Just over two minutes older loses, even with a better accuracy.
        assertFalse(better(fix("gps", -120_001, 5), best));
        // Exactly two minutes older still counts, and being more accurate wins across providers.
        assertTrue(better(fix("network", -120_000, 5), best));
        assertFalse(better(fix("gps", -1, 50), best));
        assertTrue(better(fix("gps", 1, 50), best));
        // Newer from the same provider is accepted up to 200 m worse (250 vs 50); 251 is 201 worse
        // and refused.
        assertTrue(better(fix("gps", 1, 250), best));
        assertFalse(better(fix("gps", 1, 251), best));
        // Newer but less accurate and from another provider is refused.
        assertFalse(better(fix("network", 1, 60), best));
    }
}
