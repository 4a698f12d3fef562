/*
 * Asks the user to turn on location. OK opens the system location settings for a result, and
 * cancel just closes. The caller learns only that the user came back from settings, not whether
 * location is now on, so it has to check that itself.
 */
package ir.telrovik.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ir.telrovik.passenger.R;

import unnamed.BaseSimpleActivity;
import unnamed.IconFontHelper;

public class DialogGpsTurnON extends BaseSimpleActivity {

    @Bind(R.id.txt_alert) TextView txtAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gps_turn_on);
        ButterKnife.bind(this);

        IconFontHelper.applyIconFont(DialogGpsTurnON.this, txtAlert);
    }

    public void btnOk(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // onActivityResult below checks neither this request code nor the result the settings
        // screen returns.
        startActivityForResult(intent, 44);
    }

    public void btnCancel(View view) {
        // Cancel sets no result, so the caller gets the default canceled code rather than 44.
        finish();
    }

    // Coming back from the location settings always reports result 44 to the caller
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(44);
        finish();
    }
}
