/*
 * Tells the user no taxi was found, showing the message from the not_find extra or a fixed
 * default. The support button opens the phone dialer with the support centre number from the
 * SessionStore setting and closes this screen, while OK just closes it.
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

public class DialogNotFindTaxi extends BaseSimpleActivity {

    TextView messageView, alertView;
    private SessionStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_find_taxi);

        prefs = new SessionStore(this);

        messageView = (TextView) findViewById(R.id.txt_not_find_message);
        alertView = (TextView) findViewById(R.id.txt_alert);

        IconFontHelper.applyIconFont(DialogNotFindTaxi.this, alertView);

        String message;
        try {
            // A missing extras bundle throws here, giving an error toast and leaving the text as
            // laid out. A bundle without the key yields null, so the default text is used.
            message = getIntent().getExtras().getString("not_find");
            if (message == null) {
                message = "متاسفانه تاکسی یافت نشد";
            }
            messageView.setText(message);
        } catch (Exception ex) {
            Toast.makeText(this, "خطا در دریافت پیام", Toast.LENGTH_SHORT).show();
        }
    }

    public void btnOk(View view) {
        finish();
    }

    public void btnSupport(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);

        ClsSetting setting = prefs.getSetting();
        // NEW_TASK together with MULTIPLE_TASK starts the dialer in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // ACTION_DIAL only fills in the number and the user still has to press call, so no call
        // permission is needed.
        intent.setData(Uri.parse("tel:" + setting.getSupport_center_tel()));
        startActivity(intent);
        finish();

    }
}
