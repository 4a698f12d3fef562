/*
 * Lets the user send a typed support message and closes the screen once the server accepts it.
 * onCreate inflates the layout and then binds edtSupportMsg, which btnSupport reads when it sends
 * the ticket. The reply is handled asynchronously, and only a state code of 1 finishes the
 * activity.
 */
package ir.telrovik.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import ir.telrovik.passenger.General;
import ir.telrovik.passenger.R;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.BaseAppCompatActivity;
import unnamed.DialogCallback;
import unnamed.RequestDetails;

public class SupportActivity extends BaseAppCompatActivity {
    @Bind(R.id.edtSupportMsg)
    EditText edtSupportMsg;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // Binding must follow setContentView, because the generated binder requires edtSupportMsg
        // to exist already.
        ButterKnife.bind(this);
    }

    public void btnSupport(View view) {
        ApiClient.createUserApi(currentActivity)
                .sendSupportTicket(edtSupportMsg.getText().toString())
                .enqueue(new DialogCallback<ApiResponse<String>>(currentActivity, true, false) {

                    @Override
                    public void onSuccess(Response<ApiResponse<String>> response) {
                        Toast.makeText(General.appContext, response.body().getUserMessage(), Toast.LENGTH_SHORT).show();
                        AppLogger.logDebug("RidePassenger", "Support: " + response.body().getDevMessage());
                        // Any other state code keeps the screen open with the typed message, after
                        // the toast above has already shown.
                        if (response.body().getStateCode() == 1) {
                            AppLogger.logDebug("RidePassenger", "Success: Support");
                            SupportActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(RequestDetails requestDetails) {
                        Toast.makeText(General.appContext, requestDetails.getOrigin(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
