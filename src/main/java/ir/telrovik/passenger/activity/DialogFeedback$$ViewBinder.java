/*
 * Copies five views from DialogFeedback's layout into its fields: the driver name text, the
 * circular driver picture, the rating bar, the description input and the send button. Each lookup
 * throws if its view is absent, and unbind sets all five fields back to null.
 */
package ir.telrovik.passenger.activity;

import android.view.View;

import butterknife.ButterKnife;

public class DialogFeedback$$ViewBinder<T extends DialogFeedback> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558559, "field 'txtDriverName'");
    target.txtDriverName = finder.castView(view, 2131558559, "field 'txtDriverName'");
    view = finder.findRequiredView(source, 2131558552, "field 'imgCircleDriverPic'");
    target.imgCircleDriverPic = finder.castView(view, 2131558552, "field 'imgCircleDriverPic'");
    view = finder.findRequiredView(source, 2131558672, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, 2131558672, "field 'ratingBar'");
    view = finder.findRequiredView(source, 2131558673, "field 'edtDescription'");
    target.edtDescription = finder.castView(view, 2131558673, "field 'edtDescription'");
    view = finder.findRequiredView(source, 2131558674, "field 'btnFeedback'");
    target.btnFeedback = finder.castView(view, 2131558674, "field 'btnFeedback'");
  }

  /**
   * Clearing every bound field means the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.txtDriverName = null;
    target.imgCircleDriverPic = null;
    target.ratingBar = null;
    target.edtDescription = null;
    target.btnFeedback = null;
  }
}
