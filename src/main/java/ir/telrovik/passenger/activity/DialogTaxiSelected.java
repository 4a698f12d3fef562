/*
 * Static notice that a taxi was selected: it shows its layout, applies the icon font to the alert
 * text and closes from btnCancel. It reads no intent extras and leaves the title as the layout
 * defines it.
 */
package ir.telrovik.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.telrovik.passenger.R;

import unnamed.BaseSimpleActivity;
import unnamed.IconFontHelper;

public class DialogTaxiSelected extends BaseSimpleActivity {

    TextView titleText, alertText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_taxi_selected);


        titleText = (TextView) findViewById(R.id.txtTitle);
        alertText = (TextView) findViewById(R.id.txtAlert);

        IconFontHelper.applyIconFont(this, alertText);
    }

    public void btnCancel(View sender) {
        finish();
    }
}
