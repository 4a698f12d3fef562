/*
 * Robolectric tests of the intro screen's start-up sync. It loads settings, handles forced and
 * optional app updates, and refreshes the stored regions when their version is newer, then moves
 * on to help or login. Failures show the status text with the retry button. The tests steer the
 * fake backend's data, its refusals and the network state, and count the requests it recorded by
 * path.
 */
package ir.telrovik.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import host.Device;

import ir.telrovik.passenger.activity.HelpActivity;
import ir.telrovik.passenger.activity.LoginRegisterActivity;
import ir.telrovik.passenger.models.ClsRegions;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RideDatabaseHelper;
import unnamed.SessionStore;
import unnamed.VersionStore;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private static final String APK = "application/vnd.android.package-archive";
    @Rule
    public final World world = new World();
    private Device d;

    @Before
    public void setUp() throws Exception {
        d = world.device;
    }

    /**
     * Counts recorded requests whose line starts with the path, for example how many settings
     * fetches a retry made.
     */
    private long count(String path) {
        return world.backend.received.stream().filter(r -> r.startsWith(path)).count();
    }

    /**
     * True when the status shows the check-connection text and the retry button is visible, the
     * screen's failure state.
     */
    private boolean retryShown(Activity intro) {
        return intro.getString(R.string.error_check_connection).equals(
                ((TextView) intro.findViewById(R.id.txtStatus)).getText().toString())
                && intro.findViewById(R.id.btnTryAgain).getVisibility() == View.VISIBLE;
    }

    /** No network or a server error shows the retry; a network change syncs again, server time kept. */
    @Test
    public void connectionErrorShowsRetryAndNetworkChangeSyncs() {
        ConnectivityManager cm = (ConnectivityManager) d.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network the intro must show the retry without sending any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A stored time difference of 999 must be replaced by the one the sync computes from the
        // server's time, which the final check confirms.
        new SessionStore(d.app).setTimeDifference(999);
        Activity intro = d.launch();
        d.pump(300);
        assertTrue(retryShown(intro));
        assertEquals(0, count("v1/user/settings/"));

        shadowOf(cm).setActiveNetworkInfo(net);
        // Removing the settings makes the backend answer with an error, so the retry press ends in
        // the retry state again after one request.
        JsonElement settings = world.backend.data.remove("settings");
        d.click("btnTryAgain");
        world.await("the retry after a server error", () -> count("v1/user/settings/") == 1 && retryShown(intro));

        world.backend.data.add("settings", settings);
        // A connectivity broadcast triggers a new sync by itself, without the retry button.
        d.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        world.awaitTop(HelpActivity.class);
        assertEquals(2, count("v1/user/settings/"));
        assertTrue(Math.abs(new SessionStore(d.app).getTimeDifference()) < 5);
    }

    /** Refused settings, then refused regions, show the retry; the retry then syncs. */
    @Test
    public void refusedSettingsOrRegionsShowRetry() {
        // A refusal makes the backend answer the path with that message. The intro toasts the
        // message and shows the retry.
        world.backend.refusals.put("v1/user/settings/", "در حال بروزرسانی");
        Activity intro = d.launch();
        world.await("the retry after refused settings", () -> retryShown(intro));
        assertTrue(d.newToasts().contains("در حال بروزرسانی"));
        world.backend.refusals.clear();
        world.backend.refusals.put("v1/map/regions/", "در حال بروزرسانی");
        d.click("btnTryAgain");
        // Settings now pass, so the first regions fetch is the step refused.
        world.await("the retry after refused regions", () -> count("v1/map/regions/") == 1 && retryShown(intro));
        world.backend.refusals.clear();
        d.click("btnTryAgain");
        world.awaitTop(HelpActivity.class);
    }

    /** The forced update (below the minimum): progress dialog whose cancel quits; else download and install. */
    @Test
    public void forcedUpdateCancelQuitsOrInstalls() {
        world.backend.setAppVersions(2f, 1.1f);
        // the user presses cancel as soon as the dialog shows (the download reports keep the device busy)
        Handler main = new Handler(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60000; // a first start loads slowly
        main.post(new Runnable() {
            @Override
            public void run() {
                Dialog shown = d.dialog();
                if (shown instanceof ProgressDialog) ((ProgressDialog) shown).getButton(-2).performClick();
                else if (System.currentTimeMillis() < end) main.post(this);
            }
        });
        d.launch();
        world.await("the app to quit", () -> d.top() == null);
        d.pump(1000);
        // Quitting during the download must not hand any file to the installer.
        assertTrue(d.outside.isEmpty());

        d.launch();
        world.await("the installer", () -> !d.outside.isEmpty());
        assertEquals(APK, d.outside.get(0).getType());
        // The downloaded file's full size reached the installer, and the dialog shows 100 before
        // closing.
        assertEquals(256 * 1024, new File(d.outside.get(0).getData().getPath()).length());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        // A forced update stops the start-up there, so regions are never fetched.
        assertTrue(!progress.isShowing() && count("v1/map/regions/") == 0);
    }

    /** The optional update (above the latest, at the minimum): the app goes on; once downloaded it asks to install. */
    @Test
    public void optionalUpdateAsksToInstall() {
        world.backend.setAppVersions(1.1f, 1f);
        d.launch();
        world.awaitTop(HelpActivity.class);
        // The optional update lets the app continue to help, and the install question only appears
        // once the download finishes.
        world.await("the install question", () -> d.dialog() instanceof AlertDialog);
        assertTrue(d.outside.isEmpty());
        d.click("بله");
        assertEquals(APK, d.outside.get(0).getType());
    }

    /** Newer regions (and no update at the same version) replace the stored ones, version kept; next screen. */
    @Test
    public void newerRegionsReplaceStoredOnesThenNextScreen() throws Exception {
        // The same DAO the app uses, so the count reflects the regions stored on the device.
        Dao<ClsRegions, Long> regions = OpenHelperManager.getHelper(d.app, RideDatabaseHelper.class).getRegionsDao();
        d.launch();
        world.awaitTop(HelpActivity.class);
        assertEquals(3, regions.countOf());
        assertEquals(1, new VersionStore(d.app).getVersion());

        JsonObject data = world.backend.data;
        data.getAsJsonObject("settings").addProperty("region_version", 2);
        // Region version 2 with one region fewer: the stored three must be replaced, not merged,
        // leaving two.
        data.getAsJsonArray("regions").remove(2);
        d.launch();
        // The second launch goes to login, since help was already shown on the first.
        world.awaitTop(LoginRegisterActivity.class);
        assertEquals(2, regions.countOf());
        assertEquals(2, new VersionStore(d.app).getVersion());

        d.launch();
        world.awaitTop(LoginRegisterActivity.class);
        // Two fetches in all: the first launch and version 2. The third launch, at the stored
        // version, fetches none.
        assertEquals(2, count("v1/map/regions/"));
        assertEquals(0, count("update/"));
    }
}
