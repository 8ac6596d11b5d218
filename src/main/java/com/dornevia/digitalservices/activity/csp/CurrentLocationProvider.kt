/*
 * Supplies the device's latitude and longitude as decimal strings to a caller-supplied
 * LocationResultCallback. requestLocation checks permissions (asking for them when the context is
 * an Activity) and whether the GPS or network provider is on. It then asks the fused client for
 * its last known fix. Only when that fix is null does it fall back to requestLocationUpdate, which
 * waits for one fresh high-accuracy fix. Results arrive asynchronously, and both paths share the
 * lazily created fused client.
 */
package com.dornevia.digitalservices.activity.csp

import androidx.core.content.ContextCompat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class CurrentLocationProvider(private val context: Context) {

    companion object

    /**
     * Created on first access, so building the provider does not touch Play services until a
     * location is requested; the same instance registers and removes the update callback.
     */
    private val fusedClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Coordinates come from Double.toString, for example "48.85"; errors are human-readable
     * messages.
     */
    interface LocationResultCallback {
        fun onError(error: String)
        fun onSuccess(lat: String, lng: String)
    }

    // Check if location services are enabled
    private fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider is enough; a device with only network location on still passes.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    // Get default coordinates (when location is not available)
    fun getDefaultLocation(): Pair<String, String> {
        return Pair("0.0", "0.0")
    }

    // Check if location permission is granted
    fun hasLocationPermission(): Boolean {
        // Both fine and coarse must be granted, so a user who allowed only approximate location
        // gets false and is treated as having no permission.
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    // Request location permission
    fun requestLocationPermission() {
        // Only an Activity can show the permission dialog; for any other context nothing is
        // requested. The answer is delivered to that Activity's permission-result handler with
        // request code 1001.
        if (context is Activity) {
            ActivityCompat.requestPermissions(
                context, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 1001
            )
        }
    }

    // Request a single fresh location update when no last location is known
    private fun requestLocationUpdate(callback: LocationResultCallback) {
        // Desired interval is 10 s and fastest is 5 s, capped at one update, so the client
        // delivers a single fix.
        val locationRequest = LocationRequest.Builder(
            LocationRequest.PRIORITY_HIGH_ACCURACY, 10000
        ).apply {
            setMinUpdateIntervalMillis(5000)
            setMaxUpdates(1)
        }.build()

        val locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                super.onLocationAvailability(locationAvailability)
                // When availability turns false, an error is reported and the callback is
                // unregistered, so no later result reaches the caller through it.
                if (!locationAvailability.isLocationAvailable) {
                    callback.onError("Location not available")
                    fusedClient.removeLocationUpdates(this)
                }
            }

            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // A result without a location is still reported as success with "0.0", "0.0", the
                // same values getDefaultLocation returns.
                locationResult.lastLocation?.let { location ->
                    callback.onSuccess(location.latitude.toString(), location.longitude.toString())
                } ?: callback.onSuccess("0.0", "0.0")
                fusedClient.removeLocationUpdates(this)
            }
        }

        try {
            // Callbacks run on the main thread. SecurityException covers permission being revoked
            // between the check and this call.
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        } catch (e: SecurityException) {
            callback.onError("Location permission denied")
        }
    }

    fun requestLocation(callback: LocationResultCallback) {
        // The permission request is fired, but the error is returned at once; the caller must call
        // requestLocation again after the user grants access.
        if (!hasLocationPermission()) {
            requestLocationPermission()
            callback.onError("Location permission not granted")
            return
        }

        if (!isLocationEnabled()) {
            callback.onError("Location services are disabled")
            return
        }

        try {
            // The cached fix may be old; it is null when none is known, which triggers a fresh
            // update.
            fusedClient.lastLocation
                .addOnSuccessListener { location ->
                    if (location != null) {
                        callback.onSuccess(location.latitude.toString(), location.longitude.toString())
                    } else {
                        requestLocationUpdate(callback)
                    }
                }
                .addOnFailureListener { e ->
                    callback.onError("Failed to get location: ${e.message}")
                }
        } catch (e: SecurityException) {
            callback.onError("Location permission denied")
        }
    }
}
