/*
 * Runs the passenger's main map screen through a ride: choosing a source and destination on the
 * map, pricing the trip, sending the request, waiting for a driver and following the taxi. The
 * current step is a State held in SessionStore. applyState saves it and sets the views and map
 * layers for that step, and onResume and bus events call it again with the stored value to redraw
 * the screen. Camera moves, throttled by cameraListener, match the map center against region
 * polygons from the local database, which fills the source or destination point and address and,
 * for a destination, requests a price. Device fixes fill the source until it is confirmed. Taxi
 * positions arriving over EventBus draw a driving route that two chained AsyncTasks fetch from the
 * directions service. onCreate must complete its setup, which needs Play Services, before onResume
 * applies any state.
 */
package ir.telrovik.passenger.activity;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import ir.telrovik.passenger.General;
import ir.telrovik.passenger.R;
import ir.telrovik.passenger.models.ClsCost;
import ir.telrovik.passenger.models.ClsDriverInfo;
import ir.telrovik.passenger.models.ClsOnlineTaxi;
import ir.telrovik.passenger.models.ClsRegions;
import ir.telrovik.passenger.models.ClsSearchAddress;
import ir.telrovik.passenger.models.ClsTaxiPosition;
import ir.telrovik.passenger.models.ClsTaxiRequest;
import ir.telrovik.passenger.models.State;
import ir.telrovik.passenger.models.StateAction;
import ir.telrovik.passenger.models.TaxiRequest;
import ir.telrovik.passenger.receiver.GpsReceiver;
import ir.telrovik.passenger.services.BaseService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppLogger;
import unnamed.BaseAppCompatActivity;
import unnamed.BooleanHolder;
import unnamed.DialogCallback;
import unnamed.DialogHelper;
import unnamed.DirectionsParser;
import unnamed.DriverInfoHolder;
import unnamed.EventTaxiAccepted;
import unnamed.EventUserGotOut;
import unnamed.IconFontHelper;
import unnamed.LocationCallback;
import unnamed.LocationTracker;
import unnamed.RequestDetails;
import unnamed.RideDatabaseHelper;
import unnamed.SearchAddressHolder;
import unnamed.SessionStore;
import unnamed.StringHolder;
import unnamed.TaxiCancelledHolder;
import unnamed.TaxiNotFoundHolder;
import unnamed.TaxiPositionHolder;
import unnamed.TokenHolder;
import unnamed.UserGotInHolder;

public class MainActivity extends BaseAppCompatActivity implements GpsReceiver.GpsStateListener {
    /**
     * Set true in onStart and false in onStop, so it is true only while this screen is between
     * those two callbacks.
     */
    public static boolean isActive = false;
    /** The directions service; like ApiClient.baseUrl, set it before routes are drawn. */
    public static String directionsUrl = "https://maps.googleapis.com/maps/api/directions/";
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private Marker srcMarker;
    private Marker dstMarker;
    private RideDatabaseHelper dbHelper;
    private Dao<ClsRegions, Long> regionDao;
    private Marker acceptedTaxiMarker;
    private Marker routeStartMarker;
    private Marker routeEndMarker;
    private Polyline routeLine;

    @Bind(R.id.txtMenu)
    TextView txtMenu;
    @Bind(R.id.txtOnlineTaxiCount)
    TextView txtOnlineTaxiCount;
    @Bind(R.id.src_dst_linear_layout)
    LinearLayout src_dst_linear_layout;
    @Bind(R.id.txtFlagO)
    TextView txtFlagO;
    @Bind(R.id.srcLayout)
    LinearLayout srcLayout;
    @Bind(R.id.txtFlagCheckered)
    TextView txtFlagCheckered;
    @Bind(R.id.txtAddFavoriteSrc)
    TextView txtAddFavoriteSrc;
    @Bind(R.id.txtSrc)
    TextView srcText;
    @Bind(R.id.btnSrc)
    Button btnSrc;
    @Bind(R.id.viewSplitter)
    View viewSplitter;
    @Bind(R.id.dstLayout)
    LinearLayout dstLayout;
    @Bind(R.id.txtAddFavoriteDst)
    TextView txtAddFavoriteDst;
    @Bind(R.id.txtDst)
    TextView dstText;
    @Bind(R.id.btnDst)
    Button btnDst;
    @Bind(R.id.btnCancelRadar)
    Button btnCancelRadar;
    @Bind(R.id.lnrSrdDst)
    LinearLayout lnrSrdDst;
    @Bind(R.id.txtSearchingNearTaxi)
    TextView txtSearchingNearTaxi;
    @Bind(R.id.lnrSubmitRequest)
    LinearLayout lnrSubmitRequest;
    @Bind(R.id.lnrZoom)
    LinearLayout lnrZoom;

    @Bind(R.id.txtTaxi)
    TextView txtTaxi;
    @Bind(R.id.txtTaxiIcon)
    TextView txtTaxiIcon;
    @Bind(R.id.txtFemaleIcon)
    TextView txtFemaleIcon;
    @Bind(R.id.txtVanIcon)
    TextView txtVanIcon;
    @Bind(R.id.txtMotorcycleIcon)
    TextView txtMotorcycleIcon;
    @Bind(R.id.txtFemale)
    TextView txtFemale;
    @Bind(R.id.txtVan)
    TextView txtVan;
    @Bind(R.id.txtMotorcycle)
    TextView txtMotorcycle;

    @Bind(R.id.txtSelectedServiceTypeIcon)
    TextView txtSelectedServiceTypeIcon;
    @Bind(R.id.txtSelectedServiceType)
    TextView txtSelectedServiceType;
    @Bind(R.id.imgMarker)
    ImageView imgMarker;
    @Bind(R.id.lnrSubmitted)
    LinearLayout lnrSubmitted;
    @Bind(R.id.txtCalculatedPriceValue)
    TextView txtCalculatedPriceValue;
    @Bind(R.id.txtFinalPriceValue)
    TextView txtFinalPriceValue;
    /**
     * Captured in onCreate from txtTaxiLocation, so the highlight colour set when a taxi position
     * arrives can be undone two seconds later.
     */
    private ColorStateList defaultTaxiTextColor;
    private List<Polygon> routeMarkers = new ArrayList<>();
    @Bind(R.id.txtTripEnd) TextView txtTripEnd;
    @Bind(R.id.txtEstimatedArrivalTime) TextView txtEstimatedArrivalTime;
    @Bind(R.id.txtEstimatedArrivalDistance) TextView txtEstimatedArrivalDistance;
    @Bind(R.id.txtTaxiLocation) TextView txtTaxiLocation;
    @Bind(R.id.txtUser) TextView txtUser;


    @Bind(R.id.relativSubmittedTaxiInfo)RelativeLayout relativSubmittedTaxiInfo;
    @Bind(R.id.lnrUser)LinearLayout lnrUser;
    @Bind(R.id.btnLoginRegister)Button btnLoginRegister;
    @Bind(R.id.imgRadar)ImageView imgRadar;
    @Bind(R.id.imgCircleDriverPic)ImageView imgCircleDriverPic;

    //Navigation drawer view
    @Bind(R.id.txtLogout)TextView txtLogout;
    @Bind(R.id.btnUserInfo)Button btnUserInfo;
    @Bind(R.id.btnTaxiInfo)Button btnTaxiInfo;

    //Taxi Info view
    @Bind(R.id.lnrTaxiDistance)LinearLayout lnrTaxiDistance;
    @Bind(R.id.lnrTaxiLocation)LinearLayout lnrTaxiLocation;
    @Bind(R.id.txtTripCode)TextView txtTripCode;
    @Bind(R.id.txtDriverName)TextView txtDriverName;
    @Bind(R.id.txtCarType)TextView txtCarType;
    @Bind(R.id.txtCarColor)TextView txtCarColor;
    @Bind(R.id.lnrCancel)LinearLayout lnrCancel;
    @Bind(R.id.lnrBill)LinearLayout lnrBill;
    @Bind(R.id.txtCalculatedCost)TextView txtCalculatedCost;
    @Bind(R.id.txtCall)TextView txtCall;
    @Bind(R.id.txtCancel)TextView txtCancel;
    @Bind(R.id.txtShare)TextView txtShare;
    @Bind(R.id.lnrCall)LinearLayout lnrCall;
    @Bind(R.id.lnrTripEnd)LinearLayout lnrTripEnd;
    @Bind(R.id.lnrShare)LinearLayout lnrShare;
    @Bind(R.id.txtMessageToDriver)TextView txtMessageToDriver;
    @Bind(R.id.lnrShowMessage)LinearLayout lnrShowMessage;
    @Bind(R.id.txtBill)TextView txtBill;

    @Bind(R.id.txtCarPlate1)TextView txtCarPlate1;
    @Bind(R.id.txtCarPlate2)TextView txtCarPlate2;
    @Bind(R.id.txtCarPlate3)TextView txtCarPlate3;
    @Bind(R.id.txtCarPlate4)TextView txtCarPlate4;

    /**
     * Counts failed price requests for this activity instance; calculateCost shows an error toast
     * only while it is below 5.
     */
    int costErrorCount = 0;
    int retryCount = 0;
    GoogleMap map;

    private SessionStore appStore;
    /**
     * Set while the trip-end question is on screen, so repeated EventUserGotOut events or taps do
     * not stack several dialogs.
     */
    private boolean tripEndPrompted = false;

    /**
     * Starts as Taxi; only that type is looked up on the server by loadOnlineTaxis.
     */
    private ServiceType serviceType = ServiceType.Taxi;
    /**
     * The ride being assembled: location fixes and region matches fill its points and text
     * addresses, and it is written to the store only after the server accepts it in
     * sendTaxiRequest.
     */
    TaxiRequest taxiRequest;
    /**
     * Set by applyState to Text or Lat in the two destination states and to null in the others.
     */
    DstInputMode dstInputMode;

    /**
     * Most recent device position, restored from the store in onCreate and replaced on every fix;
     * sendTaxiRequest refuses to run while it is null.
     */
    Location lastLocation = null;
    private boolean taxiLoaded = false;
    /**
     * Set on the first launch of the GPS dialog, so startLocating opens that dialog at most once
     * per activity instance.
     */
    private boolean gpsDialogShown = false;
    /**
     * Set when a searched address moves the camera; the next SrcSelectable apply reads it to skip
     * recentering and then clears it.
     */
    private boolean skipSrcCenter = false;

    /**
     * The outline drawn for the region that contains the map center; null means the center lies in
     * no known region, which makes btnSrc and btnSendTaxiRequest refuse.
     */
    private Polygon regionPolygon = null;

    /**
     * Sent with price and ride requests; cleared to empty by most state changes and set only by
     * TokenHolder events.
     */
    private String promoCode = "";
    private ArrayList<Marker> taxiMarkers = new ArrayList<>();

    /**
     * Sets up views, store, database access and map, then starts BaseService; the stored state is
     * not applied here but 222 ms after onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView so the @Bind fields find their views; every later
        // step here reads them.
        ButterKnife.bind(this);
        AppLogger.logDebug("MainActivity", "Oncreate");
        locationHelper = new LocationTracker(this);
        // Without Play Services, onCreate returns before the event bus, store and map are set up.
        // onResume checks again and shows the dialog, or recreates the screen once they are there.
        if (!checkPlayServices(false)) {
            return;
        }
        EventBus.getDefault().register(this);
        appStore = new SessionStore(this);
        try {
            // getHelper is paired with releaseHelper in onDestroy, which releases only when
            // dbHelper was set here.
            dbHelper = OpenHelperManager.getHelper(this, RideDatabaseHelper.class);
            regionDao = dbHelper.getRegionsDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A request saved by sendTaxiRequest is reloaded on restart; without one an empty request
        // is started.
        taxiRequest = appStore.getTaxiRequest();
        if (taxiRequest == null)
            taxiRequest = new TaxiRequest();
        lastLocation = appStore.getLastLocation();
        // The destination row stays hidden until applyState reaches SrcSelected.
        dstLayout.setVisibility(View.GONE);
        viewSplitter.setVisibility(View.GONE);
        initMap();
        // BaseService is started on every full onCreate and stopped only by the double-back exit
        // in onBackPressed.
        startService(new Intent(this, BaseService.class));
        applyTypefaces();
        // States that describe an unfinished selection are turned back into Start in the store, so
        // selection starts over; other stored states, such as SubmittedRequest, TaxiSelected or
        // UserGotIn, are kept and re-applied by onResume to show the ongoing ride.
        State state = getState();
        if (state == State.SrcSelectable || state == State.SrcSelected ||
                state == State.DstSelectableText || state == State.DstSelectableLat) {
            appStore.setState(State.Start);
        }
        defaultTaxiTextColor = txtTaxiLocation.getTextColors();
    }


    /**
     * Opens the coupon dialog for a logged-in user and otherwise offers login; promoCode itself
     * changes only through TokenHolder events handled in onEvent.
     */
    public void couponClick(View view) {
        if (isLoggedIn()) {
            Intent intent = new Intent(currentActivity, DialogCoupon.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(intent);
        } else {
            showLoginSnackbar();
        }
    }


    /**
     * Grays every type label, whitens the tapped one and reloads online taxis around the current
     * camera center. A view id outside the four cases leaves serviceType as it was but all labels
     * gray.
     */
    public void selectServiceType(View view) {
        resetServiceTypeColors();
        switch (view.getId()) {
            case R.id.lnrMotorcycle:
                serviceType = ServiceType.Motorcycle;
                txtMotorcycleIcon.setTextColor(getResources().getColor(R.color.white));
                txtMotorcycle.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.lnrVan:
                serviceType = ServiceType.Van;
                txtVanIcon.setTextColor(getResources().getColor(R.color.white));
                txtVan.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.lnrFemale:
                serviceType = ServiceType.Female;
                txtFemaleIcon.setTextColor(getResources().getColor(R.color.white));
                txtFemale.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.lnrTaxi:
                serviceType = ServiceType.Taxi;
                txtTaxiIcon.setTextColor(getResources().getColor(R.color.white));
                txtTaxi.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        loadOnlineTaxis(map.getCameraPosition().target);
    }

    /**
     * Recenters at zoom 14 on the last fix when one exists and the source point is a real
     * position; when the source point is missing or is the fallback from getLastKnownLocation,
     * locating is restarted instead.
     */
    public void txtMyLocationClick(View view) {
        if (lastLocation != null && !stopGpsTrackingCheck())
            moveCamera(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 14, true);
        else
            startLocating(true);
    }

    /**
     * Returns all four type icons and names to gray so selectServiceType can whiten just the
     * chosen pair.
     */
    private void resetServiceTypeColors() {
        txtTaxiIcon.setTextColor(getResources().getColor(R.color.gray2));
        txtTaxi.setTextColor(getResources().getColor(R.color.gray2));
        txtFemaleIcon.setTextColor(getResources().getColor(R.color.gray2));
        txtFemale.setTextColor(getResources().getColor(R.color.gray2));
        txtVanIcon.setTextColor(getResources().getColor(R.color.gray2));
        txtVan.setTextColor(getResources().getColor(R.color.gray2));
        txtMotorcycleIcon.setTextColor(getResources().getColor(R.color.gray2));
        txtMotorcycle.setTextColor(getResources().getColor(R.color.gray2));
    }

    public void btnZoomInOrOut(View view) {
        if (view.getId() == R.id.btnZoomIn) {
            map.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (view.getId() == R.id.btnZoomOut) {
            map.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }


    private State getState() {
        return appStore.getState();
    }

    @Bind(R.id.txtMessage)TextView txtMessage;

    /**
     * Saves the state in the store first, so getState already returns the new value during any
     * nested call, and then sets the views and map layers for it. onResume and onEvent call it
     * with the state already stored to redraw the screen after a restart or a server event.
     */
    private void applyState(State state) {
        appStore.setState(state);
        switch (state) {
            // Resets labels and controls for selection but leaves map layers, gestures and the
            // camera as they are.
            case MapNotLoaded:
                imgMarker.setVisibility(View.VISIBLE);
                lnrSrdDst.setVisibility(View.VISIBLE);
                lnrSubmitRequest.setVisibility(View.GONE);
                dstInputMode = null;
                stopRadarAnimation();
                promoCode = "";
                srcText.setText(R.string.txtNoMaptype);
                dstText.setText(R.string.txtNoTaxi);
                dstLayout.setVisibility(View.GONE);
                viewSplitter.setVisibility(View.GONE);
                src_dst_linear_layout.setVisibility(View.VISIBLE);
                lnrZoom.setVisibility(View.VISIBLE);
                txtMyLocation.setVisibility(View.VISIBLE);
                resetPriceLabels();
                imgMarker.setImageResource(R.drawable.img_marker_src);
                imgMarker.setTag(R.drawable.img_marker_src);
                break;
            case Start:
                taxiRequest.srcPoint = null;
                taxiRequest.dstPoint = null;
                // startLocating runs while the store still says Start, so it moves the stored
                // state to SrcSelectable through a nested applyState; the rest of this case still
                // runs afterwards, resetting the labels and clearing every map layer.
                startLocating(false);
                imgMarker.setVisibility(View.VISIBLE);
                btnSrc.setVisibility(View.VISIBLE);
                btnDst.setVisibility(View.GONE);
                lnrSrdDst.setVisibility(View.VISIBLE);
                lnrSubmitRequest.setVisibility(View.GONE);
                lnrSubmitted.setVisibility(View.GONE);
                relativSubmittedTaxiInfo.setVisibility(View.GONE);
                lnrSubmittedInfo.setVisibility(View.GONE);
                srcText.setText(R.string.txtNoMaptype);
                dstText.setText(R.string.txtNoTaxi);
                dstLayout.setVisibility(View.GONE);
                viewSplitter.setVisibility(View.GONE);
                dstInputMode = null;
                stopRadarAnimation();
                promoCode = "";
                src_dst_linear_layout.setVisibility(View.VISIBLE);
                lnrZoom.setVisibility(View.VISIBLE);
                txtMyLocation.setVisibility(View.VISIBLE);
                resetPriceLabels();
                imgMarker.setImageResource(R.drawable.img_marker_src);
                imgMarker.setTag(R.drawable.img_marker_src);
                clearMapLayer(MapLayer.all);
                break;


            case SrcSelectable:
                imgMarker.setVisibility(View.VISIBLE);
                btnSrc.setVisibility(View.VISIBLE);
                btnDst.setVisibility(View.GONE);
                lnrSrdDst.setVisibility(View.VISIBLE);
                lnrSubmitRequest.setVisibility(View.GONE);
                lnrSubmitted.setVisibility(View.GONE);
                relativSubmittedTaxiInfo.setVisibility(View.GONE);
                lnrSubmittedInfo.setVisibility(View.GONE);
                dstLayout.setVisibility(View.GONE);
                viewSplitter.setVisibility(View.GONE);
                dstText.setText(R.string.txtNoTaxi);
                taxiRequest.dstPoint = null;
                dstInputMode = null;
                stopRadarAnimation();
                promoCode = "";
                src_dst_linear_layout.setVisibility(View.VISIBLE);
                lnrZoom.setVisibility(View.VISIBLE);
                // Places the zoom buttons under the source/destination panel;
                // showSubmittedTaxiLayout places them under the driver panel instead.
                lnrZoom.setLayoutParams(buildSearchLayoutParams(true));
                txtMyLocation.setVisibility(View.VISIBLE);
                resetPriceLabels();
                // After a searched address moved the camera, recentering is skipped once so that
                // place stays in view; otherwise the camera goes to the source point or, failing
                // that, the last fix.
                if (!skipSrcCenter) {
                    if (taxiRequest.srcPoint != null)
                        moveCamera(new LatLng(taxiRequest.srcPoint.latitude, taxiRequest.srcPoint.longitude), 14, true);
                    else if (lastLocation != null)
                        moveCamera(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 14, true);
                }
                skipSrcCenter = false;
                clearMapLayer(MapLayer.all);
                imgMarker.setImageResource(R.drawable.img_marker_src);
                imgMarker.setTag(R.drawable.img_marker_src);
                map.getUiSettings().setGesturesEnabled(true);
                break;

            // Reads taxiRequest.srcPoint without a null check; btnSrc reaches this state only
            // after stopGpsTrackingCheck found a real source point.
            case SrcSelected:
                imgMarker.setVisibility(View.VISIBLE);
                btnSrc.setVisibility(View.GONE);
                btnDst.setVisibility(View.VISIBLE);
                lnrSrdDst.setVisibility(View.GONE);
                lnrSubmitRequest.setVisibility(View.VISIBLE);
                dstInputMode = null;
                taxiRequest.dstPoint = null;
                moveCamera(new LatLng(taxiRequest.srcPoint.latitude, taxiRequest.srcPoint.longitude), 13.5f, true);
                dstLayout.setVisibility(View.VISIBLE);
                viewSplitter.setVisibility(View.VISIBLE);
                dstText.setText(R.string.txtNoTaxi);
                updateSelectedServiceTypeLabel();
                showSrcMarker(taxiRequest.srcPoint.latitude, taxiRequest.srcPoint.longitude);
                // The center pin switches to the destination image, and its tag tells btnMarker
                // which action a tap on the pin means.
                imgMarker.setImageResource(R.drawable.img_marker_dst);
                imgMarker.setTag(R.drawable.img_marker_dst);
                map.getUiSettings().setGesturesEnabled(true);
                break;

            // Keeps every map layer, unlike DstSelectableLat; btnSendTaxiRequest checks
            // dst_text_address rather than dstPoint in this mode.
            case DstSelectableText:
                imgMarker.setVisibility(View.VISIBLE);
                btnSrc.setVisibility(View.GONE);
                btnDst.setVisibility(View.VISIBLE);
                lnrSrdDst.setVisibility(View.GONE);
                lnrSubmitRequest.setVisibility(View.VISIBLE);
                dstInputMode = DstInputMode.Text;
                dstLayout.setVisibility(View.VISIBLE);
                viewSplitter.setVisibility(View.VISIBLE);
                imgMarker.setImageResource(R.drawable.img_marker_dst);
                imgMarker.setTag(R.drawable.img_marker_dst);
                break;
            case DstSelectableLat:
                imgMarker.setVisibility(View.VISIBLE);
                btnSrc.setVisibility(View.GONE);
                btnDst.setVisibility(View.VISIBLE);
                lnrSrdDst.setVisibility(View.GONE);
                lnrSubmitRequest.setVisibility(View.VISIBLE);
                src_dst_linear_layout.setVisibility(View.VISIBLE);
                dstInputMode = DstInputMode.Lat;
                dstLayout.setVisibility(View.VISIBLE);
                viewSplitter.setVisibility(View.VISIBLE);
                imgMarker.setImageResource(R.drawable.img_marker_dst);
                imgMarker.setTag(R.drawable.img_marker_dst);
                // Only the online taxi markers are removed; the source marker and region outline
                // stay on the map.
                clearMapLayer(MapLayer.onlineTaxis);
                break;
            // Clears the map, removes the pin image, jumps to the source at zoom 13 without
            // animation, starts the radar and turns gestures off so the map stays fixed while a
            // driver is sought.
            case SubmittedRequest:
                imgMarker.setVisibility(View.VISIBLE);
                lnrSrdDst.setVisibility(View.GONE);
                lnrSubmitRequest.setVisibility(View.GONE);
                lnrSubmitted.setVisibility(View.VISIBLE);
                srcText.setText(R.string.txtNoMaptype);
                dstText.setText(R.string.txtNoTaxi);
                dstInputMode = null;
                src_dst_linear_layout.setVisibility(View.INVISIBLE);
                lnrZoom.setVisibility(View.INVISIBLE);
                txtMyLocation.setVisibility(View.INVISIBLE);
                clearMapLayer(MapLayer.all);
                imgMarker.setImageResource(0);
                moveCamera(taxiRequest.srcPoint, 13, false);
                startRadarAnimation();
                map.getUiSettings().setGesturesEnabled(false);
                break;

            // TaxiSelected and UserGotIn share the ride panel and differ only in the cancel
            // button, the distance row and, for UserGotIn, the markers.
            case TaxiSelected:
                showSubmittedTaxiLayout();
                lnrCancel.setVisibility(View.VISIBLE);
                lnrTaxiDistance.setVisibility(View.VISIBLE);
                break;
            case UserGotIn:
                showSubmittedTaxiLayout();
                lnrCancel.setVisibility(View.GONE);
                lnrTaxiDistance.setVisibility(View.GONE);
                // Once the passenger is in the car the driver-to-pickup route is removed and the
                // passenger position is marked instead, if a taxi position has already arrived.
                clearMapLayer(MapLayer.draw);
                showMyLocationMarker();
                break;

        }
    }

    /**
     * Builds new right-aligned params for lnrZoom with pixel margins of 6 on top and 12 on the
     * right, anchored under the source/destination panel when the argument is true and under the
     * driver panel when false.
     */
    private ViewGroup.LayoutParams buildSearchLayoutParams(boolean isSrcAndDstVisible) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 6, 12, 0);
        if (isSrcAndDstVisible)
            lp.addRule(RelativeLayout.BELOW, R.id.src_dst_linear_layout);
        else
            lp.addRule(RelativeLayout.BELOW, R.id.relativSubmittedTaxiInfo);
        return lp;
    }

    /**
     * Fills the driver panel from the taxi held in SessionStore and swaps the selection views for
     * the ride views; gestures, turned off in SubmittedRequest, are enabled again.
     */
    private void showSubmittedTaxiLayout() {
        ClsDriverInfo driverInfo = appStore.getSelectedTaxi();
        bindDriverInfo(driverInfo);
        imgMarker.setVisibility(View.GONE);
        lnrSrdDst.setVisibility(View.GONE);
        lnrSubmitRequest.setVisibility(View.GONE);
        lnrSubmitted.setVisibility(View.VISIBLE);
        relativSubmittedTaxiInfo.setVisibility(View.VISIBLE);
        lnrSubmittedInfo.setVisibility(View.VISIBLE);
        srcText.setText(R.string.txtNoMaptype);
        dstText.setText(R.string.txtNoTaxi);
        dstInputMode = null;
        stopRadarAnimation();
        promoCode = "";
        src_dst_linear_layout.setVisibility(View.INVISIBLE);
        lnrZoom.setVisibility(View.VISIBLE);
        lnrZoom.setLayoutParams(buildSearchLayoutParams(false));
        txtMyLocation.setVisibility(View.INVISIBLE);
        imgMarker.setImageResource(0);
        map.getUiSettings().setGesturesEnabled(true);

    }

    /**
     * Shows the glyph and name of the chosen type in the submit panel; the glyph strings display
     * as icons because applyTypefaces gave the icon view the icon font.
     */
    private void updateSelectedServiceTypeLabel() {
        switch (serviceType) {
            case Taxi:
                txtSelectedServiceTypeIcon.setText(R.string.material_asset_taxi);
                txtSelectedServiceType.setText(R.string.txtTaxi);
                break;
            case Female:
                txtSelectedServiceTypeIcon.setText(R.string.material_asset_female);
                txtSelectedServiceType.setText(R.string.txtFemale);
                break;
            case Van:
                txtSelectedServiceTypeIcon.setText(R.string.material_asset_van);
                txtSelectedServiceType.setText(R.string.txtVan);
                break;
            case Motorcycle:
                txtSelectedServiceTypeIcon.setText(R.string.material_asset_motorcycle);
                txtSelectedServiceType.setText(R.string.txtMotorcycle);
                break;
        }
    }

    /**
     * Fades the message out and marks it INVISIBLE when the fade ends; a message that is not
     * visible is left alone.
     */
    private void hideMessageAnimated() {
        if (txtMessage.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(currentActivity, R.anim.tween_alpha_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    txtMessage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            txtMessage.startAnimation(anim);
        }
    }


    /**
     * Returns false only when Play Services is unavailable or its package is not found. An
     * installed version below 3159000 still returns true, and with showDialog set it also brings
     * up the update dialog. onCreate calls it without the dialog and onResume with it.
     */
    private boolean checkPlayServices(boolean showDialog) {
        boolean playServicesExist = true;
        try {
            int versionCode = 0;
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                playServicesExist = true;
            } else {
                playServicesExist = false;
            }
            if (playServicesExist)
                versionCode = getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
            if ((!playServicesExist || versionCode < 3159000) && showDialog) {
                DialogHelper.showYesNoWithLabels(this, "برای ادامه، نسخه گوگل پلی سرویس شما نیاز به بروزرسانی دارد", "دانلود", "انصراف", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Tries the store app's market link first and falls back to the web
                            // page when no app handles that link.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining or cancelling the update dialog ends the activity,
                                // because the screen cannot run without the service.
                                finish();
                            }
                        },
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        }
                );
            }

        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            finish();
            playServicesExist = false;
        }
        return playServicesExist;
    }


    // Init map
    public void initMap() {
        // Locale.setDefault changes the default locale for the whole process, not only for this
        // screen.
        Locale.setDefault(new Locale("fa"));
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // getMap can return null; map then stays null and the toast asks for a Play Services
        // update.
        map = mapFragment.getMap();
        if (map == null) {
            Toast.makeText(this, "امکان باز شدن نقشه گوگل نمی باشد، لطفا Google Play Service را آپدیت نمایید.", Toast.LENGTH_LONG).show();
        } else {
            // Map type 1 is GoogleMap.MAP_TYPE_NORMAL; the built-in zoom controls are hidden
            // because the layout has its own zoom buttons in lnrZoom.
            map.setMapType(1);
            map.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.logDebug("MainActivity", "OnResume");
        if (!checkPlayServices(true))
            return;
        if (appStore == null) {
            recreate();
            return;
        }

        // Restarts locating only while a source is being chosen and only when the source point is
        // missing or still the fallback, so a real chosen point is not replaced on every resume.
        if (new LocationTracker(this).isAnyProviderEnabled() &&
                (getState() == State.Start || getState() == State.SrcSelectable) &&
                stopGpsTrackingCheck()) {
            startLocating(true);
        }
        cancelNotifications();

        // The greeting is built from the stored passenger's name followed by the welcome string.
        if (isLoggedIn()) {
            showUserLayout();
            txtUser.setText(appStore.getPassenger().name+" "+ getString(R.string.welcome));
        } else
            showLoginLayout();


        // The stored state is applied 222 ms later. The camera listener is attached here for every
        // state except Start and MapNotLoaded; Start gets it from startLocating.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                State state = getState();
                applyState(state);
                if (state != State.Start && state != State.MapNotLoaded) {
                    map.setOnCameraChangeListener(cameraListener);
                }
            }
        }, 222);
    }

    /**
     * Removes the notifications with these four fixed ids whenever the screen resumes;
     * notifications with other ids are left.
     */
    private void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(805);
        notificationManager.cancel(806);
        notificationManager.cancel(803);
        notificationManager.cancel(801);
    }

    /**
     * Takes Object, so it receives every event posted on the default bus, and re-posts the work to
     * the main looper where views may be changed. Ride status events carry no data here; they
     * redraw the screen from whatever state is now in the store.
     */
    @Subscribe
    public void onEvent(final Object event) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event instanceof EventTaxiAccepted) {
                    applyState(getState());
                } else if (event instanceof TaxiCancelledHolder) {
                    applyState(getState());
                } else if (event instanceof TaxiNotFoundHolder) {
                    applyState(getState());
                } else if (event instanceof UserGotInHolder) {
                    applyState(getState());
                } else if (event instanceof SearchAddressHolder) {
                    ClsSearchAddress selectedAddress = ((SearchAddressHolder) event).getAddress();
                    LatLng latLng = new LatLng(selectedAddress.getLat(), selectedAddress.getLng());
                    // Stops the next SrcSelectable apply from pulling the camera away from the
                    // searched address; the camera listener then matches the new center to a
                    // region.
                    skipSrcCenter = true;
                    moveCamera(latLng, 15f, true);
                } else if (event instanceof TokenHolder) {
                    // A new promo code reprices the current trip; calculateCost stops with a toast
                    // if either point is missing.
                    promoCode = ((TokenHolder) event).getToken();
                    calculateCost();
                } else if (event instanceof DriverInfoHolder) {
                    showDriverFeedback(((DriverInfoHolder) event).getDriverInfo());
                } else if (event instanceof EventUserGotOut) {
                    confirmTripEnd();
                }
                else if (event instanceof TaxiPositionHolder) {
                    // Highlights the taxi location icon for 2000 ms each time a position arrives,
                    // then restores the colour read in onCreate.
                    txtTaxiLocation.setTextColor(Color.parseColor("#fcc220"));
                    updateTaxiPosition(((TaxiPositionHolder) event).getTaxiPosition());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtTaxiLocation.setTextColor(defaultTaxiTextColor);
                        }
                    }, 2000);
                } else if (event instanceof StringHolder) {
                    txtSearchingNearTaxi.setText(((StringHolder) event).getText());
                } else if (event instanceof BooleanHolder) {
                    // Only a false value is reported in the searching label; true leaves the text
                    // unchanged.
                    if (!((BooleanHolder) event).getValue()) {
                        txtSearchingNearTaxi.setText("ارتباط با اینترنت قطع شد");
                    }
                }
            }
        });

    }

    /**
     * Registers the GPS provider receiver for the visible lifetime; onStop unregisters the same
     * instance, so the two calls stay paired.
     */
    @Override
    protected void onStart() {
        isActive = true;
        gpsReceiver = new GpsReceiver(this, this);
        registerReceiver(gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        AppLogger.logDebug("RidePassenger", "Main: Register GPS Receiver");

        super.onStart();
    }

    @Override
    protected void onStop() {
        isActive = false;
        // stopGpsTracking also nulls locationHelper, so startLocating builds a new tracker next
        // time.
        stopGpsTracking();
        unregisterReceiver(gpsReceiver);
        AppLogger.logDebug("RidePassenger", "Main: Unregister GPS Receiver");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dbHelper != null)
            OpenHelperManager.releaseHelper();
    }

    boolean exitPending = false;

    /**
     * In a destination step back returns to source selection, and while waiting for a taxi it asks
     * to cancel. In any other state a first press arms exitPending for 2000 ms and a second press
     * inside that window stops BaseService and closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (getState() == State.DstSelectableLat || getState() == State.SrcSelected) {
            applyState(State.SrcSelectable);
        } else if (getState() == State.SubmittedRequest) {
            confirmCancelSubmit();
        } else {
            if (exitPending) {
                stopService(new Intent(this, BaseService.class));
                super.onBackPressed();
            } else {
                exitPending = true;
                Toast.makeText(this, "برای خروج دوباره کلید بازگشت را بزنید.", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    private void confirmTripEnd() {
        // Asks once at a time: tripEndPrompted is cleared when the question is answered.
        if (!tripEndPrompted) {
            DialogHelper.showYesNo(currentActivity, "آیا برای اتمام سفر مطمئن هستید؟", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tripEndPrompted = false;
                    // A confirmed trip end clears the taxi data in the store and returns to source
                    // selection.
                    appStore.clearTaxiData();
                    applyState(State.SrcSelectable);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tripEndPrompted = false;
                }
            });
            tripEndPrompted = true;
        }
    }

    /**
     * After confirmation sends CancelSubmit with the request id saved by sendTaxiRequest. On any
     * response the server's user message is toasted, but the screen goes back to SrcSelectable
     * only for state code 1; a failed call is logged and the screen stays as it is.
     */
    private void confirmCancelSubmit() {
        DialogHelper.showYesNo(currentActivity, "آیا نسبت به لغو سفر مطمئن هستید؟", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApiClient.createUserApi(General.appContext)
                        .performAction(StateAction.CancelSubmit, appStore.getTaxiRequestPk())
                        .enqueue(new DialogCallback<ApiResponse<Boolean>>(currentActivity, true,true) {
                    @Override
                    public void onSuccess(final Response<ApiResponse<Boolean>> response) {
                        Toast.makeText(General.appContext, response.body().getUserMessage(), Toast.LENGTH_SHORT).show();
                        AppLogger.logDebug("RidePassenger", "Main Activity: Cancel Submit= " + response.body().getDevMessage());
                        if (response.body().getStateCode() == 1) {
                            AppLogger.logDebug("RidePassenger", "Success");
                            applyState(State.SrcSelectable);
                        }
                    }

                    @Override
                    public void onError(RequestDetails errorCode) {
                        AppLogger.logDebug("RidePassenger", "Main Activity: Cancel Submit= " + errorCode.getOrigin());
                    }
                });
            }
        }, null);
    }

    /**
     * Request code 10 comes from DialogSelectDst launched in btnSrc, and any result, including a
     * cancel, leads to DstSelectableLat. Other codes, such as 44 from the GPS dialog, change
     * nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            applyState(State.DstSelectableLat);
        }
    }

    public GpsReceiver gpsReceiver;
    /**
     * Called by GpsReceiver when providers change: turning on restarts locating, turning off stops
     * updates.
     */
    @Override
    public void onGpsState(boolean state) {
        if (state)
            startLocating(true);
        else
            stopGpsTracking();
    }

    LocationTracker locationHelper;

    /**
     * With no known position it returns a fixed fallback location and forces SrcSelectable so the
     * user picks the source by hand. stopGpsTrackingCheck compares the source point with these
     * same coordinates, so both places must change together.
     */
    private Location getLastKnownLocation() {
        Location position = locationHelper.getLastKnownLocation();
        if (position == null) {
            position = new Location("zero");
            position.setLatitude(32.64674112392303);
            position.setLongitude(51.66780598461628);
            applyState(State.SrcSelectable);
        }

        return position;
    }

    /**
     * Built while the activity is constructed on the main thread, so its posted runnables run on
     * that thread.
     */
    Handler uiHandler = new Handler();
    /**
     * Only the Taxi type is looked up on the server; other types show the no-vehicle label at
     * once. The type name is captured so a reply arriving after the user switched types is
     * dropped, and replies are used only while the state is still SrcSelectable. A dropped reply
     * leaves the searching text on screen.
     */
    private void loadOnlineTaxis(LatLng position) {
        setOnlineTaxiCountSearching();
        if (serviceType != ServiceType.Taxi) {
            showOnlineTaxiCount();
            return;
        }
        AppLogger.logDebug("RidePassenger", "getOnlineTaxis: lat= " + position.latitude + "  -   long= " + position.longitude);
            if (serviceType == null) {
                Toast.makeText(this, "لطفا سرویس مورد نظر را انتخاب کنید", Toast.LENGTH_SHORT).show();
                return;
            }
            final String type = serviceType.toString();
            // Coordinates go to the server as decimal strings made by string concatenation.
            ApiClient.createUserApi(this).getOnlineTaxis("" + position.latitude, "" + position.longitude, type)
                    .enqueue(new DialogCallback<ApiResponse<ClsOnlineTaxi>>(this,false,false) {
                @Override
                public void onSuccess(final Response<ApiResponse<ClsOnlineTaxi>> response) {
                    AppLogger.logDebug("RidePassenger", " Online Taxis: " + response.body().getDevMessage());
                    if (response.body().getStateCode() == 1) {
                        if (getState() == State.SrcSelectable) {
                            // A zero-length coordinate array counts as no taxi;
                            // showOnlineTaxiCount then also removes the old taxi markers.
                            int count = response.body().getData().getCoordinates().length;
                            AppLogger.logDebug("RidePassenger", "Success: Online Taxis Location Count: " + count);
                            if (count > 0) {
                                if (type.equals(serviceType.toString()))
                                    showOnlineTaxis(response.body().getData(), count);
                            } else
                                showOnlineTaxiCount();
                        }
                    }
                }

                @Override
                public void onError(RequestDetails errorCode) {
                    txtOnlineTaxiCount.setText("اتصال اینترنتی موجود نیست!");
                }
            });
    }

    /**
     * Placeholder text shown from the start of a lookup until the reply or an error replaces it.
     */
    private void setOnlineTaxiCountSearching() {
        txtOnlineTaxiCount.setText(R.string.txtSearchingTaxi);
    }

    /**
     * Builds the no-vehicle label from two strings around the type name and removes any taxi
     * markers still drawn.
     */
    private void showOnlineTaxiCount() {
        txtOnlineTaxiCount.setText(getString(R.string.noTaxi) + " " + getServiceTypeName() + " " + getString(R.string.inMapArea));
        clearMapLayer(MapLayer.onlineTaxis);
    }

    /**
     * Draws the markers first, then writes the count, the noTaxi string, the type name and the
     * taxiReady string joined by spaces, so a reply with 3 coordinates starts the label with "3 ".
     */
    private void showOnlineTaxis(ClsOnlineTaxi response, int count) {
        drawOnlineTaxis(response);
        txtOnlineTaxiCount.setText(count + " " + getString(R.string.noTaxi) + " " + getServiceTypeName() + " " + getString(R.string.taxiReady));
    }

    /**
     * Maps each service type to its display name; a null type gives " --- ".
     */
    private String getServiceTypeName() {
        return serviceType == ServiceType.Taxi ? getString(R.string.txtTaxi) :
                serviceType == ServiceType.Female ? getString(R.string.txtFemale) :
                        serviceType == ServiceType.Motorcycle ? getString(R.string.txtMotorcycle) :
                                serviceType == ServiceType.Van ? getString(R.string.txtVan) : " --- ";
    }

    /**
     * These views hold glyph strings from the icon font, such as the service type icons and menu
     * symbols, and show them as icons only with the icon typeface applied.
     */
    private void applyTypefaces() {
        IconFontHelper.applyIconFont(this,
                txtFlagO, txtFlagCheckered,
                txtAddFavoriteSrc, txtAddFavoriteDst,
                txtTaxiIcon, txtFemaleIcon, txtVanIcon, txtMotorcycleIcon,
                txtSelectedServiceTypeIcon, txtTaxiLocation,
                txtShare, txtMessageToDriver, txtCall,
                txtBill,txtCancel,
                txtTripEnd,
                txtMenu,
                txtMyLocation);
    }

    public void btnCancelRadar(View view) {
        confirmCancelSubmit();
    }

    /**
     * Opens the search dialog with type "src" only while a source is being chosen; onEvent handles
     * a SearchAddressHolder by moving the camera to the found place.
     */
    public void srcTextClick(View view) {
        if (getState() == State.SrcSelectable) {
            Intent intent = new Intent(currentActivity, DialogLocationSearch.class);
            intent.putExtra("type", "src");
            startActivity(intent);
        } else
            Toast.makeText(currentActivity, "عدم امکان انتخاب مبدا در این مرحله", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as srcTextClick for the destination, allowed only in DstSelectableLat.
     */
    public void dstTextClick(View view) {
        if (getState() == State.DstSelectableLat) {
            Intent intent = new Intent(currentActivity, DialogLocationSearch.class);
            intent.putExtra("type", "dst");
            startActivity(intent);
        } else
            Toast.makeText(currentActivity, "عدم امکان انتخاب مقصد در این مرحله", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the feedback dialog with the driver passed as an extra; a null driver only gets a
     * toast.
     */
    private void showDriverFeedback(ClsDriverInfo driverInfo) {
        if (driverInfo == null)
            Toast.makeText(this, "اطلاعات راننده دریافت نشده است", Toast.LENGTH_SHORT).show();
        else {
            Intent intent = new Intent(currentActivity, DialogFeedback.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra("DriverInfo", driverInfo);
            startActivity(intent);
        }
    }

    /**
     * Throttles camera events. While cameraMoving is set, further events are ignored. The flag is
     * cleared 333 ms after an event is handled, and a call posted for 1000 ms later reprocesses
     * the final position if this event was ignored and none has been handled since.
     */
    GoogleMap.OnCameraChangeListener cameraListener = new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(final CameraPosition cameraPosition) {
            AppLogger.logDebug("RidePassenger", "Main activity: On Camera Change (Enter)");
            // Records whether this event arrives inside the throttle window; only such an event
            // needs the catch-up call scheduled below.
            final boolean ignored = cameraMoving;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null argument is never read, because the body takes the center from
                    // map.getCameraPosition().
                    if (ignored && !cameraMoving)
                        onCameraChange(null);
                }
            }, 1000);

            if (cameraMoving == false) {
                cameraMoving = true;
                LatLng center = map.getCameraPosition().target;
                // Only the two selection states react to the new center; in other states the
                // throttle still runs and the message is still hidden.
                if (getState() == State.SrcSelectable) {
                    drawRegionPolygon(PointType.SRC);
                    AppLogger.logDebug("RidePassenger", "Main activity: getOnlineTaxis (Before)");
                    // Shows the searching text before loadOnlineTaxis, which replaces it with
                    // its result.
                    setOnlineTaxiCountSearching();
                    loadOnlineTaxis(center);
                } else if (getState() == State.DstSelectableLat)
                    drawRegionPolygon(PointType.DST);
                hideMessageAnimated();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cameraMoving = false;
                    }
                }, 333);
            }
        }
    };

    /**
     * Throttle flag shared by cameraListener and the runnables it posts; all of them run on the
     * main thread.
     */
    Boolean cameraMoving = false;

    /**
     * Starts continuous updates, then seeds the source point at once from the last known position
     * or the fallback, so the map has a center before the first fix. Whatever the animated
     * argument, this recentering is animated at zoom 14. The camera listener is attached 88 ms
     * later, and a Start state moves to SrcSelectable.
     */
    public void startLocating(Boolean animated) {
        if (locationHelper == null)
            locationHelper = new LocationTracker(this);
        AppLogger.logDebug("RidePassenger", "Main activity: startGpsTrackerOnce ");
        if (!locationHelper.isGpsEnabled()) {
            if (!gpsDialogShown)
                startActivityForResult(new Intent(getApplicationContext(), DialogGpsTurnON.class), 44);
            gpsDialogShown = true;
        }
        startLocationUpdates(animated);
        // getLastKnownLocation may itself apply SrcSelectable when it has to fall back.
        Location position = getLastKnownLocation();
        LatLng source = new LatLng(position.getLatitude(), position.getLongitude());
        lastLocation = position;
        appStore.setLastLocation(position);
        taxiRequest.srcPoint = source;
        moveCamera(source, 14, true);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                map.setOnCameraChangeListener(cameraListener);
            }
        }, 88);
        if (getState() == State.Start)
            applyState(State.SrcSelectable);
    }

    /**
     * Every fix replaces lastLocation and the stored location. While the state is Start or
     * SrcSelectable each fix also becomes the source point and recenters the camera at zoom 14, so
     * the map follows the device until the source is confirmed.
     */
    private void startLocationUpdates(final Boolean animated) {
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocationReceived(Location newLocation) {
                lastLocation = newLocation;
                appStore.setLastLocation(newLocation);
                if (getState() == State.Start || getState() == State.SrcSelectable) {
                    LatLng latLng = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
                    taxiRequest.srcPoint = latLng;
                    AppLogger.logDebug("RidePassenger", "Main activity:  on Position Update (Update SrcPoint)= " + latLng.toString());
                    moveCamera(latLng, 14, true);
                    if (getState() == State.Start) {
                        applyState(State.SrcSelectable);
                    }
                }
            }
        };
        locationHelper.startUpdates(callback);
    }

    /**
     * animateCamera eases to the target while moveCamera jumps straight there; both set the center
     * and zoom together.
     */
    public void moveCamera(LatLng latLng, float zoom, Boolean animated) {
        if (animated)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        else
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Stops updates and drops the tracker; startLocating recreates it, and a second call here does
     * nothing.
     */
    public void stopGpsTracking() {
        if (locationHelper != null) {
            locationHelper.stopUpdates();
            locationHelper = null;
        }
    }

    /**
     * Shows the login button and hides the user block for a signed-out user.
     */
    private void showLoginLayout() {
        btnLoginRegister.setVisibility(View.VISIBLE);
        btnUserInfo.setVisibility(View.GONE);
        lnrUser.setVisibility(View.GONE);
    }

    private void showUserLayout() {
        btnLoginRegister.setVisibility(View.GONE);
        lnrUser.setVisibility(View.VISIBLE);
    }

    /**
     * The drawer is attached to the right edge, so both checks use Gravity.RIGHT.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
            drawerLayout.closeDrawer(Gravity.RIGHT);
        else
            drawerLayout.openDrawer(Gravity.RIGHT);
    }


    /**
     * Finds the region that holds the map center. The query takes the 50 regions whose stored
     * centers are nearest by the sum of latitude and longitude differences; a center 0.1 north and
     * 0.2 east of a stored center scores 0.3. The first region in that order whose polygon holds
     * the point is drawn, its name becomes the address and the center becomes the source or
     * destination point.
     */
    private void drawRegionPolygon(PointType type) {
        LatLng center = map.getCameraPosition().target;
        // Clearing first means regionPolygon is null until a match below sets it again, and any
        // old price is blanked as well.
        clearRoutePolygon();
        resetPriceLabels();

        List<ClsRegions> regions = null;
        try {
            QueryBuilder<ClsRegions, Long> queryBuilder = regionDao.queryBuilder();
            // The center coordinates are written into raw SQL as numbers; center_lat and
            // center_lng are columns of the regions table.
            regions = queryBuilder.orderByRaw("ABS(center_lat - " + center.latitude + ") + ABS(center_lng - " + center.longitude + ") ASC")
                    .limit(50L)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // An empty result shows a toast and returns with regionPolygon already cleared, so btnSrc
        // and btnSendTaxiRequest refuse until a later move finds a region.
        if (regions.size() == 0) {
            Toast.makeText(currentActivity, "هیچ محدوده ای یافت نشد", Toast.LENGTH_SHORT).show();
            return;
        }

        for (ClsRegions region : regions) {
            List<LatLng> polygonPoints = new ArrayList<>();
            // Stored pairs hold longitude first, so pair[1] is the latitude.
            for (Double[] pair : region.polygon)
                polygonPoints.add(new LatLng(pair[1], pair[0]));

            // isPointInPolygon removes the last element of polygonPoints, so the outline drawn
            // below is built from the remaining points.
            if (!isPointInPolygon(new LatLng(center.latitude, center.longitude), polygonPoints))
                continue;

            PolygonOptions opt = new PolygonOptions()
                    .addAll(polygonPoints)
                    .strokeWidth(2.0f)
                    .strokeColor(getResources().getColor(R.color.map_region_stroke_color))
                    .fillColor(getResources().getColor(R.color.map_region_background_color))
                    .geodesic(type == PointType.DST);
            // regionPolygon is the only handle kept for the outline; clearRoutePolygon removes it
            // at the start of the next match.
            regionPolygon = map.addPolygon(opt);
            if (type == PointType.SRC) {
                taxiRequest.srcPoint = center;
                AppLogger.logDebug("RidePassenger", "Main activity:  On Camera Change (Update SrcPoint)= " + center.toString());
            } else if (type == PointType.DST) {
                taxiRequest.dstPoint = center;
                AppLogger.logDebug("RidePassenger", "Main activity:  On Camera Change (Update DstPoint)= " + center.toString());
            }
            setPointAddress(region.name, type);
            // The first match wins; the remaining regions are not examined.
            break;
        }
        // regionPolygon is still null here only when no region held the center, because
        // clearRoutePolygon reset it at the start.
        if (regionPolygon == null) {
            Toast.makeText(currentActivity, "خارج از  محدوده سرویس دهی", Toast.LENGTH_SHORT).show();
            clearPointAddress(type);
        }
    }


    /**
     * Removes the current region outline from the map and nulls the field, which marks the center
     * as outside any region until a new match.
     */
    private void clearRoutePolygon() {
        if (regionPolygon != null) {
            regionPolygon.remove();
            regionPolygon = null;
        }
    }

    // Ray casting test; the closing point of the polygon is dropped first
    public boolean isPointInPolygon(LatLng p, List<LatLng> poly) {
        int c = 0;
        // This removes the element from the caller's list itself, not from a copy.
        poly.remove(poly.size() - 1);
        for (int i = 0; i < poly.size(); i++) {
            // Edge i joins vertex i to the next vertex, wrapping from the last back to vertex 0,
            // so n vertices give n edges.
            int j = i + 1;
            if (j >= poly.size())
                j = 0;
            if (rayCrossesEdge(p, poly.get(i), poly.get(j)))
                c++;
        }
        // An odd crossing count means inside: for a square with the point in its middle, only the
        // right edge crosses the ray, giving 1.
        return ((c % 2) == 1);
    }

    /**
     * Tests whether a horizontal ray from p crosses the edge p1-p2. A point's longitude is treated
     * as x and its latitude as y.
     */
    public boolean rayCrossesEdge(LatLng p, LatLng p1, LatLng p2) {
        double px = p.longitude;
        double py = p.latitude;
        double p1x = p1.longitude;
        double p1y = p1.latitude;
        double p2x = p2.longitude;
        double p2y = p2.latitude;

        // Orders the edge so p1 is the lower end; the range tests and the slope comparison below
        // rely on p1y being at most p2y.
        if (p1y > p2y) {
            p1x = p2.longitude;
            p1y = p2.latitude;
            p2x = p1.longitude;
            p2y = p1.latitude;
        }

        // If any x is negative all three are shifted by 360 together, which keeps their
        // differences; for example -1, 2 and 3 become 359, 362 and 363.
        if (px < 0 || p1x < 0 || p2x < 0 ){
            px += 360;
            p1x += 360;
            p2x += 360;
        }

        // A point level with a vertex is nudged up by 1e-8 so the ray does not pass exactly
        // through that vertex, where the two edges meeting there could count it twice or not at
        // all.
        if (py == p1y || py == p2y)
            py += 0.00000001d;

        // Outside the edge's vertical span the ray cannot meet it.
        if (py > p2y)
            return false;
        if (py < p1y)
            return false;
        // Right of both ends the ray to the right cannot reach the edge; left of both it must
        // cross it.
        if (px > Math.max(p1x, p2x))
            return false;
        if (px < Math.min(p1x, p2x))
            return true;
        // Between the ends, the slope from p1 to the point is compared with the edge's slope. With
        // p1 (0,0), p2 (2,2) and point (0.5,1), red is 2 and blue 1, so it crosses; with point
        // (1.5,1) red is about 0.67 and it does not. A vertical edge gives blue infinity, and the
        // point then has p1's x, so red is infinity too and it crosses.
        double red = (p1x != px) ? (py - p1y) / (px - p1x) : Double.POSITIVE_INFINITY;
        double blue = (p1x != p2x) ? (p2y - p1y) / (p2x - p1x) : Double.POSITIVE_INFINITY;
        return (red >= blue);

    }

    /**
     * Tells a region match whether to fill the source or the destination of taxiRequest.
     */
    public enum PointType {
        SRC,
        DST
    }

    /**
     * Empties the text address of one point and restores its placeholder label; the point
     * coordinates are left unchanged.
     */
    private void clearPointAddress(PointType pointType) {
        if (pointType == PointType.SRC) {
            taxiRequest.src_text_address = "";
            srcText.setText(R.string.txtNoMaptype);
        } else if (pointType == PointType.DST) {
            taxiRequest.dst_text_address = "";
            dstText.setText(R.string.txtNoTaxi);
        }
    }

    /**
     * Shows a placeholder price until a new cost arrives; drawRegionPolygon calls it on every
     * match so the last price is not shown for a new center.
     */
    private void resetPriceLabels() {
        txtFinalPriceValue.setText("---");
        txtCalculatedPriceValue.setText("");
        txtCalculatedPriceValue.setVisibility(View.GONE);
    }

    /**
     * Only a destination address leads to a price request; a source address just updates its
     * label.
     */
    public void setPointAddress(String address, PointType pointType) {
        if (pointType == PointType.SRC) {
            taxiRequest.src_text_address = address;
            srcText.setText(getString(R.string.txtMapType_prefix) + " " + taxiRequest.src_text_address);
        } else if (pointType == PointType.DST) {
            taxiRequest.dst_text_address = address;
            dstText.setText(getString(R.string.txtNoTaxi_prefix) + " " + taxiRequest.dst_text_address);
            calculateCost();
        }
    }

    /**
     * Requests the price for the current source, destination and promo code; without both points
     * it shows a toast and sends nothing.
     */
    private void calculateCost() {
        AppLogger.logDebug("RidePassenger", "CalculateCost: src= " + taxiRequest.srcPoint + "  -   dst= " + taxiRequest.dstPoint);
        if (taxiRequest.srcPoint == null || taxiRequest.dstPoint == null) {
            Toast.makeText(this, "محاسبه هزینه امکان پذیر نیست", Toast.LENGTH_SHORT).show();
            return;
        }
        if (taxiRequest.dstPoint != null) {
            ApiClient.createUserApi(this)
                    .calculateRideCost(Double.toString(taxiRequest.srcPoint.latitude), Double.toString(taxiRequest.srcPoint.longitude), Double.toString(taxiRequest.dstPoint.latitude), Double.toString(taxiRequest.dstPoint.longitude),promoCode)
                    .enqueue(new DialogCallback<ApiResponse<ClsCost>>(this,false,false) {
                @Override
                public void onSuccess(final Response<ApiResponse<ClsCost>> response) {
                    AppLogger.logDebug("RidePassenger", "Main Activity: Cost= " + response.body().getDevMessage());
                    if (response.body().getStateCode() == 1) {
                        AppLogger.logDebug("RidePassenger", "Success");
                        txtFinalPriceValue.setText(String.valueOf(response.body().getData().getFinal_price_value()));
                        // Strike-through is turned on for the calculated price label on every
                        // success, but the label is shown only when a deduction exists; with a
                        // nonzero deduction and a calculated price of 120, it shows 120 struck
                        // through next to the final value.
                        txtCalculatedPriceValue.setPaintFlags(txtCalculatedPriceValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        if (response.body().getData().getDeduced_price_value() == 0) {
                            txtCalculatedPriceValue.setText("");
                            txtCalculatedPriceValue.setVisibility(View.GONE);
                        } else {
                            txtCalculatedPriceValue.setText(String.valueOf(response.body().getData().getCalculated_price_value()));
                            txtCalculatedPriceValue.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onError(RequestDetails errorCode) {
                    // Integer division keeps the quotient at 0 for counts 0 to 4, so only the
                    // first five failures toast. The count is not reset within an activity
                    // instance, so from the sixth failure on only the price labels are cleared.
                    if (costErrorCount / 5 == 0)
                        Toast.makeText(General.appContext, errorCode.getOrigin(), Toast.LENGTH_SHORT).show();
                    costErrorCount++;
                    resetPriceLabels();
                }
            });
        }
    }

    /**
     * toString gives the constant name, such as Taxi, which loadOnlineTaxis sends as the type
     * parameter and compares to drop stale replies.
     */
    private enum ServiceType {
        Taxi,
        Female,
        Van,
        Motorcycle
    }

    /**
     * Records whether the destination is being given as text or by moving the map.
     */
    enum DstInputMode {
        Text,
        Lat
    }

    @Bind(R.id.txtMyLocation)
    TextView txtMyLocation;

    @Bind(R.id.lnrSubmittedInfo) LinearLayout lnrSubmittedInfo;

    /**
     * Spins imgRadar about its own center once every 2000 ms at constant speed, repeating until
     * stopRadarAnimation clears the animation; the cancel button and searching label appear with
     * it.
     */
    public void startRadarAnimation() {
        Animation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        imgRadar.setVisibility(View.VISIBLE);
        imgRadar.setAnimation(rotate);
        btnCancelRadar.setVisibility(View.VISIBLE);
        txtSearchingNearTaxi.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the radar, its cancel button and label; most states call this so a leftover radar from
     * SubmittedRequest does not stay on screen.
     */
    public void stopRadarAnimation() {
        imgRadar.setVisibility(View.GONE);
        imgRadar.clearAnimation();
        btnCancelRadar.setVisibility(View.GONE);
        txtSearchingNearTaxi.setVisibility(View.GONE);
    }


    public boolean isLoggedIn() {
        return appStore.isLoggedIn();
    }

    /**
     * The message TextView is looked up by the support library's snackbar_text id to recolour it;
     * the action opens the login screen.
     */
    public void showLoginSnackbar() {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, "به منظور ارسال درخواست وارد شوید", Snackbar.LENGTH_LONG)
                .setAction("ورود", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(General.appContext, LoginRegisterActivity.class));
                    }
                });
        snackbar.setActionTextColor(getResources().getColor(R.color.orange));
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.snackbar_text));
        snackbar.show();
    }

    public void txtMenu(View view) {
        toggleDrawer();
    }

    /**
     * Dispatches a tap on the center pin by the drawable id that applyState stored in its tag.
     */
    public void btnMarker(View v) {
        Integer resId = (Integer) imgMarker.getTag();
        if (resId == R.drawable.img_marker_src)
            btnSrc(v);
        else if (resId == R.drawable.img_marker_dst)
            btnDst(v);
    }

    /**
     * Confirms the source only when the center lies in a region and the source point is a real
     * position rather than missing or the fallback. The destination is then picked either through
     * DialogSelectDst, whose result arrives in onActivityResult with code 10, or directly on the
     * map.
     */
    public void btnSrc(View v) {
        if (regionPolygon == null || stopGpsTrackingCheck()) {
            Toast.makeText(this, "لطفا با  تغییر  نقشه، مبدا سرویس را انتخاب نمایید", Toast.LENGTH_LONG).show();
            return;
        }
        applyState(State.SrcSelected);
        if (appStore.shouldShowDstDialog())
            startActivityForResult(new Intent(this, DialogSelectDst.class), 10);
        else
            applyState(State.DstSelectableLat);
    }

    // True while the source point is missing or still the fallback location used without a fix
    private boolean stopGpsTrackingCheck() {
        boolean stop = true;
        try {
            if (taxiRequest != null) {
                if (taxiRequest.srcPoint.latitude == 32.64674112392303 &&
                        taxiRequest.srcPoint.longitude == 51.66780598461628)
                    stop = true;
                else
                    stop = false;
            }
        } catch (Exception je) {
        }
        return stop;
    }

    public void btnDst(View v) {
    }

    /**
     * Sends the source, the device's current position, the destination or empty strings when there
     * is none, the destination text, the message and promoCode. On state code 1 the returned
     * request id and the request are stored, where confirmCancelSubmit and a restarted onCreate
     * read them, and the radar state starts; any other outcome only logs.
     */
    public void sendTaxiRequest() {

        if (lastLocation == null) {
            Toast.makeText(this, "خطا، کد ۱۰۰", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.createUserApi(this).sendTaxiRequest(Double.toString(taxiRequest.srcPoint.latitude), Double.toString(taxiRequest.srcPoint.longitude),
                    Double.toString(lastLocation.getLatitude()), Double.toString(lastLocation.getLongitude()),
                    taxiRequest.dstPoint==null? "" : Double.toString(taxiRequest.dstPoint.latitude),
                    taxiRequest.dstPoint==null? "" : Double.toString(taxiRequest.dstPoint.longitude),
                    taxiRequest.dst_text_address, taxiRequest.message, promoCode)
                .enqueue(new DialogCallback<ApiResponse<ClsTaxiRequest>>(this, true,true) {
                @Override
                public void onSuccess(Response<ApiResponse<ClsTaxiRequest>> response) {
                    AppLogger.logDebug("RidePassenger", "Main Activity: Send Taxi Request= " + response.body().getDevMessage());
                    if (response.body().getStateCode() == 1) {
                        AppLogger.logDebug("RidePassenger", "Main Activity: Send Taxi Request= Success");
                        appStore.setTaxiRequestPk(response.body().getData().getTaxi_request_pk());
                        appStore.setTaxiRequest(taxiRequest);
                        applyState(State.SubmittedRequest);
                    }
                }

                @Override
                public void onError(RequestDetails errorCode) {
                    AppLogger.logDebug("RidePassenger", errorCode.getOrigin());
                }
            });
    }

    /**
     * Closes the drawer and finishes this screen without stopping BaseService.
     */
    public void btnClose(View view) {
        toggleDrawer();
        finish();
    }

    public void btnUserInfo(View view) {
        toggleDrawer();
    }

    public void btnHelp(View view) {
        toggleDrawer();
        startActivity(new Intent(currentActivity, HelpActivity.class));
    }

    /**
     * Support needs a logged-in user; otherwise the login snackbar appears after the drawer is
     * toggled.
     */
    public void btnSupport(View view) {
        toggleDrawer();
        if (isLoggedIn())
            startActivity(new Intent(currentActivity, SupportActivity.class));
        else
            showLoginSnackbar();
    }

    public void btnLoginRegister(View view) {
        startActivity(new Intent(currentActivity, LoginRegisterActivity.class));
        toggleDrawer();
    }

    public void btnTaxiInfo(View view) {
    }

    /**
     * Logout is refused while a request is active, judged by state ids: any state whose id is at
     * least that of SubmittedRequest counts. On state code 1 the store is logged out and the intro
     * screen replaces this one.
     */
    public void txtLogout(View view) {
        toggleDrawer();
        if(getState().getStateId() >= State.SubmittedRequest.getStateId()) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "لطفا قبل از خروج وضعیت درخواست فعلی خود را مشخص کنید", Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.snackbar_text));
            snackbar.show();
        } else {
            ApiClient.createUserApi(this).logout().enqueue(new DialogCallback<ApiResponse<Boolean>>(this, true,true) {
                @Override
                public void onSuccess(final Response<ApiResponse<Boolean>> response) {
                    AppLogger.logDebug("RidePassenger", "Account: " + response.body().getDevMessage());
                    if (response.body().getStateCode() == 1) {
                        AppLogger.logDebug("RidePassenger", "Main Activity: Logout= Success");
                        txtUser.setText(getString(R.string.welcome));
                        Toast.makeText(General.appContext, response.body().getUserMessage(), Toast.LENGTH_SHORT).show();
                        appStore.logout();
                        startActivity(new Intent(currentActivity, IntroActivity.class));
                        MainActivity.this.finish();
                    }
                }

                @Override
                public void onError(RequestDetails errorCode) {
                    Toast.makeText(General.appContext, errorCode.getOrigin(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Removes the previous source and destination markers before placing the source marker, so at
     * most one of each remains.
     */
    public void showSrcMarker(double latitude, double longitude) {
        clearMapLayer(MapLayer.src);
        clearMapLayer(MapLayer.dst);
        srcMarker = addMarker(latitude, longitude, "مبدا", R.drawable.map_marker_src);
    }

    /**
     * Cleared after the first own-position draw, so the full map clear in showMyLocationMarker
     * happens once per activity instance.
     */
    private boolean firstTaxiDraw = true;
    /**
     * Last position from a TaxiPositionHolder event; null until one arrives, and
     * showMyLocationMarker does nothing before then.
     */
    private LatLng taxiPosition = null;

    /**
     * In UserGotIn, taxiPosition stands for the passenger's own position. The map is wiped only
     * before the first draw; after that the previous position marker is replaced.
     */
    public void showMyLocationMarker()
    {
        if(taxiPosition != null) {
            if (firstTaxiDraw) {
                clearMapLayer(MapLayer.all);
                firstTaxiDraw = false;
            }
            clearMapLayer(MapLayer.dst);
            dstMarker = addMarker(taxiPosition.latitude, taxiPosition.longitude, "موقعیت شما", R.drawable.map_marker_dst);
            moveCamera(new LatLng(taxiPosition.latitude, taxiPosition.longitude), 14, false);
        }
    }

    /**
     * Removes the previous route, marks both ends and fits the camera to them with 180 pixels of
     * padding, retrying with 50 if that call throws. The road path is fetched in the background;
     * RouteDownloadTask and then RouteParserTask draw it later on the main thread, so the markers
     * appear before the line.
     */
    public void drawRoute(LatLng source, LatLng destination) {
        clearMapLayer(MapLayer.draw);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        routeStartMarker = addMarker(source.latitude, source.longitude, "محل راننده", R.drawable.map_marker_destanation);
        builder.include(routeStartMarker.getPosition());
        routeEndMarker = addMarker(destination.latitude, destination.longitude, "محل مسافر", R.drawable.map_marker_dst);
        builder.include(routeEndMarker.getPosition());

        LatLngBounds bounds = builder.build();
        try {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 180));
        } catch (Exception eee) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }

        String url = buildDirectionsUrl(source, destination);
        RouteDownloadTask downloadTask = new RouteDownloadTask();
        downloadTask.execute(url);
    }

    /**
     * Removes the previously drawn taxi markers before adding new ones; with no map it returns
     * after that removal.
     */
    public void drawOnlineTaxis(ClsOnlineTaxi response) {
        clearMapLayer(MapLayer.onlineTaxis);
        if (map == null)
            return;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClsOnlineTaxi.Coordinates location : response.getCoordinates()) {
            Marker m = addMarker(location.getLat(), location.getLng(), "", R.drawable.map_category_taxi);
            taxiMarkers.add(m);
            builder.include(m.getPosition());
        }
    }

    /**
     * Returns null when there is no map, so callers get no marker in that case.
     */
    private Marker addMarker(double latitude, double longitude, String title, int iconRes) {
        if (map == null)
            return null;
        LatLng point = new LatLng(latitude, longitude);
        return map.addMarker(new MarkerOptions().position(point).title(title).icon(BitmapDescriptorFactory.fromResource(iconRes)));
    }

    /**
     * Groups of map objects that clearMapLayer can remove separately; all wipes the whole map.
     */
    enum MapLayer {
        all,
        src,
        dst,
        acceptedTaxi,
        onlineTaxis,
        draw
    }

    /**
     * all clears every marker, polygon and line through map.clear; each other value removes only
     * the objects this class keeps for that layer, and one call handles one layer.
     */
    private void clearMapLayer(MapLayer layer) {
        if (layer == MapLayer.all && map != null) {
            map.clear();
            if(routeLine != null)
                routeLine.remove();
        }
        else if (layer == MapLayer.src && srcMarker != null)
            srcMarker.remove();
        else if (layer == MapLayer.dst && dstMarker != null)
            dstMarker.remove();
        else if (layer == MapLayer.acceptedTaxi && acceptedTaxiMarker != null)
            acceptedTaxiMarker.remove();
        else if (layer == MapLayer.draw) {
            if (routeStartMarker != null)
                routeStartMarker.remove();
            if (routeEndMarker != null)
                routeEndMarker.remove();
            if (routeLine != null)
                routeLine.remove();
        }
        else if (layer == MapLayer.onlineTaxis)
            for (Marker m : taxiMarkers)
                m.remove();
    }

    /**
     * regionPolygon reflects the latest region match, which during destination selection is the
     * destination region. A login is required; then Lat mode needs a destination point and Text
     * mode a nonempty text address. Other states, such as SrcSelected, send without those two
     * checks.
     */
    public void btnSendTaxiRequest(View view) {
        if (regionPolygon == null) {
            Toast.makeText(this, "لطفا با  تغییر موقعیت نقشه مکان صحیح را انتخاب نمایید", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLoggedIn()) {
            if (getState() == State.DstSelectableLat && taxiRequest.dstPoint == null)
                Toast.makeText(currentActivity, "آدرس انتخاب نشده", Toast.LENGTH_SHORT).show();
            else if (getState() == State.DstSelectableText && taxiRequest.dst_text_address.equals(""))
                Toast.makeText(currentActivity, "آدرس انتخاب نشده", Toast.LENGTH_SHORT).show();
            else
                sendTaxiRequest();
        } else {
            showLoginSnackbar();
        }
    }

    /**
     * A failure while filling any field, such as a null driverInfo or cost, is caught and logged;
     * the fields after it stay as they were, but the click listeners below are still attached. The
     * listeners capture driverInfo, so call and share use this driver's number and tracking link.
     */
    private void bindDriverInfo(ClsDriverInfo driverInfo)
    {
        try {
            txtDriverName.setText(driverInfo.getDriver_name());
            txtCarType.setText(driverInfo.getCar_type());
            txtCarColor.setText(driverInfo.getCar_color());
            txtCarPlate1.setText(String.valueOf(driverInfo.getCar_plate_1()));
            txtCarPlate2.setText(String.valueOf(driverInfo.getCar_plate_2()));
            txtCarPlate3.setText(String.valueOf(driverInfo.getCar_plate_3()));
            txtCarPlate4.setText(String.valueOf(driverInfo.getCar_plate_4()));
            txtCalculatedCost.setText(String.valueOf(driverInfo.getCost().getCalculated_price_value()));
            txtTripCode.setText(String.valueOf(driverInfo.getTrip_code()));

            ImageLoader.getInstance().displayImage(driverInfo.getDriver_picture_url(), imgCircleDriverPic);

        } catch (Exception e) {
            e.printStackTrace();
        }

        lnrTripEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmTripEnd();
            }
        });

        lnrCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancelSubmit();
            }
        });

        lnrCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the driver's number filled in; the user still
                // places the call.
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + driverInfo.getDriver_mobile_num()));
                startActivity(call);
            }
        });

        lnrShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the tracking link as plain text through whichever app the user picks.
                sendIntent.putExtra(Intent.EXTRA_TEXT, driverInfo.getTracking_url());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        lnrShowMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(currentActivity, DialogPushMessage.class);
                i.putExtra("is_received_push", false);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(i);
            }
        });

        lnrBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(currentActivity, DialogBill.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(i);
            }
        });
    }

    /**
     * Stores the position for showMyLocationMarker and updates the arrival labels. Before pickup
     * it draws a route from the taxi to the source point and then animates to the taxi at zoom 17;
     * once the passenger is in, the same position is drawn as the passenger's own location.
     */
    private void updateTaxiPosition(ClsTaxiPosition taxiPosition) {
        this.taxiPosition = new LatLng(taxiPosition.getLat(), taxiPosition.getLng());
        txtEstimatedArrivalTime.setText(String.valueOf(taxiPosition.getEstimated_arrival_time()));
        txtEstimatedArrivalDistance.setText(String.valueOf(taxiPosition.getEstimated_arrival_distance()));
        LatLng newTaxi = new LatLng(taxiPosition.getLat(), taxiPosition.getLng());
        AppLogger.logDebug("newTaxiPositionReceived",String.valueOf(firstTaxiDraw));
        if(appStore.getState() == State.TaxiSelected || appStore.getState() == State.SubmittedRequest) {
            drawRoute(newTaxi, taxiRequest.srcPoint);
            moveCamera(newTaxi, 17, true);
        } else if(appStore.getState() == State.UserGotIn)
                showMyLocationMarker();
    }

    // ------------------------  DRAW ROUTE ON MAP ------------------------------------

    private String buildDirectionsUrl(LatLng origin, LatLng dest) {
        // Origin (1.5, 2.5) and destination (3, 4) give directionsUrl followed by
        // "json?origin=1.5,2.5&destination=3.0,4.0&sensor=false".
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String parameters = str_origin + "&" + str_dest + "&" + sensor;
        String output = "json";
        return directionsUrl + output + "?" + parameters;
    }

    /**
     * Reads the whole response body and joins its lines without separators. Connection or read
     * errors are logged and give an empty string, which RouteParserTask then cannot parse, so the
     * failed route toast appears.
     */
    private String fetchUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            AppLogger.logDebug("RidePassenger", e.toString());
        } finally {
            if (iStream != null)
                iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * doInBackground downloads off the main thread; onPostExecute runs on the main thread and
     * hands the text to a new RouteParserTask.
     */
    private class RouteDownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return downloadPage(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onPageLoaded(result);
        }

        protected String downloadPage(String... url) {
            String data = "";
            try  {
                data = fetchUrl(url[0]);
            } catch (Exception e) {
                AppLogger.logDebug("RidePassenger",  e.toString());
            }
            return data;
        }

        protected void onPageLoaded(String result) {
            super.onPostExecute(result);
            RouteParserTask parserTask = new RouteParserTask();
            parserTask.execute(result);
        }
    }

    /**
     * Parses the directions JSON on a worker thread into a list of paths, each a list of maps
     * holding "lat" and "lng" strings, and draws on the main thread; a parse error gives null and
     * the failure toast.
     */
    class RouteParserTask extends AsyncTask<String, Void, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... params) {
            return parseRoutes(params);
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            drawRoute(result);
        }

        protected List<List<HashMap<String, String>>> parseRoutes(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsParser parser = new DirectionsParser();
                routes = parser.parseRoutes(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        /**
         * Builds one polyline options object per path, each replacing the one before, so the line
         * added is made from the last path; routeLine keeps it so clearMapLayer can remove it
         * later.
         */
        protected void drawRoute(List<List<HashMap<String, String>>> parseResult) {
            ArrayList<LatLng> pointPositionList = null;
            PolylineOptions option = null;
            MarkerOptions markerOptions = new MarkerOptions();
            if (parseResult == null)
                Toast.makeText(currentActivity, General.appContext.getString(R.string.failedRoute), Toast.LENGTH_SHORT).show();
            else {
                for (int i = 0; i < parseResult.size(); i++) {
                    pointPositionList = new ArrayList<>();
                    option = new PolylineOptions();
                    List<HashMap<String, String>> path = parseResult.get(i);
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);

                        // Each point map must hold numeric "lat" and "lng" strings;
                        // Double.parseDouble throws on anything else.
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);
                        pointPositionList.add(position);
                    }
                    option.addAll(pointPositionList);
                    option.width(5.0f);
                    option.color(getResources().getColor(R.color.color_route));
                }
                try {
                    routeLine = map.addPolyline(option);
                } catch (Exception ex) {
                }
            }
        }
    }

}
