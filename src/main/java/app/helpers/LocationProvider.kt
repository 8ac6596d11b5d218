/*
 * Obtains the device location through the fused location client and hands it to a single stored
 * callback. getLocation answers at once from the cached lastLocation. Otherwise it stores the
 * callback and launches the permission request through the caller's launcher, and that launcher's
 * owner receives the permission result. requestLocationSettings checks high-accuracy settings.
 * When they pass, it reads the last known location, which fills the cache and notifies the stored
 * callback. The provider observes the given lifecycle and drops the callback on destroy.
 */
package app.helpers

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

class LocationProvider(
    private val context: Context,
    private val activityResultLauncher: ActivityResultLauncher<Array<String>>,
    lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Only one callback is held, and each setLocationListener or requestPermissionAndLocation call
     * replaces the previous one. Both a found location and a fetch failure are reported to it, the
     * failure as null.
     */
    private var locationCallback: ((Location?) -> Unit)? = null

    companion object {
        private const val UPDATE_INTERVAL_MS = 10000L
        private const val FASTEST_INTERVAL_MS = 5000L
        private const val REQUEST_CHECK_SETTINGS = 1001
    }

    /**
     * Filled only by setLastLocation. Once it is non-null, getLocation skips the permission
     * request. A null location from the client leaves it null, so the next getLocation asks again.
     */
    private var lastLocation: Location? = null

    /**
     * Registering here means cleanup runs on destroy without the caller wiring it up.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup() {
        locationCallback = null
        fusedLocationClient.flushLocations()
    }

    /** Sets what receives the next location found, without asking for permission. */
    fun setLocationListener(listener: (Location?) -> Unit) {
        locationCallback = listener
    }

    fun getLocation(callback: (Location?) -> Unit) {
        if (lastLocation != null) {
            callback(lastLocation)
        } else {
            requestPermissionAndLocation(callback)
        }
    }

    fun requestLocationSettings() {
        val locationRequest = LocationRequest.create().apply {
            interval = UPDATE_INTERVAL_MS
            fastestInterval = FASTEST_INTERVAL_MS
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(context)
        val task = settingsClient.checkLocationSettings(builder.build())

        task.addOnSuccessListener { fetchLastLocation() }
            .addOnFailureListener { exception -> handleSettingsFailure(exception) }
    }

    fun requestPermissionAndLocation(callback: (Location?) -> Unit) {
        locationCallback = callback
        activityResultLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    /**
     * Lint's permission check is suppressed, so this should be reached only after location
     * permission has been granted.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLastLocation() {
        fusedLocationClient.lastLocation.addOnSuccessListener { location -> setLastLocation(location) }
            .addOnFailureListener { showLocationFailure() }
    }

    private fun setLastLocation(location: Location?) {
        lastLocation = location
        locationCallback?.invoke(location)
    }

    private fun showLocationFailure() {
        Toast.makeText(context, "Failed to fetch location", Toast.LENGTH_SHORT).show()
        locationCallback?.invoke(null)
    }

    private fun handleSettingsFailure(exception: Exception) {
        var message = "Location settings are inadequate"
        // Only a resolvable failure shows the system dialog. The context must be an Activity for
        // the cast, which nothing here checks.
        if (exception is ResolvableApiException) {
            try {
                exception.startResolutionForResult(context as Activity, REQUEST_CHECK_SETTINGS)
                // Returning skips the toast while the dialog is up. The dialog's result goes to
                // the Activity under REQUEST_CHECK_SETTINGS.
                return
            } catch (sendEx: IntentSender.SendIntentException) {
                message = "Failed to resolve location settings"
            }
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
