/*
 * Moves a member's reward amount to the saving balance. The button goes through submitTransfer to
 * validateAndConfirm, which stores the trimmed text in the amount field and asks for confirmation.
 * On Yes the loading overlay appears, and sendTransferRequest re-parses that same field into the
 * query of a GET. The reply's MsgType picks either a success dialog, whose OK reopens this screen
 * as a new instance, or a failure dialog that only closes. Every reply path, success, parse
 * failure or network error, hides the overlay.
 */
package com.dornevia.digitalservices.activity.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import com.dornevia.digitalservices.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardTransferToMainActivity extends AppCompatActivity
{
    Context context;
    Activity activity;
    Toolbar toolbar;
    TextView balanceText,infoText;
    Button submitButton;
    EditText amountInput;

    /**
     * validateAndConfirm writes this field and sendTransferRequest reads it, so the request sends
     * the text that was confirmed and not any later edit of the input.
     */
    String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_transfer_to_main);

        setupViews();
    }

    private void setupViews()
    {
        context = RewardTransferToMainActivity.this;
        activity = RewardTransferToMainActivity.this;

        toolbar = findViewById(R.id.toolbar_reward_transfer_to_main);
        toolbar.setTitle("Transfer to Saving Balance");
        setSupportActionBar(toolbar);
        // setSupportActionBar just above is what makes getSupportActionBar non-null here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        balanceText = findViewById(R.id.text_balance_reward_transfer_to_main);
        infoText = findViewById(R.id.text_info_reward_transfer_to_main);
        submitButton = findViewById(R.id.button_submit_reward_transfer_to_main);
        amountInput = findViewById(R.id.edittext_amount_reward_transfer_to_main);

        // Focus starts in the amount field when the screen opens.
        amountInput.requestFocus();

        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitTransfer(RewardTransferToMainActivity.this);
            }
        });
    }

    /**
     * Stores the trimmed input in amount and opens the confirm dialog only for a non-zero whole
     * number. Anything else shows a toast instead.
     */
    private void validateAndConfirm()
    {
        amount = amountInput.getText().toString().trim();

        // The && check stops an empty string from reaching parseInt. Zero is refused, and text
        // that is not a whole number is refused below.
        boolean valid;
        try
        {
            // " 7 " trims to "7" and passes. "0", "12.5" and "99999999999", which is past the int
            // range, all end as invalid.
            valid = amount.length()>0 && Integer.parseInt(amount)!=0;
        }
        catch (NumberFormatException e)
        {
            valid = false;
        }
        if(valid)
        {
            showDialog("Transfer Amount = "+amount,1);
        }
        else
        {
            Toast.makeText(context, "Enter valid amount", Toast.LENGTH_SHORT).show();
        }

    }

    public void sendTransferRequest()
    {
        String memberId;
        int intAmount;

        memberId = PreferenceStore.getMemberId(context);
        // Only whole numbers parse here. validateAndConfirm refuses any amount that is not
        // a whole number, so none reaches this point.
        intAmount = Integer.parseInt(amount);

        // Both values are joined into the GET query, and intAmount is the re-parsed number, so
        // "050" is sent as Amt=50.
        String serviceUrl = "https://wallet-service.example/Android.asmx/GetSaveTr_Service_Main?MemberId="+
                memberId+"&Amt="+intAmount;

        Log.d("Income Transfer",serviceUrl);

        final Request serviceRequest = new StringRequest(Request.Method.GET,
                serviceUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("Transfer Response", response);

                        LoadingOverlay.hideLoading(activity);
                        try
                        {
                            // The reply must be a JSON array. An object or an empty array throws
                            // and ends in the catch, and only the first element is read.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject resObj = jsonArray.getJSONObject(0);
                            // optInt gives 0 when MsgType is missing, so such a reply shows the
                            // failure dialog, and only 1 counts as success.
                            int msgType = resObj.optInt("MsgType");
                            String serverMessage = resObj.optString("Msg");
                            if (msgType == 1)
                            {
                                showDialog(serverMessage,2);
                            }
                            else
                            {
                                showDialog(serverMessage,3);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            LoadingOverlay.hideLoading(activity);
                            // The toast shows the parse exception text, and no result dialog
                            // appears.
                            Toast.makeText(context, "Error : " + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                LoadingOverlay.hideLoading(activity);
                Toast.makeText(context, "Error : " + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map getHeaders()
            {
                Map headers = new HashMap();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId", PreferenceStore.getMemberId(context));
                return headers;
            }

        };

        // With no retries the GET is sent once, and a timeout after 30 s goes to the error
        // listener.
        int socketTimeout = 30000; // 30 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        serviceRequest.setRetryPolicy(policy);

        RequestQueueManager.getInstance(this).addToRequestQueue(serviceRequest);
    }

    /**
     * Builds one of three dialogs and shows it non-cancelable: 1 is the confirm dialog, 2 success
     * and 3 failure. Any other action returns before show, so a null myDialog never reaches show.
     */
    public void showDialog(String message, int action)
    {
        Dialog myDialog = null;
        if (action==1)
        {
            myDialog =new AlertDialog.Builder(context)
                    .setTitle("Confirm")
                    .setIcon(R.drawable.ic_confirm)
                    .setMessage(message)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            // The overlay stays up until one of the reply listeners hides it.
                            LoadingOverlay.showLoading(activity);
                            sendTransferRequest();
                        }
                    })
                    .setNegativeButton("No", null).create();
            // hideLoading runs each time the confirm dialog is built, before it is shown.
            LoadingOverlay.hideLoading(activity);
        }
        else if (action==2)
        {
            myDialog = new AlertDialog.Builder(context)
                    .setTitle("Success")
                    .setMessage(message)
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reopens this screen as a new instance with an empty field, then
                            // finishes the current one.
                            startActivity(new Intent(context, RewardTransferToMainActivity.class));
                            finish();
                        }
                    }).create();

        }
        else if (action==3)
        {
            myDialog = new AlertDialog.Builder(context)
                    .setTitle("Failed")
                    .setMessage(message)
                    .setNegativeButton("Ok", null).create();

        }
        else
        {
            return;
        }

        myDialog.show();
        // setCancelable still applies after show, so Back and touches outside do nothing, and only
        // a button closes the dialog.
        myDialog.setCancelable(false);

    }

    /**
     * The button listener uses this static entry, and it only forwards to validateAndConfirm.
     */
    static void submitTransfer(RewardTransferToMainActivity obj)
    {
        obj.validateAndConfirm();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // Up calls super.onBackPressed directly, and super.onOptionsItemSelected still runs
            // afterwards.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
