/*
 * Shows a member's reward point balance and a list of points earned. onCreate shows the loading
 * overlay and queues two independent GET requests: fetchDashboard sets the balance text, and
 * fetchEarnings fills the RecyclerView through showEarnList and populateEarnList. The two
 * responses can arrive in either order, and only fetchEarnings' callbacks hide the overlay. A
 * failed dashboard request re-queues itself through retryDashboard under the dashboardRetries
 * counter, and the floating button opens IncomeWalletTransferActivity.
 */
package com.dornevia.digitalservices.activity.income_report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RewardPointEarnAdapter;
import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.wallet.IncomeWalletTransferActivity;
import com.dornevia.digitalservices.pojos.RewardPointEarnData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardPointActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    Toolbar toolbar;
    FloatingActionButton transferButton;
    TextView pointsView;
    ArrayList earnings;
    /**
     * Counts re-requests of the dashboard made from the error listener; it is never reset, so the
     * limit covers the activity's whole life.
     */
    int dashboardRetries = 0;

    /**
     * Gives the anonymous error listener a way back into the private fetchDashboard on the same
     * activity instance.
     */
    static void retryDashboard(RewardPointActivity activity) {
        activity.fetchDashboard();
    }

    static void showEarnList(RewardPointActivity activity, ArrayList earnings, Context context) {
        activity.populateEarnList(earnings, context);
    }

    /**
     * Builds a fresh request each time, so a retry sends the member id as read from
     * PreferenceStore at that moment.
     */
    private void fetchDashboard() {
        String url = "https://api.example/Android.asmx/GetMemberMLMDashBoard?MemberId="+PreferenceStore.getMemberId(this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Fetch Wallet Data", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // An empty object leaves the balance text untouched; any other object must
                    // carry a non-empty "Table" array, or getJSONArray or getJSONObject(0) throws
                    // and the catch shows the error.
                    if(jsonObject.length() != 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Table");

                        // Only the first row is read; any further rows are ignored.
                        JSONObject object = jsonArray.getJSONObject(0);

                        // optDouble gives a double, so a wallet value of 40 shows as the coin
                        // icon, a space and "40.0"; a missing or non-numeric value shows "NaN".
                        String balance = getResources().getString(R.string.coin_icon)+" "+object.optDouble("DailyPointWallet");
                        pointsView.setText(balance);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // the dashboard is requested again at most six times in all
                if (dashboardRetries <= 5) {
                    dashboardRetries++;
                    retryDashboard(RewardPointActivity.this);
                }

                // Shown on every failure, including those followed by a retry.
                Toast.makeText(context, "Error : " + error.toString(), Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map getParams(){
                Map map = new HashMap();
                map.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                map.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                map.put("LoginId", PreferenceStore.getMemberId(context));
                return map;
            }
        };

        // This Volley retry policy works inside each single request; dashboardRetries adds whole
        // new requests on top of it.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fills the earnings list; its callbacks alone hide the overlay that onCreate shows.
     */
    private void fetchEarnings() {
        String url = "https://api.example/Android.asmx/GetTransaction_pointsMain?MemberId=" + PreferenceStore.getMemberId(context);
        Log.d("showTeamView url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden at once so the overlay goes away whether or not the body parses.
                LoadingOverlay.hideLoading(activity);

                Log.d("Reward Point Earner", response);
                earnings = new ArrayList();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject object = jsonArray.getJSONObject(i);

                        String nSl = String.valueOf(i+1);
                        // String fields use optString, so a missing key becomes an empty string in
                        // that column.
                        String activeMember = object.optString("TolalActiveMember");
                        String level = object.optString("LevelId");
                        String pointEarn = object.optString("PointEarn");
                        // optDouble turns a DailyPoint of 3 into "3.0", and a missing or
                        // non-numeric value into "NaN".
                        String pointDaily = String.valueOf(object.optDouble("DailyPoint"));

                        RewardPointEarnData data = new RewardPointEarnData(nSl, activeMember, level, pointEarn, pointDaily);
                        earnings.add(data);
                    }

                    LoadingOverlay.hideLoading(activity);
                    showEarnList(RewardPointActivity.this, earnings, context);
                } catch (JSONException e) {
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are not retried here; the list simply stays empty.
                LoadingOverlay.hideLoading(activity);
            }
        })
        {
            @Override
            public Map getParams(){
                Map map = new HashMap();
                map.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                map.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                map.put("LoginId", PreferenceStore.getMemberId(context));
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Replaces any earlier adapter with one over the given list; nested scrolling is turned off so
     * the list scrolls with its parent.
     */
    private void populateEarnList(ArrayList earnings, Context context) {
        RecyclerView earnList = findViewById(R.id.rv_point_earn_list);

        RewardPointEarnAdapter directAdapter = new RewardPointEarnAdapter(context, earnings);
        earnList.setLayoutManager(new LinearLayoutManager(context));

        earnList.setAdapter(directAdapter);
        earnList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_point);
        // Assigned before the requests are queued, since their callbacks and getParams read
        // context and activity.
        context = this;
        activity = this;

        toolbar = findViewById(R.id.toolbar_reward_point_sums);
        toolbar.setTitle("Reward Points Earned");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        transferButton = findViewById(R.id.fab_check_transfer_points);
        pointsView = findViewById(R.id.tv_reward_points_available);

        // Shown once for both requests; it is hidden only by fetchEarnings' callbacks, so the
        // dashboard request never closes it.
        LoadingOverlay.showLoading(activity);
        fetchDashboard();
        fetchEarnings();

        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent incomeWallet = new Intent(context, IncomeWalletTransferActivity.class);
                startActivity(incomeWallet);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
