/*
 * Startup screen that loads server settings, checks whether the app must or may be updated, and
 * refreshes the locally stored map regions when the server reports a newer region version. It then
 * routes the user onward. The chain runs syncSettings, then checkAppVersion, then downloadUpdate
 * for a forced update, or checkRegions. checkRegions either navigates at once or clears, refetches
 * and saves the regions in RegionSaveTask before navigating. The sync starts from the network
 * receiver registered in onResume or from the retry button, and failures end in
 * showConnectionError, which shows that button again.
 */
package ir.telrovik.passenger.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import ir.telrovik.passenger.General;
import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsRegions;
import ir.telrovik.passenger.models.ClsSetting;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.BaseAppCompatActivity;
import unnamed.DialogCallback;
import unnamed.DialogHelper;
import unnamed.NetworkStateReceiver;
import unnamed.RequestDetails;
import unnamed.RideDatabaseHelper;
import unnamed.SessionStore;
import unnamed.VersionStore;

public class IntroActivity extends BaseAppCompatActivity
        implements View.OnClickListener, NetworkStateReceiver.NetworkStateListener {

    /**
     * force blocks the screen behind a progress dialog and installs without asking; optional
     * downloads in the background while startup continues, then asks before installing.
     */
    enum UpdateType {
        force, optional
    }

    Button actionButton;
    ProgressBar progressBar;
    ImageView logoImage;

    Animation fadeAnimation;

    private ProgressDialog progressDialog;

    private RideDatabaseHelper dbHelper;
    private Dao<ClsRegions, Long> regionDao;
    private SessionStore prefs;
    TextView statusText;

    private ThinDownloadManager downloader;
    private int downloadId;
    /**
     * Written by downloadUpdate and read by installApk, so the install uses the file of the most
     * recent download request.
     */
    private String apkPath = "";
    private NetworkStateReceiver connectivityReceiver;
    /**
     * Used only in log lines. It starts at 1 and keeps counting across every region saved while
     * this activity lives.
     */
    int savedRegionCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);

        prefs = new SessionStore(this);

        statusText = (TextView) findViewById(R.id.txtStatus);
        actionButton = (Button) findViewById(R.id.btnTryAgain);
        logoImage = (ImageView) findViewById(R.id.imgLogo);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        actionButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);

        try {
            // The helper obtained here is released in onDestroy. If getting it throws, dbHelper
            // and regionDao stay null.
            dbHelper = OpenHelperManager.getHelper(this, RideDatabaseHelper.class);
            regionDao = dbHelper.getRegionsDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // get app settings
    public void syncSettings() {

        // Puts the screen into its loading state; showConnectionError later reverses these
        // visibility changes.
        startLogoAnimation();

        statusText.setText(R.string.txt_status_get_setting);

        actionButton.setVisibility(View.INVISIBLE);
        logoImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        if (isNetworkAvailable()) {

            Call<ApiResponse<ClsSetting>> call;
            call = ApiClient.createUserApi(this.getApplicationContext()).getSettings();

            call.enqueue(
                    new DialogCallback<ApiResponse<ClsSetting>>(this.getApplicationContext(), false, false) {
                        @Override
                        public void onSuccess(Response<ApiResponse<ClsSetting>> res) {
                            AppLogger.logDebug("RidePassenger", "Intro Activity: Setting= " +
                                    res.body().getDevMessage());

                            // The settings are stored before the state code is checked, so they
                            // are saved even when the code is not 1.
                            prefs.setSetting(res.body().getData());

                            if (res.body().getStateCode() == 1) {
                                AppLogger.logDebug("RidePassenger", "Intro Activity: Setting= Success");
                                ClsSetting setting = res.body().getData();
                                prefs.setSetting(setting);

                                // Server epoch seconds minus local epoch seconds. For example, a
                                // server value of 1000 and a local clock of 995000 ms give 1000 -
                                // 995 = 5, so the stored difference is 5 seconds.
                                long timeDiff = setting.getServer_epoch() - (System.currentTimeMillis() / 1000);
                                prefs.setTimeDifference(timeDiff);

                                checkAppVersion();
                            } else {
                                Toast.makeText(General.appContext,
                                        res.body().getUserMessage(),
                                        Toast.LENGTH_SHORT).show();
                                showConnectionError();
                            }
                        }

                        @Override
                        public void onError(RequestDetails rd) {
                            showConnectionError();
                        }
                    });

        } else {
            showConnectionError();
        }

    }

    private void checkAppVersion() {

        ClsSetting prefsSetting = prefs.getSetting();

        PackageInfo pInfo = null;

        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(General.appContext, getString(R.string.error_un_handle_exception), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }
        // versionName must parse as a float, for example 1.5. It is compared first with the
        // supported-version field and then with the latest-version field.
        float cur = Float.parseFloat(pInfo.versionName);

        // Example with version 1.2 installed: a supported value of 1.5 forces the update, and
        // startup stops there because checkRegions is not called. A supported value of 1.0 with a
        // latest value of 1.3 starts an optional download while the region check goes on. A
        // version of 1.3 or higher goes straight to the region check.
        if (cur < prefsSetting.getPassenger_latest_android_supported_version()) {
            downloadUpdate(UpdateType.force, prefsSetting.getPassenger_latest_android_app_url());
        } else if (cur < prefsSetting.getLatest_android_app_version()) {
            downloadUpdate(UpdateType.optional, prefsSetting.getPassenger_latest_android_app_url());
            checkRegions(prefsSetting.getRegion_version());
        } else {
            checkRegions(prefsSetting.getRegion_version());
        }

    }

    @Override
    public void onNetworkStateChanged(boolean isInternetAvailable) {
        // The reported availability is not used; every change restarts the sync, which checks the
        // network itself.
        syncSettings();
    }

    private void navigateNext() {
        // A first run goes to the help tour, which later chooses between the main and login
        // screens by itself.
        if (prefs.isFirstRun()) {
            openHelpActivity();
        } else {
            if (prefs.isLoggedIn()) {
                openMainActivity();
            } else {
                openLoginActivity();
            }
        }
    }

    public void openHelpActivity(){
        startActivity(new Intent(this, HelpActivity.class));
        finish();
    }

    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void openLoginActivity() {
        startActivity(new Intent(this, LoginRegisterActivity.class));
        finish();
    }

    private void downloadUpdate(final UpdateType updateType, final String path) {

        if (updateType == UpdateType.force) {
            // currentActivity comes from the base class. The dialog's button cancels any running
            // downloads and closes this activity, which ends the startup flow.
            progressDialog = DialogHelper.showHorizontalProgress(currentActivity,
                    "این نسخه از برنامه نیاز به بروزرسانی دارد",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (downloader != null) {
                                downloader.cancelAll();
                                AppLogger.logDebug("RidePassenger", "onStop: All download canceled.");
                            }
                            dialog.dismiss();
                            IntroActivity.this.finish();
                        }
                    });
        }

        // The file name is the last segment of the download path; for a path ending in
        // files/app.apk it is app.apk.
        String[] parts = path.split("/");
        String lastPart = parts[parts.length - 1];

        // The apk is saved under external storage, in a data/data/ folder named after the package,
        // with that file name.
        apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/data/" + getPackageName() + "/" + lastPart;

        Uri destinationUri = Uri.parse(apkPath);
        Uri sourceUri = Uri.parse(path);

        File file = new File(apkPath);
        // An existing file with the same name is deleted before downloading; otherwise the parent
        // folders are created so the destination exists.
        if (file.exists()) {
            file.delete();
        } else {
            file.getParentFile().mkdirs();
        }

        DownloadRequest request = new DownloadRequest(sourceUri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(int id) {
                        AppLogger.logDebug("RidePassenger", "Download Complete");
                        // Runs once the whole file is written. Progress reaches a dialog only in
                        // the force case, because progressDialog is assigned only there.
                        installUpdate(updateType);
                    }

                    @Override
                    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                        // Dismisses the force dialog if there is one and shows a toast. In the
                        // force case nothing restarts the startup chain after this.
                        AppLogger.logDebug("RidePassenger", "Download Failed: " + errorMessage);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(General.appContext, getString(R.string.error_connection_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                        AppLogger.logDebug("RidePassenger", "Downloaded Progress: " + String.valueOf(progress));
                        if (progressDialog != null) {
                            progressDialog.setProgress(progress);
                        }
                    }
                });

        // A new manager is created for each download, and the force dialog's cancel button acts on
        // the one held in this field.
        downloader = new ThinDownloadManager();
        downloadId = downloader.add(request);
    }

    private void installUpdate(UpdateType updateType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (updateType == UpdateType.optional) {
            // For an optional update the user is asked first. Only the positive choice has a
            // listener, so only that choice starts the install.
            DialogHelper.showYesNo(getApplicationContext(),
                    "نسخه جدید آماده نصب است. هم اکنون نصب می کنید؟",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            installApk();
                        }
                    },
                    null);
        } else {
            installApk();
        }

    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    public void showConnectionError() {
        statusText.setText(R.string.error_check_connection);
        actionButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hideLogo();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever the system reports an active network, whatever the connection
        // state of that network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public void onClick(View view) {
        // Only the retry button has a case here; the logo is also registered for clicks, but its
        // clicks have no effect.
        switch (view.getId()) {
            case R.id.btnTryAgain:
                syncSettings();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume, with this activity as its listener. onPause
        // must unregister it, so the register and unregister calls stay paired.
        connectivityReceiver = new NetworkStateReceiver(this, this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only when onCreate obtained the helper, which keeps getHelper and releaseHelper
        // paired.
        if (dbHelper != null)
            OpenHelperManager.releaseHelper();
    }

    public void startLogoAnimation() {
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_out);
        logoImage.startAnimation(fadeAnimation);
    }

    private void hideLogo() {
        logoImage.setVisibility(View.INVISIBLE);
        logoImage.clearAnimation();
    }

    private void checkRegions(int regionsVersion) {

        VersionStore versionStore = new VersionStore(currentActivity);
        // Compared with the server's region version: a server version of 5 against a stored 3
        // clears and refetches the regions, while 3 against 3 goes straight on.
        int savedRegionVersion = versionStore.getVersion();

        if (regionsVersion > savedRegionVersion) {
            AppLogger.logDebug("RidePassenger", "Start timer to save info to db: " + System.currentTimeMillis());
            statusText.setText(R.string.load_map);
            // The stored version is raised only after a successful save. So if the fetch or save
            // fails after this clear, the next run finds the old version and fetches the regions
            // again.
            clearRegions();
            fetchRegions(regionsVersion);
        } else {
            navigateNext();
        }

    }

    private void clearRegions() {
        try {
            regionDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void fetchRegions(final int version) {
        Call<ApiResponse<List<ClsRegions>>> call;
        // Regions come from the map API, whereas settings came from the user API.
        call = ApiClient.createMapApi(General.appContext).getRegions();
        call.enqueue(
                new DialogCallback<ApiResponse<List<ClsRegions>>>(currentActivity, false, false) {
                    @Override
                    public void onSuccess(Response<ApiResponse<List<ClsRegions>>> res) {
                        ApiResponse<List<ClsRegions>> resBody = res.body();

                        AppLogger.logDebug("RidePassenger", "Main Activity: Regions= " +
                                resBody.getDevMessage());

                        if (resBody.getStateCode() == 1) {
                            AppLogger.logDebug("RidePassenger",
                                    "Main Activity: Regions= Success");

                            // Saving runs off the main thread. The new version travels with the
                            // task so it is stored only after every row is written.
                            new RegionSaveTask(version).execute(resBody.getData());
                        } else {
                            Toast.makeText(General.appContext,
                                    resBody.getUserMessage(),
                                    Toast.LENGTH_SHORT).show();
                            showConnectionError();
                        }
                    }

                    @Override
                    public void onError(RequestDetails rd) {
                        showConnectionError();
                    }
                });

    }

    class RegionSaveTask extends AsyncTask<List<ClsRegions>, Integer, Boolean> {

        private final int version; // new region version number - will save after done

        public RegionSaveTask(int version) {
            this.version = version;
        }

        @Override
        protected Boolean doInBackground(List<ClsRegions>... params) {
            final List<ClsRegions> regionList = params[0];

            AppLogger.logDebug("RidePassenger", " *** Start Save To DB *** ");

            try {
                // callBatchTasks runs all the inserts as one ORMLite batch. An exception from any
                // row ends the whole call, and the task then returns false.
                regionDao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {

                        for (ClsRegions r : regionList) {
                            AppLogger.logDebug("RidePassenger", " *** start for " + savedRegionCount + " *** ");

                            // The server's center array is read as longitude first and latitude
                            // second, and both are copied into separate fields before the row is
                            // created.
                            r.setCenterLng(r.center[0]);
                            r.setCenterLat(r.center[1]);
                            regionDao.create(r);

                            AppLogger.logDebug("RidePassenger", " *** end of for " + savedRegionCount++ + " *** ");
                        }

                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On failure nothing follows: there is no navigation and no version update, so the
            // screen keeps its loading status.
            if (result) {
                navigateNext();
                new VersionStore(currentActivity).setVersion(version);
            }

            AppLogger.logDebug("RidePassenger", "Stop timer after save info to db: " + System.currentTimeMillis());
        }
    }

}
