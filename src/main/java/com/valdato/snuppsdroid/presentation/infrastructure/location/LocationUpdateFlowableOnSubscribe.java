/*
 * Turns fused location updates into an RxJava Flowable source. Each subscription first checks the
 * device location settings against the request, then registers a callback that forwards each
 * batch's last location to the emitter. Settings failures, request failures and security
 * exceptions end the stream with an error. Cancelling the subscription unregisters the callback
 * and detaches the emitter, so late callbacks do nothing.
 */
package com.valdato.snuppsdroid.presentation.infrastructure.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class LocationUpdateFlowableOnSubscribe implements FlowableOnSubscribe<Location> {

    private final LocationRequest locationRequest;
    private final FusedLocationProviderClient client;
    private final SettingsClient settingsClient;
    private final LocationSettingsRequest locationSettingsRequest;

    LocationUpdateFlowableOnSubscribe(Context context, LocationRequest locationRequest) {
        this.locationRequest = locationRequest;
        this.client = LocationServices.getFusedLocationProviderClient(context);
        this.settingsClient = LocationServices.getSettingsClient(context);

        // The settings request is built once from the same LocationRequest, so every subscription
        // checks the settings that the updates will need.
        LocationSettingsRequest.Builder locationSettingsRequestBuilder
                = new LocationSettingsRequest.Builder();

        locationSettingsRequestBuilder.addLocationRequest(locationRequest);

        this.locationSettingsRequest = locationSettingsRequestBuilder.build();
    }

    @Override
    public void subscribe(FlowableEmitter<Location> emitter) {

        final FlowableLocationCallback locationCallback = new FlowableLocationCallback(emitter);

        try {

            this.settingsClient.checkLocationSettings(locationSettingsRequest)
                    .addOnFailureListener(e -> handleError(emitter, e))
                    .addOnSuccessListener(locationSettingsResponse -> {
                        try {
                            // Task success listeners added without an executor run on the main
                            // thread, so Looper.myLooper() here delivers callbacks on the main
                            // looper.
                            client.requestLocationUpdates(
                                    locationRequest, locationCallback, Looper.myLooper()
                            )
                                    .addOnFailureListener(e -> handleError(emitter, e));
                        } catch (SecurityException se) {
                            handleError(emitter, se);
                        }
                    });

        } catch (SecurityException e) {

            // A SecurityException caught here or inside the success listener ends the stream the
            // same way as an asynchronous failure, through handleError.
            handleError(emitter, e);
        }

        // Registered after the asynchronous request is started. On cancellation it unregisters the
        // callback so the client stops delivering updates.
        emitter.setCancellable(() -> {

            client.removeLocationUpdates(locationCallback);

            // Remove the reference to 'emitter'
            locationCallback.emitter = null;
        });
    }

    private void handleError(@Nullable FlowableEmitter<Location> emitter, @NonNull Throwable e) {

        // Absent or cancelled emitters are skipped, and tryOnError is used, so a second failure
        // after the stream has ended is dropped instead of going to RxJava's global error handler.
        if (emitter == null || emitter.isCancelled()) {
            return;
        }

        emitter.tryOnError(e);
    }

    static class FlowableLocationCallback extends LocationCallback {

        /**
         * Not final, so the cancel action can clear it; after that, onLocationResult ignores
         * results.
         */
        FlowableEmitter<Location> emitter;

        FlowableLocationCallback(FlowableEmitter<Location> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {

            if (emitter == null) {
                // No more location updates...
                return;
            }

            // A batch with no last location ends the stream with NoLocationAvailableException.
            // getLastKnownLocation handles it like any other failure and replaces it with the IP
            // lookup.
            if (locationResult.getLastLocation() != null) {
                emitter.onNext(locationResult.getLastLocation());

            } else {
                emitter.onError(new NoLocationAvailableException());
            }
        }
    }
}
