/*
 * Shows the logged-in member's referral income as a scrolling list. onCreate sets up the toolbar,
 * shows the loading overlay and calls fetchReferralIncome. That method sends a Volley GET carrying
 * the member id and auth headers. The success listener turns the "Table" array into
 * AppReferralIncomeData rows and passes them to setupRecyclerView. Parse and network failures hide
 * the overlay and show a toast instead. The context and activity fields are set in onCreate before
 * the request starts, and the callbacks rely on them.
 */
package com.dornevia.digitalservices.activity.income_report;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.AppReferralIncomeData;

import app.report.adapter.AppReferralIncomeAdapter;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualReferralIncomeActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    Toolbar toolbar;
    /**
     * Raw list of AppReferralIncomeData rows, replaced by a new list on each successful response
     * and handed to the adapter.
     */
    ArrayList incomeList;

    /**
     * Sends the request asynchronously and returns at once. The rows only reach the screen when
     * the listener below runs on the main thread.
     */
    private void fetchReferralIncome() {
        String url = "https://portal.example/Android.asmx/GetVirtualReferralIncome?MemberId=" +
                PreferenceStore.getMemberId(context);

        Log.d("showTeamView url", url);
        Request<String> request = new StringRequest(Request.Method.GET, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        LoadingOverlay.hideLoading(activity);
                        Log.d("Virtual Referral Income", response);
                        // A new list per response means a second response replaces the rows rather
                        // than appending to the old ones.
                        incomeList = new ArrayList<>();
                        // Now parse the response
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            JSONArray jsonArray = jsonResponse.getJSONArray("Table");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Serial number comes from the row's position, counted from 1. For
                                // example, the third row (i = 2) gets "3".
                                String srNo = String.valueOf(i + 1);
                                String transactionDate = jsonObject.optString("TransactionDate");
                                String memberCode = jsonObject.optString("MemberCode");
                                String memberName = jsonObject.optString("MemberName");
                                // optDouble gives NaN when Amount is missing or not numeric, so
                                // the text becomes "NaN". A value of 1500 becomes "1500.0".
                                String amount = String.valueOf(jsonObject.optDouble("Amount"));
                                // A missing or non-numeric Level becomes "0".
                                String level = String.valueOf(jsonObject.optInt("Level"));
                                String incomeFrom = jsonObject.optString("IncomeFrom");
                                incomeList.add(new AppReferralIncomeData(srNo, transactionDate, memberCode, memberName, amount, level, incomeFrom));
                            }
                            LoadingOverlay.hideLoading(activity);
                            setupRecyclerView(incomeList, context);

                        } catch (JSONException e) {
                            LoadingOverlay.hideLoading(activity);
                            e.printStackTrace();
                            Toast.makeText(context, "Unable to load referral income", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);
                Toast.makeText(context, "Unable to load referral income", Toast.LENGTH_SHORT).show();

            }
        }) {
            // These headers go with the request: the stored auth name, the login type as a number
            // string and the member id that also appears in the query.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                params.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                params.put("LoginId", PreferenceStore.getMemberId(context));
                return params;
            }
        };
        // 30-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Builds a fresh adapter and layout manager on every call. Nested scrolling is turned off so
     * the list scrolls with its parent layout rather than on its own.
     */
    private void setupRecyclerView(ArrayList incomeList, Context context) {
        RecyclerView recyclerView = findViewById(R.id.referral_income_rv);
        AppReferralIncomeAdapter adapter = new AppReferralIncomeAdapter(context, incomeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_referral_income);
        // These must be assigned before fetchReferralIncome runs, because the response callbacks
        // use them for toasts and the overlay.
        context = this;
        activity = this;
        toolbar = findViewById(R.id.main_toolbar);
        toolbar.setTitle("Virtual Referral Income");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // The overlay is shown before the request, and each callback path in fetchReferralIncome
        // hides it.
        LoadingOverlay.showLoading(activity);
        fetchReferralIncome();

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
