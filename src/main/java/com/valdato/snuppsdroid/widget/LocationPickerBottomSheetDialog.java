/*
 * Shows a full-height, non-draggable bottom sheet with a map, and returns the place at the map's
 * centre to the target fragment through its onActivityResult, using REQUEST_LOCATION_PICKER. The
 * camera starts at the location passed in, or else at the last known location. Each time the
 * camera comes to rest, its centre is reverse-geocoded into currentLocation, and the radius is
 * taken from the visible width. The my-location button asks for the coarse location permission
 * before it requests accurate updates. If the permission is refused, a permission nagger is shown
 * and the inaccurate location is used instead. If location settings need changing, a resolution is
 * started and its result comes back through onActivityResult. All subscriptions go into one
 * CompositeDisposable, which is disposed on dismiss, and every fragment lifecycle callback is
 * passed on to the MapView.
 */
package com.valdato.snuppsdroid.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.maps.android.SphericalUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.fragment.BaseBottomSheetDialogFragment;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.infrastructure.util.RxUtil;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.infrastructure.location.LocationManager;
import com.valdato.snuppsdroid.presentation.infrastructure.permission.Permission;
import com.valdato.snuppsdroid.presentation.infrastructure.permission.PermissionChecker;
import com.valdato.snuppsdroid.presentation.infrastructure.permission.PermissionException;
import com.valdato.snuppsdroid.presentation.infrastructure.permission.PermissionHelper;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.ui.behavior.DisableBottomSheetDraggingBehavior;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.DoubleUtil;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Bottom sheet dialog for picking a location on a map.
 * Use the {@link LocationPickerBottomSheetDialog#show} factory methods to
 * display it; the result is delivered to the target fragment.
 */
public class LocationPickerBottomSheetDialog extends BaseBottomSheetDialogFragment implements OnMapReadyCallback {
    /**
     * Asked for by requestAccurateLocation before any location updates are requested.
     */
    public static final String REQUIRED_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * Sent to the target fragment with both the done result and the cancel result.
     */
    public static final int REQUEST_LOCATION_PICKER = 900;
    private static final String PARAM_DEFAULT_RADIUS = "PARAM_DEFAULT_RADIUS";
    private static final String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";
    /**
     * In metres, because it is passed to SphericalUtil.computeOffset. It is used when the
     * arguments carry no radius, and again after the my-location button resets the pick.
     */
    private static final int DEFAULT_RADIUS = 3_000;

    @BindView(R.id.title_address)
    TextView addressText;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.overlay_range_radius)
    ImageView overLay;
    @BindView(R.id.action_my_location)
    ImageButton actionMyLocating;
    @BindView(R.id.permission_nagger)
    Nagger permissionNagger;
    @BindView(R.id.action_done)
    Button doneButton;
    @BindView(R.id.action_cancel)
    Button cancelButton;

    /**
     * Set by ButterKnife.bind in onCreateDialog and released in onDestroyView. Releasing it nulls
     * every bound view field.
     */
    Unbinder unbinder;

    /**
     * Null until onMapReady runs. The camera listeners, moveCameraToLocation, getRangeRadius and
     * setShowPermissionNagger all use it.
     */
    private GoogleMap googleMap;
    /**
     * Starts from the arguments, is filled in on every geocode, and is what Done returns. The
     * my-location button clears it.
     */
    private Location currentLocation;
    private CompositeDisposable disposables;
    /**
     * Fallback radius, used only when currentLocation has no radius of its own.
     */
    private int radius;

    public static void show(@NonNull Fragment fragment) {
        show(fragment, null);
    }

    public static void show(@NonNull Fragment fragment, @Nullable Location location) {
        show(fragment, location, DEFAULT_RADIUS);
    }

    /**
     * Returns without showing anything if there is no FragmentManager, or if a picker with the
     * same tag is already attached. Repeated calls therefore open only one dialog.
     */
    public static void show(@NonNull Fragment fragment, @Nullable Location location, int radius) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) {
            LogUtil.warn("Unable to open location picker dialog because FragmentManager does not exist.");
            return;
        }

        if (fm.findFragmentByTag(LocationPickerBottomSheetDialog.class.getName()) != null) return;

        LocationPickerBottomSheetDialog dialog = newInstance(location, radius);
        dialog.setTargetFragment(fragment, REQUEST_LOCATION_PICKER);
        dialog.show(fm, dialog.getClass().getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are bound here, not in onCreateView, because this content is set directly on the
        // dialog. This also makes mapView non-null before onCreateView runs.
        View content = View.inflate(getContext(), R.layout.set_location_bottom_layout, null);
        unbinder = ButterKnife.bind(this, content);

        Bundle arguments = getArguments();
        Contracts.ensureNonNull(arguments, "arguments are required.");

        // newInstance always stores this key, so the default only matters for a bundle built some
        // other way.
        radius = arguments.getInt(PARAM_DEFAULT_RADIUS, DEFAULT_RADIUS);
        currentLocation = LocationUtil.fromBundle(arguments);

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(content);
        // With cancelling turned off, back presses and taps outside do not close the sheet. Only
        // the cancel button, the done button or the nagger's positive action dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Has to run after setContentView, because it looks up the sheet container inside the
        // dialog.
        initializeView(dialog);

        enableAnalytics(new AnalyticsDescriptorObject(AnalyticsViewName.SET_LOCATION,
                2131427574L, -1, null));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }

        // MapView.onCreate must come before the other forwarded lifecycle calls. The bundle is
        // null on first open, and otherwise holds the state nested by onSaveInstanceState.
        mapView.onCreate(mapViewBundle);

        // Track the event for analytics.
        EventUtil.trackScreen(getContext(), "Set Location");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skips map state once the views have been unbound, because mapView is then null.
        if (mapView == null) return;

        // Reuses a nested bundle if one already exists, so the map writes into the same key that
        // onCreateView reads.
        Bundle mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
        }

        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        // getMapAsync is called on every start. After each restart, onMapReady runs again,
        // re-registers the listeners and requests a fresh inaccurate location.
        mapView.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pause and stop go to the map before super, mirroring the order used for start and
        // resume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // The map must be destroyed before unbind, because unbind nulls mapView.
        mapView.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Any camera movement disables Done. When the camera goes idle, a geocode of the new
        // centre starts.
        this.googleMap.setOnCameraMoveStartedListener(this::onMapCameraMoveStarted);
        this.googleMap.setOnCameraIdleListener(this::onMapCameraPositionChanged);

        // Start by acquiring an inaccurate location.
        composeDisposable(requestMoveCameraToInaccurateLocation(getContext()));
    }

    @OnClick(R.id.action_my_location)
    public void onMyLocation() {
        // Clear the current location.
        currentLocation = null;
        // With currentLocation cleared, a fallback to the inaccurate location ignores the earlier
        // pick, and the next geocode creates a new Location.
        radius = DEFAULT_RADIUS;

        // Request accurate location.
        composeDisposable(requestAccurateLocation(getActivity()));
    }

    @OnClick(R.id.action_cancel)
    public void onCancel() {
        // Without a target fragment, the dialog just closes and nothing is reported.
        if (getTargetFragment() == null) {
            getDialog().dismiss();
            return;
        }

        // Cancels this request. No data is output.
        getTargetFragment().onActivityResult(REQUEST_LOCATION_PICKER, Activity.RESULT_CANCELED, null);
        getDialog().dismiss();
    }

    @OnClick(R.id.action_done)
    public void onDone() {
        if (getTargetFragment() != null) {
            // LocationUtil.toIntent receives whatever currentLocation holds at this moment,
            // meaning the most recent geocoded centre.
            getTargetFragment().onActivityResult(REQUEST_LOCATION_PICKER, Activity.RESULT_OK, LocationUtil.toIntent(currentLocation));
        }
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (disposables != null) {
            // Disposing stops any pending geocode or location updates, so none of them call back
            // into views after the dialog is gone.
            disposables.dispose();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Same request code that the location settings resolution is started with when the
            // settings need changing.
            case Params.REQUEST_LOCATION_SETTINGS_CHECK:
                // Location settings resolution finished: retry accurately if resolved, else fall back.
                Context context = getContext();
                // The context is captured before the branch. If the activity is gone,
                // requestAccurateLocation returns null, and composeDisposable ignores it.
                composeDisposable(resultCode == Activity.RESULT_OK
                        ? requestAccurateLocation(getActivity())
                        : requestMoveCameraToInaccurateLocation(context));
                break;
            default:
                // Do nothing here.
                break;
        }
    }

    /**
     * Builds one bundle holding both the location fields and the radius, so onCreateDialog can
     * read both back from the same arguments.
     */
    private static LocationPickerBottomSheetDialog newInstance(@Nullable Location defaultLocation, int radius) {
        LocationPickerBottomSheetDialog dialog = new LocationPickerBottomSheetDialog();

        Bundle arguments = LocationUtil.toBundle(defaultLocation);
        // LocationUtil.toBundle may give null, as with a null location; an empty bundle then still
        // carries the radius.
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt(PARAM_DEFAULT_RADIUS, radius);

        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Peek height is set to the full display height and collapsing is skipped, so the sheet opens
     * fully expanded and cannot be hidden. The callback is installed last, after the state is set.
     */
    private void initializeBottomSheetBehavior(View view) {
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(false);
        behavior.setPeekHeight(DisplayUtil.getDisplayHeight(getContext()));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setBottomSheetCallback(new DisableBottomSheetDraggingBehavior());
    }

    private void onMapCameraPositionChanged() {
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        // Retries three times after the first failure, so up to four geocoder calls are made, each
        // on the io thread. With two addresses, onLocationChanged runs twice and the second one
        // wins. If every attempt fails, the error is only logged and Done stays disabled.
        composeDisposable(performGeoLookup(cameraPosition.target)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationChanged,
                        e -> LogUtil.warn("Unable to perform geolocation lookup.")));
    }

    private void onMapCameraMoveStarted(int reason) {
        setCanDone(false);
    }

    private void setCanDone(boolean canDone) {
        // Done stays disabled while the permission nagger is showing, whatever value canDone has.
        doneButton.setEnabled(permissionNagger.getVisibility() != View.VISIBLE && canDone);
    }

    private void composeDisposable(Disposable disposable) {
        // Null comes from requestAccurateLocation when there is no activity.
        if (disposable == null) return;
        // RxJava disposes anything added to a CompositeDisposable that is already disposed. A
        // fresh container is therefore needed after a dismiss.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }

        disposables.add(disposable);
    }

    @CheckResult
    private Disposable requestMoveCameraToInaccurateLocation(Context context) {
        // Not moved to another scheduler, so the camera callback runs on whatever thread the
        // source emits on.
        return requestInaccurateLocation(context).subscribe(
                this::moveCameraToLocation,
                this::onAcquiringLocationFailed
        );
    }

    @CheckResult
    private Single<LatLng> requestInaccurateLocation(@NonNull Context context) {
        // The current pick is used if there is one; otherwise the user's last known location is.
        // Either result becomes a LatLng for the camera.
        return RxUtil.justMaybe(currentLocation)
                .switchIfEmpty(LocationManager.getLastKnownLocation(context, User.getMe()))
                .map(LocationUtil::toLatLng);
    }

    private void onAcquiringLocationFailed(Throwable throwable) {
        LogUtil.warn("Unable to acquire location data.", throwable);
    }

    @CheckResult
    private Disposable requestAccurateLocation(Activity activity) {
        // A null here is skipped by composeDisposable.
        if (activity == null) return null;

        return PermissionChecker.getInstance(activity.getApplication())
                .request(REQUIRED_PERMISSION)
                .flatMapPublisher(permission -> {
                    // These refusals become errors handled by onAcquiringAccurateLocationFailed,
                    // which shows the nagger and falls back.
                    if (permission == Permission.DENIED || permission == Permission.REVOKED_BY_POLICY) {
                        return Flowable.error(new PermissionException(permission));
                    }

                    if (LocationManager.isGooglePlayServicesAvailable(activity)) {
                        // A stream of updates: every fix moves the camera again until the
                        // subscription is disposed.
                        return LocationManager.requestLocationUpdates(activity).map(LocationUtil::toLatLng);
                    }

                    // Without Google Play services, a single inaccurate location is used instead.
                    return requestInaccurateLocation(activity).toFlowable();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::moveCameraToLocation, this::onAcquiringAccurateLocationFailed);
    }

    /**
     * The location's own radius wins. For example, with the field at 3000 and currentLocation
     * radius 1200, the result is 1200.
     */
    private double getCurrentRadius() {
        double radius = this.radius;
        if (currentLocation != null && currentLocation.getRadius() != null) {
            radius = currentLocation.getRadius();
        }

        return radius;
    }

    /**
     * Fits a box that runs the radius due west (270°) and due east (90°) of the target, with 16 dp
     * of padding. For radius 3000, the points are 3 km either side, so the map shows about 6 km
     * across.
     */
    private void moveCameraToLocation(LatLng target) {
        if (target == null) return;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        double radius = getCurrentRadius();
        LatLng LocationPointWestEdge = SphericalUtil.computeOffset(target, radius, 270);
        LatLng LocationPointEastEdge = SphericalUtil.computeOffset(target, radius, 90);

        builder.include(LocationPointWestEdge);
        builder.include(LocationPointEastEdge);
        LatLngBounds myLocationBounds = builder.build();

        int padding = (int) DisplayUtil.dpToPxRaw(getContext(), 16);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(myLocationBounds, padding));
    }

    private void onLocationChanged(Address address) {
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        if (currentLocation == null) {
            // A new Location is created from the country code only when none exists, for example
            // after the my-location button cleared it.
            currentLocation = new Location(address.getCountryCode());
        }

        // Latitude and longitude come from the camera centre, not from the address, so the stored
        // point is exactly where the user panned to.
        currentLocation.setRadius(getRangeRadius());
        currentLocation.setLatitude(DoubleUtil.roundDouble(cameraPosition.target.latitude));
        currentLocation.setLongitude(DoubleUtil.roundDouble(cameraPosition.target.longitude));
        currentLocation.setCity(address.getLocality());
        currentLocation.setRegion(address.getAdminArea());
        currentLocation.setCountry(address.getCountryName());
        currentLocation.setCountryCode(address.getCountryCode());
        currentLocation.setPostCode(address.getPostalCode());
        addressText.setText(LocationUtil.getDisplayName(currentLocation));

        // ensure that button can be activated.
        setCanDone(currentLocation != null);
    }

    private Observable<Address> performGeoLookup(LatLng mapCenter) {
        final Geocoder coder = new Geocoder(getContext());
        return Observable.just(mapCenter)
                .flatMap(location ->
                        Observable.fromIterable(coder.getFromLocation(
                                mapCenter.latitude,
                                mapCenter.longitude,
                                2 /* max results */)))
                .subscribeOn(Schedulers.io());
    }

    private double getRangeRadius() {
        // nearLeft and nearRight are the bottom corners of the visible region, so this measures
        // the map's width along its near edge.
        LatLng nearLeft = googleMap.getProjection().getVisibleRegion().nearLeft;
        LatLng nearRight = googleMap.getProjection().getVisibleRegion().nearRight;
        float[] result = new float[3];
        android.location.Location.distanceBetween(
                nearLeft.latitude, nearLeft.longitude,
                nearRight.latitude, nearRight.longitude,
                result);

        // distanceBetween puts the distance in metres into result[0]. That width is scaled by
        // 0.414 and rounded: for example, a 5000 m edge gives 2070.
        return DoubleUtil.roundDouble(result[0] * 0.414f);
    }

    private void initializeView(BottomSheetDialog dialog) {
        // design_bottom_sheet is the Material sheet container. Forcing it to full height with no
        // background lets the map fill the screen.
        View containerView = dialog.findViewById(R.id.design_bottom_sheet);
        containerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        containerView.setBackground(null);
        permissionNagger.setNegativeClickListener(v -> setShowPermissionNagger(false));
        // Opens the app's permission settings and dismisses without sending any result to the
        // target fragment.
        permissionNagger.setPositiveClickListener(v -> {
            setShowPermissionNagger(false);
            PermissionHelper.openSettingsForPermission(getActivity());
            dismiss();
        });
        initializeBottomSheetBehavior(containerView);
    }

    /**
     * Showing the nagger hides the radius overlay and the my-location button, stops map gestures,
     * and makes Done and Cancel unusable. Hiding it restores all of these, Done included. It needs
     * googleMap to be ready.
     */
    private void setShowPermissionNagger(boolean visible) {
        if (visible) {
            overLay.setVisibility(View.GONE);
            actionMyLocating.setVisibility(View.GONE);
            permissionNagger.setVisibility(View.VISIBLE);
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            doneButton.setEnabled(false);
            cancelButton.setClickable(false);
        } else {
            overLay.setVisibility(View.VISIBLE);
            actionMyLocating.setVisibility(View.VISIBLE);
            permissionNagger.setVisibility(View.GONE);
            googleMap.getUiSettings().setAllGesturesEnabled(true);
            doneButton.setEnabled(true);
            cancelButton.setClickable(true);
        }
    }

    /**
     * A permission refusal shows the nagger and falls back to the inaccurate location.
     * RESOLUTION_REQUIRED starts the settings dialog, whose result arrives in onActivityResult
     * under REQUEST_LOCATION_SETTINGS_CHECK. Other API status codes are ignored, and any other
     * error is logged.
     */
    private void onAcquiringAccurateLocationFailed(Throwable e) {
        if (e instanceof PermissionException) {
            Permission permission = ((PermissionException) e).getPermission();
            if (permission == Permission.DENIED || permission == Permission.REVOKED_BY_POLICY) {
                setShowPermissionNagger(true);

                // Fall back to acquiring the inaccurate location.
                composeDisposable(requestMoveCameraToInaccurateLocation(getContext()));
            }
        } else if (e instanceof ApiException){
            ApiException ex = (ApiException) e;
            switch (ex.getStatusCode()) {
                case CommonStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Starts the resolution from this fragment so that the result comes back
                        // to its own onActivityResult. Any failure to start it is logged.
                        startIntentSenderForResult(resolvable.getResolution().getIntentSender(), Params.REQUEST_LOCATION_SETTINGS_CHECK, null, 0, 0, 0, null);
                    } catch (Exception exception) {
                        LogUtil.error("Unable to resolve location settings check.", exception);
                    }

                    break;
                default:
                    // Fail silently.
                    break;
            }
        } else {
            LogUtil.error("An unhandled error occurred while acquiring accurate location.", e);
        }
    }
}
