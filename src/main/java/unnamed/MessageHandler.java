/*
 * Processes JSON messages pushed from the back end about a passenger's taxi trip. onMessage holds
 * a partial wake lock while it parses the payload, drops messages whose time to live has passed,
 * and routes each message by its type field to a handler. Handlers check and advance the trip
 * state kept in SessionStore, play an alert, open a dialog activity and post events on the default
 * EventBus. Several handlers also post a NamedJson acknowledgement naming the passenger's action
 * path. The parsed message stays in a field, so handlers and parse methods read further keys from
 * it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;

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
import ir.telrovik.passenger.models.ClsTaxiPosition;
import ir.telrovik.passenger.models.ClsUserGotIn;
import ir.telrovik.passenger.models.State;
import ir.telrovik.passenger.models.StateAction;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles messages received from the back end and dispatches them
 * to dialogs and event subscribers.
 */
public class MessageHandler {

	Context context;
	SessionStore store;
	/**
	 * Payload being handled; replaced on each onMessage call and read by the handlers and parse
	 * methods.
	 */
	JSONObject message;
	private PowerManager.WakeLock wakeLock;

	String lastMessageText = "";
	/**
	 * Type string of the current message, copied into the models that the handlers create.
	 */
	String messageType = "";

	/**
	 * Names are compared with the payload's type string; onMessage routes nine of them and ignores
	 * the rest.
	 */
	public enum MessageType {
		taxi_online,
		taxi_offline,
		user_requested,
		request_sent_to_driver,
		taxi_received_request,
		taxi_accepted,
		taxi_denied,
		taxi_arrived_at_user_src,
		user_got_in,
		user_got_out,
		taxi_cancelled,
		trip_canceled_by_driver,
		trip_canceled_by_user,
		could_not_find_any_taxi,
		message_from_driver_to_user,
		user_feedback,
		latest_taxi_location,
		taxi_request_live_status,
		fake_push;

		@Override
		public String toString() {
			// Returns the constant's name, which must equal the payload's type string exactly for
			// routing.
			return super.toString();
		}
	}

	public MessageHandler(Context context) {
		this.context = context;
		store = new SessionStore(context);
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		// A partial lock keeps the CPU running while a message is handled, even with the screen
		// off.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
	}

	public void onMessage(String messageApiPayload) {
		acquireWakeLock();

		try {
			message = new JSONObject(messageApiPayload);
			messageType = message.get("type").toString();
			// getInt throws if time_to_live or message_epoch is missing, which jumps to the catch
			// below without dispatching.
			Integer timeToLive = message.getInt("time_to_live");
			Integer messageEpoch = message.getInt("message_epoch");

			AppLogger.logDebug("MQManager", "Receive: \n" + messageType + "**" + messageEpoch + "**" + timeToLive
				+ "**" + store.getTimeDifference() + "**" + System.currentTimeMillis()/1000);

			// Age in seconds is device time plus the stored server offset minus the send epoch.
			// Example: device 1000, offset 5, epoch 990 gives 15 s, which is dropped when
			// time_to_live is 10.
			long messageSentAgo = System.currentTimeMillis() / 1000 + store.getTimeDifference() - messageEpoch;
			if (messageSentAgo > timeToLive) {
				AppLogger.logWarning("MQManager", "TTL is expired, message_sent_s_ago: " + messageSentAgo);
				// Released here because this early return skips the release at the end.
				releaseWakeLock();
				return;
			}

			assert messageType != null;
			if (messageType.equals(MessageType.taxi_accepted.toString())) {
				onTaxiAccepted();

			} else if (messageType.equals(MessageType.message_from_driver_to_user.toString())) {
				onPushMessage(message.getString("message"));

			} else if (messageType.equals(MessageType.taxi_cancelled.toString())) {
				onTaxiCancelled(message.getString("message"));

			} else if (messageType.equals(MessageType.could_not_find_any_taxi.toString())) {
				onTaxiNotFound(message.getString("message"));

			} else if (messageType.equals(MessageType.user_feedback.toString())) {
				onUserFeedback(message.getString("message"));

			} else if (messageType.equals(MessageType.user_got_in.toString())) {
				onUserGotIn(message.getString("message"));

			} else if (messageType.equals(MessageType.user_got_out.toString())) {
				onUserGotOut(message.getString("message"));

			} else if (messageType.equals(MessageType.latest_taxi_location.toString())) {
				onLatestTaxiLocation();

			} else if (messageType.equals(MessageType.taxi_request_live_status.toString())) {
				onTaxiRequestStatus(message.getString("message"));
			}

		} catch (Exception e) {
			// Any failure, including a missing key inside a handler, is printed; the lock is still
			// released below.
			e.printStackTrace();
		}

		releaseWakeLock();
	}

	private void onTaxiAccepted() {

		// Stays empty if the payload lacks taxi_request_pk, and the handler carries on with that
		// empty value.
		String tr_pk = "";
		try {
			tr_pk = message.getString("taxi_request_pk");
		} catch (JSONException e) {
			e.printStackTrace();

		}

		// Only a pending request can be accepted; a repeated or late acceptance is ignored.
		if (store.getState() != State.SubmittedRequest)
			return;

		store.setState(State.TaxiSelected);

		// parseDriverInfo returns null if any driver field is missing, and that null is stored as
		// the selected taxi.
		ClsDriverInfo driverInfo = parseDriverInfo(messageType);
		store.setSelectedTaxi(driverInfo);
		store.setTaxiRequestPk(tr_pk);

		ClsCost cost = parseCost();
		store.setCost(cost);

		playAlert(context);

		// Show driver details dialog
		Intent intent = new Intent(context, DialogTaxiSelected.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(intent);
		EventBus.getDefault().post(new EventTaxiAccepted());

		// Action path built from the passenger's pk; the parameters echo the request pk and an
		// action code, posted as a NamedJson for EventBus subscribers.
		String action = "user/" + store.getPassenger().pk + "/action";
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("taxi_request_pk", store.getTaxiRequestPk());
			parameters.put("action", StateAction.ReceivedUserRequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		EventBus.getDefault().post(new NamedJson(action, parameters));
	}

	private void onPushMessage(String messageText) {
		ClsPushMessage msg = new ClsPushMessage(messageType, messageText);
		playAlert(context);

		Intent intent = new Intent(context, DialogPushMessage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.putExtra("is_received_push", true);
		intent.putExtra("pushMessage", msg);
		context.startActivity(intent);
	}

	private void onTaxiCancelled(String messageText) {
		// Ignored when the state is already back at a selection state, so a repeated cancellation
		// opens no second dialog.
		if (store.getState() == State.SrcSelectable || store.getState() == State.DstSelectableText)
			return;

		store.setState(State.SrcSelectable);
		playAlert(context);

		Intent intent = new Intent(context, DialogTaxiCanceled.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra("taxi_canceled", messageText);
		context.startActivity(intent);
		EventBus.getDefault().post(new TaxiCancelledHolder(new ClsTaxiCancelled(messageType, messageText)));

		String action = "user/" + store.getPassenger().pk + "/action";
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("taxi_request_pk", store.getTaxiRequestPk());
			parameters.put("action", StateAction.UserReceivedTaxiCancelled);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		EventBus.getDefault().post(new NamedJson(action, parameters));
	}

	private void onTaxiNotFound(String messageText) {
		// Only a pending request can end with no taxi found; otherwise the message is ignored.
		if (store.getState() != State.SubmittedRequest)
			return;

		store.setState(State.SrcSelectable);
		playAlert(context);

		Intent intent = new Intent(context, DialogNotFindTaxi.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra("not_find", messageText);
		context.startActivity(intent);
		EventBus.getDefault().post(new TaxiNotFoundHolder(new ClsTaxiNotFound(messageType, messageText)));

		String action = "user/" + store.getPassenger().pk + "/action";
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("taxi_request_pk", store.getTaxiRequestPk());
			parameters.put("action", StateAction.UserReceivedTaxiNotFound);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		EventBus.getDefault().post(new NamedJson(action, parameters));

	}

	/**
	 * showActivityFor opens the feedback screen.
	 */
	private void onUserFeedback(String messageText) {
		playAlert(context);
		// Opens DialogFeedback in a new task through showActivityFor.
		showActivityFor(MessageType.user_feedback, null, null);

		String action = "user/" + store.getPassenger().pk + "/action";
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("taxi_request_pk", store.getTaxiRequestPk());
			parameters.put("action", StateAction.UserReceivedFeedback);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		EventBus.getDefault().post(new NamedJson(action, parameters));
	}

	private void onUserGotIn(String messageText) {
		// user_got_in is acted on only after a taxi has been selected.
		if (store.getState() != State.TaxiSelected)
			return;

		store.setState(State.UserGotIn);
		playAlert(context);

		Intent intent = new Intent(context, DialogUserGotIn.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.putExtra("user_got_in", messageText);
		context.startActivity(intent);
		EventBus.getDefault().post(new UserGotInHolder(new ClsUserGotIn(messageType, messageText)));
	}

	private void onUserGotOut(String messageText) {
		// Acts only while the passenger is in the car; the stored state stays UserGotIn here.
		if (store.getState() != State.UserGotIn)
			return;

		playAlert(context);
		EventBus.getDefault().post(new EventUserGotOut());
	}

	private void onLatestTaxiLocation() {
		// Position updates are posted only while a request is pending or a trip is under way.
		if (store.getState() == State.TaxiSelected || store.getState() == State.SubmittedRequest || store.getState() == State.UserGotIn) {
			try {
				// If any coordinate or estimate is missing, the error is printed and no event is
				// posted.
				ClsTaxiPosition pos = new ClsTaxiPosition(message.getDouble("lat"), message.getDouble("lng"), message.getInt("estimated_arrival_duration"), message.getInt("estimated_arrival_distance"));
				EventBus.getDefault().post(new TaxiPositionHolder(pos));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void onTaxiRequestStatus(String messageText) {
		if (store.getState() == State.SubmittedRequest) {
			EventBus.getDefault().post(new StringHolder(messageText));
		}
	}

	/**
	 * Any missing or wrongly typed field makes the whole result null, not a partly filled object.
	 */
	private ClsDriverInfo parseDriverInfo(String messageType) {
		ClsDriverInfo ret = null;
		try {
			// parseCost is called again here, so the driver info gets its own cost object apart
			// from the one stored by onTaxiAccepted.
			ret = new ClsDriverInfo(messageType,
				message.getString("driver_mobile_num"),
				message.getString("driver_name"),
				message.getString("car_type"),
				message.getString("car_color"),
				message.getInt("car_plate_1"),
				message.getString("car_plate_2"),
				message.getInt("car_plate_3"),
				message.getInt("car_plate_4"),
				message.getString("driver_picture_url"),
				message.getString("tracking_url"),
				parseCost(),
				message.getInt("trip_code"),
				message.getDouble("driver_latest_location_lng"),
				message.getDouble("driver_latest_location_lat"),
				message.getString("date_created"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return ret;
	}

	private ClsCost parseCost() {
		ClsCost ret = null;
		try {
			ret = new ClsCost(
				message.getInt("calculated_price_value"),
				message.getInt("final_price_value"),
				message.getInt("deduced_price_value")
			);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return ret;
	}


	/**
	 * A new MediaPlayer is created for each alert and released when it has played.
	 */
	private void playAlert(Context context) {
		// create returns null if the sound cannot be prepared; the vibration below still runs. The
		// completion listener releases each player after it plays.
		MediaPlayer mp = MediaPlayer.create(context, R.raw.alert);
		if (mp != null) {
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		}
		Vibrator vs = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vs.vibrate(500);
	}

	private void acquireWakeLock() {

		// Older versions acquire with no timeout; newer ones cap the hold at one minute, so a lock
		// that is never released still expires.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			wakeLock.acquire();
		} else {
			// Hold the lock for at most one minute
			final long TimeOut = 1 * 60 * 1000;
			wakeLock.acquire(TimeOut);
		}

	}

	private void releaseWakeLock() {
		// The check avoids releasing a lock that is not held, which the platform rejects with an
		// exception for a lock the timeout has already freed.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}


	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showActivityFor(MessageType messageType, Intent intent, String messageText) {
		Class<?> cls = null;
		Intent intent_primary = null;

		switch (messageType) {
			case could_not_find_any_taxi:
				cls = MainActivity.class;
				intent_primary = new Intent(context, cls);
				break;

			case taxi_accepted:
				cls = MainActivity.class;
				intent_primary = new Intent(context, cls);
				break;

			case taxi_cancelled:
				cls = MainActivity.class;
				intent_primary = new Intent(context, cls);
				break;
			case user_got_in:
				cls = MainActivity.class;
				intent_primary = new Intent(context, cls);
				break;

			case user_feedback:
				cls = DialogFeedback.class;
				intent_primary = new Intent(context, cls);
				intent_primary.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent_primary.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				break;
		}
		context.startActivity(intent_primary);

	}
}
