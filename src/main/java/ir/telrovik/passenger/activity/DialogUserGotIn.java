/*
 * Notice that the driver has picked up the passenger, titled from the user_got_in intent extra
 * with a fixed fallback text and closed by btnCancel.
 */
package ir.telrovik.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.telrovik.passenger.R;

import unnamed.BaseSimpleActivity;
import unnamed.IconFontHelper;

public class DialogUserGotIn extends BaseSimpleActivity {

    TextView titleText,alertText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_got_in);

        titleText = (TextView) findViewById(R.id.txtTitle);
        alertText = (TextView) findViewById(R.id.txtAlert);

        IconFontHelper.applyIconFont(this, alertText);
        try {
            // With no extras bundle this throws and the toast below is shown. When the bundle
            // lacks the key it yields null, and the default title is used.
            String userGotIn = getIntent().getExtras().getString("user_got_in");
            if ( userGotIn == null){
                userGotIn = "مسافر توسط راننده سوار شد";
            }
            titleText.setText(userGotIn);
        } catch (Exception e) {
            Toast.makeText(this, "خطا در دریافت پیام", Toast.LENGTH_SHORT).show();
        }

    }

    public void btnCancel(View sender) {
        finish();
    }
}
