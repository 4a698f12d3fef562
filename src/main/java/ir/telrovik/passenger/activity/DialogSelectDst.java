/*
 * Simple alert screen: it inflates its layout, lets ButterKnife fill txtAlert, applies the icon
 * font to that text and closes when the btnOk handler runs.
 */
package ir.telrovik.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ir.telrovik.passenger.R;

import unnamed.BaseSimpleActivity;
import unnamed.IconFontHelper;

public class DialogSelectDst extends BaseSimpleActivity {

    @Bind(R.id.txtAlert)
    TextView txtAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_dst);
        // Must run after setContentView so the views exist, and before applyIconFont, which needs
        // txtAlert to be set.
        ButterKnife.bind(this);
        IconFontHelper.applyIconFont(this, txtAlert);
    }

    public void btnOk(View sender) {
        finish();
    }
}
