/*
 * Shows the logged-in member's stored details, gets a device location, and runs a two-step
 * onboarding request: first the member id and coordinates are posted, then an OTP is validated
 * against the reference the server returns. onCreate binds the views, starts a GET for the member
 * details and asks for location permission. The permission, GPS and settings callbacks fill
 * latitude and longitude in the background. The submit button checks the details and location,
 * confirms through a dialog and posts the request. A successful response stores otpReferenceId and
 * swaps the request layout for the OTP layout, whose button posts the OTP, and a "200" reply
 * returns to MainActivity. The member-detail strings, the coordinates and otpReferenceId are
 * written by asynchronous callbacks and read by later clicks, so each click sees only what earlier
 * callbacks have already stored.
 */
package com.dornevia.digitalservices.aeps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.UserProfileUiActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AepsApprovalRequestActivity extends AppCompatActivity {

    /**
     * Both context and activity hold this same activity; they are used for toasts, dialogs,
     * preferences and the loading overlay inside anonymous listeners.
     */
    Context context;
    Activity activity;
    Toolbar toolbar;

    TextView memberNameView,companyNameView,contactNoView,memberCodeView,pinCodeView,cityNameView,stateNameView;
    TextView emailView,aadharNoView,panNoView,addressView;
    Button submitButton,otpButton;
    EditText otpInput;
    LinearLayout requestLayout,otpLayout;

    /**
     * These stay null until the details response is parsed, and all eleven are set together in one
     * block. So a non-null memberName means the rest are non-null too, and an empty string means
     * the server omitted or blanked that field.
     */
    String memberName,memberCode,contactNo,email,pinCode,cityName,aadharNo,panNo,companyName,address,stateName;

    FusedLocationProviderClient locationClient;
    private LocationManager locationManager;
    private LocationRequest locationRequest;

    /**
     * Zero in either coordinate is read as "no fix yet" by the submit click and by
     * validateDetails.
     */
    double latitude = 0,longitude = 0;

    /**
     * Empty until saveApprovalRequest succeeds; validateAadharOtp sends it with the OTP, so the
     * OTP step depends on the save response arriving first.
     */
    String otpReferenceId = "",lastCode= "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_approval_request);

        context = AepsApprovalRequestActivity.this;
        activity = AepsApprovalRequestActivity.this;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("AEPS Approval Request");
        setSupportActionBar(toolbar);
        // setSupportActionBar was called just above, so the action bar exists here; requireNonNull
        // would throw only if it did not.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        bindViews();

        locationClient = LocationServices.getFusedLocationProviderClient(this);

        otpButton = findViewById(R.id.btnOtpValidateAEPS);
        otpInput = findViewById(R.id.txtAdharOTPAEPS);

        requestLayout = findViewById(R.id.aepsrequestLayout);
        otpLayout = findViewById(R.id.aepsOtpRequestLayout);

        // The screen always starts on the request step; the OTP layout appears only after a
        // successful save response.
        requestLayout.setVisibility(View.VISIBLE);
        otpLayout.setVisibility(View.GONE);

        loadMemberDetails();

        // ensureLocationAccess only starts asynchronous work, so the latitude check below sees
        // only coordinates stored by earlier callbacks. On a first tap with no fix, the click
        // falls through to requestLocationPermission instead of validating.
        submitButton.setOnClickListener(v ->{

            ensureLocationAccess();

            if(latitude != 0){
                validateDetails();
            }else {
                requestLocationPermission();
            }

        });

        // The OTP step is wired now, but its layout stays hidden until the save request succeeds.
        otpButton.setOnClickListener(view -> {
            submitOtp(view);
        });

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Asking at startup lets the permission and GPS chain store a last-known fix before the
        // user taps submit.
        requestLocationPermission();

    }

    private void validateDetails(){
        // memberName is still null if the details GET has not returned or has failed, so the
        // request is sent again rather than validating partial data.
        if(memberName == null){
            Toast.makeText(context,"Member details not loaded, please try again",Toast.LENGTH_SHORT).show();
            loadMemberDetails();
            return;
        }
        // Any blank field sends the user to the profile screen to complete it. The logs below
        // record which of the eleven fields was empty.
        if(memberName.equals("") || memberCode.equals("") || contactNo.equals("") || email.equals("") || pinCode.equals("")
                || cityName.equals("") || aadharNo.equals("") || panNo.equals("") || companyName.equals("") || address.equals("") || stateName.equals("")){
            Toast.makeText(context,"All Details Required",Toast.LENGTH_SHORT).show();
            Log.d("name",String.valueOf(memberName.isEmpty()));
            Log.d("mc",String.valueOf(memberCode.isEmpty()));
            Log.d("cn",String.valueOf(contactNo.isEmpty()));
            Log.d("em",String.valueOf(email.isEmpty()));
            Log.d("pc",String.valueOf(pinCode.isEmpty()));
            Log.d("cit",String.valueOf(cityName.isEmpty()));
            Log.d("adar",String.valueOf(aadharNo.isEmpty()));
            Log.d("pan",String.valueOf(panNo.isEmpty()));
            Log.d("comp",String.valueOf(companyName.isEmpty()));
            Log.d("add",String.valueOf(address.isEmpty()));
            Log.d("st",String.valueOf(stateName.isEmpty()));
            openUserProfile();
        }else if(latitude == 0 || longitude == 0){
            Toast.makeText(context,"Location Require to proceed...!",Toast.LENGTH_SHORT).show();
            requestLocationPermission();
            LoadingOverlay.hideLoading(this);
        }else{
            Log.d("lat1",String.valueOf(latitude));
            Log.d("long1",String.valueOf(longitude));
            // Action 1 shows a Yes/No confirmation; only Yes shows the overlay and calls
            // saveApprovalRequest.
            showDialog(1,"Check All the details once you submit can't changed. \n Want to Submit ? ");
        }
    }

    private void loadMemberDetails() {

        // The member id from preferences is appended to the query string as it is stored, with no
        // encoding.
        String url = "https://portal.example/Android.asmx/Get_As_Details?MemberId="+PreferenceStore.getMemberId(context);

        Log.d("Aeps Request url", url);
        // method 0 = GET
        Request<String> loadMemberDetails = new StringRequest(Request.Method.GET, url, response -> {
            LoadingOverlay.hideLoading(activity);
            Log.d("Aeps Approval Response", response);
            try {
                JSONObject json = new JSONObject(response);
                JSONArray tableArray = json.getJSONArray("Table");
                JSONObject userObj = tableArray.getJSONObject(0);

                memberName = userObj.optString("MemberName");
                memberCode = userObj.optString("MemberCode");
                contactNo = userObj.optString("ContactNo");
                email = userObj.optString("Email");
                pinCode = userObj.optString("PinCode");
                cityName = userObj.optString("CityName");
                aadharNo = userObj.optString("AadharNo");
                panNo = userObj.optString("PANNo");
                companyName = userObj.optString("CompanyName");
                address = userObj.optString("Address");
                // The state key is lowercase "statename", unlike the other keys, and must match
                // the server's field name exactly or optString returns "".
                stateName = userObj.optString("statename");


                // The labels are filled only after all fields are stored, so the screen and
                // validateDetails read the same values.
                memberNameView.setText(memberName);
                companyNameView.setText(companyName);
                contactNoView.setText(contactNo);
                memberCodeView.setText(memberCode);
                pinCodeView.setText(pinCode);
                cityNameView.setText(cityName);
                stateNameView.setText(stateName);
                emailView.setText(email);
                aadharNoView.setText(aadharNo);
                panNoView.setText(panNo);
                addressView.setText(address);

            } catch (JSONException e) {
                LoadingOverlay.hideLoading(activity);
                e.printStackTrace();
                Toast.makeText(context,"Unable to load member details",Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // On a network failure the fields stay null, and the next submit tap sees memberName
            // null and retries.
            LoadingOverlay.hideLoading(activity);
            Toast.makeText(context,"Unable to load member details",Toast.LENGTH_SHORT).show();
        }) {
            // request headers
            @Override
            public Map<String, String> getHeaders() {
                // All three requests in this activity send the same three headers: auth name,
                // login type and member id from preferences.
                Map<String, String> params = new HashMap<>();
                params.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                params.put("LoginType",String.valueOf(PreferenceStore.getLoginAs(context)));
                params.put("LoginId",PreferenceStore.getMemberId(context));
                return params;
            }
        };
        // Timeout is 30000 ms with Volley's default retry count and backoff multiplier. With one
        // retry and multiplier 1, the first attempt waits 30 s and the retry waits 30000 + 30000 ×
        // 1 = 60 s.
        loadMemberDetails.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(loadMemberDetails);
    }


    /**
     * When the GPS provider is off, this opens the system location settings with request code 456;
     * onActivityResult checks the provider again on return and fetches a fix only if it is now on.
     */
    private void checkGpsEnabled() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            Toast.makeText(context,"Enable gps to use this service",Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 456);
        }else fetchLastLocation();
    }

    /**
     * Looks up the location service each time instead of using the locationManager field, so it
     * can be called from any point after onCreate.
     */
    private boolean isGpsEnabled() {
        return ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Used by the submit button and handles three cases. Without fine-location permission it asks
     * for it, and the answer arrives in onRequestPermissionsResult under the same code. With GPS
     * on it reads the last location through the geocoder path. Otherwise it runs the settings
     * check, which can prompt the user to turn location on.
     */
    private void ensureLocationAccess() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
        } else if (isGpsEnabled()) {
            resolveLocationAddress();
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Shared request code for both permission prompts; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;
    /**
     * A true rationale flag means the user denied the permission before, so the settings dialog is
     * shown instead of a second system prompt. When the permission is already granted, the GPS
     * check runs and leads to fetchLastLocation.
     */
    private void requestLocationPermission() {
        // Check if permission is already granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Check if permission denied previously
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an AlertDialog to explain why permission is needed
                showPermissionSettingsDialog();
            } else {
                // Request permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSION_REQUEST_CODE
                );
            }
        } else {
            // Permission already granted, proceed
            checkGpsEnabled();
        }
    }

    /**
     * Code 456 is reused here, so onActivityResult treats a return from app settings like a return
     * from location settings. It fetches only if GPS is on, and fetchLastLocation does nothing
     * while the permission is still missing.
     */
    private void showPermissionSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Permission Required")
                .setMessage("This app requires location permission to function. Please open app settings and grant the permission.")
                .setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Open app settings so user can enable permission manually
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 456);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User canceled dialog
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as after an interrupted request, counts as denied. A false
        // rationale flag after a denial means the system will not prompt again, so the only way
        // forward is the app settings screen.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Check if permission was granted or denied
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed with location retrieval
                checkGpsEnabled();
            } else {
                // Check if user selected "Don't ask again"
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Permission denied, prompt user to enable permission from settings
                    showPermissionSettingsDialog();
                }
            }
        }
    }

    /**
     * getLastLocation can return null when the device has no recent fix. In that case the
     * coordinates keep their old values, which stay 0 before any fix, and submit keeps asking for
     * location.
     */
    private void fetchLastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    });
        }
    }

    /**
     * Either fine or coarse permission is enough here. The last location is reverse-geocoded to
     * one address; if one is found, its coordinates replace the raw fix, otherwise the raw fix is
     * stored. Example: a fix whose geocoder result carries slightly different latitude and
     * longitude stores the address's values, not the fix's.
     */
    private void resolveLocationAddress() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LoadingOverlay.hideLoading(activity);
            return;
        }
        locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(Task<Location> task) {
                // getResult gives the last known location, which may be null; a null location
                // leaves the coordinates unchanged.
                Location location = task.getResult();
                if (location != null) {

                    try {
                        Geocoder geocoder = new Geocoder(AepsApprovalRequestActivity.this.getApplicationContext(), Locale.getDefault());
                        List<Address> addresses = geocoder.getFromLocation(
                                location.getLatitude(), location.getLongitude(), 1);

                        if (addresses != null && !addresses.isEmpty()) {
                            latitude = addresses.get(0).getLatitude();
                            longitude = addresses.get(0).getLongitude();
                        } else {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }

                        Log.d("lat1",String.valueOf(latitude));
                        Log.d("long1",String.valueOf(longitude));

                        LoadingOverlay.hideLoading(activity);

                    } catch (IOException e) {
                        LoadingOverlay.hideLoading(activity);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Binds only the detail labels and the submit button; onCreate binds the OTP widgets and
     * layouts separately, and all of them must exist before loadMemberDetails writes to them.
     */
    private void bindViews(){
        memberNameView = findViewById(R.id.txtAEPSAppReqMemberID);
        companyNameView = findViewById(R.id.txtAEPSAppCompanyName);
        contactNoView = findViewById(R.id.txtAEPSAppContactNo);
        memberCodeView = findViewById(R.id.txtAEPSAppReqMemberCode);
        pinCodeView = findViewById(R.id.txtAEPSAppPincode);
        cityNameView = findViewById(R.id.txtAEPSAppCityName);
        stateNameView = findViewById(R.id.txtAEPSAppStateName);
        emailView = findViewById(R.id.txtAEPSAppEmailID);
        aadharNoView = findViewById(R.id.txtAEPSAppAdharNo);
        panNoView = findViewById(R.id.txtAEPSAppPANNO);
        addressView = findViewById(R.id.txtAEPSAppAddress);
        submitButton = findViewById(R.id.btnAEPSAppRequest_Request2);
    }

    /**
     * The OTP is trimmed, so input made only of spaces counts as empty and shows the error dialog
     * without a network call.
     */
    private void submitOtp(View view) {

        String otp = otpInput.getText().toString().trim();
        if (otp.isEmpty()) {
            showDialog(3, "OTP Required");
        } else {
            validateAadharOtp(otp);
        }

    }

    /**
     * Volley sends the getParams map as a form-encoded POST body. The body carries the member id,
     * the OTP and otpReferenceId, which is empty if no save response has set it yet.
     */
    private void validateAadharOtp(String aOtp) {

        LoadingOverlay.showLoading(activity);

        Log.d("MemberId",PreferenceStore.getMemberId(context));
        Log.d("otpReferenceID",otpReferenceId);

        String final_url = "https://api.portal.example/api/Masters/Validate_Aeps_Onboarding";
        // method 1 = POST
        Request<String> kycRequest = new StringRequest(Request.Method.POST, final_url, response -> {
            handleOtpResponse(final_url,response);
        }, error -> {
            LoadingOverlay.hideLoading(activity);
        }) {

            // request body parameters
            @Override
            public Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                params.put("MemberId",PreferenceStore.getMemberId(context));
                params.put("AdharOTP",aOtp);
                params.put("otpReferenceID",otpReferenceId);
                return params;
            }

            // request headers
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> params = new HashMap<>();
                params.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                params.put("LoginType",String.valueOf(PreferenceStore.getLoginAs(context)));
                params.put("LoginId",PreferenceStore.getMemberId(context));

                return params;
            }
        };
        kycRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(kycRequest);

    }

    /**
     * optString turns a numeric Code into text, so both 200 and "200" in the reply give "200" and
     * the success dialog. A missing Code gives "", which shows the error dialog with the server's
     * Message, or an empty one if that is missing too.
     */
    private void handleOtpResponse(String url, String response) {

        Log.d("OTP Request", url + "\n" + response);
        try {
            JSONObject json = new JSONObject(response);

            String resCode = json.optString("Code");
            String message = json.optString("Message");

            LoadingOverlay.hideLoading(activity);

// Action 2 is not cancelable, and its OK opens MainActivity and finishes this screen; action 3
// leaves the user on the OTP step.
if(resCode.equals("200")){
    showDialog(2, message);
}else{
    showDialog(3, message);
}

        } catch (JSONException e) {
            LoadingOverlay.hideLoading(activity);
            e.printStackTrace();
        }

    }

    /**
     * A successful task means current settings satisfy the high-accuracy request, so the address
     * path runs directly. Status 6 is the Play services RESOLUTION_REQUIRED code. It starts the
     * system dialog with code 10001, and onActivityResult resumes with resolveLocationAddress on
     * RESULT_OK. Other failure codes are ignored.
     */
    private void handleLocationSettingsResult(Task<LocationSettingsResponse> task) {
        try {
            LocationSettingsResponse response = task.getResult(ApiException.class);
            Toast.makeText(getApplicationContext(), "GPS is already tured on", Toast.LENGTH_SHORT).show();
            resolveLocationAddress();
        } catch (ApiException e) {
            // With this status code, the Play services exception is a ResolvableApiException,
            // which the cast below depends on.
            if (e.getStatusCode() == 6) {
                try {
                    ((ResolvableApiException) e).startResolutionForResult(activity, 10001);
                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.printStackTrace();
                }
            }
        }
    }

    /**
     * The request built here is used only to ask the settings client whether device settings meet
     * it; no location updates are subscribed. Priority 100 is Play services' high-accuracy value,
     * the interval is 3000 ms and the fastest interval 3000/2 = 1500 ms.
     */
    private void startLocationUpdates() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);

        locationRequest.setInterval(3000);
        locationRequest.setFastestInterval(3000/2);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow makes the resolution dialog show as a required prompt rather than one the
        // user can dismiss as optional.
        builder.setAlwaysShow(true);

        LocationServices.getSettingsClient(getApplicationContext()).checkLocationSettings(builder.build())
                .addOnCompleteListener(task -> AepsApprovalRequestActivity.this.handleLocationSettingsResult(task));

    }

    /**
     * Code 456 comes from either settings screen and acts only if GPS is now on. Code 10001 comes
     * from the resolution dialog and acts only on RESULT_OK. Any other combination is ignored, so
     * the coordinates stay as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 456 && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            fetchLastLocation();
            return;
        }
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            resolveLocationAddress();
            return;
        }
    }

    /**
     * The toolbar's up arrow acts like the back button, closing this screen without saving
     * anything.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    private void openUserProfile() {
        Intent i  = new Intent(context, UserProfileUiActivity.class);
        startActivity(i);
    }

    /**
     * Hides the overlay first, so every caller's spinner is cleared once a dialog appears. Action
     * 1 is the submit confirmation, 2 the OTP success that leaves for MainActivity, and 3 a plain
     * error with OK.
     */
    private void showDialog(int action, String message) {

        LoadingOverlay.hideLoading(activity);

        // string resource used as the dialog title
        int title = R.string.app_name;
        final AlertDialog.Builder errorbox = new AlertDialog.Builder(context);

        if (action == 1) {    //Submit confirmation

            errorbox.setMessage(message).setTitle(title).setIcon(R.drawable.ic_info)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            LoadingOverlay.showLoading(activity);

                            saveApprovalRequest();

                        }
                    })
                    .setNegativeButton("No", null);
            errorbox.create();

        } else if (action == 2) {  //OTP Confirmation

            errorbox.setMessage(message)
                    .setTitle(title).setIcon(R.drawable.ic_info)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    });
            errorbox.create();
            // Non-cancelable, so back or an outside tap cannot dismiss the dialog; OK is the only
            // way out, and it finishes this activity.
            errorbox.setCancelable(false);

        } else if (action == 3) { //Error Message

            errorbox.setMessage(message)
                    .setTitle(title).setIcon(R.drawable.ic_error)
                    .setPositiveButton("OK", null);
            errorbox.create();
            errorbox.setCancelable(false);

        }

        errorbox.show();
    }

    /**
     * Posts the member id and the current coordinates. getParams reads latitude and longitude when
     * Volley builds the body, so any fix stored after the confirmation tap is what gets sent.
     */
    private void saveApprovalRequest() {

        String url = "https://api.portal.example/api/Masters/Save_as_Req";

        Log.d("MemberId",PreferenceStore.getMemberId(context));

        Log.d("Latitude",String.valueOf(latitude));
        Log.d("Longitude",String.valueOf(longitude));

        // method 1 = POST
        Request<String> saveApprovalRequest = new StringRequest(Request.Method.POST, url, response -> {
            Log.d("Aeps Approved Response", url + "\n" + response);
            try {
                JSONObject json = new JSONObject(response);

                String resCode = json.optString("Code");
                String msg = json.optString("Message");

                if (resCode.equals("200")) {

                    // optString returns a nested object in its text form, which new JSONObject
                    // parses back. A missing "data" gives "", and parsing that throws
                    // JSONException, which lands in the catch with the request layout still
                    // showing.
                    String data = json.optString("data");

                    JSONObject userObj = new JSONObject(data);

                    // A missing otpReferenceID key stores "", and the OTP step then sends an empty
                    // reference.
                    otpReferenceId = userObj.optString("otpReferenceID");

                    requestLayout.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.VISIBLE);

                    LoadingOverlay.hideLoading(activity);

                } else {
                    // On a non-200 code, the request layout is forced back into view so the user
                    // can correct details and submit again; the server Message is shown as an
                    // error dialog.
                    requestLayout.setVisibility(View.VISIBLE);
                    otpLayout.setVisibility(View.GONE);

                    showDialog(3,msg);

                    LoadingOverlay.hideLoading(activity);
                }

            } catch (JSONException e) {
                LoadingOverlay.hideLoading(activity);
                e.printStackTrace();
            }
        }, error -> {
            // A network failure only clears the overlay, leaving the request step in view with no
            // message.
            LoadingOverlay.hideLoading(activity);
        }) {
            // request headers
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                params.put("LoginType",String.valueOf(PreferenceStore.getLoginAs(context)));
                params.put("LoginId",PreferenceStore.getMemberId(context));
                return params;
            }

            // request body parameters
            @Override
            public Map<String, String> getParams() {
                // The coordinates are sent as decimal strings from String.valueOf, for example
                // 12.5 becomes "12.5".
                Map<String,String> params = new HashMap<>();
                params.put("MemberId",PreferenceStore.getMemberId(context));

                params.put("Latitude",String.valueOf(latitude));
                params.put("Longitude",String.valueOf(longitude));
                return params;
            }
        };
        saveApprovalRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(saveApprovalRequest);

    }
}
