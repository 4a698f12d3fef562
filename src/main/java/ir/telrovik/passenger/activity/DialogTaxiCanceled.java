/*
 * Screen shown when a taxi cancels. It takes its title from the taxi_canceled intent extra, or a
 * fixed default text when that extra is absent. It lets the passenger either close it or open the
 * dialer with the support number read from the saved settings.
 */
package ir.telrovik.passenger.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsSetting;

import unnamed.BaseSimpleActivity;
import unnamed.IconFontHelper;
import unnamed.SessionStore;

public class DialogTaxiCanceled extends BaseSimpleActivity {

    TextView titleText, alertText;
    SessionStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_taxi_canceled);

        prefs = new SessionStore(this);

        titleText = (TextView) findViewById(R.id.txtTitle);
        alertText = (TextView) findViewById(R.id.txtAlert);

        IconFontHelper.applyIconFont(this, alertText);

        try {
            // A missing extras bundle throws here and is caught below with an error toast. A
            // bundle without this key gives null, and the default title is used instead.
            String taxiCanceled = getIntent().getExtras().getString("taxi_canceled");
            if (taxiCanceled == null) {
                taxiCanceled = "تاکسی کنسل کرد";
            }

            titleText.setText(taxiCanceled);

        } catch (Exception e) {
            Toast.makeText(this, "خطا در دریافت پیام", Toast.LENGTH_SHORT).show();
        }

    }

    public void btnCancel(View sender) {
        finish();
    }

    public void btnSupport(View sender){
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent call = new Intent(Intent.ACTION_DIAL);
        ClsSetting setting = prefs.getSetting();
        call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // The number is taken from the settings object read through SessionStore, prefixed with
        // the tel: scheme.
        call.setData(Uri.parse("tel:" + setting.getSupport_center_tel()));
        startActivity(call);
        // This dialog closes as soon as the dialer has been started.
        finish();
    }
}
