// The device launcher: runs the app on the device stand-in (Robolectric) with the backend stand-in and the real
// broker, and lets a person use it by typed commands (stdin, or a file given with --script).
package host;


import backend.Backend;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import ir.telrovik.passenger.R;
import ir.telrovik.passenger.activity.MainActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

public final class Launcher {

    static final String HELP = "commands: click ID|TEXT, type ID TEXT, back, wait SECONDS, drag LAT LNG, gps on|off,"
            + " push type=T key=value key:i=1 key:d=1.5 ..., screen, help, quit";

    public static void main(String[] args) throws Exception {
        String script = args.length == 2 && args[0].equals("--script") ? args[1] : null;
        Broker broker = new Broker();
        Backend backend = new Backend("stubs/server/data.json");
        backend.start(0);
        backend.connectBroker(broker.uri);
        System.setProperty("host.backend", backend.baseUrl());
        System.setProperty("host.broker", broker.uri);
        if (script != null) System.setProperty("host.script", script);
        System.out.println("backend " + backend.baseUrl() + ", broker " + broker.uri);
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        backend.stop();
        broker.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The session, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            Device device = new Device(System.getProperty("host.backend"), System.getProperty("host.broker"));
            device.launch();
            device.pump(3000);
            System.out.print(device.screen());
            System.out.println(HELP);
            String script = System.getProperty("host.script");
            BufferedReader in = new BufferedReader(script != null
                    ? new FileReader(script, StandardCharsets.UTF_8)
                    : new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while (true) {
                System.out.print("> ");
                System.out.flush();
                if ((line = in.readLine()) == null) break;
                line = line.trim();
                if (script != null) System.out.println(line);
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.equals("quit")) break;
                try {
                    if (!command(device, line)) continue;
                    device.pump(1500);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                System.out.print(device.screen());
            }
        }

        private static boolean command(Device device, String line) {
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "click":
                    device.click(line.substring(6).trim());
                    return true;
                case "type":
                    device.type(w[1], w.length > 2 ? w[2] : "");
                    return true;
                case "back":
                    device.back();
                    return true;
                case "wait":
                    device.pump((long) (Double.parseDouble(w[1]) * 1000));
                    return true;
                case "screen":
                    return true;
                case "gps":
                    device.setLocationProviders(w[1].equals("on"), w[1].equals("on"));
                    return true;
                case "drag":
                    MainActivity main = device.top(MainActivity.class);
                    if (main == null) throw new IllegalStateException("the map is not on the screen");
                    GoogleMap map = ((MapFragment) main.getFragmentManager().findFragmentById(R.id.map)).getMap();
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(w[1]),
                            Double.parseDouble(w[2])), map.getCameraPosition().zoom));
                    return true;
                case "push":
                    device.push(line.substring(4).trim().split("\\s+"));
                    return true;
                default:
                    System.out.println(HELP);
                    return false;
            }
        }
    }
}
