/*
 * Dialog-style screen that can show a received push message and lets the passenger send a text
 * message about the current taxi request. onCreate fills the received-message area from the
 * launching intent. btnSendMessage posts the typed text to the server and closes the screen at
 * once. While the screen is resumed it listens on the default EventBus, so a TaxiCancelledHolder
 * event closes it. It registers in onResume and unregisters in onPause, so events posted while it
 * is paused are not delivered here.
 */
package ir.telrovik.passenger.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.telrovik.passenger.General;
import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsPushMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.BaseSimpleActivity;
import unnamed.DialogCallback;
import unnamed.RequestDetails;
import unnamed.SessionStore;
import unnamed.TaxiCancelledHolder;

public class DialogPushMessage extends BaseSimpleActivity {

    EditText messageInput;
    LinearLayout receivedLayout;
    SessionStore prefs;
    TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_messages);

        prefs = new SessionStore(this);

        messageInput = (EditText) findViewById(R.id.messageInput);
        messageText = (TextView) findViewById(R.id.txtMessage);
        receivedLayout = (LinearLayout) findViewById(R.id.receivedLayout);

        try {
            // Any failure in this block ends in the catch below and shows the error toast instead
            // of crashing, for example when there is no extras bundle or the flag is true but the
            // pushMessage extra is missing.
            Boolean isReceivedPush = getIntent().getExtras().getBoolean("is_received_push", false);
            if (isReceivedPush) {
                receivedLayout.setVisibility(View.VISIBLE);
                ClsPushMessage pushMessage = (ClsPushMessage) getIntent().getSerializableExtra("pushMessage");
                messageText.setText(pushMessage.getMessage());
            }
            else{
                receivedLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Toast.makeText(this, "خطا در دریافت پیام", Toast.LENGTH_SHORT).show();
        }
        // Reads the pushMessage extra again without looking at the flag, so the text is set
        // whenever the extra is present. A missing extra throws here, and the exception is
        // ignored.
        try { // tekrari
            ClsPushMessage pushMessage = (ClsPushMessage) getIntent().getSerializableExtra("pushMessage");
            messageText.setText(pushMessage.getMessage());
        }
        catch (Exception ignored){

        }
    }

    public void btnSendMessage(View sender){
        String mess = messageInput.getText().toString();
        // Only a zero-length string is rejected, so text made only of spaces is still sent.
        if (mess.length() == 0) {
            Toast.makeText(this, "متن پیام نمی تواند خالی باشد", Toast.LENGTH_SHORT).show();
            return;
        }

        // The message goes to the server together with the taxi request key kept in SessionStore.
        Call<ApiResponse<Boolean>> call = ApiClient.createUserApi(this).sendMessage(prefs.getTaxiRequestPk(), mess);

        call.enqueue(new DialogCallback<ApiResponse<Boolean>>(this, false, true) {
            @Override
            public void onSuccess(Response<ApiResponse<Boolean>> res) {
                // Uses the application-wide context, which stays usable after the finish call
                // below has closed this activity.
                Toast.makeText(General.appContext,
                        res.body().getUserMessage(),
                        Toast.LENGTH_SHORT).show();

                AppLogger.logDebug("RidePassenger", "Fragment Home: Send Message(Push) = " +
                        res.body().getDevMessage());

                // A state code of 1 marks success, and success only adds a debug log. The server's
                // user message has already been shown above in either case.
                if (res.body().getStateCode() == 1) {
                    AppLogger.logDebug("RidePassenger", "Success");
                }

            }

            @Override
            public void onError(RequestDetails rd) {
                Toast.makeText(General.appContext,
                        rd.getOrigin(),
                        Toast.LENGTH_SHORT).show();
            }
        });
        // Closes without waiting for the response, so the result reaches the user only through the
        // callback toasts.
        finish();

    }

    /**
     * Subscribes to every event type posted on the default bus, but only TaxiCancelledHolder has
     * an effect.
     */
    @Subscribe
    public void onEvent(final Object event) {
        // called in another thread
        // so we have to switch back to main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (event instanceof TaxiCancelledHolder) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept in pair with the unregister call in onPause, so the subscription lasts only while
        // the screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void btnCancelMessage(View sender){
        finish();
    }

}
