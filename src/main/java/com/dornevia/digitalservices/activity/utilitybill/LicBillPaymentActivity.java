/*
 * Lets the user look up a policy premium and pay it. Fetch posts the policy number, email and a
 * date of birth picked into the binding's first input; a response "Code" of "200" fills netAmount,
 * txnId and the receipt copies, and shows the details panel. Pay asks for confirmation, opens
 * PasswordInputActivity for a PIN, and onActivityResult posts that PIN with the fetched amount and
 * txnId. On success it starts LicReceiptActivity with the saved receipt fields. A banner pager
 * loaded at start moves forward every three seconds through a Handler.
 */
package com.dornevia.digitalservices.activity.utilitybill;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.SliderAdapter2;
import app.ui.binding.OnboardingBinding;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity;
import com.dornevia.digitalservices.activity.reports.LicReceiptActivity;
import com.dornevia.digitalservices.pojos.SliderItem;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import app.helpers.SessionHeaders;

import session.SessionStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicBillPaymentActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView backButton;
    Context appContext;
    Activity hostActivity;
    Button fetchButton, payButton;
    EditText holderNameInput, policyNumberInput, emailInput;
    LinearLayout detailsLayout;
    TextView customerNameView, amountView, dueDateView;

    /**
     * Trimmed input values, captured when fetch is clicked and used for validation.
     */
    String holderName, policyNumber, email;
    /**
     * Filled from the "data" object of a successful fetch response; netAmount and txnId are sent
     * again in the payment request.
     */
    String customerName, netAmount, dueDate, receiptSendTo, referenceId, txnId;
    private ViewPager2 bannerPager;
    ArrayList<SliderItem> bannerItems;
    /**
     * The receipt copies are taken when fetch is clicked or succeeds and are passed as extras to
     * the receipt screen. They start as "" so those extras are never null.
     */
    String receiptPolicyNumber = "";
    String receiptCustomerName = "";
    String receiptNetAmount = "";
    String receiptDueDate = "";
    String receiptSendToCopy = "";
    String  receiptRefId = "";
    String  receiptTxnId = "";
    /**
     * Holds the last date picked; it seeds the picker, so reopening it shows that date, or today
     * before any pick.
     */
    private Calendar calendar;
    OnboardingBinding binding;
    /**
     * Created while the activity is constructed, on the main thread, so autoScrollTask runs on the
     * UI thread and can touch the pager.
     */
    private final Handler handler = new Handler();
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Moves forward one page; the page-change callback in setupBannerPager posts this
            // again, which keeps the cycle going.
            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
        }
    };

    String receiptSendToAd2 = "";

    String spareText="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        appContext = this;
        hostActivity = this;
        // An empty netAmount with txnId "0" means no bill has been fetched yet; payBill branches
        // on exactly these values.
        netAmount="";txnId = "0";

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if the theme provides no action bar after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true); // Show back button
        toolbar.setTitle("Lic Bill Payment");

        holderNameInput = findViewById(R.id.holder_name_input);
        policyNumberInput =findViewById(R.id.policy_number_input);
        emailInput = findViewById(R.id.email_input);
        customerNameView = findViewById(R.id.customerNameView);
        amountView = findViewById(R.id.amountView);
        dueDateView = findViewById(R.id.dueDateView);
        fetchButton = findViewById(R.id.fetchButton);
        payButton = findViewById(R.id.payButton);
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(this::onBackClicked);
        detailsLayout = findViewById(R.id.detailsLayout);
        bannerPager = findViewById(R.id.bannerPager);
        // The bill details stay hidden until a fetch returns code "200".
        detailsLayout.setVisibility(View.GONE);

        Log.d("Available Balance",PreferenceStore.getSavingBalance(appContext));

        fetchButton.setOnClickListener(this::onFetchClicked);

        payButton.setOnClickListener(this::onPayButtonClicked);

        policyNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the policy number hides the details and brings back the fetch
                // button, so a new fetch is needed for the edited number. netAmount and txnId keep
                // the previous fetch's values until the next successful fetch.
                detailsLayout.setVisibility(View.GONE);
                fetchButton.setVisibility(View.VISIBLE);
            }
        });

        calendar = Calendar.getInstance();
           // Tapping the date field opens the picker, whose formatted result becomes the DOB
           // parameter of the fetch.
           binding.firstInput.setOnClickListener(this::onDateClicked);

        // Banners load at start, independently of any bill fetch.
        loadBanners();
    }


    private void onBackClicked(View view) {
        onBackPressed();

    }


    private void onFetchClicked(View view) {
        holderName = holderNameInput.getText().toString().trim();
        policyNumber = policyNumberInput.getText().toString().trim();
        email = emailInput.getText().toString().trim();
        // The policy number is captured for the receipt here, at fetch time, not when payment is
        // made.
        receiptPolicyNumber= policyNumber;


        // The checks run in order and only the first empty field is reported; with both name and
        // email empty, only "Enter Policy Holder Name" appears.
        if (holderName.length() == 0) {
            Toast.makeText(appContext, "Enter Policy Holder Name", Toast.LENGTH_SHORT).show();
        } else if (policyNumber.length() == 0) {
            Toast.makeText(appContext, "Enter Policy Number", Toast.LENGTH_SHORT).show();
        } else if (email.length() == 0) {
            Toast.makeText(appContext, "Email Id Required", Toast.LENGTH_SHORT).show();
        } else {
            fetchBillDetails();
        }

    }

    private void onPayButtonClicked(View view) {

        payBill();
    }

    private void onDateClicked(View view) {
        showDatePicker();
    }

    private void payBill() {


        String balance = PreferenceStore.getSavingBalance(appContext);

        // A non-empty netAmount, set by a successful fetch, leads to the confirmation dialog.
        // Otherwise txnId tells the cases apart: "0" (nothing fetched) shows "Policy Not Found",
        // while a different txnId shows the balance message. That happens after a "200" response
        // whose data lacked "Netamount", since optString then left netAmount as "".
        if (netAmount.length() != 0){

            showAlertDialog(1, "Pay your Premium ?");
        } else {
            if (txnId.equals("0")){
                Toast.makeText(appContext, "Policy Not Found", Toast.LENGTH_SHORT).show();
            }else {Toast.makeText(appContext, "Looks...don't have sufficient balance", Toast.LENGTH_SHORT).show();}

        }

    }

    private void loadBanners() {

        Log.d("BannerUrl", "https://api.portal.example/api/Masters/GetLicBanner");


        // A POST whose only form parameter is MemberId; the headers are the same three session
        // values the payment request uses.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.portal.example/api/Masters/GetLicBanner",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseBanners(response);
                    }

                    public void parseBanners(String response) {

                        bannerItems = new ArrayList<>();

                        Log.d("MiddleBanner", response);
                        try {
                            JSONObject jsonObject= new JSONObject(response);
                            JSONArray jsonTable = jsonObject.getJSONArray("Table");

                            for (int i=0; i<jsonTable.length(); i++){
                                JSONObject banner = jsonTable.getJSONObject(i);
                                int id = banner.optInt("bannerId");
                                // The server returns a file name, which is appended to a fixed
                                // base path to form the image URL.
                                String bannerUrl =  "http://portal.example/MobileLicBanner/"+ banner.optString("bannerUrl");
                                banner.optString("Remark");

                                SliderItem item= new SliderItem(id, bannerUrl);

                                    bannerItems.add(item);

                            }

                            // The pager gets its adapter only after the whole array parses; a
                            // JSONException leaves the pager without an adapter and shows no
                            // message.
                            setupBannerPager(bannerItems);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast includes the VolleyError's string form.
                        Toast.makeText(appContext, "Error " + error, Toast.LENGTH_SHORT).show();

                    }
                }

        ) {


            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("HeaderAuthName", PreferenceStore.getAuthName(appContext));
                params.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(appContext)));
                params.put("LoginId", PreferenceStore.getMemberId(appContext));
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("MemberId", PreferenceStore.getMemberId(appContext));
                return params;
            }
        };

        // 20 s initial timeout, with Volley's default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(appContext).addToRequestQueue(stringRequest);
    }

    private void fetchBillDetails() {

        Log.d("MemberId", PreferenceStore.getMemberId(appContext));
        Log.d("canumber", policyNumberInput.getText().toString().trim());
        Log.d("email", emailInput.getText().toString().trim());
        // requireNonNull throws NullPointerException if the date field's getText() returns null.
        Log.d("DOB", Objects.requireNonNull(binding.firstInput.getText()).toString().trim());

        showProgress();
        Log.d("Url", "https://api.portal.example/api/Masters/LicBIllFetch");

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, "https://api.portal.example/api/Masters/LicBIllFetch",
                response -> {
                    handleFetchResponse(response);

                },
                error -> {
                    handleFetchError(error);
                }
        ) {


            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
              // Headers here come from SessionHeaders instead of the three-key map built by the
              // banner and payment requests.
              return SessionHeaders.INSTANCE.buildHeaders(appContext);
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so these values are read
                // from the fields at that moment, not copied when fetch was clicked.
                Map<String, String> params = new HashMap<String, String>();

                params.put("MemberId", PreferenceStore.getMemberId(appContext));
                params.put("canumber", policyNumberInput.getText().toString().trim());
                params.put("email", emailInput.getText().toString().trim());
                // DOB is the picker's dd/MM/yyyy text, or "" if no date was picked.
                params.put("DOB", Objects.requireNonNull(binding.firstInput.getText()).toString().trim());
                return params;
            }
        };

        // 10 s initial timeout with Volley's default retry count, so a slow fetch can be sent more
        // than once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void dismissProgress() {
        // Dismissing also hides the soft keyboard, so the details panel is not covered after a
        // response.
        hideKeyboard();
        LoadingOverlay.hideLoading(hostActivity);
    }

    /* ****************************** Banners ************************* */
    private void setupBannerPager(ArrayList itemList) {

        // The raw list is assigned to a typed one; each element is a SliderItem built in
        // parseBanners.
        ArrayList<SliderItem> sliderItems = itemList;
        bannerPager.setAdapter(new SliderAdapter2(appContext, sliderItems, bannerPager));
        // Turning off child and padding clipping lets neighbouring pages show at the pager's
        // edges, and an offscreen limit of 3 keeps up to three pages on each side laid out.
        bannerPager.setClipToPadding(false);
        bannerPager.setClipChildren(false);
        bannerPager.setOffscreenPageLimit(3);
        // ViewPager2's first child is its internal RecyclerView; setting overscroll there removes
        // the edge glow.
        bannerPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reset the handler for the next auto-scroll
                handler.removeCallbacks(autoScrollTask);
                // Each page change, whether from a swipe or from autoScrollTask, cancels any
                // pending tick and schedules one 3000 ms later. A manual swipe therefore restarts
                // the countdown instead of adding a second tick.
                handler.postDelayed(autoScrollTask, 3000);
            }
        });
    }

    private void handleFetchError(VolleyError error) {
        dismissProgress();
        Toast.makeText(appContext, "Unable to fetch bill details, please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * The overlay is dismissed first, so it closes on success, on a server error and on unreadable
     * JSON alike.
     */
    private void handleFetchResponse(String response) {
        dismissProgress();
        try {
            Log.d("Get Response", String.valueOf(response));
            JSONObject jsonObject = new JSONObject(response);

            String StatusCode = jsonObject.optString("status");
            String StatusResCodeNum = jsonObject.optString("Code");
            String StatusResponse = jsonObject.optString("message");

            // Only "Code" decides the branch, compared as the string "200"; optString turns a
            // numeric 200 in the JSON into "200" as well.
            if (StatusResCodeNum.equals("200")) {

                 detailsLayout.setVisibility(View.VISIBLE);
                 fetchButton.setVisibility(View.GONE);

                 // A "200" response without a "data" object throws here, after the details panel
                 // has already been shown; the catch then shows the read-error toast.
                 JSONObject jsonData = jsonObject.getJSONObject("data");

                 customerName = jsonData.optString("CustomerName");
                 netAmount = jsonData.optString("Netamount");
                 dueDate = jsonData.optString("Duedatefromto");
                 receiptSendTo= jsonData.optString("ad1");
                 referenceId = jsonData.optString("refid");
                 txnId= jsonData.optString("TxnId");

                // The receipt copies are taken before the "na" substitution below, so the receipt
                // gets the raw due date.
                receiptCustomerName= customerName;
                receiptNetAmount= netAmount;
                receiptDueDate= dueDate;
                receiptSendToCopy= receiptSendTo;
                receiptRefId= referenceId;
                receiptTxnId=txnId;


                // An empty due date is shown as "na": with Duedatefromto missing, the screen reads
                // "na" while receiptDueDate stays "".
                if (dueDate.isEmpty())
                    dueDate="na";
                String rup_symbol = LicBillPaymentActivity.this.getString(R.string.rupee);
                // The rupee string resource, a space, then the amount; a Netamount of "450"
                // displays as that symbol followed by " 450".
                String amount = rup_symbol+" "+ netAmount;

                customerNameView.setText(receiptCustomerName);
                amountView.setText(amount);
                dueDateView.setText(dueDate);


            } else {
                dismissProgress();
                detailsLayout.setVisibility(View.GONE);
                fetchButton.setVisibility(View.VISIBLE);
                // Prints the server's "message"; the details stay hidden so the user can fix the
                // input and fetch again.
                Toast.makeText(appContext, "" + StatusResponse, Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            dismissProgress();
            e.printStackTrace();
            Toast.makeText(appContext, "Unable to read bill details, please try again", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Called only from onActivityResult with the PIN returned by PasswordInputActivity; it posts
     * the last fetched amount and txnId together with that PIN.
     */
    private void requestPayment(String txnpassword){
        showProgress();
        Log.d("LicBIllPay Url", "https://api.portal.example/api/Masters/LicBIllPay_TxnPassword");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.portal.example/api/Masters/LicBIllPay_TxnPassword",
                response -> handlePaymentResponse(response),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        dismissProgress();
                        // A Volley error cannot show whether the server processed the payment, so
                        // the user is told to check history rather than that it failed.
                        showAlertDialog(4, "Payment status unknown. Please check your transaction history before trying again.");
                    }

                }
        )
        {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("HeaderAuthName", PreferenceStore.getAuthName(appContext));
                params.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(appContext)));
                params.put("LoginId", PreferenceStore.getMemberId(appContext));
                return params;
            }

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("MemberId", PreferenceStore.getMemberId(appContext));
                params.put("canumber", policyNumberInput.getText().toString().trim());
                // netAmount and txnId come from the most recent successful fetch; the policy
                // number is read from the field again when the body is built.
                params.put("amount", netAmount);
                params.put("TxnId",txnId);
                params.put("TransactionPassword", txnpassword );

                return params;
            }
        };

        // 10 s timeout with 0 retries, so Volley never sends a payment request a second time after
        // a timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest);

    }

    private void handlePaymentResponse(String response) {
        dismissProgress();
        try {
            Log.d("LicBIllPay Response", String.valueOf(response));
            JSONObject jsonObject = new JSONObject(response);

            String StatusCode = jsonObject.optString("status");
            String StatusResCodeNum = jsonObject.optString("Code");
            String StatusResponse = jsonObject.optString("message");

            if (StatusResCodeNum.equals("200")) {

                // The session is cleared before the receipt screen starts, and this screen is not
                // finished here.
                SessionStore.clearSession(LicBillPaymentActivity.this);



                // The receipt shows the fetch-time copies, including the policy number captured
                // when fetch was clicked.
                Intent licReceipt= new Intent(appContext, LicReceiptActivity.class);
                licReceipt.putExtra("sdPolicyNumber",receiptPolicyNumber );
                licReceipt.putExtra("sdCusName",receiptCustomerName);
                licReceipt.putExtra("sdNetAmount",receiptNetAmount);
                licReceipt.putExtra("sdDueDate",receiptDueDate);
                licReceipt.putExtra("sdReceiptSendTo",receiptSendToCopy);
                licReceipt.putExtra("sdRefId",receiptRefId);
                licReceipt.putExtra("sdTxnId",receiptTxnId);

                startActivity(licReceipt);

            } else{
                dismissProgress();
                detailsLayout.setVisibility(View.GONE);
                fetchButton.setVisibility(View.VISIBLE);
                // A rejected payment returns the screen to the fetch state and shows the server
                // message in a cancelable error dialog.
                showResultDialog(4,"Error", StatusResponse);

            }
        } catch (JSONException e) {
            // An unreadable payment response only closes the overlay, with no message to the user.
            dismissProgress();
            e.printStackTrace();
        }
    }


    private void openPasswordInput() {
        Intent pswrdIntent= new Intent(appContext, PasswordInputActivity.class);
        pswrdIntent.putExtra("tvHead", "Enter Your MPIN");
        pswrdIntent.putExtra("key", 0);

        // Request code 1 must match the check in onActivityResult, which passes the returned PIN
        // to requestPayment.
        startActivityForResult(pswrdIntent, 1);
    }

    /**
     * Each type picks a dialog style. Types 1, 2 and 4 only dismiss, with type 1 adding a Cancel
     * button that toasts. Type 3 opens MainActivity and finishes this screen. Only type 4 can be
     * closed without pressing a button.
     */
    private void showResultDialog( int type, String title, String msg) {
        if (type == 1) {
            new MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.dialog_positive_icon, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", R.drawable.dialog_negative_icon, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            Toast.makeText(getApplicationContext(), "Cancelled!", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();

        }else if (type == 2){
            new MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton("Ok", R.drawable.dialog_positive_icon, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        }else if (type == 3){
            new MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton("Ok", R.drawable.dialog_positive_icon, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(appContext, MainActivity.class));
                            finish();
                        }
                    })
                    .build()
                    .show();
        }else if (type == 4){
            new MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_dismiss_anim)
                    .setPositiveButton("Ok", R.drawable.dialog_positive_icon, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })

                    .build()
                    .show();
        }
    }

    private void showAlertDialog(int type, String message){

        // Any loading overlay and keyboard are cleared before a dialog opens, whichever type is
        // used.
        dismissProgress();
        if (type==1){
            new AlertDialog.Builder( appContext)
                    .setTitle("Confirm")
                    .setMessage(message)
                     .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int which) {
                             // Confirming opens the PIN screen, the second step of the pay flow;
                             // "no" just closes the dialog.
                             openPasswordInput();
                         }
                      })
                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(R.drawable.right_icon)
                    .show();
        }

        else if (type==2){

            new AlertDialog.Builder( appContext)
                    .setTitle("Info")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK on the type 2 dialog finishes this activity.
                            finish();
                        }
                    })

                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(R.drawable.right_icon)
                    .show();

        } else if (type==3){

            new AlertDialog.Builder( appContext)
                    .setTitle("Info")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.no, null)
                    .setIcon(R.drawable.right_icon)
                    .show();
        }
        else if (type==4){

            new AlertDialog.Builder( appContext)
                    .setTitle("Error")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.no, null)
                    .setIcon(R.drawable.right_icon)
                    .show();
        }
    }


    private void showDatePicker() {

        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                calendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored
                // unchanged.
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "dd/MM/yyyy";
                // Locale.US keeps ASCII digits. Picking 5 March 1990 (monthOfYear 2) gives
                // "05/03/1990".
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                binding.firstInput.setText(sdf.format(calendar.getTime()));
            }


        }, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The maximum date is now, so a future date of birth cannot be chosen.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();

    }


    private void showProgress()  {
        LoadingOverlay.showLoading(hostActivity);
        hideKeyboard();
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to use, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the PIN screen's request code 1 is handled; any other result only goes to the
        // superclass.
        if (requestCode == 1) {
            if (resultCode==RESULT_OK){
                // The PIN comes back in the "keyName" extra and is sent as TransactionPassword.
                String pinData= data.getStringExtra("keyName");
                requestPayment(pinData);
            } else
                showAlertDialog(4, "Please enter Transaction Password");
        }



    }

    @Override
    protected void onDestroy() {
        // A pending auto-scroll tick is removed so it cannot run against the pager after the
        // activity is destroyed.
        handler.removeCallbacks(autoScrollTask);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow acts like the system back button.
            onBackPressed(); // Navigate back to the previous activity
        }
        return super.onOptionsItemSelected(item);
    }
}
