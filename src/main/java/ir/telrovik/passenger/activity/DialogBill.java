/*
 * Shows a cost read from SessionStore as three text values: calculated, deduced and final price.
 * When no cost is stored, it shows a fixed error toast and closes instead, and the OK handler
 * simply closes the screen.
 */
package ir.telrovik.passenger.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsCost;

import unnamed.BaseSimpleActivity;
import unnamed.IconFontHelper;
import unnamed.SessionStore;

public class DialogBill extends BaseSimpleActivity {

    @Bind(R.id.txt_dollar) TextView txtDollar;
    @Bind(R.id.txt_calculated_price_value) TextView txtCalculatedPriceValue;
    @Bind(R.id.txt_deduced_price_value) TextView txtDeducedPriceValue;
    @Bind(R.id.txt_final_price_value) TextView txtFinalPriceValue;

    ClsCost cost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bill);
        ButterKnife.bind(this);

        IconFontHelper.applyIconFont(DialogBill.this, txtDollar);

        SessionStore sessionStore = new SessionStore(this);
        // The cost is read once when the screen is created, so later session changes are not
        // reflected while it is open.
        cost = sessionStore.getCost();

        // A null cost means nothing usable was stored in the session. Finishing here keeps the
        // getters below from being called on null.
        if (cost == null) {
            Toast.makeText(this, "اطلاعات صورتحساب صحیح نیست", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // String.valueOf writes each value as its plain text form, with no grouping separators
            // or currency added.
            txtCalculatedPriceValue.setText(String.valueOf(cost.getCalculated_price_value()));
            txtFinalPriceValue.setText(String.valueOf(cost.getFinal_price_value()));
            txtDeducedPriceValue.setText(String.valueOf(cost.getDeduced_price_value()));
        }
    }

    /**
     * Closes the screen without changing any stored state.
     */
    public void btnOk(View view) {
        finish();
    }
}
