/*
 * Resolves a Location for a user through a chain of fallbacks. It first uses a copy stored in user
 * preferences under a key. Failing that, it takes a live device fix and turns it into an address
 * by reverse geocoding, and when that path fails it uses a lookup based on the device's IP address
 * and finally a default location. Live fixes come from a shared Flowable built on
 * LocationUpdateFlowableOnSubscribe. saveLastKnownLocation writes the stored copy that later calls
 * read first, and results reach the caller on the Android main thread.
 */
package com.valdato.snuppsdroid.presentation.infrastructure.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.infrastructure.preferences.UserSharedPreferences;
import com.valdato.snuppsdroid.infrastructure.service.IPAddressServiceClient;
import com.valdato.snuppsdroid.model.Location;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.infrastructure.permission.PermissionChecker;
import com.valdato.snuppsdroid.util.LocationUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public final class LocationManager {

    /**
     * These are the preference keys under which the stored location is kept. The two-argument read
     * and save use RECOMMENDATION_BUYING_LOCATION.
     */
    public static final String RECOMMENDATION_BUYING_LOCATION = "RECOMMENDATION_BUYING_LOCATION";
    public static final String SEARCH_BUYING_LOCATION = "SEARCH_BUYING_LOCATION";

    public static Single<Location> getLastKnownLocation(
            @NonNull final Context context,
            @NonNull final User me) {

        return getLastKnownLocation(context, me, RECOMMENDATION_BUYING_LOCATION);
    }

    public static Single<Location> getLastKnownLocation(
            @NonNull final Context context,
            @NonNull final User me,
            @NonNull @LastKnownLocationKey final String key) {

        // A stored value wins outright, so once a location is saved under this key there is no
        // permission check or network call.
        final Location location = getLocationFromPreferences(context, me, key);

        if (location != null) {
            return Single.just(location);
        }

        // The device-fix path needs both coarse location permission and working Play services.
        // Without either, only the IP lookup runs, and its errors reach the caller because that
        // branch has no default fallback.
        if (PermissionChecker.isGranted(context, "android.permission.ACCESS_COARSE_LOCATION")
                && isGooglePlayServicesAvailable(context)) {

            // Only the first fix is taken, and a stream that errors or completes without a fix
            // falls back to the IP-based location. The geocoder call blocks, so the flow moves to
            // an I/O thread before flatMap. Any error from there on, including an IOException
            // thrown by requestGeoLookup, is replaced by the default location before switching
            // back to the main thread.
            return requestLocationUpdates(context)
                    .firstOrError()
                    .map(LocationUtil::toLatLng)
                    .onErrorResumeNext(e -> getLocationFromIPAddress(context)
                            .map(LocationUtil::toLatLng))
                    .observeOn(Schedulers.io())
                    .flatMap(latlng -> requestGeoLookup(context, latlng))
                    .map(LocationUtil::fromAddress)
                    .onErrorReturnItem(LocationUtil.getDefaultLocation(context))
                    .observeOn(AndroidSchedulers.mainThread());

        } else {

            return getLocationFromIPAddress(context);
        }
    }

    public static Single<Location> getLocationFromIPAddress(@NonNull final Context context) {

        // A new client is built for each call from the configured lookup URL. The request runs on
        // a new thread and the result arrives on the main thread.
        return new IPAddressServiceClient(context.getString(R.string.ip_address_lookup_api_url))
                .getIPAddressService().getLocation()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Location getLocationFromPreferences(
            @NonNull final Context context,
            @NonNull final User me,
            @NonNull final String key) {

        // Storage is per user and per key. A null result makes getLastKnownLocation fall through
        // to a live lookup.
        return new UserSharedPreferences(context, me).getObject(key, Location.class);
    }

    public static boolean isGooglePlayServicesAvailable(@NonNull final Context context) {

        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

        final int errorCode = apiAvailability.isGooglePlayServicesAvailable(context);

        // Only SUCCESS counts as available. Every other code returns false, and only
        // user-resolvable codes are logged.
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                return true;
            default:
                if (apiAvailability.isUserResolvableError(errorCode)) {

                    final String errorString = apiAvailability.getErrorString(errorCode);

                    LogUtil.error(
                            "There is a problem with Google Play Services on this device: %s - %s",
                            errorCode,
                            errorString
                    );

                }

                return false;
        }
    }

    public static Single<Address> requestGeoLookup(
            @NonNull final Context context,
            @NonNull final LatLng position)
            throws IOException {

        final Geocoder geocoder = new Geocoder(context);

        // Runs the geocoder synchronously on the calling thread, asks for at most two matches and
        // keeps only the first. An IOException from the geocoder is thrown directly rather than
        // wrapped in the Single.
        final List<Address> coarseGeolookups = geocoder.getFromLocation(
                position.latitude,
                position.longitude,
                2
        );

        if (coarseGeolookups == null || coarseGeolookups.isEmpty()) {
            // No result gives a Single that errors, so downstream fallbacks fire for an empty
            // lookup.
            return Single.error(new IOException("no address"));
        }

        return Single.just(coarseGeolookups.get(0));
    }

    public static Flowable<android.location.Location> requestLocationUpdates(@NonNull final Context context) {
        return requestLocationUpdates(context, LocationRequest.create());
    }

    public static Flowable<android.location.Location> requestLocationUpdates(
            @NonNull final Context context,
            @NonNull final LocationRequest locationRequest) {

        // LATEST backpressure keeps only the newest fix when the consumer is slow.
        // replay(1).refCount() shares one set of device updates among all current subscribers and
        // hands the last fix to newcomers. When the last subscriber leaves, as firstOrError does
        // after one item, it cancels the source, which removes the updates.
        return Flowable.create(
                new LocationUpdateFlowableOnSubscribe(context, locationRequest),
                BackpressureStrategy.LATEST
        )
                .replay(1)
                .refCount();
    }

    public static void saveLastKnownLocation(
            @NonNull final Context context,
            @NonNull final User user,
            @NonNull final String key,
            @Nullable final Location location) {

        // Writes the value that getLocationFromPreferences reads back for the same user and key.
        new UserSharedPreferences(context, user).putObject(key, location);
    }

    public static void saveLastKnownLocation(
            @NonNull final Context context,
            @NonNull final User user,
            @Nullable final Location location) {

        saveLastKnownLocation(context, user, RECOMMENDATION_BUYING_LOCATION, location);
    }

    /**
     * Marker applied to the key parameter of getLastKnownLocation; it declares no members.
     */
    public @interface LastKnownLocationKey {
    }
}
