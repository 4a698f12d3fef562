/*
 * Turns push intents into state changes and on-screen reactions for a passenger's taxi request.
 * onReceive reads the "type" extra and compares it with PushType names. For the handled types it
 * updates SessionStore, plays a sound and vibration, opens a dialog activity and posts a matching
 * event on EventBus; a taxi_accepted push also tells the server the request was received. Types it
 * does not test for are ignored. showNotification builds a system notification per type and reads
 * the context field that onReceive stores, so it only works after onReceive has run.
 */
package ir.telrovik.passenger.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.Toast;

import ir.telrovik.passenger.General;
import ir.telrovik.passenger.R;
import ir.telrovik.passenger.activity.DialogFeedback;
import ir.telrovik.passenger.activity.DialogNotFindTaxi;
import ir.telrovik.passenger.activity.DialogPushMessage;
import ir.telrovik.passenger.activity.DialogTaxiCanceled;
import ir.telrovik.passenger.activity.DialogTaxiSelected;
import ir.telrovik.passenger.activity.DialogUserGotIn;
import ir.telrovik.passenger.activity.MainActivity;
import ir.telrovik.passenger.models.ClsCost;
import ir.telrovik.passenger.models.ClsDriverInfo;
import ir.telrovik.passenger.models.ClsPushMessage;
import ir.telrovik.passenger.models.ClsTaxiCancelled;
import ir.telrovik.passenger.models.ClsTaxiNotFound;
import ir.telrovik.passenger.models.ClsUserGotIn;
import ir.telrovik.passenger.models.State;
import ir.telrovik.passenger.models.StateAction;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.DialogCallback;
import unnamed.EventTaxiAccepted;
import unnamed.RequestDetails;
import unnamed.SessionStore;
import unnamed.TaxiCancelledHolder;
import unnamed.TaxiNotFoundHolder;
import unnamed.UserGotInHolder;

public class PushyListenerService extends BroadcastReceiver {
    private Context context;

    /**
     * Constant names are matched literally against the push "type" extra, so renaming a constant
     * stops that push from matching.
     */
    public enum PushType {
        taxi_online,
        taxi_offline,
        user_requested,
        request_sent_to_driver,

        taxi_received_request,

        taxi_accepted,
        taxi_denied,
        taxi_arrived_at_user_src,
        user_got_in,
        user_got_off,

        taxi_cancelled,

        trip_canceled_by_driver,
        trip_canceled_by_user,

        could_not_find_any_taxi,

        message_from_driver_to_user,

        user_feedback,

        fake_push,
        ;

        /**
         * Returns the constant's name, for example "taxi_accepted", which is what onReceive
         * compares with.
         */
        @Override
        public String toString() {
            return super.toString();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored for showNotification, which has no context parameter.
        this.context = context;
        SessionStore session = new SessionStore(context);
        // Requires extras holding a "type" string; Bundle.getString returns null for a missing
        // key.
        String type = intent.getExtras().getString("type");

        AppLogger.logDebug("RidePassenger", "Receive: \n" + type);

        assert type != null;
        if (type.equals(PushType.taxi_accepted.toString())) {
            // Accepted only while the request is still pending (SubmittedRequest); a repeated or
            // late acceptance leaves the session untouched and shows nothing.
            if (session.getState() == State.SubmittedRequest) {

                // The session is updated before the dialog starts and the event is posted, so both
                // can read the selected taxi, request pk and cost.
                session.setState(State.TaxiSelected);
                // buildDriverInfo and buildCost read the same extras, so the cost is built twice
                // with equal values.
                session.setSelectedTaxi(buildDriverInfo(type, intent));
                session.setTaxiRequestPk(intent.getExtras().getString("taxi_request_pk"));
                session.setCost(buildCost(intent));

                playPushAlert(context);

                Intent dialog = new Intent(context, DialogTaxiSelected.class);
                // NEW_TASK is needed to start an activity from a receiver context; with
                // MULTIPLE_TASK each push opens its own task instead of reusing one.
                dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(dialog);

                EventBus.getDefault().post(new EventTaxiAccepted());

                // Acknowledges receipt to the server with ReceivedUserRequest for the pk just
                // stored.
                ApiClient.createUserApi(context).performTaxiRequestAction(session.getTaxiRequestPk(), StateAction.ReceivedUserRequest).enqueue(new DialogCallback<ApiResponse<Boolean>>(context, false, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<Boolean>> response) {

                        AppLogger.logDebug("RidePassenger", "Request Activity: ReceivedRequest= " + response.body().getDevMessage());

                        // A stateCode of 1 is only logged; other codes are not acted on.
                        if (response.body().getStateCode() == 1) {
                            AppLogger.logDebug("RidePassenger", "Request Activity: ReceivedRequest= Success");
                        }
                    }

                    @Override
                    public void onError(RequestDetails details) {
                        // Uses General.appContext because this callback runs after onReceive has
                        // returned.
                        Toast.makeText(General.appContext, details.getOrigin(), Toast.LENGTH_SHORT).show();
                        AppLogger.logDebug("RidePassenger", "Error in action received push: " + details.getOrigin());
                    }
                });
            }
        } else if (type.equals(PushType.message_from_driver_to_user.toString())) {
            // Driver messages are shown regardless of session state.
            ClsPushMessage message = new ClsPushMessage(type, intent.getExtras().getString("message"));

            playPushAlert(context);
            Intent dialog = new Intent(context, DialogPushMessage.class);
            // NO_HISTORY drops the dialog from the back stack once the user leaves it.
            dialog.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            dialog.putExtra("is_received_push", true);
            dialog.putExtra("pushMessage", message);
            context.startActivity(dialog);
        } else if (type.equals(PushType.taxi_cancelled.toString())) {
            String message = intent.getExtras().getString("message");

            // Cancellation resets to SrcSelectable in any state, unlike could_not_find_any_taxi,
            // which checks for SubmittedRequest first.
            session.setState(State.SrcSelectable);

            playPushAlert(context);
            Intent dialog = new Intent(context, DialogTaxiCanceled.class);
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            dialog.putExtra("taxi_canceled", message);
            context.startActivity(dialog);

            EventBus.getDefault().post(new TaxiCancelledHolder(new ClsTaxiCancelled(type, message)));
        } else if (type.equals(PushType.could_not_find_any_taxi.toString())) {
            // Only a still-pending request is reset; otherwise the push is ignored.
            if (session.getState() == State.SubmittedRequest) {
                String message = intent.getExtras().getString("message");

                session.setState(State.SrcSelectable);

                playPushAlert(context);
                Intent dialog = new Intent(context, DialogNotFindTaxi.class);
                dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                dialog.putExtra("not_find", message);
                context.startActivity(dialog);

                EventBus.getDefault().post(new TaxiNotFoundHolder(new ClsTaxiNotFound(type, message)));
            }
        } else if (type.equals(PushType.user_feedback.toString())) {

            playPushAlert(context);
            // Feedback requests become a notification rather than a dialog; showNotification fills
            // in the intent and text.
            showNotification(PushType.user_feedback, null, null);

        } else if (type.equals(PushType.user_got_in.toString())) {
            String message = intent.getExtras().getString("message");

            // Set without checking the current state.
            session.setState(State.UserGotIn);

            playPushAlert(context);
            Intent dialog = new Intent(context, DialogUserGotIn.class);
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            dialog.putExtra("user_got_in", message);
            context.startActivity(dialog);

            EventBus.getDefault().post(new UserGotInHolder(new ClsUserGotIn(type, message)));
        } else if (type.equals(PushType.fake_push.toString())) {
            // show the toast on the main thread
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "پوش دریافت شد", Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(PushType type, Intent intent, String notification) {
        // Defaults apply to types the switch does not list: notification id 0, a generic title,
        // and the caller's intent and text.
        int notifId = 0;
        String title = "هشدار";
        // Each listed type has its own id, 801 to 806, so a new notification replaces only an
        // earlier one of the same type.
        switch (type) {
            case taxi_accepted:

                intent = new Intent(context, MainActivity.class);

                notification = "راننده ای درخواست شما را پذیرفته است";
                title = "درخواست تاکسی";
                notifId = 805;
                break;
            case taxi_cancelled:

                intent = new Intent(context, MainActivity.class);

                title = "لغو درخواست";
                notifId = 801;
                break;
            case could_not_find_any_taxi:

                intent = new Intent(context, MainActivity.class);

                title = "تاکسی یافت نشد";
                notifId = 803;
                break;
            // Keeps the intent and text passed by the caller.
            case message_from_driver_to_user:

                title = "پیام جدید";
                notifId = 802;
                break;
            case user_got_in:

                intent = new Intent(context, MainActivity.class);

                title = "مسافر سوار شد";
                notifId = 806;
                break;
            case user_feedback:

                intent = new Intent(context, DialogFeedback.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                notification = "با ثبت نظر خود ما را در بهبود خدمات یاری کنید";
                title = "نظرسنجی";
                notifId = 804;
                break;
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so
        // older notifications whose intent matches lose their tap action.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);


        Notification n;

        // setAutoCancel removes the notification once it is tapped.
        n = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(notification)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(mPendingIntent)
                .setAutoCancel(true)
                .build();

        mNotificationManager.notify(notifId, n);
    }

    /**
     * Static, so it needs no receiver instance.
     */
    public static void playPushAlert(Context context) {
        // MediaPlayer.create returns null if the sound cannot be prepared; then only the vibration
        // runs.
        MediaPlayer mp = MediaPlayer.create(context, R.raw.notification_normal);
        if (mp != null) {
            // Releasing on completion frees the player, which nothing else keeps a reference to.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }

        Vibrator vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for 888 milliseconds.
        vb.vibrate(888);
    }

    /**
     * Maps the push extras to a ClsDriverInfo. Missing keys give null for strings, 0 for ints and
     * 0.0 for the location doubles, so a push without car_plate_3 yields a plate part of 0.
     */
    private ClsDriverInfo buildDriverInfo(String type, Intent intent) {
        return new ClsDriverInfo(
                type,
                intent.getExtras().getString("driver_mobile_num"),
                intent.getExtras().getString("driver_name"),
                intent.getExtras().getString("car_type"),
                intent.getExtras().getString("car_color"),
                intent.getExtras().getInt("car_plate_1"),
                intent.getExtras().getString("car_plate_2"),
                intent.getExtras().getInt("car_plate_3"),
                intent.getExtras().getInt("car_plate_4"),
                intent.getExtras().getString("driver_picture_url"),
                intent.getExtras().getString("tracking_url"),
                buildCost(intent),
                intent.getExtras().getInt("trip_code"),
                intent.getExtras().getDouble("driver_latest_location_lng"),
                intent.getExtras().getDouble("driver_latest_location_lat"),
                intent.getExtras().getString("date_created")
        );
    }

    /**
     * Reads the three price values as ints, and each missing one becomes 0; for example, a push
     * with only calculated_price_value=50000 gives (50000, 0, 0).
     */
    private ClsCost buildCost(Intent intent) {
        return new ClsCost(
                intent.getExtras().getInt("calculated_price_value"),
                intent.getExtras().getInt("final_price_value"),
                intent.getExtras().getInt("deduced_price_value")
        );
    }
}
