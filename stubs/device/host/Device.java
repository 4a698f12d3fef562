// Stand-in for the device (the host's part, no more): what Android itself provides to the app, here under
// Robolectric: Play services installed, location providers with a fix, the network up, sounds registered; it starts
// the activities and services the app starts, binds MqttService, delivers results, fires due alarms and shows
// screens as text. Used by the launcher and by the tests.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.services.BaseService;
import unnamed.ApiClient;

public final class Device {

    /** The device's position: Tehran, inside the backend's first region. */
    public static double latitude = 35.7008;
    public static double longitude = 51.3915;
    /** The action the manifest's push receiver listens to. */
    public static final String PUSH_ACTION = "pushy.me";

    public final Application app;
    /** Every activity shown, bottom first; finished ones are dropped. */
    private final List<Shown> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** Intents for other apps (installer, dialer, settings, store, share) the app started. */
    public final List<Intent> outside = new ArrayList<>();
    private int toastsSeen;
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Prepares the device in this Robolectric sandbox and points the app at the given backend and broker. */
    public Device(String backendUrl, String brokerUri) {
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new ClassLoaderFix());
        if (backendUrl != null) {
            ApiClient.baseUrl = backendUrl;
            MainActivity.directionsUrl = backendUrl + "maps/api/directions/";
        }
        if (brokerUri != null) {
            // the broker's host and port; the app keeps its own scheme (its transport)
            String app = BaseService.brokerUri;
            BaseService.brokerUri = app.substring(0, app.indexOf("//")) + brokerUri.substring(brokerUri.indexOf("//"));
        }
        // Play services are installed
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 9000000;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        shadowOf(app.getPackageManager()).installPackage(gms);
        // location providers on, with a fix
        setLocationProviders(true, true);
        moveTo(latitude, longitude);
        // network up: the sticky broadcast receivers of CONNECTIVITY_ACTION get at once
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // sounds play
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Paho's MqttService, bound by MqttAndroidClient
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                mqtt.onBind(new Intent(app, MqttService.class)));
    }

    public void setLocationProviders(boolean gps, boolean network) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /** A new GPS fix at the given point. */
    public void moveTo(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public Activity launch() {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show(main, -1);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        return type.isInstance(top) ? (T) top : null;
    }

    public <T extends Service> T service(Class<T> type) {
        for (ServiceController<? extends Service> s : services) {
            if (type.isInstance(s.get())) return type.cast(s.get());
        }
        return null;
    }

    /** Runs the device for about the given time: the main looper, the app's starts and stops, alarms. */
    public void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            scroll();
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        } while (System.currentTimeMillis() < end);
        step();
    }

    /** Pumps until the condition holds; false after the timeout. */
    public boolean until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            step();
            scroll();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
    }

    /** Robolectric never draws: run the scroll animations (pager, drawer) as drawing would. */
    private void scroll() {
        if (top() != null) scroll(top().getWindow().getDecorView());
    }

    private static void scroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) scroll(g.getChildAt(i));
        }
    }

    private void step() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
            if (started != null) {
                show(started.intent, started.requestCode);
                changed = true;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
                changed = true;
            }
            Intent stopped = shadowOf(app).getNextStoppedService();
            if (stopped != null) {
                stopService(stopped.getComponent());
                changed = true;
            }
            for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
                if (shadowOf(s.get()).isStoppedBySelf()) {
                    stopService(new ComponentName(app, s.get().getClass()));
                    changed = true;
                }
            }
            changed |= dropFinished();
            changed |= fireDueAlarms();
            if (window() != null) dropDowns(window());
            if (!changed) return;
        }
    }

    private void show(Intent intent, int requestCode) {
        // The top activity is taken as the one that asked; Android hands the result to whichever
        // activity called startActivityForResult.
        Activity requester = requestCode >= 0 ? top() : null;
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                outside.add(intent);
                System.out.println("(outside the app: " + intent + ")");
                if (requester != null) {
                    // the other app comes back with nothing chosen
                    shadowOf(requester).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                }
                return;
            }
            component = new ComponentName(app, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            outside.add(intent);
            return;
        }
        intent.setComponent(component);
        if (singleTask(component)) {
            // the task's instance comes back with the new intent: the ones above it close
            for (int i = stack.size() - 1; i >= 0; i--) {
                Shown old = stack.get(i);
                if (old.activity().getClass() != type || old.activity().isFinishing()) continue;
                for (Shown above : stack.subList(i + 1, stack.size())) above.activity().finish();
                old.controller.newIntent(intent);
                dropFinished();
                return;
            }
        }
        Shown below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.activity().isFinishing()) {
            below.controller.pause();
            below.paused = true;
        }
        Shown shown = new Shown(Robolectric.buildActivity(type, intent), requester, requestCode);
        stack.add(shown);
        shown.controller.setup().windowFocusChanged(true);
        if (below != null && !below.activity().isFinishing() && !floating(shown.activity())) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    private boolean singleTask(ComponentName component) {
        try {
            int mode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
            return mode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only windowIsFloating keeps the activity below started; Android also leaves it started under
     * a windowIsTranslucent one.
     */
    private static boolean floating(Activity activity) {
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating});
        boolean floating = a.getBoolean(0, false);
        a.recycle();
        return floating;
    }

    /** Destroys finished activities, hands their results back and resumes the one that comes to the top. */
    private boolean dropFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Shown shown = stack.get(i);
            if (!shown.activity().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            // This one is stopped and destroyed before the one below restarts; Android resumes
            // that one first and then stops and destroys this.
            shown.controller.pause().stop().destroy();
            stack.remove(i);
            changed = true;
            if (shown.requester != null && !shown.requester.isFinishing()) {
                // A stopped requester gets the result before its restart; Android delivers it
                // after onStart, just before onResume.
                shadowOf(shown.requester).callOnActivityResult(shown.requestCode,
                        shadowOf(shown.activity()).getResultCode(), shadowOf(shown.activity()).getResultIntent());
            }
            Shown now = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (wasTop && now != null && !now.activity().isFinishing() && now.paused) {
                if (now.stopped) {
                    now.controller.restart();
                }
                now.controller.resume().windowFocusChanged(true);
                now.paused = now.stopped = false;
            }
        }
        return changed;
    }

    /**
     * Fires the alarms that are due (Paho's keep-alive pings): wall-clock ones by the real clock, which the
     * libraries outside Robolectric's instrumentation read, the others by the device's uptime.
     */
    private boolean fireDueAlarms() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            boolean wall = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            long now = wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            if (alarm.triggerAtTime <= now) {
                shadowOf(am).fireAlarm(alarm);
                return true;
            }
        }
        return false;
    }

    /** An activity on the stack, with whoever asked for its result. */
    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Activity requester;
        final int requestCode;
        boolean paused;
        boolean stopped;

        Shown(ActivityController<? extends Activity> controller, Activity requester, int requestCode) {
            this.controller = controller;
            this.requester = requester;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private void startService(Intent intent) {
        for (ServiceController<? extends Service> s : services) {
            if (s.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                // Every start gets flags 0 and startId 1; Android numbers each start anew, and
                // stopSelf(startId) stops only on the latest.
                s.withIntent(intent).startCommand(0, 1);
                return;
            }
        }
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent);
            services.add(controller);
            controller.create();
            if (!shadowOf(controller.get()).isStoppedBySelf()) {
                controller.startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            System.out.println("(no such service: " + intent + ")");
        }
    }

    private void stopService(ComponentName component) {
        for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
            if (s.get().getClass().getName().equals(component.getClassName())) {
                services.remove(s);
                // Destroyed even while bound; Android keeps a service bound with BIND_AUTO_CREATE
                // running until its clients unbind.
                s.destroy();
            }
        }
    }

    /**
     * Delivers a push broadcast as the push service would: each pair is key=value (a string), key:i=value (an
     * int) or key:d=value (a double).
     */
    public void push(String... pairs) {
        Intent push = new Intent(PUSH_ACTION).setPackage(app.getPackageName());
        for (String pair : pairs) {
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (key.endsWith(":i")) push.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            else if (key.endsWith(":d")) push.putExtra(key.substring(0, key.length() - 2), Double.parseDouble(value));
            else push.putExtra(key, value);
        }
        app.sendBroadcast(push);
        step();
    }

    /** Ends every activity and service, as the device does when the app's process goes. */
    public void shutdown() {
        step();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Shown shown = stack.get(i);
            if (!shown.activity().isDestroyed()) {
                shown.activity().finish();
                shown.controller.pause().stop().destroy();
            }
        }
        stack.clear();
        for (ServiceController<? extends Service> s : services) s.destroy();
        services.clear();
    }

    /** Presses back on the top window: a showing dialog, else the top activity. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        step();
    }

    /** The dialog showing over the top activity, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context owner = d.getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (d.isShowing() && (!(owner instanceof Activity) || owner == top())) {
                return d;
            }
        }
        return null;
    }

    /** The view with this id name (or showing this text) in the top window. */
    public View find(String name) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), name);
        if (found == null && top() != null) found = find(top().getWindow().getDecorView(), name);
        return found;
    }

    private View find(View root, String name) {
        int id = idOf(name);
        if (id != 0) {
            View v = root.findViewById(id);
            if (v != null) return v;
        }
        return findText(root, name);
    }

    private static View findText(View root, String text) {
        return findShown(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first shown view under root (itself included) that matches. */
    private static View findShown(View v, Predicate<View> match) {
        if (!v.isShown()) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private int idOf(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /** The window a finger reaches: the showing dialog while one shows, else the top activity. */
    private View window() {
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top() != null ? top().getWindow().getDecorView() : null;
    }

    /** The shown view with this id name (or showing this text) that a finger can reach. */
    private View reach(String name) {
        View root = window();
        if (root == null) return null;
        int id = idOf(name);
        View found = id == 0 ? null : findShown(root, v -> v.getId() == id);
        return found != null ? found : findText(root, name);
    }

    /** The suggestion row showing this text in a shown drop-down under a field of the window, tapped. */
    private boolean pickRow(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof AutoCompleteTextView && ((AutoCompleteTextView) v).isPopupShowing()) {
            ListView list = dropDown((AutoCompleteTextView) v);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                if (texts(row).contains(text)) {
                    list.performItemClick(row, i, adapter.getItemId(i));
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (pickRow(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Robolectric never tells the app's windows that they are seen (their getWindowVisibility() stays GONE), and
     * AutoCompleteTextView shows its drop-down only in a seen window: show it, as the device's display would, while
     * the focused field has enough text and its adapter has rows.
     */
    private static void dropDowns(View v) {
        if (!v.isShown()) return;
        if (v instanceof AutoCompleteTextView) {
            AutoCompleteTextView field = (AutoCompleteTextView) v;
            boolean rows = field.getAdapter() != null && field.getAdapter().getCount() > 0;
            if (field.hasFocus() && field.enoughToFilter() && rows) {
                if (!field.isPopupShowing()) field.showDropDown();
            } else if (field.isPopupShowing()) {
                field.dismissDropDown();
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dropDowns(g.getChildAt(i));
        }
    }

    private static ListView dropDown(AutoCompleteTextView field) {
        return ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
    }

    /** The texts a view shows, in order. */
    private static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts.addAll(texts(g.getChildAt(i)));
        }
        return texts;
    }

    /** Taps the view with this id name or text, or the suggestion row showing this text. */
    public void click(String name) {
        View window = window();
        if (window == null || !pickRow(window, name)) {
            View v = reach(name);
            if (v == null) throw new IllegalArgumentException("no view " + name + " on this screen");
            v.performClick();
        }
        step();
    }

    /** Types into a field; on a rating bar, the text is the star tapped. */
    public void type(String name, String text) {
        View v = reach(name);
        if (v instanceof RatingBar) {
            ((RatingBar) v).setRating(Float.parseFloat(text));
        } else if (v instanceof EditText) {
            v.requestFocus();
            ((EditText) v).setText(text);
        } else {
            throw new IllegalArgumentException("no field " + name + " on this screen");
        }
        step();
    }

    /** Toasts shown since the last call. */
    public List<String> newToasts() {
        List<String> texts = new ArrayList<>();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            View v = t.getView();
            texts.add(v instanceof TextView ? ((TextView) v).getText().toString()
                    : String.valueOf((Object) ReflectionHelpers.getField(shadowOf(t), "text")));
        }
        return texts;
    }

    /** The top screen as text: the activity, then each shown text, field and clickable view with its id. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append(" ==\n");
        if (top != null) describe(top.getWindow().getDecorView(), out, "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("  -- dialog --\n");
            describe(dialog.getWindow().getDecorView(), out, "    ");
        }
        for (String toast : newToasts()) out.append("  toast: ").append(toast).append('\n');
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (notificationsSeen.add(n)) {
                out.append("  notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                        .append(" - ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            }
        }
        return out.toString();
    }

    /** The map as the app has drawn it: camera, markers, polygons and polylines. */
    private static void describe(GoogleMap map, StringBuilder out, String indent) {
        out.append(indent).append("map: camera ").append(point(map.getCameraPosition().target))
                .append(" zoom ").append(map.getCameraPosition().zoom).append('\n');
        for (Marker m : map.getMarkers()) {
            String title = m.options.getTitle() == null || m.options.getTitle().isEmpty() ? "" : m.options.getTitle() + " ";
            out.append(indent).append("map: marker ").append(title).append(point(m.getPosition())).append('\n');
        }
        for (Polygon p : map.getPolygons()) {
            out.append(indent).append("map: polygon of ").append(p.options.getPoints().size()).append(" points\n");
        }
        for (Polyline l : map.getPolylines()) {
            List<LatLng> points = l.options.getPoints();
            out.append(indent).append("map: polyline of ").append(points.size()).append(" points");
            if (!points.isEmpty()) {
                out.append(", ").append(point(points.get(0))).append(" to ")
                        .append(point(points.get(points.size() - 1)));
            }
            out.append('\n');
        }
    }

    private static String point(LatLng p) {
        return String.format(java.util.Locale.ROOT, "%.5f,%.5f", p.latitude, p.longitude);
    }

    private void describe(View v, StringBuilder out, String indent) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 ? name(v.getId()) : null;
        if (v instanceof GoogleMap) {
            describe((GoogleMap) v, out, indent);
        } else if (v instanceof RatingBar) {
            RatingBar bar = (RatingBar) v;
            out.append(indent).append("rating ").append(id == null ? "" : "[" + id + "] ")
                    .append(bar.getRating()).append(" of ").append(bar.getNumStars()).append('\n');
        }
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString().replace('\n', ' ');
            boolean field = v instanceof EditText;
            if (field || !text.isEmpty() || (v.isClickable() && id != null)) {
                out.append(indent).append(field ? "field " : v.isClickable() ? "button " : "")
                        .append(id == null ? "" : "[" + id + "] ")
                        .append(v instanceof Checkable && ((Checkable) v).isChecked() ? "(x) " : "")
                        .append(field && text.isEmpty() ? "_" + String.valueOf(((EditText) v).getHint()) + "_" : text)
                        .append('\n');
            }
            if (v instanceof AutoCompleteTextView && ((AutoCompleteTextView) v).isPopupShowing()) {
                ListView list = dropDown((AutoCompleteTextView) v);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    out.append(indent).append("  row: ")
                            .append(String.join(" | ", texts(list.getAdapter().getView(i, null, list)))).append('\n');
                }
            }
        } else if ((v instanceof ImageView || v.isClickable()) && id != null) {
            out.append(indent).append(v.isClickable() ? "button " : "image ").append('[').append(id).append("]\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), out, indent);
        }
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * On a device the system class loader holds the framework. Here it holds the plain android-all jar,
     * so Resources built with the public constructor (as the support library's TintResources is) would
     * inflate framework drawables from the wrong classes: point them at the sandbox's loader.
     */
    private static final class ClassLoaderFix implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityPreCreated(Activity activity, Bundle state) {
            Resources res = activity.getResources();
            ReflectionHelpers.setField(Resources.class, res, "mClassLoader", Resources.class.getClassLoader());
        }
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
