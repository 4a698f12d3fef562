/*
 * Copies eight views from DialogCoupon's layout into its fields: the coupon code input, the check,
 * redeem and cancel buttons, the description, type and amount texts, and the ViewFlipper. Each
 * lookup throws if its view is missing, and castView converts the view to the field's declared
 * type. unbind clears all eight.
 */
package ir.telrovik.passenger.activity;

import android.view.View;

import butterknife.ButterKnife;

public class DialogCoupon$$ViewBinder<T extends DialogCoupon> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are set in this order, so if a lookup throws, the fields bound before it are already
   * set and the later ones stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558665, "field 'edtCouponId'");
    target.edtCouponId = finder.castView(view, 2131558665, "field 'edtCouponId'");
    view = finder.findRequiredView(source, 2131558666, "field 'btnCheckCoupon'");
    target.btnCheckCoupon = finder.castView(view, 2131558666, "field 'btnCheckCoupon'");
    view = finder.findRequiredView(source, 2131558670, "field 'btnRedeemCoupon'");
    target.btnRedeemCoupon = finder.castView(view, 2131558670, "field 'btnRedeemCoupon'");
    view = finder.findRequiredView(source, 2131558671, "field 'btnCancelCoupon'");
    target.btnCancelCoupon = finder.castView(view, 2131558671, "field 'btnCancelCoupon'");
    view = finder.findRequiredView(source, 2131558667, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, 2131558667, "field 'txtDescription'");
    view = finder.findRequiredView(source, 2131558668, "field 'txtType'");
    target.txtType = finder.castView(view, 2131558668, "field 'txtType'");
    view = finder.findRequiredView(source, 2131558669, "field 'txtAmount'");
    target.txtAmount = finder.castView(view, 2131558669, "field 'txtAmount'");
    view = finder.findRequiredView(source, 2131558664, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, 2131558664, "field 'viewFlipper'");
  }

  /**
   * After unbind every field reads as null, so the activity must not touch these views again.
   */
  @Override public void unbind(T target) {
    target.edtCouponId = null;
    target.btnCheckCoupon = null;
    target.btnRedeemCoupon = null;
    target.btnCancelCoupon = null;
    target.txtDescription = null;
    target.txtType = null;
    target.txtAmount = null;
    target.viewFlipper = null;
  }
}
