/*
 * Lets the user enter a coupon code, check it with the server, and then redeem or cancel it.
 * Checking sends the code through the user API. If the state code is 1 and the coupon is found,
 * the details are filled in and the ViewFlipper moves to its next child; if it is not found, the
 * server's user message is toasted. Redeem posts the typed code on the default EventBus inside a
 * TokenHolder and closes, while cancel closes without posting anything.
 */
package ir.telrovik.passenger.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import ir.telrovik.passenger.General;
import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsCoupon;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.BaseSimpleActivity;
import unnamed.DialogCallback;
import unnamed.RequestDetails;
import unnamed.TokenHolder;

public class DialogCoupon extends BaseSimpleActivity implements View.OnClickListener {

    /**
     * The activity itself, kept so the anonymous callback in checkCoupon can build its
     * DialogCallback and show toasts.
     */
    private Context context;
    @Bind(R.id.vf_coupon) ViewFlipper viewFlipper;
    @Bind(R.id.edt_coupon_id) EditText edtCouponId;

    @Bind(R.id.btn_check_coupon) Button btnCheckCoupon;
    @Bind(R.id.btn_redeem_coupon) Button btnRedeemCoupon;
    @Bind(R.id.btn_cancel_coupon) Button btnCancelCoupon;

    @Bind(R.id.txt_description) TextView txtDescription;
    @Bind(R.id.txt_type) TextView txtType;
    @Bind(R.id.txt_amount) TextView txtAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        ButterKnife.bind(this);

        context = this;

        // All three buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        btnCancelCoupon.setOnClickListener(this);
        btnCheckCoupon.setOnClickListener(this);
        btnRedeemCoupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Ids other than the three buttons match no case and are ignored.
        switch (view.getId()) {
            case R.id.btn_cancel_coupon:
                finish();
                break;
            case R.id.btn_check_coupon:
                checkCoupon();
                break;
            case R.id.btn_redeem_coupon:
                redeemCoupon();
                break;
        }

    }

    /**
     *  Redeem coupon: post the entered coupon id as an event and close the dialog
     */
    private void redeemCoupon() {
        // The code is posted exactly as typed; redeeming does not require a successful check
        // first.
        EventBus.getDefault().post(new TokenHolder(edtCouponId.getText().toString()));
        finish();
    }

    private void checkCoupon() {
        // enqueue returns at once, and the result arrives later through the onSuccess or onError
        // hooks of the DialogCallback below.
        ApiClient.createUserApi(context)
                .checkCoupon(edtCouponId.getText().toString())
                .enqueue(new DialogCallback<ApiResponse<ClsCoupon>>(context, true, true) {
            @Override
            public void onSuccess(Response<ApiResponse<ClsCoupon>> response) {
                AppLogger.logDebug("RidePassenger", "Dialog Coupon: " + response.body().getDevMessage());
                // Any state code other than 1 leaves the screen unchanged, with only the developer
                // message logged above.
                if (response.body().getStateCode() == 1) {
                    AppLogger.logDebug("RidePassenger", "Dialog Coupon: Success");
                    ClsCoupon coupon = response.body().getData();

                    // A found coupon fills the detail texts and flips to the next view. A
                    // not-found coupon stays on the entry view so the user can try another code.
                    if (coupon.getFound()){
                        txtDescription.setText(coupon.getDescription());
                        // Only the exact string "percent" picks the first label; any other type
                        // value, including a different letter case, gets the fixed second label.
                        txtType.setText(coupon.getType().equals("percent") ? "درصد" : "هزار تومان");
                        txtAmount.setText(String.valueOf(coupon.getAmount()));
                        viewFlipper.showNext();
                    }else {
                        Toast.makeText(context, response.body().getUserMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onError(RequestDetails request) {
                // Uses the application context held by General, which stays valid even if this
                // dialog has already closed.
                Toast.makeText(General.appContext, request.getOrigin(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
