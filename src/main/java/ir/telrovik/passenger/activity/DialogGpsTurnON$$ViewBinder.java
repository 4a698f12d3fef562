/*
 * Copies the single alert TextView of DialogGpsTurnON into its txtAlert field, throwing on bind if
 * it is missing, and clears it again on unbind.
 */
package ir.telrovik.passenger.activity;

import android.view.View;

import butterknife.ButterKnife;

public class DialogGpsTurnON$$ViewBinder<T extends DialogGpsTurnON> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558675, "field 'txtAlert'");
    target.txtAlert = finder.castView(view, 2131558675, "field 'txtAlert'");
  }

  @Override public void unbind(T target) {
    target.txtAlert = null;
  }
}
