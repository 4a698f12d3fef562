/*
 * Keeps one MQTT connection open for the signed-in passenger while the service runs, and bridges
 * it to EventBus. onCreate reads the passenger from SessionStore, builds the subscription topic
 * and connects. A successful connect sets the offline buffer and subscribes, and connectComplete
 * subscribes again after each automatic reconnect. Messages on that topic go to MessageHandler,
 * and NamedJson events posted on EventBus are published under topicPrefix. Status goes back out on
 * EventBus as BooleanHolder: true on connect or delivery, false on a lost connection or a publish
 * error.
 */
package ir.telrovik.passenger.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import ir.telrovik.passenger.models.ClsSetting;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.BooleanHolder;
import unnamed.MessageHandler;
import unnamed.NamedJson;
import unnamed.SessionStore;

public class BaseService extends Service implements MqttCallbackExtended {
    /** The broker, over TLS; like ApiClient.baseUrl, set it before the service starts. */
    public static String brokerUri = "ssl://mqtt.example:8883";
    Context context;
    public String topicPrefix = "telrovik/";
    private SessionStore session;
    private PowerManager.WakeLock wakeLock;
    /**
     * Static, so it is shared by every instance of the class; onCreate resets it to null before a
     * new client is built.
     */
    private static MqttAndroidClient mqttClient = null;
    private ClsSetting settings;
    private String subscriptionTopic = "";
    private String logTag = "BaseService";
    MessageHandler messageHandler;
    private String clientId;

    @Override
    public void onCreate() {
        context = this;
        logStatus("BaseService onCreate");
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        session = new SessionStore(this);
        mqttClient = null;
        settings = session.getSetting();
        // topic this passenger subscribes to
        subscriptionTopic = topicPrefix + "user/" + session.getPassenger().pk + "/subscription";
        // An empty passenger pk stops the service before connectMqtt or EventBus registration
        // runs, so messageHandler and mqttClient stay null.
        if (session.getPassenger().pk.equals("")) {
            Toast.makeText(this, "اطلاعات شما صحیح نیست", Toast.LENGTH_SHORT).show();
            this.stopSelf();
        } else {
            messageHandler = new MessageHandler(context);
            connectMqtt();
            EventBus.getDefault().register(this);
        }
    }

    private void connectMqtt() {

        try {

            // The client id is the current time in whole seconds, for example 123456 ms gives
            // "123".
            clientId = String.valueOf(System.currentTimeMillis() / 1000);
            mqttClient = new MqttAndroidClient(getApplicationContext(), brokerUri, clientId);
            mqttClient.setCallback(BaseService.this);
            MqttConnectOptions connOpts = new MqttConnectOptions();

            connOpts.setCleanSession(true);
            // After connectionLost the client reconnects by itself; connectComplete subscribes again.
            connOpts.setAutomaticReconnect(true);
            // With a 15-second keep-alive the client pings the broker when idle, and a missing
            // answer ends the connection and leads to connectionLost.
            connOpts.setKeepAliveInterval(15);
            // Logs in with the passenger's mobile number as user name and pk as password.
            connOpts.setUserName(session.getPassenger().mobile_num);
            connOpts.setPassword(session.getPassenger().pk.toCharArray());
            mqttClient.connect(connOpts, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    logStatus("Service: Connect Mqtt");
                    // While disconnected, up to 100 published messages are held in memory only,
                    // not persisted, and sent on reconnect; with deleteOldestMessages false the
                    // oldest are not dropped to make room.
                    DisconnectedBufferOptions bufferOpts = new DisconnectedBufferOptions();
                    bufferOpts.setBufferEnabled(true);
                    bufferOpts.setBufferSize(100);
                    bufferOpts.setDeleteOldestMessages(false);
                    bufferOpts.setPersistBuffer(false);
                    mqttClient.setBufferOpts(bufferOpts);

                    // The first subscription happens here; connectComplete only resubscribes when
                    // reconnect is true.
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    logStatus("Failed to connect to:: " + brokerUri + "\n" + exception.getMessage());
                }
            });


        } catch (MqttException me) {
            me.printStackTrace();
            logStatus("Service: Error in Connect");
        }
    }

    public void subscribeToTopic() {
        try {

            // QoS 2 asks the broker for exactly-once delivery on the passenger topic.
            mqttClient.subscribe(subscriptionTopic, 2, new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message) {

                }
            }, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    logStatus("Subscribed to => " + subscriptionTopic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    logStatus("Failed to subscribe");
                }
            });
        } catch (MqttException e) {
            System.err.println("Exception whilst subscribing");
            e.printStackTrace();
            logStatus("Service: Error subscribeToTopic");
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // Only the passenger's own topic is passed on; the payload bytes are decoded with the
        // platform default charset.
        if (topic.equals(subscriptionTopic)) {
            messageHandler.onMessage(new String(message.getPayload()));
        }
    }

    private void publishMessage(String topic, JSONObject payload) {
        try {
            MqttMessage message = new MqttMessage();
            message.setPayload(payload.toString().getBytes());
            // The topic prefix is added here, so NamedJson names are relative to "telrovik/".
            mqttClient.publish(topicPrefix + topic, message);
            AppLogger.logDebug(logTag, "MQTT message published but not delivered yet");
        } catch (Exception e) {
            logStatus("Error publishMessage");
            EventBus.getDefault().post(new BooleanHolder(false));
        }
    }


    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof NamedJson) {
            AppLogger.logDebug("RidePassenger", "BaseService: Event MQPublish Called");
            NamedJson namedJson = (NamedJson) event;
            publishMessage(namedJson.getName(), namedJson.getJson());
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        logStatus("Connect Complete");
        // Posted on every connect, first or reconnect.
        EventBus.getDefault().post(new BooleanHolder(true));
        // reconnect is true on a reconnect; the subscription is renewed then because the clean session
        // dropped it.
        if (reconnect) {
            logStatus("Reconnected to : " + serverURI);
            subscribeToTopic();
        } else {
            logStatus("Connected to: " + serverURI);
        }
    }

    @Override
    public void connectionLost(Throwable throwable) {
        logStatus("The Connection was lost.");
        EventBus.getDefault().post(new BooleanHolder(false));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        logStatus("Service: Delivery Complete");
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        logStatus("On Start");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logStatus("On Destroy");
        // Disconnects before unregistering; a failure in disconnectMqtt is caught, so unregister
        // still runs.
        disconnectMqtt();
        EventBus.getDefault().unregister(this);
    }

    private void disconnectMqtt() {
        // Any exception here is printed and swallowed.
        try {
            mqttClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logStatus(String log) {
        AppLogger.logDebug("RidePassenger", "----" + log + "----");
    }
}
