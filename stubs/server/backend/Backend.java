// Stand-in for the taxi service's backend and dispatch (the real server can't be had): the API of UserApi and
// MapApi, Google's directions answer and the update file over HTTP, and the trip messages over MQTT.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the app's API from one data file; as the dispatch it answers a taxi request step by step on
 * telrovik/user/&lt;pk&gt;/subscription until the passenger gets out or cancels.
 */
public class Backend {
    /** The drivers' picture: one amber pixel. */
    private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4f5AdAASKAchmnTrgAAAAAElFTkSuQmCC";
    /** Pause before each dispatch message. */
    public long stepMillis = 3000;
    /** Every request read: "&lt;path&gt; {field=value, ...}". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** Every action the app published: "&lt;passenger pk&gt;:&lt;action&gt;:&lt;taxi_request_pk&gt;". */
    public final List<String> actions = new CopyOnWriteArrayList<>();
    /** The data file: settings, prices, regions, addresses, drivers, coupons. */
    public final JsonObject data;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(100);
    /** The SMS codes sent and not used yet: mobile number -> code. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Endpoints refusing for now, as in maintenance: path -> the message they answer with state_code 0. */
    public final Map<String, String> refusals = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> passengers = new ConcurrentHashMap<>(); // mobile -> passenger
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();   // sessionid -> passenger
    private final Map<String, Thread> trips = new ConcurrentHashMap<>();          // taxi_request_pk -> dispatch
    private HttpServer server;
    private ExecutorService executor;
    private MqttClient mqtt;

    public Backend(String dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8)).getAsJsonObject();
    }

    public Backend() throws IOException {
        this("stubs/server/data.json");
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor = Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() throws MqttException {
        for (Thread t : trips.values()) t.interrupt();
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        if (mqtt != null) {
            mqtt.disconnect();
            mqtt.close();
        }
    }

    /** The dispatch publishes through this broker and reads the app's actions from it. */
    public void connectBroker(String brokerUri) throws MqttException {
        mqtt = new MqttClient(brokerUri, "backend-" + UUID.randomUUID(), new MemoryPersistence());
        mqtt.connect();
        mqtt.subscribe("telrovik/user/+/action", 1, (topic, message) -> {
            JsonObject a = new JsonParser().parse(new String(message.getPayload(), UTF_8)).getAsJsonObject();
            actions.add(topic.split("/")[2] + ":" + text(a, "action") + ":" + text(a, "taxi_request_pk"));
            System.out.println("Dispatch: action from passenger " + topic.split("/")[2] + ": " + a);
            if (text(a, "action").equals("user_cancelled")) cancel(text(a, "taxi_request_pk"));
        });
    }

    /** Sets the versions the settings offer (1.0 and 1.0 in the data file: no update). */
    public void setAppVersions(float latest, float minSupported) {
        data.getAsJsonObject("settings").addProperty("passenger_latest_android_app_version", latest);
        data.getAsJsonObject("settings").addProperty("passenger_latest_android_supported_version", minSupported);
    }

    /** Publishes one trip message to the passenger, with its time_to_live and message_epoch filled in. */
    public void publish(String passengerPk, JsonObject message) {
        message.addProperty("time_to_live", 60);
        message.addProperty("message_epoch", System.currentTimeMillis() / 1000);
        System.out.println("Dispatch: to passenger " + passengerPk + ": " + message.get("type").getAsString());
        try {
            String topic = "telrovik/user/" + passengerPk + "/subscription";
            mqtt.publish(topic, message.toString().getBytes(UTF_8), 1, false);
        } catch (MqttException | RuntimeException e) {
            System.out.println("Dispatch: not published: " + e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            f.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            received.add(path + " " + f);
            if (path.equals("update/passenger.apk")) {
                byte[] apk = new byte[256 * 1024];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.equals("media/driver.png")) {
                send(ex, 200, "image/png", Base64.getDecoder().decode(PICTURE));
            } else {
                Object out = path.equals("maps/api/directions/json") ? directions(f) : api(ex, path, f);
                if (out == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(HttpExchange ex, String path, Map<String, String> f) {
        JsonObject user = sessions.get(sessionId(ex));
        try {
            if (user == null
                    && path.matches("v1/user/(check_coupon|send_taxi_request|action|send_message|support_ticket|feedback)/"))
                throw new IllegalArgumentException("لطفا ابتدا وارد حساب کاربری خود شوید");
            if (refusals.containsKey(path)) throw new IllegalArgumentException(refusals.get(path));
            switch (path) {
                case "v1/user/settings/":
                    JsonObject s = gson.fromJson(data.get("settings"), JsonObject.class);
                    s.addProperty("server_epoch", System.currentTimeMillis() / 1000);
                    s.addProperty("passenger_latest_android_app_url", baseUrl() + "update/passenger.apk");
                    return reply(1, s, "");
                case "v1/map/regions/":
                    return reply(1, data.get("regions"), "");
                case "v1/map/search_address/":
                    String q = f.getOrDefault("query", "").trim();
                    JsonArray found = new JsonArray();
                    for (JsonElement a : data.getAsJsonArray("addresses"))
                        if (!q.isEmpty() && (text(a, "title").contains(q) || text(a, "description").contains(q)))
                            found.add(a);
                    return reply(1, found, "");
                case "v1/user/request_verification/":
                    String mobile = mobile(f), code = String.valueOf(10000 + random.nextInt(90000));
                    codes.put(mobile, code);
                    System.out.println("SMS to " + mobile + ": your code is " + code);
                    return reply(1, true, "کد تایید به شماره " + mobile + " پیامک شد");
                case "v1/user/register/":
                    if (passengers.containsKey(mobile = mobile(f)))
                        throw new IllegalArgumentException("این شماره قبلا ثبت نام شده است، وارد شوید");
                    passengers.put(mobile, passenger(mobile, f.get("name"), f.get("email")));
                    return reply(1, true, "ثبت نام انجام شد");
                case "v1/user/login/":
                    if (!Objects.equals(f.get("verification_code"), codes.get(mobile = mobile(f))))
                        throw new IllegalArgumentException("کد تایید اشتباه است");
                    codes.remove(mobile);
                    String sid = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(sid, passengers.computeIfAbsent(mobile, m -> passenger(m, "", "")));
                    ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + sid + "; Path=/");
                    ex.getResponseHeaders().add("Set-Cookie", "csrftoken=" + UUID.randomUUID() + "; Path=/");
                    return reply(1, sessions.get(sid), "خوش آمدید");
                case "v1/user/logout/":
                    sessions.remove(sessionId(ex));
                    return reply(1, true, "از حساب کاربری خارج شدید");
                case "v1/user/online_taxis_location/":
                    double lat = num(f, "src_location_lat"), lng = num(f, "src_location_long");
                    String type = f.getOrDefault("service_type", "");
                    List<Object> near = new ArrayList<>();
                    for (JsonElement d : data.getAsJsonArray("drivers"))
                        if (text(d, "service_type").equals(type) && km(lat, lng, d) <= price("search_radius_km"))
                            near.add(Map.of("lat", num(d, "lat"), "lng", num(d, "lng")));
                    return reply(1, Map.of("service_type", type, "coordinates", near), "");
                case "v1/user/calculate_ride_cost/":
                    return reply(1, cost(f), "");
                case "v1/user/check_coupon/":
                    JsonObject coupon = coupon(f.get("code"));
                    if (coupon == null) return reply(1, Map.of("found", false), "کد تخفیف معتبر نیست");
                    coupon = gson.fromJson(coupon, JsonObject.class);
                    coupon.addProperty("found", true);
                    return reply(1, coupon, "کد تخفیف معتبر است");
                case "v1/user/send_taxi_request/":
                    JsonObject cost = cost(f);
                    String pk = String.valueOf(ids.incrementAndGet());
                    Thread t = new Thread(() -> dispatch(user.get("pk").getAsString(), pk,
                            num(f, "src_location_lat"), num(f, "src_location_long"), cost), "dispatch-" + pk);
                    t.setDaemon(true);
                    trips.put(pk, t);
                    t.start();
                    return reply(1, Map.of("taxi_request_pk", pk), "درخواست شما ثبت شد");
                case "v1/user/action/":
                    if (!"user_cancelled".equals(f.get("action"))) return reply(1, true, "ثبت شد");
                    cancel(f.get("taxi_request_pk"));
                    return reply(1, true, "درخواست شما لغو شد");
                case "v1/user/send_message/":
                    return reply(1, true, "پیام شما برای راننده ارسال شد");
                case "v1/user/support_ticket/":
                    return reply(1, String.valueOf(ids.incrementAndGet()), "درخواست پشتیبانی شما ثبت شد");
                case "v1/user/feedback/":
                    return reply(1, true, "از بازخورد شما سپاسگزاریم");
                default:
                    return null;
            }
        } catch (IllegalArgumentException e) {
            return reply(0, null, e.getMessage());
        }
    }

    /** Searching; the nearest Taxi (the only type the app asks for) accepts, comes to the pickup; the trip. */
    private void dispatch(String user, String requestPk, double lat, double lng, JsonObject cost) {
        try {
            step(user, message("taxi_request_live_status", "در حال جستجوی نزدیک‌ترین تاکسی..."));
            JsonObject driver = null;
            for (JsonElement d : data.getAsJsonArray("drivers"))
                if (text(d, "service_type").equals("Taxi") && km(lat, lng, d) <= price("search_radius_km")
                        && (driver == null || km(lat, lng, d) < km(lat, lng, driver)))
                    driver = d.getAsJsonObject();
            if (driver == null) {
                step(user, message("could_not_find_any_taxi", "متاسفانه تاکسی آزادی یافت نشد"));
                return;
            }
            JsonObject m = message("taxi_accepted", null);
            for (Map.Entry<String, JsonElement> e : driver.entrySet())
                if (e.getKey().startsWith("driver_") || e.getKey().startsWith("car_")) m.add(e.getKey(), e.getValue());
            for (Map.Entry<String, JsonElement> e : cost.entrySet())
                if (e.getKey().endsWith("_price_value")) m.add(e.getKey(), e.getValue());
            m.addProperty("taxi_request_pk", requestPk);
            m.addProperty("driver_picture_url", baseUrl() + "media/driver.png");
            m.addProperty("tracking_url", baseUrl() + "track/" + requestPk);
            m.addProperty("trip_code", 1000 + random.nextInt(9000));
            m.add("driver_latest_location_lat", driver.get("lat"));
            m.add("driver_latest_location_lng", driver.get("lng"));
            m.addProperty("date_created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            step(user, m);
            double dLat = num(driver, "lat"), dLng = num(driver, "lng");
            for (int i = 0; i <= 3; i++) {
                double pLat = dLat + (lat - dLat) * i / 3, pLng = dLng + (lng - dLng) * i / 3;
                double left = km(pLat, pLng, lat, lng);
                JsonObject at = message("latest_taxi_location", null);
                at.addProperty("lat", pLat);
                at.addProperty("lng", pLng);
                at.addProperty("estimated_arrival_duration", (int) Math.ceil(left / price("speed_kmh") * 60));
                at.addProperty("estimated_arrival_distance", (int) Math.round(left * 1000));
                step(user, at);
            }
            step(user, message("user_got_in", "سوار تاکسی شدید، سفر خوش"));
            step(user, message("user_got_out", "به مقصد رسیدید"));
            step(user, message("user_feedback", "لطفا به راننده امتیاز دهید"));
        } catch (InterruptedException e) {
            System.out.println("Dispatch: request " + requestPk + " cancelled");
        } finally {
            trips.remove(requestPk);
        }
    }

    private void step(String user, JsonObject message) throws InterruptedException {
        Thread.sleep(stepMillis);
        publish(user, message);
    }

    private void cancel(String requestPk) {
        Thread t = trips.remove(String.valueOf(requestPk));
        if (t != null) t.interrupt();
    }

    /** Base fare plus a price per km of the straight distance, in hundreds, less the coupon. */
    private JsonObject cost(Map<String, String> f) {
        double km = f.getOrDefault("dst_location_lat", "").isEmpty() ? 0 : km(num(f, "src_location_lat"),
                num(f, "src_location_long"), num(f, "dst_location_lat"), num(f, "dst_location_long"));
        String code = f.getOrDefault("coupon_code", "");
        JsonObject coupon = coupon(code);
        if (!code.isEmpty() && coupon == null) throw new IllegalArgumentException("کد تخفیف معتبر نیست");
        int price = (int) Math.round((price("base_fare") + price("price_per_km") * km) / 100) * 100, off = 0;
        if (coupon != null) {
            int amount = coupon.get("amount").getAsInt();
            off = text(coupon, "type").equals("percent") ? price * amount / 10000 * 100 : amount * 1000;
        }
        off = Math.min(off, price);
        int seconds = (int) Math.round(km / price("speed_kmh") * 3600);
        return gson.toJsonTree(Map.of("distance_value", (int) Math.round(km * 1000),
                "distance_text", String.format("%.1f کیلومتر", km), "duration_value", seconds,
                "duration_text", (seconds + 59) / 60 + " دقیقه", "calculated_price_value", price,
                "final_price_value", price - off, "deduced_price_value", off)).getAsJsonObject();
    }

    /** A straight route of five points, in the shape DirectionsParser reads. */
    private JsonObject directions(Map<String, String> f) {
        // Unlike Google's Directions API, which also takes addresses or place IDs for origin and
        // destination, this stub reads only "lat,lng" pairs and ignores every other parameter,
        // such as the key or the travel mode. A missing or non-numeric origin or destination
        // throws here, and handle then answers HTTP 500, where Google answers with a status such
        // as INVALID_REQUEST or NOT_FOUND in a normal JSON reply.
        String[] from = f.get("origin").split(","), to = f.get("destination").split(",");
        StringBuilder points = new StringBuilder();
        long[] last = {0, 0};
        for (int i = 0; i <= 4; i++)
            for (int k = 0; k < 2; k++) {
                double a = Double.parseDouble(from[k]), b = Double.parseDouble(to[k]);
                encode(points, a + (b - a) * i / 4, last, k);
            }
        Object step = Map.of("polyline", Map.of("points", points.toString()));
        // The answer always has status OK and one route holding one leg with one step, and that
        // step carries only its polyline. Google also returns other statuses, such as ZERO_RESULTS
        // when no route exists. Its routes, legs and steps also carry fields this stub leaves out,
        // such as distance, duration and overview_polyline.
        return gson.toJsonTree(Map.of("status", "OK",
                "routes", List.of(Map.of("legs", List.of(Map.of("steps", List.of(step))))))).getAsJsonObject();
    }

    /** Polyline algorithm: the delta from the last value in 1e-5 degrees, zig-zagged, in 5-bit chunks + 63. */
    private static void encode(StringBuilder sb, double degrees, long[] last, int i) {
        long e5 = Math.round(degrees * 1e5), v = e5 - last[i];
        last[i] = e5;
        v = v < 0 ? ~(v << 1) : v << 1;
        for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
        sb.append((char) (v + 63));
    }

    private JsonObject reply(int state, Object data, String userMessage) {
        JsonObject r = new JsonObject();
        r.addProperty("state_code", state);
        r.addProperty("user_message", userMessage);
        r.addProperty("dev_message", state == 1 ? "ok" : userMessage);
        r.add("data", gson.toJsonTree(data));
        return r;
    }

    private JsonObject passenger(String mobile, String name, String email) {
        return gson.toJsonTree(Map.of("pk", String.valueOf(ids.incrementAndGet()), "mobile_num", mobile,
                "name", Objects.toString(name, ""), "email", Objects.toString(email, ""),
                "home_location_text", "", "fixed_num", "")).getAsJsonObject();
    }

    private static JsonObject message(String type, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        if (text != null) m.addProperty("message", text);
        return m;
    }

    private JsonObject coupon(String code) {
        for (JsonElement c : data.getAsJsonArray("coupons"))
            if (text(c, "code").equalsIgnoreCase(Objects.toString(code, "").trim())) return c.getAsJsonObject();
        return null;
    }

    private double price(String key) {
        return data.getAsJsonObject("prices").get(key).getAsDouble();
    }

    private static String mobile(Map<String, String> f) {
        String mobile = Objects.toString(f.get("mobile_num"), "");
        if (!mobile.matches("0?9\\d{9}")) throw new IllegalArgumentException("شماره موبایل معتبر نیست");
        return mobile;
    }

    private static double num(Map<String, String> f, String key) {
        try {
            return Double.parseDouble(f.get(key));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("موقعیت ارسال شده معتبر نیست");
        }
    }

    private static String text(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null ? "" : e.getAsString();
    }

    private static double num(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsDouble();
    }

    private static double km(double lat, double lng, JsonElement driver) {
        return km(lat, lng, num(driver, "lat"), num(driver, "lng"));
    }

    /** Great-circle (haversine) distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String sessionId(HttpExchange ex) {
        for (String c : String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).split(";"))
            if (c.trim().startsWith("sessionid=")) return c.trim().substring("sessionid=".length());
        return "";
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], UTF_8), p.length < 2 ? "" : URLDecoder.decode(p[1], UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
