/*
 * Runs a money-transfer screen. On creation it loads the member's virtual account details, which
 * also supply the cid that the beneficiary list request needs. Tapping the beneficiary field
 * fetches that list into a dialog, and a pick goes through onSelectionMade, which fetches and
 * shows the chosen beneficiary's bank details. Submit checks the amount and the selection, shows a
 * confirm dialog, and then opens the MPIN screen for request code 1. onActivityResult hands the
 * returned password to transferFunds, which posts an encrypted body and opens the receipt screen
 * when the response Code is 200. Fields such as cid, beneficiaryId, amount and dialog carry state
 * between these asynchronous steps.
 */
package com.dornevia.digitalservices.dmr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BeneficiaryAdapter;
import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;
import app.helpers.RequestEncryptor;
import app.network.ApiClient;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity;
import com.dornevia.digitalservices.pojos.BeneficiaryDetailsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import session.SessionStore;

public class FundTransferActivity extends AppCompatActivity {
    Context context;
    Activity activity;
    /**
     * cid stays "0" until the virtual account response replaces it, and both the beneficiary list
     * URL and validateAndConfirm read it. amount holds the trimmed text exactly as typed, and that
     * text is what transferFunds sends.
     */
    String memberId = "0", cid = "0", amount, accountHolder, accountNumber, bankName, ifsc, contactNo,virtualAccountNo, virtualId = "0";
    TextView titleText,virtualAccountText,virtualIfscText,virtualHolderText,memberNameText,beneficiaryText,accountHolderText,accountNumberText,ifscText,bankNameText,contactText, bankTypeText;
    ImageView backButton;
    EditText amountInput;
    int pendingCount = 0;
    Button submitButton;
    /**
     * savingId "0" is the value that fetchSavingAccountDetails treats as no account found.
     * selectedBankType and selectedBankName are set only by a pick from the bank type dialog
     * (dialogId 2).
     */
    String savingAccountNo, savingId = "0", selectedBankName, selectedBankType = "0";
    TextView savingAccountText;
    /**
     * Holds the selection dialog most recently built by showSelectionDialog. populateDialogList,
     * the list parsers and onSelectionMade all act on this one instance.
     */
    Dialog dialog;
    /**
     * A raw list that is rebuilt each time a dialog opens. It is shared by the beneficiary list
     * and the bank type list.
     */
    ArrayList beneficiaryList;
    /**
     * "0" is the sentinel for no beneficiary chosen. validateAndConfirm rejects it, and
     * onSelectionMade replaces it with the picked id.
     */
    String beneficiaryId="0";
    Toolbar toolbar;
    private String latitude = "";
    private String longitude = "";
    private boolean locationReady = false;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("RESULT_DEBUG", "onActivityResult called");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);
        Log.d("FundTransferActivity", "Layout set");

        context = this;
        activity = this;
        Log.d("FundTransferActivity", "Context & Activity initialized");
        toolbar = findViewById( R.id.toolbar );
        Log.d("FundTransferActivity", "Toolbar initialized");
        toolbar.setTitle("Money Transfer");
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar is installed, and the line above installs the
        // toolbar as one. The resulting up button is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        titleText = findViewById(R.id.tvHeadTitle);
        backButton = findViewById(R.id.ivBackArrow);
        backButton.setOnClickListener(this::onBackClicked);
        titleText.setText("Fund Transfer");
        virtualAccountText = findViewById(R.id.tvVirtualAccountNumber);
        virtualIfscText = findViewById(R.id.tvVirtualIFSCCode);
        virtualHolderText = findViewById(R.id.tvVirtualHolderName);
        savingAccountText = findViewById(R.id.tvSavingAccountNumber);
        memberNameText = findViewById(R.id.tvySavingBalance);
        beneficiaryText = findViewById(R.id.tvBeneficiaryNumber);
        accountHolderText = findViewById(R.id.tvAccountHolderan);
        accountNumberText = findViewById(R.id.tvAccountNumberan);
        ifscText = findViewById(R.id.tvIFSCCodean);
        bankNameText = findViewById(R.id.tvBankNameen);
        contactText = findViewById(R.id.tvContactNoen);
        bankTypeText = findViewById(R.id.tvBankTypeen);
        amountInput = findViewById(R.id.etAmount);
        submitButton = findViewById(R.id.btnSubmit);
        // Limits typed amounts to 5 whole digits and 2 decimals (see DecimalInputFilter below).
        // This check runs before the TextWatcher sees the change.
        amountInput.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2)});
        Log.d("FundTransferActivity", "Fetching Virtual Account Details...");
        // This request fills cid. Until its response arrives, a beneficiary list request would
        // still carry cid=0 in its URL.
        fetchVirtualAccountDetails();
        // The balance shown here comes from stored preferences, not from any of this screen's
        // requests.
        memberNameText.setText(PreferenceStore.getSavingBalance(context));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndConfirm();
            }
        });
        beneficiaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectionDialog(1);
            }
        });
        bankTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectionDialog(2);
            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Do not allow the amount to start with zero
            @Override
            public void afterTextChanged(Editable editable) {
                // Only a text that is exactly "0" is cleared. For example, deleting the "1" from
                // "10" leaves "0", which is cleared. A pasted "05" has length 2 and stays, and
                // ".5" is accepted.
                if (editable.toString().length() == 1 && editable.toString().startsWith("0")) {
                    editable.clear();
                }
            }
        });
    }

    //Select Beneficiary or Select Bank Type Function Condition
    private void showSelectionDialog(int popUpCode) {
        // A new Dialog is built on each tap, so the dialog field always points at the latest one.
        // Its content view must be set here before populateDialogList looks up the RecyclerView
        // inside it.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.popup_beneficiary_recycler_list_view);
        // For code 1 the dialog is shown only once the network list arrives, in
        // parseBeneficiaryList. For code 2 it is shown at once.
        if (popUpCode == 1) fetchBeneficiaryList();
        else if (popUpCode == 2) showBankTypeList();
    }

    private void populateDialogList(ArrayList dataList, int dialogId) {
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView_dialog_list);
        // dialogId is handed to the adapter and uses the same codes that onSelectionMade branches
        // on: 1 for a beneficiary, 2 for a bank type.
        BeneficiaryAdapter adapter = new BeneficiaryAdapter(context, dataList, dialogId);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    //on submit
    private void validateAndConfirm() {
        memberId = PreferenceStore.getBranchId(context);
        // Double.parseDouble accepts "12." as 12.0 and ".5" as 0.5 but throws on ".", so a lone
        // dot ends up in the catch below. Only the parse is checked; the string itself is what
        // gets sent later.
        amount = amountInput.getText().toString().trim();
        if (amount.isEmpty()) {
            Toast.makeText(context, "Enter the Amount", Toast.LENGTH_SHORT).show();
        } else {
            double transferAmount;
            try {
                transferAmount = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                Toast.makeText(context, "Enter the Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // cid can be empty only when the virtual account response had no CID key, because
            // optString returns "" for a missing key.
            if (beneficiaryId.isEmpty() || beneficiaryId.equals("0") || cid.isEmpty()) {
                Toast.makeText(context, "Please select beneficiary first", Toast.LENGTH_SHORT).show();
            } else {
                String message = "Transfer the Amount = " + amount;
                showMessageDialog(1, message);
            }
        }
    }
    private void fetchBeneficiaryList() {
        // The overlay shown here is hidden by parseBeneficiaryList, onBeneficiaryListError or
        // showMessageDialog, whichever runs.
        LoadingOverlay.showLoading(activity);

        final String LoginId = PreferenceStore.getMemberId(context);
        // CID and MemberId travel in the query string. This POST overrides no getParams, so it
        // sends no form fields.
        String beneficiaryListUrl = "https://api.fundportal.example/api/Masters/GetBeneficiaryInDropDown?CID=" + cid + "&MemberId=" + LoginId;
        Log.d("Beneficiary URL", beneficiaryListUrl);

        StringRequest request = new StringRequest(
                Request.Method.POST,
                beneficiaryListUrl,
                response -> parseBeneficiaryList(response),
                error -> onBeneficiaryListError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId", PreferenceStore.getMemberId(context));
                return headers;
            }
        };

        // Uses a 30-second timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        RequestQueueManager.getInstance(context).addToRequestQueue(request);
    }
    /**
     * Sends the selected beneficiaryId as the form field BID. It is called only from
     * onSelectionMade, after beneficiaryId has been set. No overlay is shown for this request.
     */
    private void fetchBeneficiaryDetails() {

        String details_url = "https://api.fundportal.example/api/Masters/GetBeneficiaryDetailOnSelect";

        StringRequest request = new StringRequest(
                Request.Method.POST,
                details_url,
                response -> showBeneficiaryDetails(response),
                error -> onBeneficiaryDetailError(error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId", PreferenceStore.getMemberId(context));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("BID", beneficiaryId);
                params.put("MemberId", PreferenceStore.getMemberId(context));

                Log.d("POST_PARAMS", params.toString());
                return params;
            }
        };

        RequestQueueManager.getInstance(context).addToRequestQueue(request);
    }


    private void fetchSavingAccountDetails() {
        String savingAccountDetailsURL = "https://api.fundportal.example/api/Masters/GetMemberSavingAccountDetails?MemberId=" + PreferenceStore.getMemberId(context);
        Log.d("Saving Detail url", savingAccountDetailsURL);
        Request<String> savingAccountDetailsRequest = new StringRequest(Request.Method.GET, savingAccountDetailsURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    // Only the first element of the array is read. An empty array or a non-array
                    // body throws a JSONException, which hides the overlay and leaves the fields
                    // unchanged.
                    JSONObject objRequest = new JSONArray(response).getJSONObject(0);
                    savingId = objRequest.optString("SavingId");
                    savingAccountNo = objRequest.optString("SavingAccountNo");
                    savingAccountText.setText(savingAccountNo);

                    // A missing SavingId key gives "" rather than "0", so the virtual account
                    // fetch still runs in that case.
                    if (!savingId.equals("0")) {
                        fetchVirtualAccountDetails();
                    } else {
                        Toast.makeText(context, "No Account Found", Toast.LENGTH_SHORT).show();
                    }
                    LoadingOverlay.hideLoading(activity);
                } catch (JSONException e) {
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                LoadingOverlay.hideLoading(activity);
                // retryCount is shared with the virtual account error listener and is never reset.
                // The counted re-requests happen only after Volley's own retries have already
                // failed.
                if (retryCount < 5) {
                    fetchSavingAccountDetails();
                    retryCount++;
                } else Toast.makeText(context, "Error : " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId", PreferenceStore.getMemberId(context));
                return headers;
            };
        };
        savingAccountDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(context).addToRequestQueue(savingAccountDetailsRequest);
    }
    private void fetchVirtualAccountDetails() {
        // The MemberId comes from preferences and travels in the query string of a POST. The
        // response sets cid, virtualAccountNo and virtualId, and fills the virtual account views.
        String virtualAccountDetailsURL = "https://fundportal.example/Android.asmx/GetMemberVirtualAccountDetails?MemberId=" + PreferenceStore.getMemberId(context);
        Request<String> virtualAccountDetailsRequest = new StringRequest(Request.Method.POST, virtualAccountDetailsURL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.d("virtual",response);
                JSONObject objRequest;
                try {
                    objRequest = new JSONArray(response).getJSONObject(0);
                    // This is the only place cid is assigned. fetchBeneficiaryList and
                    // validateAndConfirm both depend on it.
                    cid = objRequest.optString("CID");
                    String savingAccount = objRequest.optString("SavingAccountNo");
                    savingAccountText.setText(savingAccount);
                    String memberName = objRequest.optString("MemberName");
                    String contact = objRequest.optString("ContactNo");
                    String emailId = objRequest.optString("Email");
                    String address = objRequest.optString("Address");
                    String pincode = objRequest.optString("PinCode");
                    String city = objRequest.optString("CityName");
                    String beneficiaryName = objRequest.optString("beneficiary_name");
                    virtualAccountNo= objRequest.optString("VirtualAccountNo");
                    String virtualIfscNo = objRequest.optString("IfscCode");
                    virtualId = objRequest.optString("VirtualId");
                    virtualAccountText.setText(virtualAccountNo);
                    virtualIfscText.setText(virtualIfscNo);
                    virtualHolderText.setText(beneficiaryName);
                    LoadingOverlay.hideLoading(activity);
                } catch (JSONException e) {
                    // Reached on an empty array, on a body that is not an array, or on a first
                    // element that is not an object.
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                    Toast.makeText(context, "Failed to load account details", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                LoadingOverlay.hideLoading(activity);
                // On error this fetches the saving account details rather than repeating this
                // request. A saving response with a SavingId other than "0" then calls this method
                // again. Together with the branch above, at most five error-driven re-requests are
                // made before the toast is shown.
                if (retryCount < 5) {
                    fetchSavingAccountDetails();
                    retryCount++;
                } else Toast.makeText(context, "Error : " + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId", PreferenceStore.getMemberId(context));
                return headers;
            }
        };
        virtualAccountDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(context).addToRequestQueue(virtualAccountDetailsRequest);
    }
    //Data for Bank Type
    private void showBankTypeList() {
        // The list holds a single fixed entry with id "1". Picking it sets selectedBankType to "1"
        // in onSelectionMade.
        beneficiaryList = new ArrayList();
        beneficiaryList.add(new BeneficiaryDetailsData("1", "IMPS"));
        LoadingOverlay.hideLoading(activity);
        // The dialog is shown before it is populated. This works because showSelectionDialog has
        // already set its content view.
        dialog.show();
        populateDialogList(beneficiaryList, 2);
    }
    private void parseBeneficiaryList(String response)
    {
        // Rebuilt on every response, so earlier entries never carry over into a new dialog.
        beneficiaryList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(response);

            if (jsonArray.length() > 0) {
                Log.d("Beneficiary Response", jsonArray.toString());

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // optString yields "" for a missing ID or Name, so such rows still appear,
                    // with empty values.
                    String id = obj.optString("ID");
                    String name = obj.optString("Name");

                    beneficiaryList.add(new BeneficiaryDetailsData(id, name));
                }

                dialog.show();
                populateDialogList(beneficiaryList, 1);

            } else {
                // The dialog was never shown on this path. The user sees only the "No Beneficiary
                // Found" message (id 4).
                dialog.dismiss();
                showMessageDialog(4, "No Beneficiary Found");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Failed to load beneficiaries", Toast.LENGTH_SHORT).show();
        }

        // Runs after both branches and after a JSONException. showMessageDialog hides the overlay
        // too, so hiding twice on the empty path is harmless.
        LoadingOverlay.hideLoading(activity);
    }
    private void onBeneficiaryListError(VolleyError error) {

        LoadingOverlay.hideLoading(activity);

        Log.e("API_ERROR", error.toString());
        Toast.makeText(context, "Failed to load beneficiaries", Toast.LENGTH_SHORT).show();
    }
    private void showBeneficiaryDetails(String response)
    {
        Log.d("API_RESPONSE", response);

        try {
            JSONArray array = new JSONArray(response);

            if(array.length() > 0)
            {
                JSONObject obj = array.getJSONObject(0);

                // The keys must match the response exactly, because optString returns "" for any
                // key that is absent.
                accountHolder = obj.optString("ACCOUNThOLDER");
                accountNumber = obj.optString("AccountNumber");
                ifsc = obj.optString("Ifsc");
                bankName = obj.optString("BankName");
                contactNo = obj.optString("ContactNo");

                accountHolderText.setText(accountHolder);
                accountNumberText.setText(accountNumber);
                ifscText.setText(ifsc);
                bankNameText.setText(bankName);
                contactText.setText(contactNo);
            }
            else
            {
                // An empty array leaves the previously shown beneficiary details on screen.
                Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any parse failure is only printed, so the earlier details also stay visible in that
            // case.
            e.printStackTrace();
        }
    }
    private void onBeneficiaryDetailError(VolleyError error) {
        // No overlay is hidden here because fetchBeneficiaryDetails never shows one.
        // onSelectionMade has already cleared it.
        Log.e("API_ERROR", error.toString());
        Toast.makeText(context, "Failed to load beneficiary", Toast.LENGTH_SHORT).show();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After handling the home button, the method still returns the superclass result instead
        // of true.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts at 0 and is counted up by both account-detail error listeners. Because it is never
     * reset, all error-driven re-fetches together stop once it reaches 5.
     */
    private int retryCount;

    /**
     * Opens the PIN entry screen with request code 1. onActivityResult reads the returned value
     * from the "keyName" extra.
     */
    private void requestMpin() {
        Log.d("DEBUG_FLOW", "sendData() called");
        Intent intent = new Intent(context, PasswordInputActivity.class);
        intent.putExtra("tvHead", "Enter Your MPIN");
        intent.putExtra("key", 0);
        startActivityForResult(intent, 1);  // REQUEST_CODE = 1
    }

    @SuppressLint("SuspiciousIndentation")
    private void showMessageDialog(int id, String message) {
        // Clears any overlay left by a pending request so the dialog is not drawn under it.
        LoadingOverlay.hideLoading(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        // id 1 is the transfer confirmation. OK opens the MPIN screen, while Cancel just closes
        // the dialog and keeps the entered amount and beneficiary.
        if (id == 1) {
            builder.setMessage(message)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.swc_logo)
                    .setPositiveButton("OK",  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestMpin();
                        }
                    })
                    .setNegativeButton("Cancel", null);
            AlertDialog dialog = builder.create();
        } else if (id == 2) {
            builder.setMessage(message)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.swc_logo)
                    .setPositiveButton("OK",  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent moneyTransferIntent = new Intent(context, MoneyTransferReceiptActivity.class);
                            startActivity(moneyTransferIntent);
                            finish();
                        }
                    });
            AlertDialog dialog = builder.create();
            // Setting this after create() still takes effect, because builder.show() below builds
            // a fresh dialog from the builder's current settings.
            builder.setCancelable(false);
        } else if (id == 3 || id == 4) {
            builder.setMessage(message)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.error)
                    .setPositiveButton("OK", null);
            AlertDialog dialog = builder.create();
            builder.setCancelable(false);
        }
        // Every branch is shown through this single call. The dialog objects from create() above
        // are never displayed.
        builder.show();
    }

    /**
     * Public so that code outside this class can report a pick. dialogId uses the codes passed to
     * populateDialogList; any other value only hides the overlay.
     */
    public void onSelectionMade(int dialogId, String valueId, String valueName) {
        LoadingOverlay.hideLoading(activity);
        if (dialogId == 1) {
            beneficiaryId = valueId;
            dialog.dismiss();
            beneficiaryText.setText(valueName);
            // The beneficiary's bank details are fetched right after the pick, using the
            // beneficiaryId just stored.
            fetchBeneficiaryDetails();
        } else if (dialogId == 2) {
            selectedBankType = valueId;
            dialog.dismiss();
            bankTypeText.setText(valueName);
            selectedBankName = valueName;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("RESULT_DEBUG", "onActivityResult triggered");
        // Request code 1 matches the one used by requestMpin.
        if (requestCode == 1) {
            Log.d("RESULT_DEBUG", "Request matched");
            if (resultCode == RESULT_OK) {

                Log.d("RESULT_DEBUG", "RESULT_OK received");
                String password = data.getStringExtra("keyName");

                Log.d("RESULT_DEBUG", "Password received");


                transferFunds(password);

            } else {
                Log.d("RESULT_DEBUG", "RESULT NOT OK");
                // Any result other than RESULT_OK, including backing out of the PIN screen, shows
                // this notice. No transfer is attempted.
                showMessageDialog(4, "Please enter Transaction Password");
            }
        }
    }
    /**
     * Relies on amount and beneficiaryId as left by validateAndConfirm and onSelectionMade, since
     * the PIN round trip happens in between. The password goes only into the encrypted body and a
     * masked log copy.
     */
    private void transferFunds(String password) {
        Log.d("FundTransfer", "==== START FUND TRANSFER ====");

        Log.d("FundTransferActivity", "MemberId: " + PreferenceStore.getMemberId(context));
        Log.d("FundTransferActivity", "BID: " + beneficiaryId);
        Log.d("FundTransferActivity", "Amount: " + amount);
        Log.d("FundTransferActivity", "Lat: " + latitude + " Long: " + longitude);

        LoadingOverlay.showLoading(activity);

        // All values are strings. TransferAmount is the trimmed text as typed, so "12." is sent as
        // "12.".
        Map<String, Object> params = new HashMap<>();
        params.put("MemberId", PreferenceStore.getMemberId(context));
        params.put("BID", beneficiaryId);
        params.put("TransferAmount", amount);
        params.put("TransactionPassword", password);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        try {
            // The JSONObject constructor copies the map's entries, so masking the password here
            // changes only the logged copy, never the params that are sent.
            JSONObject loggedParams = new JSONObject(params);
            loggedParams.put("TransactionPassword", "****");
            Log.d("FundTransfer_Params", loggedParams.toString());
        } catch (Exception e) {
            Log.e("FundTransfer_Params_Error", e.getMessage());
        }
        Log.d("API_REQUEST",
                "BID=" + beneficiaryId +
                        ", MemberId=" + PreferenceStore.getMemberId(context));

        // The same params map, with the real password, is what gets encrypted into the request
        // body.
        RequestBody request = RequestEncryptor.INSTANCE.buildEncryptedBody(params);

        Log.d("API_REQUEST",
                "BID=" + beneficiaryId +
                        ", MemberId=" + PreferenceStore.getMemberId(context));

        Log.d("FundTransfer", "Encrypted body created");

        Call<ResponseBody> call = ApiClient.INSTANCE
                .getMemberService()
                .postToEndpointCall("V1_MoneyTransfer_ToBenefiary_Ver3", request);

        Log.d("FundTransfer", "API Called: V1_MoneyTransfer_ToBenefiary_Ver3");

        // Retrofit on Android runs these callbacks on the main thread, which is why they can touch
        // views, toasts and dialogs directly.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {

                Log.d("FundTransfer_Response", "HTTP Code: " + response.code());

                LoadingOverlay.hideLoading(activity);

                try {

                    if (response.isSuccessful()) {

                        Log.d("FundTransfer_Response", "Response is successful");

                        if (response.body() != null) {

                            // The body is read into a string exactly once and reused, because an
                            // OkHttp ResponseBody can be consumed only once.
                            String body = response.body().string();
                            Log.d("FundTransfer_Body", body);

                            if (body != null && !body.isEmpty()) {

                                JSONObject obj = new JSONObject(body);

                                // optString turns a numeric Code into text, so both {"Code":200}
                                // and {"Code":"200"} pass the check below. A missing Code gives ""
                                // and takes the failure branch.
                                String code = obj.optString("Code");
                                String msg = obj.optString("Message");

                                Log.d("FundTransfer_Parsed", "Code: " + code + " | Message: " + msg);

                                if ("200".equals(code)) {

                                    Log.d("FundTransfer_Status", "SUCCESS");

                                    // The session is cleared before the receipt screen opens. That
                                    // screen receives the raw response body in the "json" extra,
                                    // and this activity then finishes.
                                    SessionStore.clearSession(context);
                                    Intent intent = new Intent(context, MoneyTransferReceiptActivity.class);
                                    intent.putExtra("json", body);
                                    startActivity(intent);
                                    finish();

                                } else {

                                    Log.d("FundTransfer_Status", "FAILED: " + msg);
                                    showMessageDialog(3, msg);
                                }

                            } else {
                                Log.e("FundTransfer_Error", "Empty response body");
                                Toast.makeText(context, "Empty response", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Log.e("FundTransfer_Error", "Response body is NULL");
                            Toast.makeText(context, "Response body null", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Reached for any response without a 2xx status. No error body is read.
                        Log.e("FundTransfer_Error", "Server Error Code: " + response.code());
                        Toast.makeText(context, "Server Error: " + response.code(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Catches both an IOException from reading the body and a JSONException from a
                    // body that is not a JSON object.
                    Log.e("FundTransfer_Exception", e.getMessage());
                    e.printStackTrace();

                    Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Reached when no HTTP response was received at all, for example on a network
                // failure.
                LoadingOverlay.hideLoading(activity);

                Log.e("FundTransfer_Failure", "API FAILED");
                Log.e("FundTransfer_Failure", "Message: " + t.getMessage());

                Toast.makeText(context, "Failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    // Checks the text that the edit would produce, so the value can reach
    // digitsBeforeDecimal integer digits and digitsAfterDecimal decimals
    public static class DecimalInputFilter implements InputFilter {
        /**
         * Compiled once per filter instance and reused for every edit.
         */
        Pattern pattern;

        /**
         * The + after {0,5} makes the digit run possessive. Since only a dot or the end of the
         * text can follow, this accepts the same strings as a plain greedy run would.
         */
        public DecimalInputFilter(int digitsBeforeDecimal, int digitsAfterDecimal) {
            // For (5, 2) this compiles to "[0-9]{0,5}+((\.[0-9]{0,2})?)||(\.)?". Each bound equals
            // the target because the pattern checks the text after the new character is
            // added. The empty alternative lets an empty field match.
            pattern = Pattern.compile("[0-9]{0," + digitsBeforeDecimal + "}+((\\.[0-9]{0," + digitsAfterDecimal + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // The edit is applied to a copy of spanned and the result is checked. With "12345",
            // typing "." is accepted and a sixth whole digit is rejected. Likewise "12.3" accepts
            // a last digit to give "12.34", and "12.34" then rejects more
            // input.
            CharSequence result = new StringBuilder(spanned).replace(i2, i3, charSequence.subSequence(i, i1).toString());
            // matches() requires the whole proposed text to match, not just a prefix of it.
            Matcher matcher = pattern.matcher(result);
            // Returning "" drops only the inserted characters. A deletion inserts nothing, so it
            // still goes through even when the resulting text does not match. Returning null
            // keeps the input as typed.
            return !matcher.matches() ? "" : null;
        }
    }
}
