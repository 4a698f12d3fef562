/*
 * Binds and clears the single edtSupportMsg field of SupportActivity, and fails bind if that view
 * is missing or has the wrong type.
 */
package ir.telrovik.passenger.activity;

import android.view.View;

public class SupportActivity$$ViewBinder<T extends ir.telrovik.passenger.activity.SupportActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131558641, "field 'edtSupportMsg'");
		target.edtSupportMsg = finder.castView(view, 2131558641, "field 'edtSupportMsg'");
	}

	@Override
	public void unbind(T target) {
		// Dropping the reference leaves no view held after unbind.
		target.edtSupportMsg = null;
	}
}
