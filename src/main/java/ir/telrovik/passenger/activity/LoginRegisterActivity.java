/*
 * Drives passenger sign-up and SMS-code login on one screen. A pair of tab buttons grows or
 * shrinks the registration fields and swaps which submit button is shown. Registering sends the
 * mobile number, name and email, and on success goes straight on to request a verification code. A
 * code request with state code 1 moves the flipper to the code page and starts a 180-second
 * countdown that flips back unless a login call is pending. Login sends the mobile number and
 * code, builds a passenger from the response data and the sessionid cookie, stores it in the
 * SessionStore, and opens the main screen.
 */
package ir.telrovik.passenger.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import ir.telrovik.passenger.General;
import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsLogin;
import ir.telrovik.passenger.models.ClsPassenger;

import java.util.ArrayList;

import okhttp3.Cookie;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.BaseAppCompatActivity;
import unnamed.DialogCallback;
import unnamed.DialogHelper;
import unnamed.IconFontHelper;
import unnamed.RequestDetails;
import unnamed.SessionStore;

public class LoginRegisterActivity extends BaseAppCompatActivity {

    @Bind(R.id.txtSec)
    TextView txtSec;
    @Bind(R.id.edtMobileNum)
    EditText edtMobileNum;
    @Bind(R.id.txtMobileNum)
    TextView txtMobileNum;
    @Bind(R.id.edtVerificationCode)
    EditText edtVerificationCode;
    @Bind(R.id.vFlipperLogin)
    ViewFlipper vFlipperLogin;
    @Bind(R.id.btnSelectRegister)
    Button btnSelectRegister;
    @Bind(R.id.btnSelectLogin)
    Button btnSelectLogin;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.edtNameFamil)
    EditText edtNameFamil;
    @Bind(R.id.edtEmail)
    EditText edtEmail;
    @Bind(R.id.txtEmailIcon)
    TextView txtEmailIcon;
    @Bind(R.id.txtNameFamilyIcon)
    TextView txtNameFamilyIcon;
    @Bind(R.id.txtMobileNumIcon)
    TextView txtMobileNumIcon;
    @Bind(R.id.btnVerifyLogin)
    Button btnVerifyLogin;
    @Bind(R.id.lnrRegister)
    LinearLayout lnrRegister;
    @Bind(R.id.lnrErrorMessage)
    LinearLayout lnrErrorMessage;
    @Bind(R.id.txtSmsInfo)
    TextView txtSmsInfo;

    /**
     * Seconds left to enter the code. startCountdown resets it to 180 and lowers it once per
     * second. Reaching 0 is the condition both the timer and setLoginInProgress use to return to
     * the previous flipper page.
     */
    int secondsLeft = 180;
    /**
     * True from the moment a login request is sent until one of its callbacks runs, so the
     * expiring countdown does not flip away while a response is awaited.
     */
    boolean loginInProgress = false;

    /**
     * Filled by the validate methods, drawn by showErrorMessages, and emptied by
     * clearErrorMessages before each validation.
     */
    ArrayList<String> errorMessages = new ArrayList<>();

    SessionStore passengerStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // Must follow setContentView so the bound views exist; every field use below depends on
        // it.
        ButterKnife.bind(this);

        passengerStore = new SessionStore(this);

        IconFontHelper.applyIconFont(this, txtMobileNumIcon, txtNameFamilyIcon, txtEmailIcon);

    }

    /**
     * finish removes this screen, so going back from the main screen does not return here.
     */
    public void goToMainActivity() {
        Intent intent = new Intent(General.appContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    /**
     * Handles the return to the previous page that the timer skipped. If the countdown already hit
     * 0 while a login was pending, the timer's last tick did nothing and stopped re-posting. The
     * false call from the login callback then clears the code and flips back. Example: a request
     * is sent with 3 seconds left and answered after 0, so the page changes here instead of in the
     * timer.
     */
    public void setLoginInProgress(boolean loginInProgress) {

        this.loginInProgress = loginInProgress;
        if (!loginInProgress && secondsLeft == 0) {
            edtVerificationCode.setText("");
            vFlipperLogin.showPrevious();
        }
    }

    /**
     * Runs a one-second tick chain on a Handler bound to the calling thread's looper. Each tick
     * re-posts itself until secondsLeft is 0 or the screen is finishing.
     */
    private void startCountdown() {
        secondsLeft = 180;
        txtSec.setText(String.valueOf(secondsLeft));
        Handler h = new Handler();

        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finished screen (logged in) stops the chain.
                if (isFinishing())
                    return;
                // Trace from 180: the tick at 1 s makes it 179, and the tick at 180 s makes it 0
                // and posts once more. The tick at 181 s takes the else branch and ends the chain.
                if (secondsLeft > 0) {
                    secondsLeft--;
                    txtSec.setText(String.valueOf(secondsLeft));
                    // Re-posts itself, so the chain stops once secondsLeft reaches 0 or the screen finishes.
                    h.postDelayed(this, 1000);
                } else {
                    // When a login is pending, the flip back is left to setLoginInProgress(false).
                    if (!isLoginInProgress()) {
                        edtVerificationCode.setText("");
                        vFlipperLogin.showPrevious();
                    }
                }


            }
        }, 1000);
    }

    /**
     * Click handler shared by both tabs, chosen by view id. btnRegister's visibility stands for
     * the current mode, so the section is only expanded or collapsed and errors only cleared on a
     * real mode change. Repeated taps on the active tab do not re-animate.
     */
    public void btnSelectLoginOrRegister(View view) {
        switch (view.getId()) {
            case R.id.btnSelectRegister:
                if (btnRegister.getVisibility() != View.VISIBLE) {
                    clearErrorMessages();
                    expand(lnrRegister);
                }
                // The active tab gets the primary background with light text, and the other tab
                // gets its rounded drawable with dark text.
                btnSelectLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right));
                btnSelectLogin.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                btnSelectRegister.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnSelectRegister.setTextColor(getResources().getColor(R.color.colorPrimaryLight));

                // Exactly one of the two submit buttons is visible: verify in login mode, register
                // in register mode.
                btnVerifyLogin.setVisibility(View.GONE);
                btnRegister.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSelectLogin:
                if (btnRegister.getVisibility() != View.GONE) {
                    clearErrorMessages();
                    collapse(lnrRegister);
                }
                btnSelectLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnSelectLogin.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                btnSelectRegister.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left));
                btnSelectRegister.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                btnVerifyLogin.setVisibility(View.VISIBLE);
                btnRegister.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Measures v at its parent's exact width with unbounded height to get its natural height. It
     * then shows v at 1 px and grows it over 500 ms. Example: with a target of 300, the height at
     * interpolated time 0.5 is 150. The parent must already be laid out, or its width reads as 0.
     */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();


        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame, WRAP_CONTENT replaces the measured number, so the view keeps
                // following later content changes, such as error rows added after the measurement.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? WindowManager.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Shrinks v linearly from its last measured height over 500 ms, then hides it. Example: from
     * 300, the height at 0.25 is 300 - 75 = 225. The height left in the layout params is reset by
     * the next expand, which starts again at 1 px.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // GONE at the last frame rather than height 0, so the view takes no space and
                    // the visibility checks elsewhere see it as hidden.
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Appends one padded TextView per collected message, each with the asset font loaded afresh.
     * Callers expand the container afterwards so the new rows are measured into its height.
     */
    private void showErrorMessages() {
        for (String message : errorMessages) {
            TextView t = new TextView(this.currentActivity);
            t.setPadding(4, 8, 4, 8);
            Typeface font = Typeface.createFromAsset(getAssets(), "font/BYekan.ttf");
            t.setTypeface(font);
            t.setText(message);
            lnrErrorMessage.addView(t);
        }
    }

    /**
     * Collapses the container and empties both the list and its child views, so messages never
     * pile up across attempts.
     */
    private void clearErrorMessages() {
        collapse(lnrErrorMessage);
        errorMessages.clear();
        lnrErrorMessage.removeAllViews();
    }

    /**
     * Invalid input shows the collected messages and sends nothing. Otherwise it registers, and a
     * state code of 1 shows the server message and requests an SMS code for the same number. Any
     * other code is shown in a dialog.
     */
    public void btnRegister(View view) {

        if (!validateRegisterInput()) {
            showErrorMessages();
            expand(lnrErrorMessage);
            return;
        }

        ApiClient.createUserApi(General.appContext).register(
                edtMobileNum.getText().toString(),
                edtNameFamil.getText().toString(),
                edtEmail.getText().toString()).

                enqueue(new DialogCallback<ApiResponse<Boolean>>(this.currentActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<Boolean>> response) {
                        AppLogger.logDebug("RidePassenger", "Register: " + response.body().getDevMessage());

                        if (response.body().getStateCode() == 1) {

                            Toast.makeText(General.appContext, response.body().getUserMessage(), Toast.LENGTH_SHORT).show();
                            // Passing null works because btnVerifyLogin never reads its view
                            // argument.
                            btnVerifyLogin(null);

                        } else {
                            DialogHelper.showMessage(currentActivity, response.body().getUserMessage());
                        }
                    }

                    @Override
                    public void onError(RequestDetails requestDetails) {
                        Toast.makeText(General.appContext, requestDetails.getOrigin(), Toast.LENGTH_SHORT).show();
                        AppLogger.logDebug("RidePassenger", "Register: Error= " + requestDetails.getOrigin());

                    }
                });
    }

    /**
     * Requests an SMS code for the mobile number after the length check. Only state code 1 changes
     * the screen: it shows the server text, moves to the code page, and restarts the countdown.
     */
    public void btnVerifyLogin(View view) {

        if (!validateLoginInput()) {
            showErrorMessages();
            expand(lnrErrorMessage);
            return;
        }

        ApiClient.createUserApi(General.appContext).requestVerificationCode(
                edtMobileNum.getText().toString()).

                enqueue(new DialogCallback<ApiResponse<Boolean>>(this.currentActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<Boolean>> response) {

                        AppLogger.logDebug("RidePassenger", "Verification: " + response.body().getDevMessage());
                        if (response.body().getStateCode() == 1) {
                            txtSmsInfo.setText(response.body().getUserMessage());
                            vFlipperLogin.showNext();
                            startCountdown();
                        }
                    }

                    @Override
                    public void onError(RequestDetails requestDetails) {
                        Toast.makeText(General.appContext, requestDetails.getOrigin(), Toast.LENGTH_SHORT).show();
                        AppLogger.logDebug("RidePassenger", "Verification: Error= " + requestDetails.getOrigin());
                    }
                });
    }

    /**
     * Collects every failure rather than stopping at the first. The mobile number needs at least
     * 11 characters and the name at least 3. The email is optional but must match
     * Patterns.EMAIL_ADDRESS when given. Example: a 10-character number, a valid name and an empty
     * email give one message and false.
     */
    private Boolean validateRegisterInput() {

        clearErrorMessages();
        Boolean result = true;

        if (edtMobileNum.getText().length() < 11) {
            errorMessages.add(getString(R.string.errorMobile));
            result = false;
        }
        if (edtNameFamil.getText().length() < 3) {
            errorMessages.add(getString(R.string.errorNameFamil));
            result = false;
        }
        if (edtEmail.getText().length() > 0) {
            boolean valid = Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString()).matches();
            if (!valid) {
                errorMessages.add(getString(R.string.errorEmail));
                result = false;
            }

        }
        return result;
    }

    /**
     * Only the mobile-number length rule from registration applies here.
     */
    private boolean validateLoginInput() {
        clearErrorMessages();
        boolean result = true;
        if (edtMobileNum.getText().length() < 11) {
            errorMessages.add(getString(R.string.errorMobile));
            result = false;
        }
        return result;
    }

    /**
     * An empty code shows a toast and sends nothing. Otherwise the in-progress flag is set before
     * the request, so the countdown cannot leave the code page while the answer is pending. Both
     * callbacks clear the flag.
     */
    public void btnLogin(View view) {

        if (!hasVerificationCode()) {
            Toast.makeText(this, "لطفا کد را وارد نمایید", Toast.LENGTH_SHORT).show();
            edtVerificationCode.setText("");
            return;
        }
        setLoginInProgress(true);

        ApiClient.createUserApi(General.appContext).login(
                edtMobileNum.getText().toString(),
                edtVerificationCode.getText().toString()).

                enqueue(new DialogCallback<ApiResponse<ClsLogin>>(this.currentActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<ClsLogin>> response) {

                        AppLogger.logDebug("RidePassenger", "Login: " + response.body().getDevMessage());
                        setLoginInProgress(false);
                        if (response.body().getStateCode() == 1) {

                            Toast.makeText(General.appContext, response.body().getUserMessage(), Toast.LENGTH_SHORT).show();

                            // The session id is the value of the "sessionid" cookie among the
                            // Set-Cookie headers. For example, "sessionid=abc; Path=/" gives "abc".
                            // Without that cookie it stays empty.
                            String sessionID = "";
                            // Cookies are parsed against the request URL. If several are named
                            // sessionid, the last one wins.
                            for (Cookie cookie : Cookie.parseAll(response.raw().request().url(), response.headers()))
                                if (cookie.name().equals("sessionid"))
                                    sessionID = cookie.value();

                            // The passenger is built from the login response's data fields plus
                            // the session id read above, then saved so the main screen can use it.
                            ClsPassenger p = new ClsPassenger(
                                    response.body().getData().getPk(),
                                    sessionID,
                                    response.body().getData().getMobile_num(),
                                    response.body().getData().getName(),
                                    response.body().getData().getEmail(),
                                    response.body().getData().getHome_location_text(),
                                    response.body().getData().getFixed_num(),
                                    true
                            );
                            passengerStore.setPassenger(p);
                            goToMainActivity();
                            finish();

                        } else {
                            DialogHelper.showMessage(currentActivity, response.body().getUserMessage());
                        }
                    }

                    @Override
                    public void onError(RequestDetails requestDetails) {
                        Toast.makeText(General.appContext, requestDetails.getOrigin(), Toast.LENGTH_SHORT).show();
                        AppLogger.logDebug("RidePassenger", "Login: Error= " + requestDetails.getOrigin());
                        setLoginInProgress(false);
                    }
                });

    }

    /**
     * Checks only that the code is non-empty; any non-empty text is sent as the code.
     */
    private boolean hasVerificationCode() {
        return edtVerificationCode.getText().toString().length() > 0;
    }
}
