/*
 * Builds and shows alert and progress dialogs from a context. The public message and yes/no
 * methods all go through one private builder. That builder fills any missing click listener with a
 * shared listener that dismisses the dialog. It takes button labels from the caller's array or
 * falls back to built-in defaults. The progress helpers return the dialog they have shown, so the
 * caller can update or dismiss it later.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import ir.telrovik.passenger.R;

public class DialogHelper {

	/**
	 * OK shows only a positive button; YES_NO adds a negative button beside it.
	 */
	static public enum DialogButtons {
		OK,
		YES_NO
	}


	public static void showMessage(Context context, String message) {
		showDialog(context, message, DialogButtons.OK, null, null, null, null);
	}

	public static void showYesNo(Context context, String message, DialogInterface.OnClickListener pressYes, DialogInterface.OnClickListener pressNo) {
		// Passing dismissOnCancel means backing out only closes the dialog, instead of the
		// positive-click fallback showDialog installs when no cancel listener is given.
		showDialog(context, message, DialogButtons.YES_NO, null, pressYes, pressNo, dismissOnCancel);
	}

	public static void showYesNoWithLabels(Context context, String message, String yes, String no, DialogInterface.OnClickListener pressYes, DialogInterface.OnClickListener pressNo, DialogInterface.OnCancelListener cancel) {
		// A null entry in this array is later replaced by the matching default label in
		// showDialog.
		String[] labels = { yes, no };
		showDialog(context, message, DialogButtons.YES_NO, labels, pressYes, pressNo, cancel);
	}


	private static void showDialog(Context context, String message, DialogButtons buttons, String[] labels, DialogInterface.OnClickListener pressYes, DialogInterface.OnClickListener pressNo, DialogInterface.OnCancelListener cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);

		if (pressYes == null) pressYes = dismissOnClick;
		if (pressNo  == null) pressNo  = dismissOnClick;

		String posText = null;
		String negText = null;
		// One label sets only the positive text; two or more use the first two entries and ignore
		// the rest; an empty array keeps both defaults.
		if (labels != null) {
			if (labels.length == 1) {
				posText = labels[0];
				negText = "خیر";
			} else {
				if (labels.length >= 2) {
					posText = labels[0];
					negText = labels[1];
				}
			}
		}
		// OK and YES_NO dialogs get different default positive text.
		if (posText == null)
			posText = (buttons == DialogButtons.OK) ? "تایید" : "بله";
		if (negText == null)
			negText = "خیر";

		switch (buttons) {
			case OK:
				builder.setPositiveButton(posText, pressYes);
				break;
			case YES_NO:
				builder.setNegativeButton(negText, pressNo);
				builder.setPositiveButton(posText, pressYes);
				break;
		}
		builder.setMessage(message);

		final AlertDialog dialog = builder.create();
		if (cancel != null)
			dialog.setOnCancelListener(cancel);
		else
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel (DialogInterface di) {
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
			});
		dialog.show();
	}


	public static ProgressDialog showProgress(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		// show() comes before setContentView, so the custom layout fills the window; the
		// transparent background leaves only that layout visible.
		progressDialog.show();
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		progressDialog.setContentView(R.layout.loading_dialog);
		return progressDialog;
	}

	public static ProgressDialog showHorizontalProgress(Activity activity, String message, DialogInterface.OnClickListener cancel) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage(message);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		// With a listener, back-cancel is switched off and the negative button is the only way
		// out; without one, the dialog stays cancelable and has no button.
		if (cancel != null) {
			progressDialog.setCancelable(false);
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "لغو", cancel);
		}
		progressDialog.show();
		return progressDialog;
	}


	final static DialogInterface.OnCancelListener dismissOnCancel = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		}
	};

	/**
	 * Default for any null click listener, so a button with no handler still closes its dialog.
	 */
	final static DialogInterface.OnClickListener dismissOnClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
}
