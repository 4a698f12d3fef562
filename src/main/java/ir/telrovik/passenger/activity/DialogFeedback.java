/*
 * Lets the user rate a driver read from SessionStore. It shows the driver's picture and name, and
 * the send button posts the star rating and typed text through the user API. The server's user
 * message is toasted for each successful response, but the dialog closes only on state code 1.
 * Request errors toast their origin text. With no stored driver it shows an error toast and
 * finishes before the button is wired.
 */
package ir.telrovik.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsDriverInfo;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.BaseSimpleActivity;
import unnamed.DialogCallback;
import unnamed.RequestDetails;
import unnamed.SessionStore;

public class DialogFeedback extends BaseSimpleActivity {

    @Bind(R.id.txt_driver_name)
    TextView txtDriverName;
    @Bind(R.id.img_circle_driver_pic)
    CircleImageView imgCircleDriverPic;

    @Bind(R.id.rating_driver)
    RatingBar ratingBar;
    @Bind(R.id.edt_feedback)
    EditText edtDescription;
    @Bind(R.id.btn_feedback)
    Button btnFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        ButterKnife.bind(this);

        SessionStore sessionStore = new SessionStore(this);
        ClsDriverInfo driver = sessionStore.getSelectedTaxi();
        // The send listener is attached only in the else branch, so a screen with no driver never
        // gets a working send button.
        if (driver == null) {
            Toast.makeText(this, "اطلاعات راننده صحیح نیست", Toast.LENGTH_SHORT).show();
            finish();
        } else {

            // The ImageLoader set up in General fetches the picture asynchronously, while the name
            // is shown straight away.
            ImageLoader.getInstance().displayImage(driver.getDriver_picture_url(), imgCircleDriverPic);
            txtDriverName.setText(driver.getDriver_name());

            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getRating returns a float, for example 3.5 when half steps are allowed, and
                    // it is sent as read together with the raw description text.
                    ApiClient.createUserApi(getApplicationContext())
                            .sendFeedback(ratingBar.getRating(), edtDescription.getText().toString())
                            .enqueue(new DialogCallback<ApiResponse<Boolean>>(activity, true, true) {
                        @Override
                        public void onSuccess(Response<ApiResponse<Boolean>> response) {
                            Toast.makeText(DialogFeedback.this.getApplicationContext(), response.body().getUserMessage(), Toast.LENGTH_SHORT).show();
                            AppLogger.logDebug("RidePassenger", "Dialog Feedback: " + response.body().getDevMessage());
                            // Any state code other than 1 keeps the dialog open so the user can
                            // change the rating or text and send again.
                            if (response.body().getStateCode() == 1) {
                                AppLogger.logDebug("RidePassenger", "Success");
                                DialogFeedback.this.finish();
                            }

                        }

                        @Override
                        public void onError(RequestDetails request) {
                            Toast.makeText(DialogFeedback.this.getApplicationContext(), request.getOrigin(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        }

    }
}
