/*
 * Runs a money transfer screen that shows the member's account details, lets the user pick a
 * beneficiary and a transfer type from a dialog list, and posts the transfer after an amount
 * check, a confirmation and an MPIN entry. Control moves from the submit button through
 * confirmAmount, showAlert type 1 and requestMpin to onActivityResult and then submitTransfer.
 * Every request is a Volley StringRequest carrying the same three headers taken from
 * PreferenceStore. Fields such as beneficiaryId, mobileNumber and transferAmount are filled by
 * earlier steps and read later by submitTransfer's getParams. The selection dialog is one shared
 * field: it is created before each list load and dismissed by onItemSelected.
 */
package com.dornevia.digitalservices.dmr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity;
import com.dornevia.digitalservices.pojos.BeneficiaryDetailsData;

import app.adapter.BeneficiaryAdapter;
import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.SessionStore;

/**
 * Activity behind the fund transfer layout; onCreate wires the views and starts the account load,
 * and the rest is driven by clicks and network callbacks.
 */
public class FundTransferDmtActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    int statusCode = 0 ;

    Toolbar toolbar;
    /**
     * Shared by the error handlers of loadSavingAccount and loadVirtualAccount and never reset, so
     * the five reloads are a total for the whole life of the activity, not per request.
     */
    int retryCount;
    /**
     * Recreated by each showSelectionDialog call; populateDialogList and onItemSelected work on
     * whichever instance was built last.
     */
    Dialog dialog;
    /**
     * Raw list reused for both dialog lists, beneficiaries or transfer types, and replaced on
     * every load, so it only ever holds the list shown last.
     */
    ArrayList beneficiaryList;
    ImageView backIcon;
    TextView headerText, virtualAccountText, ifscText, nameText, savingAccountText, memberIdText;
    EditText amountInput ;
    TextView holderNameText,accountNumberText,ifscView, bankNameText, contactText, beneficiarySelectText, transferTypeText;

    // IMPS, the one type the list offers, until the user picks it: a transfer sent without a type never leaves.
    String savingId = "0", transferType = "IMPS";
    /**
     * Stored when a transfer type is picked, but only the type's name in transferType is posted.
     */
    String transferTypeId = "0";
    /**
     * Stays "0" until a beneficiary is picked in onItemSelected; it is posted as BID by both
     * loadBeneficiaryDetails and submitTransfer.
     */
    String beneficiaryId = "0";
    String customerId = "0", branchId = "0";
    /**
     * mobileNumber is the beneficiary's ContactNo from onBeneficiarySelected, not the member's;
     * transferAmount is set by confirmAmount just before confirmation.
     */
    String savingAccountNo,mobileNumber, transferAmount;
    String virtualAccountNo, virtualId = "0";
    String accountHolder, accountNumber, bankName, ifsc;

    Button submitButton;


    /**
     * Final step of the chain, reached only from onActivityResult with the MPIN; it posts every
     * value gathered earlier plus the MPIN as TransactionPassword.
     */
    private void submitTransfer(String mPin){
        LoadingOverlay.showLoading(activity);
        String url= "https://api.portal.example/api/Masters/DMT_Txn_TxnPassword";
        Log.d("Fund Transfer Url", url);
        Request request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                Log.d("Fund Transfer Response", Response);
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    String code = jsonObject.optString("Code");
                    String message = jsonObject.optString("Message");
                    // Only the string "200" in Code counts as success; any other code, including a
                    // missing one, which optString turns into an empty string, shows the server's
                    // Message in an error alert.
                    if(code.equals("200"))
                    {
                        // The session store is cleared and the raw response is passed as "json" to
                        // the receipt screen, then this screen finishes so Back cannot return to a
                        // sent transfer.
                        SessionStore.clearSession(context);
                        Intent intent = new Intent(context, MoneyTransferReceiptActivity.class);
                        intent.putExtra("json", Response);
                        startActivity(intent);
                        finish();
                    }else {
                        // showAlert hides the loading overlay itself, so this branch needs no
                        // separate hide.
                        showAlert(3, message) ;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingOverlay.hideLoading(activity);
                    Toast.makeText(context, "Unable to Proceed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);

                // The error body, when present, is decoded with the platform's default charset and
                // only logged; the user sees the VolleyError text in a toast.
                NetworkResponse networkResponse = error.networkResponse;
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data,
                            Charset.defaultCharset());
                    Log.d("body1", jsonError);
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("MobileNumber", mobileNumber);
                Log.d("CID", String.valueOf(PreferenceStore.getDmtCid(context)));
                Log.d("BID", beneficiaryId);
                Log.d("MemberId", PreferenceStore.getMemberId(context));
                Log.d("BranchId", branchId);
                Log.d("TransferAmount", transferAmount);
                Log.d("TransferType", transferType);

                params.put("MobileNumber", mobileNumber);
               // CID comes from preferences, not from the customerId field that loadVirtualAccount
               // fills.
               params.put("CID", String.valueOf(PreferenceStore.getDmtCid(context)));
                params.put("BID", beneficiaryId);
                params. put("MemberId", PreferenceStore.getMemberId(context));
                params. put("BranchId", branchId);
                params.put("TransferAmount", transferAmount);
                params.put("TransferType", transferType);
                params.put("TransactionPassword", mPin);
                return params;
            }
            @Override
            public Map getHeaders() {
                final Map headers = new HashMap();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId",  PreferenceStore.getMemberId(context));
                return headers;
            }
        };

        // No retries, so the transfer is sent only once
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueueManager.getInstance(FundTransferDmtActivity.this).addToRequestQueue(request);

    }

    /**
     * type 1 loads beneficiaries from the server before showing the dialog; type 2 shows the fixed
     * transfer type list at once. The layout must be set here, before either path, because
     * populateDialogList looks the list view up in it.
     */
    private void showSelectionDialog(int type){
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.list_select_dialog);
        if(type == 1){ // to show list of Beneficiaries
            loadBeneficiaries();
        } else if(type == 2){ // to show list of transfer Types
            showTransferTypes();
        }
    }

    /**
     * The adapter receives the same type code, so a pick can be told apart in onItemSelected as
     * beneficiary (1) or transfer type (2).
     */
    private void populateDialogList(ArrayList list, int type) {
        RecyclerView rvDialogBeneficiary = (RecyclerView)dialog.findViewById(R.id.rvDialogBeneficiaryList);
        BeneficiaryAdapter adapter = new BeneficiaryAdapter(context, list, type);
        rvDialogBeneficiary.setLayoutManager(new LinearLayoutManager(context));
        rvDialogBeneficiary.setAdapter(adapter);
        rvDialogBeneficiary.setNestedScrollingEnabled(false);
    }

    /**
     * Reads the branch and the trimmed amount; an empty field only toasts, and anything else asks
     * for confirmation, after which showAlert's OK button continues to requestMpin. For example,
     * input " 250 " becomes "250" and the message reads "Transfer the Amount = 250".
     */
    private void confirmAmount(){
        branchId = PreferenceStore.getBranchId(context);
        transferAmount = amountInput.getText().toString().trim();
        if(transferAmount.isEmpty()){
            Toast.makeText(context, "Enter the Amount", Toast.LENGTH_SHORT).show();
        }else {
            showAlert(1, "Transfer the Amount = " + transferAmount);
        }
    }

    /**
     * Posts CID and MemberId and expects a JSON array of objects with ID and Name.
     */
    private void loadBeneficiaries(){
        Log.d("CID", String.valueOf(PreferenceStore.getDmtCid(context)));
        Log.d("MemberId", PreferenceStore.getMemberId(context));
        LoadingOverlay.showLoading(activity);
        String url= "https://api.portal.example/api/Masters/DMT_GetBeneficiaryInDropDown";
        Request request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                beneficiaryList = new ArrayList<>();
                Log.d("BeneficiaryInDropDown", Response + "\n url: " + url);
                try {
                    JSONArray bankArray = new JSONArray(Response);
                    // An empty array dismisses the dialog and warns instead of showing an empty
                    // list; a parse failure hides the overlay but never shows the dialog.
                    if(bankArray.length() > 0)
                    {
                        for(int i=0; i<bankArray.length(); i++){
                            JSONObject sampleObject = bankArray.getJSONObject(i);
                            String id = sampleObject.optString("ID");
                            String name = sampleObject.optString("Name");
                            beneficiaryList.add(new BeneficiaryDetailsData(id,name));
                        }
                        LoadingOverlay.hideLoading(activity);
                        // The dialog is shown before its list is filled; this works because
                        // showSelectionDialog already set its content view.
                        dialog.show();
                        populateDialogList(beneficiaryList, 1);
                    }else{
                        dialog.dismiss();
                        showAlert(4, "No Beneficiary Found");
                    }
                } catch (JSONException e) {
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("CID", String.valueOf(PreferenceStore.getDmtCid(context)));
               params. put("MemberId", PreferenceStore.getMemberId(context));
                return params;
            }
            @Override
            public Map getHeaders() {
                final Map headers = new HashMap();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId",  PreferenceStore.getMemberId(context));
                return headers;
            }
        } ;
        // One retry after the 30 second timeout, unlike submitTransfer, which never resends.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Fetches account details for the beneficiary chosen in onItemSelected; the parsing and view
     * filling happen in onBeneficiarySelected.
     */
    private void loadBeneficiaryDetails(){
        LoadingOverlay.showLoading(activity);
        String url= "https://api.portal.example/api/Masters/DMT_GetBeneficiaryDetailOnSelect";
        Request request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                onBeneficiarySelected(url,Response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);
            }
        }) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId",  PreferenceStore.getMemberId(context));
                return headers;
            }
            @Override
            public Map getParams() {
                Map params = new HashMap();
                params. put("BID", beneficiaryId);
                params. put("MemberId", PreferenceStore.getMemberId(context));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * GET with the member id in the query string; in the shown code it is only called again from
     * the error handlers of this method and loadVirtualAccount.
     */
    private void loadSavingAccount(){
        String url= "https://portal.example/Android.asmx/GetMemberSavingAccountDetails?MemberId=" + PreferenceStore.getMemberId(context);

        Log.d("Saving Detail url", url);
        Request request2 = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                try {
                    JSONArray jsonArray = new JSONArray(Response);
                    // An empty array makes getJSONObject(0) throw, which lands in the catch and
                    // only hides the overlay.
                    JSONObject accountObject = jsonArray.getJSONObject(0);

                    savingId = accountObject.optString("SavingId");
                    savingAccountNo = accountObject.optString("SavingAccountNo");
                    savingAccountText.setText(savingAccountNo);
                    // Only the exact string "0" takes the no-account branch; a missing SavingId
                    // gives an empty string from optString and still goes on to
                    // loadVirtualAccount.
                    if(!savingId.equals("0"))
                    {
                        loadVirtualAccount();
                    }else{
                        Toast.makeText(context, "No Account Found", Toast.LENGTH_SHORT).show();
                    }

                    LoadingOverlay.hideLoading(activity);

                } catch (JSONException e) {
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);
                // Reloads the saving account up to five times in all; with retryCount starting at
                // 0, errors one to five each reload and the sixth shows the error toast.
                if (retryCount < 5) {
                    loadSavingAccount();
                    retryCount++;
                }else{
                    Toast.makeText(context, "Error : " + error, Toast.LENGTH_SHORT).show();
                }
            }
        })  {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId",  PreferenceStore.getMemberId(context));
                return headers;
            }
        };
        request2.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(context).addToRequestQueue(request2);
    }

    /**
     * First load started by onCreate; it fills the virtual account, IFSC and name views from the
     * first array element and stores customerId and virtualId.
     */
    private void loadVirtualAccount(){
        LoadingOverlay.showLoading(activity);
        String url= "https://portal.example/Android.asmx/GetMemberVirtualAccountDetails?MemberId=" + PreferenceStore.getMemberId(context);
        Request request2 = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                Log.d("virtual", Response);
                try {
                    JSONArray jsonArray = new JSONArray(Response);
                    JSONObject bankObject = jsonArray.getJSONObject(0);
                    customerId = bankObject.optString("CID");
                    String savingAc = bankObject.optString("SavingAccountNo");

                    String name = bankObject.optString("MemberName");
                    String contact = bankObject.optString("ContactNo");
                    String emailid = bankObject.optString("Email");
                    String address = bankObject.optString("Address");
                    String pin = bankObject.optString("PinCode");
                    String city = bankObject.optString("CityName");
                    String beneficiaryName = bankObject.optString("beneficiary_name");
                    virtualAccountNo = bankObject.optString("VirtualAccountNo");
                    String ifsc = bankObject.optString("IfscCode");
                    virtualId = bankObject.optString("VirtualId");
                    virtualAccountText.setText(virtualAccountNo);
                    ifscText.setText(ifsc);
                    // The name shown is the record's beneficiary_name, not MemberName.
                    nameText.setText(beneficiaryName);
                    LoadingOverlay.hideLoading(activity);
                } catch (JSONException e) {
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);
                // Failure here falls back to loadSavingAccount, which calls back into this method
                // when it finds a nonzero SavingId, and both share the same retryCount limit.
                if (retryCount < 5) {
                    loadSavingAccount();
                    retryCount++;
                }else{
                    Toast.makeText(context, "Error : " + error, Toast.LENGTH_SHORT).show();
                }
            }
        })  {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId",  PreferenceStore.getMemberId(context));
                return headers;
            }
        };
        request2.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(context).addToRequestQueue(request2);
    }

    /**
     * Builds the type list locally with the single entry id "1", name "IMPS", so no request is
     * made and the overlay is only hidden.
     */
    private void showTransferTypes(){
        beneficiaryList = new ArrayList<>();
        beneficiaryList.add(new BeneficiaryDetailsData("1","IMPS"));
        LoadingOverlay.hideLoading(activity);
        dialog.show();
        populateDialogList(beneficiaryList, 2);
    }

    /**
     * Only the first element of the array is read; an empty array throws into the catch, so the
     * overlay is hidden and the earlier beneficiary's details stay on screen.
     */
    private void onBeneficiarySelected(String url, String response){
        Log.d("onSelectResponse", response + "\n url: " + url);
        try {
            JSONArray bankArray = new JSONArray(response);
            JSONObject sampleObject = bankArray.getJSONObject(0);
            accountHolder = sampleObject.optString("ACCOUNThOLDER");
            accountNumber = sampleObject.optString("AccountNumber");
            ifsc = sampleObject.optString("Ifsc");
            bankName =sampleObject.optString("BankName");
            // This ContactNo becomes the MobileNumber posted by submitTransfer.
            mobileNumber = sampleObject.optString("ContactNo");
            holderNameText.setText(accountHolder);
            accountNumberText.setText(accountNumber);
            ifscView.setText(ifsc);
            bankNameText.setText(bankName);
            contactText.setText(mobileNumber);
            LoadingOverlay.hideLoading(activity);
        } catch (JSONException e) {
            e.printStackTrace();
            LoadingOverlay.hideLoading(activity);
        }
    }

    private void onBackClick(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Request code 1 must match the check in onActivityResult, which reads the result back under
     * the "keyName" extra.
     */
    private void requestMpin() {
        Intent i = new Intent(context, PasswordInputActivity.class);
        i.putExtra("tvHead", "Enter Your MPIN");
        i.putExtra("key", 0);
        startActivityForResult(i, 1);

    }

    /**
     * Closes the keyboard and the overlay first so the long snackbar is visible; its OK action has
     * an empty handler and serves only to dismiss it.
     */
    private void showErrorSnackbar(String message){
        hideKeyboard();
        LoadingOverlay.hideLoading(activity);
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                .show();
    }

    /**
     * Always hides the overlay first. Type 1 has OK and Cancel and stays cancelable; types 2, 3
     * and 4 are made non-cancelable so they close only through OK.
     */
    private void showAlert(int type, String message) {
        LoadingOverlay.hideLoading(activity);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        if(type == 1) { // type 1 asks to confirm the transfer
            alertDialogBuilder.setMessage(message)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_logo)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            requestMpin();
                        }
                    })
                    .setNegativeButton("Cancel", null);
            alertDialogBuilder.create();

        } else if(type == 2){ // type 2 opens the receipt
            alertDialogBuilder.setMessage(message)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_logo)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(context, MoneyTransferReceiptActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            alertDialogBuilder.create();
            alertDialogBuilder.setCancelable(false);
        } else if(type == 3 ||type == 4 ){ // type 3 for api error and type 4 for other warnings
            alertDialogBuilder.setMessage(message)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_report_problem)
                    .setPositiveButton("OK", null);
            alertDialogBuilder.create();
            alertDialogBuilder.setCancelable(false);
        }

        alertDialogBuilder.show();
    }

    /**
     * Type 1 stores the beneficiary and fetches its details; type 2 stores the type id and its
     * name, and the name is what submitTransfer posts.
     */
    public void onItemSelected(int type, String id, String name){
        LoadingOverlay.hideLoading(activity);
        if(type == 1){
            beneficiaryId = id;
            dialog.dismiss();
            beneficiarySelectText.setText(name);
            loadBeneficiaryDetails();
        }else if(type == 2){
            transferTypeId = id;
            dialog.dismiss();
            transferTypeText.setText(name);
            transferType = name;
        }
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public void hideKeyboard(){
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer_dmt);
        context = this;
        activity = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Money Transfer DMT");
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if the toolbar did not become the action bar, rather than
        // failing later on the up button.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        headerText = findViewById(R.id.tvFragmentHeading);
        backIcon = findViewById(R.id.ivfragmentBack);
        backIcon.setOnClickListener(v -> onBackClick(v));
        headerText.setText("Fund Transfer (Up To \u20b9 5000)");

        virtualAccountText = findViewById(R.id.tvVirtualAccount);
        ifscText = findViewById(R.id.tvIfsc);
        nameText = findViewById(R.id.tvName);
        savingAccountText = findViewById(R.id.tvSaving);
        memberIdText = findViewById(R.id.tvMemberId);
        beneficiarySelectText = findViewById(R.id.tveBeneficiary);
        holderNameText = findViewById(R.id.tvname);
        accountNumberText = findViewById(R.id.tvaccountno);
        ifscView = findViewById(R.id.tvifsc);
        bankNameText = (TextView) findViewById(R.id.tvbankname);
        contactText = (TextView) findViewById(R.id.tvcontact);
        transferTypeText = findViewById(R.id.tvtransferType);
        amountInput = findViewById(R.id.etAmount);
        submitButton = findViewById(R.id.button);

        amountInput.setFilters(new InputFilter[]{new FundTransferActivity.DecimalInputFilter(4, 2)});
        // The overlay is shown here and hidden by loadVirtualAccount's callbacks.
        LoadingOverlay.showLoading(activity);
        loadVirtualAccount();

        // memberIdText is filled with the stored saving balance from preferences, not with a
        // member id.
        memberIdText.setText(PreferenceStore.getSavingBalance(context));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAmount();
            }
        });

        beneficiarySelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectionDialog(1);
            }
        });

        transferTypeText.setOnClickListener(new View.OnClickListener() {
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

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone leading "0" is cleared at once, so the amount cannot start with zero;
                // clearing gives an empty field, which skips the check below.
                if(editable.toString().length() == 1 && editable.toString().startsWith("0")) {
                    editable.clear();
                }
                // An emptied field leaves the button in its previous state; confirmAmount handles
                // the empty case with its own toast.
                if (editable.length() != 0) {

                    // "." alone is skipped because Double.parseDouble would throw on it. Any value
                    // above 5000 disables submit, for example "5000.5", while "5000" itself
                    // enables it.
                    if(!editable.toString().equals(".") && Double.parseDouble(editable.toString())>5000){
                        showErrorSnackbar("Amount should be less than 5000");
                        submitButton.setEnabled(false);
                    } else{
                        submitButton.setEnabled(true);
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation is handled like the back key, then the item is still passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, from requestMpin, is handled; any result other than RESULT_OK, such
        // as the user backing out, stops the transfer with a warning instead of posting it.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String MPIN = data.getStringExtra("keyName");
                submitTransfer(MPIN);
            } else {
                showAlert(4, "Please enter Transaction Password");
            }
        }
    }
}
