/*
 * Retrofit callback base that can show a progress dialog while a request runs and sends every
 * non-success outcome down one error path. Both onResponse and onFailure dismiss the dialog first.
 * A response counts as success only when it is successful and has a non-null body. Otherwise, as
 * on a transport failure, a fixed RequestDetails is built, optionally shown in a toast, and passed
 * to onError. Subclasses supply onSuccess and onError.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import ir.telrovik.passenger.R;

import retrofit2.Callback;
import retrofit2.Response;

public abstract class DialogCallback<T> implements Callback<T> {

    ProgressDialog progressDialog;
    boolean showProgress;
    boolean showErrorToast;
    Context context;
    boolean active;

    public DialogCallback(Context context, boolean showProgress, boolean showErrorToast)
    {
        this.active = true;
        this.context = context;
        this.showProgress = showProgress;
        this.showErrorToast = showErrorToast;
        // The dialog appears as soon as the callback is constructed, not when the request starts.
        if(showProgress) progressDialog = DialogHelper.showProgress(context);
    }

    public void dismissProgress()
    {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                // Clearing the reference makes any later call do nothing.
                progressDialog = null;
            }
        } catch (Exception e) {
            AppLogger.logError("RidePassenger", "خطا در بستن لودینگ");
        }
    }

    /**
     * The same placeholder is returned whatever went wrong, and the response body is not read
     * here. Only the origin field is localized, and it is the text the toast shows.
     */
    public RequestDetails createErrorResult()
    {
        RequestDetails errorDetails = new RequestDetails();
        try {
            errorDetails.setScore(-1);
            errorDetails.setDestination("Connection Error!!!");
            errorDetails.setComment("Connection Error!!!");
            errorDetails.setOrigin(context.getString(R.string.error_connection_problem));
        }catch (Exception e)
        {
            AppLogger.logError("RidePassenger", "خطا در مقدار دیفالت");
        }

        return errorDetails;
    }

    @Override
    public void onResponse(Response<T> response) {
        dismissProgress();
        if (response.isSuccess() && response.body() != null) {
            onSuccess(response);
        } else {

            RequestDetails errorDetails = createErrorResult();
            AppLogger.logError("RidePassenger", "ERROR IN WS: "+errorDetails.getDestination()+"\n"+errorDetails.getComment());

            if(showErrorToast) Toast.makeText(context, errorDetails.getOrigin(), Toast.LENGTH_SHORT).show();
            onError(errorDetails);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        dismissProgress();
        RequestDetails errorDetails = createErrorResult();
        if(showErrorToast) Toast.makeText(context, errorDetails.getOrigin(), Toast.LENGTH_SHORT).show();
        onError(errorDetails);
    }

    public abstract void onSuccess(Response<T> response);
    public abstract void onError(RequestDetails details);
}
