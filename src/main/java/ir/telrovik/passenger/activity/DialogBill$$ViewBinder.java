/*
 * Copies the four TextViews of DialogBill's layout into its fields on bind and clears them on
 * unbind. findRequiredView throws if a view with that id is absent, and the quoted field name goes
 * into that error message. castView then converts the found view to the field's declared type.
 */
package ir.telrovik.passenger.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DialogBill$$ViewBinder<T extends DialogBill> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558658, "field 'txtDollar'");
    target.txtDollar = finder.castView(view, 2131558658, "field 'txtDollar'");
    view = finder.findRequiredView(source, 2131558596, "field 'txtCalculatedPriceValue'");
    target.txtCalculatedPriceValue = finder.castView(view, 2131558596, "field 'txtCalculatedPriceValue'");
    view = finder.findRequiredView(source, 2131558662, "field 'txtDeducedPriceValue'");
    target.txtDeducedPriceValue = finder.castView(view, 2131558662, "field 'txtDeducedPriceValue'");
    view = finder.findRequiredView(source, 2131558597, "field 'txtFinalPriceValue'");
    target.txtFinalPriceValue = finder.castView(view, 2131558597, "field 'txtFinalPriceValue'");
  }

  /**
   * Nulling each field drops the activity's references to the views once they are no longer in
   * use.
   */
  @Override public void unbind(T target) {
    target.txtDollar = null;
    target.txtCalculatedPriceValue = null;
    target.txtDeducedPriceValue = null;
    target.txtFinalPriceValue = null;
  }
}
