package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.services.BaseService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final World world = new World();

    /** Job 8: a logged-in start reaches the map, starts the trip service, and the drawer is the user's. */
    @Test
    public void loggedInStartShowsMapAndStartsTripService() throws Exception {
        world.login("09121234567");
        MainActivity main = world.main();
        assertNotNull(world.device.service(BaseService.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnrUser).getVisibility());
    }
}
