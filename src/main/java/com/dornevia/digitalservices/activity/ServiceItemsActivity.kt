/*
 * Shows one service category's items in a two-column grid and routes each tapped item by its
 * keyword. The "New Pan" and "Correction PAN" items first go through a location permission check,
 * then read the last known device location and pass it to PanCreationActivity. "Courier" shows a
 * coming-soon dialog, "Affiliate Marketing" opens an affiliate screen chosen by the item's name,
 * and every other item opens its URL in WebViewActivity. onCreate reads the category from the
 * launching intent, builds the adapter around this click routing and wires the back button. The
 * permission helper and the latitude/longitude fields keep their state for the life of the
 * activity instance.
 */
package com.dornevia.digitalservices.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ContainerBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.csp.PanCreationActivity
import com.dornevia.digitalservices.activity.views.WebViewActivity
import com.dornevia.digitalservices.affiliate.AffiliateEarnMoreActivity
import com.dornevia.digitalservices.cashli.CashliAffiliateMarketingActivity
import com.dornevia.digitalservices.pojos.GeneralServiceItemModels
import com.dornevia.digitalservices.pojos.ServiceCategoryModel
import adapter.ServiceItemsAdapter
import androidx.core.content.ContextCompat
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import androidx.core.app.ActivityCompat
import com.google.gson.Gson
import com.dornevia.digitalservices.data_repo.JsonLoader

class ServiceItemsActivity : AppCompatActivity() {
    lateinit var binding: ContainerBinding
    /**
     * Both lazy properties resolve to this activity itself, so context and activity are
     * interchangeable here.
     */
    val context: Context by lazy { this@ServiceItemsActivity }
    val activity: Activity by lazy { this@ServiceItemsActivity }
    private lateinit var locationManager: LocationManager
    private lateinit var serviceItemsAdapter: ServiceItemsAdapter
    /**
     * These hold the last fetched coordinates as text and are overwritten on each successful fetch
     * before being sent as the "lat" and "lng" extras.
     */
    private var latitude = ""
    private var longitude = ""

    private fun showEnableGpsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Enable GPS")
            .setCancelable(false)
            .setPositiveButton("YES") { dialog, id ->
                startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton("NO") { dialog, id -> dialog.cancel() }

        val alert = builder.create()
        alert.show()
    }

    /**
     * If GPS is switched off, this only offers the system location settings and does not fetch a
     * location. Otherwise it tries the GPS provider's last known fix and falls back to the network
     * provider. In the shown callers it runs only after checkPermission reports granted. For
     * example, a "Correction PAN" tap calls fetchLocation(1), which sends id 1, and "New Pan"
     * sends id 0.
     */
    private fun fetchLocation(pan: Int) {
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showEnableGpsDialog()
        } else {

            var location: Location? = locationManager.getLastKnownLocation(
                LocationManager.GPS_PROVIDER
            )
            if (location == null) {
                // The network provider is used only when GPS has no cached fix.
                location = locationManager.getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER
                )
            }
            if (location != null) {
                latitude = java.lang.String.valueOf(location.getLatitude())
                longitude = java.lang.String.valueOf(location.getLongitude())
                if (latitude == "" || latitude.isEmpty()) {
                    fetchLocation(pan)
                } else {
                    val intent: Intent = Intent(context, PanCreationActivity::class.java)
                    intent.putExtra("lat", latitude)
                    intent.putExtra("lng", longitude)
                    if (pan == 1) {
                        intent.putExtra("id", 1)
                    } else {
                        intent.putExtra("id", 0)
                    }
                    startActivity(intent)
                }
            } else {
                // When neither provider has a cached location, the user only sees a toast and no
                // screen opens.
                Toast.makeText(this, "Can't Get Your Location", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * This matches on the item's display name, not its keyword; any name other than the two
     * handled ones does nothing.
     */
    private fun openAffiliateScreen(appName: String) {
        when (appName) {
            "Earn More" -> {
                val earnMoreIntent: Intent = Intent(context, AffiliateEarnMoreActivity::class.java)
                // The earn-more screen lists the partner offers it is handed as JSON.
                earnMoreIntent.putExtra("itemsJson", Gson().toJson(JsonLoader.loadAffiliateEarnMore(context).flatMap { it.items }))
                startActivity(earnMoreIntent)
            }

            "Cashli" -> {
                val cashliIntent: Intent =
                    Intent(context, CashliAffiliateMarketingActivity::class.java)
                startActivity(cashliIntent)
            }
        }
    }
    /**
     * This opens this app's page in system settings (a "package:" URI built from packageName),
     * where the user can grant location by hand.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", this.packageName, null)
        intent.data = uri
        startActivity(intent)
    }
    private fun openWebView(url: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }


    /**
     * Only type 1 shows anything; any other type is ignored. The dialog cannot be cancelled, so it
     * closes only through its Ok button.
     */
    private fun showInfoDialog(type: Int, title: String, message: String) {
        if (type == 1) {
            val infoDialog = MaterialDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                    "Ok", R.drawable.appdialog_info_positive_btn_bg
                ) { dialog, _ -> dialog.dismiss() }
                .build()
            infoDialog.show()

        }
    }

    /**
     * This is shown when the helper reports the permission as denied, and it points the user to
     * the app settings page.
     */
    private fun showLocationPermissionRationale() {
        val builder = AlertDialog.Builder(this)
            .setMessage("Location permission is required to access your current location.")
            .setCancelable(false)
            .setPositiveButton("Go to Settings") { dialog, _ ->
                dialog.dismiss()
                openAppSettings()
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }
    /**
     * One instance is created per activity in onCreate, so requestCount keeps counting across taps
     * on both PAN items.
     */
    class LocationPermissionHelper(private val context: Context) {
        private var requestCount = 0

        /**
         * This reports true only when both fine and coarse location are granted, even though the
         * request below asks only for fine.
         */
        private fun hasLocationPermission(): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        }
        private fun requestLocationPermission() {
            // The request code is 1. The dialog's outcome is not passed back to the callback here.
            ActivityCompat.requestPermissions(
                context as AppCompatActivity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                1
            )
        }

        // Asks for the permission at most twice; after that the callback reports it as denied
        fun checkPermission(callback: (granted: Boolean) -> Unit) {
            // The callback is skipped on any tap that triggers a request, so after granting, the
            // user must tap again. Trace without permission: the first tap requests and sets the
            // count to 1, the second tap requests and sets it to 2, and the third tap calls
            // callback(false), which shows the rationale.
            var granted = false
            if (hasLocationPermission()) {
                granted = true
            } else if (requestCount < 2) {
                requestLocationPermission()
                requestCount++
                return
            }
            callback(granted)
        }
    }
    private var permissionHelper: LocationPermissionHelper? = null

    /**
     * In onCreate the same list is both passed to the adapter constructor and set again here.
     */
    private fun updateItems(newItems: List<GeneralServiceItemModels>) {
        Log.d("update_item_size", newItems.size.toString())
        serviceItemsAdapter.setItems(newItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        permissionHelper = LocationPermissionHelper(context)
        val intent = getIntent()
        if (intent != null) {

            // The cast is to a non-null type, so launching without a "category" extra throws here.
            val category = intent.getSerializableExtra("category") as ServiceCategoryModel
            // A missing image or key defaults to 0. Both values are only logged and handed to the
            // adapter.
            val image = intent.getIntExtra("image", 0)
            val key = intent.getIntExtra("key", 0)
            Log.d("category_service", category.name)
            Log.d("category_data", (category.name + " " + image + " " + key).toString())
            val serviceItems = category.items
            binding.footerBinding.toolbarTitle.text = category.name
            Log.d("category_item", serviceItems.size.toString())

            // Initialize RecyclerView
            binding.headerBinding.recyclerView.layoutManager = GridLayoutManager(context, 2)
            serviceItemsAdapter = ServiceItemsAdapter(
                serviceItems,
                object : ServiceItemsAdapter.ItemClickListener {
                    override fun onItemClick(item: GeneralServiceItemModels) {
                        // Routing uses the item's keyword, and an unmatched keyword falls through
                        // to opening item.url.
                        when (item.keyword) {
                            "Correction PAN" -> {
                                permissionHelper?.checkPermission { granted ->
                                    if (granted) {
                                        fetchLocation(1)
                                    } else {
                                        showLocationPermissionRationale()
                                    }
                                }
                            }

                            "New Pan" -> {
                                permissionHelper?.checkPermission { granted ->
                                    if (granted) {
                                        fetchLocation(0)
                                    } else {
                                        showLocationPermissionRationale()
                                    }
                                }
                            }

                            "Courier" -> {
                                showInfoDialog(1, "Coming Soon", "Service begin coming soon !")
                            }

                            "Affiliate Marketing" -> {
                                openAffiliateScreen(item.name)
                            }

                            else -> {
                                openWebView(item.url)
                            }
                        }
                    }
                },
                key,
                image
            )
            // The adapter is attached only when an intent is present, and serviceItemsAdapter is
            // assigned only in that branch.
            binding.headerBinding.recyclerView.adapter = serviceItemsAdapter
            updateItems(serviceItems)
        }



        // Back button handling
        binding.footerBinding.backButton.setOnClickListener {
            // Delegating to the dispatcher lets any registered back callbacks run before the
            // default finish.
            onBackPressedDispatcher.onBackPressed()
        }
    }


}
