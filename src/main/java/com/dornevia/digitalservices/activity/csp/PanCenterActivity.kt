/*
 * Shows a menu of cards whose two location-based options open PanCreationActivity with the
 * device's last known coordinates and an id extra, while another card opens the generation history
 * and the back icon goes back. A location option's click goes through LocationPermissionHelper,
 * whose callback sends a grant to navigateWithLocation and a denial to a dialog that leads to the
 * app's settings page. navigateWithLocation requires the GPS provider to be enabled, otherwise
 * offering the system location settings, then reads the last known fix. The helper keeps an
 * attempt count for the life of the activity that limits how often the runtime permission prompt
 * appears.
 */
package com.dornevia.digitalservices.activity.csp

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.binding.QuadCardBinding
import helpers.startActivityWithParams

class PanCenterActivity : AppCompatActivity() {
    lateinit var binding: QuadCardBinding
    private lateinit var locationManager: LocationManager
    /**
     * Created once in onCreate, so its attempt count is shared by both location options for the
     * whole life of the activity.
     */
    private var permissionHelper: LocationPermissionHelper? = null
    /**
     * Kept as strings because they are passed as string extras "lat" and "lng".
     */
    private var latitude = ""
    private var longitude = ""

    companion object


    fun getActivityContext(): Context = this


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize ViewBinding
        binding = QuadCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        permissionHelper = LocationPermissionHelper(this)

        // Set up all click listeners
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.iconImage.setOnClickListener { handleBackClick(it) }

        // cardFour leads to flag 0 and cardOne to flag 1, which become the "id" extra sent to
        // PanCreationActivity.
        binding.cardFour.setOnClickListener { onFirstOptionClick(it) }

        binding.cardOne.setOnClickListener { onSecondOptionClick(it) }

        binding.cardThree.setOnClickListener { onHistoryClick(it) }
    }


    /**
     * The helper calls the callback only when permission is already held or after its attempts run
     * out; a click that triggers the system prompt does not navigate.
     */
    private fun onFirstOptionClick(view: View) {
        // First navigation option
        permissionHelper?.checkLocationPermission { granted ->
            handleFirstOptionPermission(granted)
        }

    }

    private fun onSecondOptionClick(view: View) {
        // Second navigation option
        permissionHelper?.checkLocationPermission { granted ->
            handleSecondOptionPermission(granted)
        }
    }

    private fun onHistoryClick(view: View) {
        // History navigation
        startActivityWithParams(this, PanGenerateHistoryActivity::class.java)
    }

    private fun handleBackClick(view: View) {
        // Handle back button click
        onBackPressed()
    }

    /**
     * A denial here comes from the helper having used up its prompt attempts, so the user is sent
     * towards the app settings instead.
     */
    private fun handleFirstOptionPermission(granted: Boolean) {
        // Handle permission result for first option
        if (granted) {
            navigateWithLocation(0)
        } else {
            showPermissionRationale()
        }
    }

    private fun handleSecondOptionPermission(granted: Boolean) {
        // Handle permission result for second option
        if (granted) {
            navigateWithLocation(1)
        } else {
            showPermissionRationale()
        }
    }


    /**
     * flag selects the "id" extra: 1 stays 1, and any other value, including 0, is sent as 0.
     */
    private fun navigateWithLocation(flag: Int) {
        // Stored in the field, but only used within this call.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider's state is checked, even though the lookup below may fall back to
        // the network provider.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showEnableGpsDialog()
        } else {
            // Fall back to the network provider when GPS has no last known location
            val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            // A null last known location shows a short toast and does not navigate.
            if (location != null) {
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()

                // Validate location before navigation
                if (latitude == "" || latitude.isEmpty()) {
                    // Retry getting the location
                    navigateWithLocation(flag)
                } else {
                    // Coordinates come from Double.toString, e.g. 12.9716 becomes "12.9716".
                    val intent = Intent(getActivityContext(), PanCreationActivity::class.java)
                    intent.putExtra("lat", latitude)
                    intent.putExtra("lng", longitude)

                    // Add different parameters based on flag
                    if (flag == 1)
                        intent.putExtra("id", 1)
                    else
                        intent.putExtra("id", 0)

                    startActivity(intent)
                }
            } else {
                Toast.makeText(this, "Can't Get Your Location", Toast.LENGTH_SHORT).show()
            }
        }
    }


    private fun showEnableGpsDialog() {
        val builder = AlertDialog.Builder(this)

        // Not cancelable, so the dialog closes only through YES or NO.
        builder.setMessage("Enable GPS")
            .setCancelable(false)
            .setPositiveButton("YES", this::openLocationSettings)
            .setNegativeButton("NO", this::onGpsDialogCancelled)

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Opens the system location settings; navigation is not retried when the user returns, so the
     * card must be tapped again.
     */
    private fun openLocationSettings(dialog: DialogInterface, id: Int) {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun onGpsDialogCancelled(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    // Helper function to open app settings
    private fun openAppSettings() {
        // The "package" URI scheme makes the settings screen open on this app's own details page,
        // where permissions can be changed.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }


    /**
     * Reached only through a false callback from the helper.
     */
    private fun showPermissionRationale() {
        val builder = AlertDialog.Builder(this)

        builder.setMessage("Location permission is required to access your current location.")
            .setCancelable(false)
            .setPositiveButton("Go to Settings", this::onGoToSettingsClick)
            .setNegativeButton("Cancel", this::onPermissionCancelClick)

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Dismisses before leaving so the dialog is not still showing when the user comes back from
     * settings.
     */
    private fun onGoToSettingsClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
        openAppSettings()
    }

    private fun onPermissionCancelClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }


    /**
     * Expects context to be an AppCompatActivity, because requestLocationPermission casts it.
     */
    class LocationPermissionHelper(private val context: Context) {

        companion object {
            /**
             * Passed to requestPermissions; no result handler reads it here.
             */
            private const val LOCATION_PERMISSION_REQUEST_CODE = 1
            private const val MAX_ATTEMPTS = 2
        }

        /**
         * Never reset, so once it reaches MAX_ATTEMPTS every later check without permission
         * reports false right away.
         */
        private var attemptCount = 0

        /**
         * Both fine and coarse location must be granted for this to pass, and both are requested
         * together.
         */
        private fun hasLocationPermission() =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED

        /**
         * Throws ClassCastException if the helper was built with a context that is not an
         * AppCompatActivity.
         */
        private fun requestLocationPermission() {
            ActivityCompat.requestPermissions(
                context as AppCompatActivity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }


        // Requests the permission at most MAX_ATTEMPTS times; afterwards reports a denial
        fun checkLocationPermission(callback: (Boolean) -> Unit) {
            // With MAX_ATTEMPTS 2 and no permission: the first check prompts and the count becomes
            // 1, the second prompts and it becomes 2, and the third calls callback(false).
            when {
                hasLocationPermission() -> {
                    callback(true)
                }

                attemptCount < MAX_ATTEMPTS -> {
                    // The callback is not called in this branch; the outcome is seen only when
                    // checkLocationPermission is called again.
                    requestLocationPermission()
                    attemptCount++
                }

                else -> {
                    callback(false)
                }
            }
        }


    }
}
