/*
 * Binds the login and registration screen's widget fields to views in its inflated layout, and
 * releases them again. bind looks up each of the seventeen views by numeric id through the finder
 * and casts it to the field's declared type. unbind sets the same seventeen fields back to null.
 * bind must run before any of these fields is read, and after unbind none of them may be used
 * until bind runs again.
 */
package ir.telrovik.passenger.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Generic over the screen type, so one binder also serves any subclass of that screen, whose
 * fields it fills directly.
 */
public class LoginRegisterActivity$$ViewBinder<T extends ir.telrovik.passenger.activity.LoginRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup-then-cast pair uses the same id twice. The quoted text names the target field in
   * the failure message that findRequiredView raises when the source has no such view. One missing
   * view therefore stops binding, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for every lookup, because each view is stored into its field right after
    // it is found.
    View view;
    view = finder.findRequiredView(source, 2131558538, "field 'txtSec'");
    // castView converts to the field's declared type via the generic return, so the field type
    // must match the layout's widget class.
    target.txtSec = finder.castView(view, 2131558538, "field 'txtSec'");
    view = finder.findRequiredView(source, 2131558526, "field 'edtMobileNum'");
    target.edtMobileNum = finder.castView(view, 2131558526, "field 'edtMobileNum'");
    view = finder.findRequiredView(source, 2131558539, "field 'txtMobileNum'");
    target.txtMobileNum = finder.castView(view, 2131558539, "field 'txtMobileNum'");
    view = finder.findRequiredView(source, 2131558540, "field 'edtVerificationCode'");
    target.edtVerificationCode = finder.castView(view, 2131558540, "field 'edtVerificationCode'");
    view = finder.findRequiredView(source, 2131558522, "field 'vFlipperLogin'");
    target.vFlipperLogin = finder.castView(view, 2131558522, "field 'vFlipperLogin'");
    view = finder.findRequiredView(source, 2131558523, "field 'btnSelectRegister'");
    target.btnSelectRegister = finder.castView(view, 2131558523, "field 'btnSelectRegister'");
    view = finder.findRequiredView(source, 2131558524, "field 'btnSelectLogin'");
    target.btnSelectLogin = finder.castView(view, 2131558524, "field 'btnSelectLogin'");
    view = finder.findRequiredView(source, 2131558533, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, 2131558533, "field 'btnRegister'");
    view = finder.findRequiredView(source, 2131558529, "field 'edtNameFamil'");
    target.edtNameFamil = finder.castView(view, 2131558529, "field 'edtNameFamil'");
    view = finder.findRequiredView(source, 2131558531, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, 2131558531, "field 'edtEmail'");
    view = finder.findRequiredView(source, 2131558532, "field 'txtEmailIcon'");
    target.txtEmailIcon = finder.castView(view, 2131558532, "field 'txtEmailIcon'");
    view = finder.findRequiredView(source, 2131558530, "field 'txtNameFamilyIcon'");
    target.txtNameFamilyIcon = finder.castView(view, 2131558530, "field 'txtNameFamilyIcon'");
    view = finder.findRequiredView(source, 2131558527, "field 'txtMobileNumIcon'");
    target.txtMobileNumIcon = finder.castView(view, 2131558527, "field 'txtMobileNumIcon'");
    view = finder.findRequiredView(source, 2131558534, "field 'btnVerifyLogin'");
    target.btnVerifyLogin = finder.castView(view, 2131558534, "field 'btnVerifyLogin'");
    view = finder.findRequiredView(source, 2131558528, "field 'lnrRegister'");
    target.lnrRegister = finder.castView(view, 2131558528, "field 'lnrRegister'");
    view = finder.findRequiredView(source, 2131558535, "field 'lnrErrorMessage'");
    target.lnrErrorMessage = finder.castView(view, 2131558535, "field 'lnrErrorMessage'");
    view = finder.findRequiredView(source, 2131558536, "field 'txtSmsInfo'");
    target.txtSmsInfo = finder.castView(view, 2131558536, "field 'txtSmsInfo'");
  }

  /**
   * Clears every field that bind set, in the same order, so the screen keeps no references to the
   * views after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.txtSec = null;
    target.edtMobileNum = null;
    target.txtMobileNum = null;
    target.edtVerificationCode = null;
    target.vFlipperLogin = null;
    target.btnSelectRegister = null;
    target.btnSelectLogin = null;
    target.btnRegister = null;
    target.edtNameFamil = null;
    target.edtEmail = null;
    target.txtEmailIcon = null;
    target.txtNameFamilyIcon = null;
    target.txtMobileNumIcon = null;
    target.btnVerifyLogin = null;
    target.lnrRegister = null;
    target.lnrErrorMessage = null;
    target.txtSmsInfo = null;
  }
}
