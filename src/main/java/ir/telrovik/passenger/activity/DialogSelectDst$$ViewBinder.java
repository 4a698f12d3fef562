/*
 * Fills DialogSelectDst's txtAlert field from the view with the given id when ButterKnife.bind
 * runs, and sets the field back to null on unbind. findRequiredView fails if the layout has no
 * such view.
 */
package ir.telrovik.passenger.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DialogSelectDst$$ViewBinder<T extends ir.telrovik.passenger.activity.DialogSelectDst> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558675, "field 'txtAlert'");
    target.txtAlert = finder.castView(view, 2131558675, "field 'txtAlert'");
  }

  @Override public void unbind(T target) {
    target.txtAlert = null;
  }
}
