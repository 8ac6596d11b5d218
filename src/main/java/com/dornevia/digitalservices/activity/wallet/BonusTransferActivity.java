/*
 * Lets a member move money from the bonus wallet to the main wallet. onCreate sets up the screen
 * and starts a balance fetch, whose result is kept in bonusBalance. A click on submit checks the
 * typed amount against that balance and opens a confirm dialog, and its Yes button sends the
 * transfer POST. The transfer reply picks either a result dialog that restarts at the splash
 * screen or one that only closes. Both requests carry the same three headers from PreferenceStore,
 * go through the shared RequestQueueManager queue and hide the spinner in their own listeners.
 */
package com.dornevia.digitalservices.activity.wallet;

import com.github.ybq.android.spinkit.style.Wave;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the submit button, and onClick handles that click.
 */
public class BonusTransferActivity extends AppCompatActivity implements View.OnClickListener
{
    Context context;
    Activity activity;
    Toolbar toolbar;
    TextView balanceText;
    Button transferButton;
    EditText amountInput;
    ProgressBar progressBar;

    /**
     * Holds the last bonus balance from the server. It stays 0 until loadBonusBalance succeeds, so
     * until then a positive amount such as 5 is refused. onClick is the only reader.
     */
    double bonusBalance=0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_transfer);

        context = this;
        activity = this;

        toolbar = findViewById(R.id.toolbar_bonus_transfer);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, or getSupportActionBar returns null and
        // requireNonNull throws.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Bonus Transfer");

        balanceText = findViewById(R.id.text_balance_bonus_transfer);
        transferButton = findViewById(R.id.button_submit_bonus_transfer);
        amountInput = findViewById(R.id.edittext_amount_bonus_transfer);

        transferButton.setOnClickListener(this);

        progressBar = findViewById(R.id.progressbar_bonus_transfer);
        // The SpinKit Wave drawable replaces the default indeterminate spinner, and both requests
        // show and hide it.
        Wave waveDrawable = new Wave();
        progressBar.setIndeterminateDrawable(waveDrawable);

        // Starts the fetch that fills bonusBalance, and the spinner stays visible until the reply
        // or error arrives.
        loadBonusBalance();
    }

    /**
     * Sends the transfer POST for the amount in amountInput. It is reached only through
     * startTransfer from the confirm dialog, after onClick has checked the amount against
     * bonusBalance.
     */
    private void transferBonus()
    {
        progressBar.setVisibility(View.VISIBLE);
        // The query part after "?" is empty, and MemberId and Amt travel in the form body that
        // getParams builds.
        String serviceUrl = "https://api.wallet-service.example/api/Masters/Transfer_Income_To_MainWallet?";
        Log.d("TransferIncome Url",serviceUrl);

        final Request serviceRequest = new StringRequest(Request.Method.POST,
                serviceUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("Bonus Transfer Response", response);
                        try
                        {
                            progressBar.setVisibility(View.GONE);

                            JSONObject resObj = new JSONObject(response);
                            String success = resObj.optString("success");
                            String message = resObj.optString("Message");
                            String status = resObj.optString("status");
                            String code = resObj.optString("Code");
                            // Only the string "200" in Code counts as success. A reply without
                            // Code reads as "" through optString and goes to the failure dialog.
                            if (code.equals("200"))
                            {
                                // Action 2 shows the server message and, on OK, restarts at the
                                // splash screen.
                                showDialog(message,2);
                            }
                            else
                            {
                                showDialog(message,3);
                            }
                        }
                        catch (JSONException e)
                        {
                            // When the response does not parse, the spinner is hidden and the user
                            // is told the result is unknown.
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                            Toast.makeText(context, "Transfer status unknown, please check your balance", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressBar.setVisibility(View.GONE);
                // The toast shows the VolleyError's toString, for example a timeout error once the
                // 20 s limit passes.
                String errorMessage = "Error : "+error;
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map getHeaders()
            {
                Map headers = new HashMap();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId",PreferenceStore.getMemberId(context));
                return headers;
            }

            @Override
            protected Map<String, String> getParams()
            {
                HashMap<String,String> params = new HashMap<>();

                params.put("MemberId", PreferenceStore.getMemberId(context));
                params.put("Amt", amountInput.getText().toString().trim());

                Log.d("MemberId",PreferenceStore.getMemberId(context));
                Log.d("Amt",amountInput.getText().toString().trim());

                return params;
            }
        };
        // 20 seconds becomes 20000 ms. With 0 retries the transfer POST is sent once, and a
        // timeout goes straight to the error listener without a resend.
        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(20);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        serviceRequest.setRetryPolicy(policy);

        RequestQueueManager.getInstance(context).addToRequestQueue(serviceRequest);
    }

    /**
     * Fetches the member dashboard and shows the bonus wallet figure, and only
     * Table[0].BonusWallet from the reply is used.
     */
    public void loadBonusBalance()
    {
        progressBar.setVisibility(View.VISIBLE);

        String serviceUrl = "https://api.wallet-service.example/api/Masters/GetMemberMLMDashBoard?";
        final Request stringRequest = new StringRequest(Request.Method.POST, serviceUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("GetMemberMLMDashBoard", response);
                        try
                        {
                            JSONObject jsonResponse = new JSONObject(response);
                            // An empty object leaves the balance and the spinner unchanged. A
                            // missing "Table" throws and is caught below, and the spinner is then
                            // hidden with a message.
                            if (jsonResponse.length() != 0)
                            {
                                JSONArray jsonArrayForTableData = jsonResponse.getJSONArray("Table");
                                // An empty Table array makes getJSONObject(0) throw, which lands
                                // in the catch below.
                                JSONObject currentDynamicData = jsonArrayForTableData.getJSONObject(0);
                                // optDouble gives NaN when BonusWallet is missing. The text then
                                // shows "₹ NaN", and because NaN >= amount is false, onClick
                                // refuses every amount.
                                bonusBalance = currentDynamicData.optDouble("BonusWallet");
                                String balanceToShowString = "  ₹ " + String.valueOf(currentDynamicData.optDouble("BonusWallet"));
                                balanceText.setText(balanceToShowString);

                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(context, "Unable to load Bonus Balance", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressBar.setVisibility(View.GONE);
                Log.d("Volley Error ", String.valueOf(error));

                Toast.makeText(context, "Error : " + error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId",PreferenceStore.getMemberId(context));
                return headers;
            }

            @Override
            protected Map<String, String> getParams()
            {
                HashMap<String,String> params = new HashMap<>();

                params.put("MemberId", PreferenceStore.getMemberId(context));

                return params;
            }
        };
        // Sets a 30 s timeout with Volley's default retry count, so a balance read that times out
        // is sent again, unlike the transfer.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Action 1 asks for confirmation and starts the transfer on Yes. Action 2 reports success and
     * leaves for the splash screen on OK. Action 3 reports failure and only closes. Any other
     * value shows nothing.
     */
    public void showDialog(String message, int action)
    {
        if (action==1)
        {
            Dialog dialog =new AlertDialog.Builder(context)
                    .setTitle("Confirm")
                    .setIcon(R.drawable.ic_confirm)
                    .setMessage(message)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            // startTransfer runs transferBonus on this activity, and No just
                            // closes the dialog with no request.
                            startTransfer(BonusTransferActivity.this);
                        }
                    })
                    .setNegativeButton("No", null).create();
            dialog.show();
        }
        else if (action==2)
        {
            Dialog myDialog = new AlertDialog.Builder(context)
                    .setTitle("Bonus Transfer")
                    .setMessage(message)
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(context, SplashScreenActivity.class));
                            // finish takes this screen off the back stack, so Back from the splash
                            // screen does not return to it.
                            finish();
                        }
                    }).create();
            myDialog.show();
            // setCancelable still applies after show, so Back or a touch outside cannot dismiss
            // the dialog, and only OK closes it.
            myDialog.setCancelable(false);
        }
        else if (action==3)
        {
            Dialog myDialog = new AlertDialog.Builder(context)
                    .setTitle("Bonus Transfer")
                    .setMessage(message)
                    .setNegativeButton("Ok", null).create();
            myDialog.show();
            // As with action 2, only OK closes this dialog, and the screen stays open with its
            // current input.
            myDialog.setCancelable(false);
        }
    }

    /**
     * This static helper lets the dialog listener reach the instance method transferBonus.
     */
    static void startTransfer(BonusTransferActivity activity) {
        activity.transferBonus();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // The Up arrow acts like Back and finishes this activity, and the call to super below
            // still runs afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId()==R.id.button_submit_bonus_transfer)
        {
            String enteredAmount = amountInput.getText().toString().trim();
            // An empty field does nothing and shows no message.
            if(enteredAmount.length()!=0)
            {
                // Non-numeric input such as "." is refused with a message. An amount equal to
                // the balance is allowed: with a balance of 100, 100 passes and 100.01 is refused.
                double amount;
                try
                {
                    amount = Double.parseDouble(enteredAmount);
                }
                catch (NumberFormatException e)
                {
                    Toast.makeText(context, "Enter a valid amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(bonusBalance >= amount)
                {
                    // The confirm text repeats the trimmed input as typed, so "50.0" shows as
                    // "Transfer Bonus Balance : 50.0".
                    showDialog("Transfer Bonus Balance : "+ enteredAmount,1);
                }
                else
                {
                    Toast.makeText(context, "Amount Can't be greater than Bonus Balance", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
