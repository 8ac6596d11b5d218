/*
 * Shows the signed-in member's team as a scrolling list. onCreate sets up the toolbar, shows the
 * loading overlay and calls fetchTeam, which queues one GET request on the shared request queue
 * using the member id from PreferenceStore. Each row of the response's "Table" array becomes a
 * MemberTeamData, collected in the members field and handed through showTeamList to
 * populateTeamList, which attaches a new MemberTeamAdapter to the RecyclerView. Both the response
 * and error callbacks hide the overlay, and both a parse failure and a network failure end with
 * the same short toast.
 */
package com.dornevia.digitalservices.activity.income_report;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MemberTeamAdapter;
import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.MemberTeamData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberTeamActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    Toolbar toolbar;
    /**
     * Replaced by a new list on each response, so a later response never appends to an earlier
     * one.
     */
    ArrayList members;

    /**
     * Lets the anonymous response listener reach the private populateTeamList through an explicit
     * activity reference.
     */
    static void showTeamList(MemberTeamActivity activity, ArrayList members, Context context) {
        activity.populateTeamList(members, context);
    }

    /**
     * Builds a new adapter and layout manager on every call, so the list shows exactly the rows
     * passed in; nested scrolling is off so the RecyclerView does not fight an enclosing scroll
     * container.
     */
    private void populateTeamList(ArrayList members, Context context) {
        RecyclerView m_teamList = findViewById(R.id.recycler_view_team_list_get_member_team);

        MemberTeamAdapter memberTeamAdapter = new MemberTeamAdapter(context, members);
        m_teamList.setLayoutManager(new LinearLayoutManager(context));

        m_teamList.setAdapter(memberTeamAdapter);
        m_teamList.setNestedScrollingEnabled(false);
    }

    /**
     * The member id is read from PreferenceStore at call time and appended as the MemberId query
     * value; context must already be set, which onCreate does before calling this.
     */
    private void fetchTeam() {
        String url = "https://api.example/Android.asmx/GetMemberTeam?MemberId=" + PreferenceStore.getMemberId(context);
        Log.d("showTeamView url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden first so the overlay goes away even when parsing below throws.
                LoadingOverlay.hideLoading(activity);

                Log.d("TeamView Response", response);
                members = new ArrayList();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject object = jsonArray.getJSONObject(i);

                        // Serial numbers are 1-based from the array position: the row at index 0
                        // gets "1", index 4 gets "5".
                        String nSl = String.valueOf(i+1);
                        // optString yields an empty string for a missing key, so absent fields
                        // show as blanks rather than failing the row.
                        String member_code = object.optString("MemberCode");
                        String member_name = object.optString("MemberName");
                        String register_date = object.optString("RegistrationDate");
                        String intro_code = object.optString("INTROCODE");
                        String intro_name = object.optString("INTRONAME");
                        // optInt gives 0 when LevelId is missing or not numeric, so that row's
                        // plan_name becomes "0"; a LevelId of 3 becomes "3".
                        String plan_name = String.valueOf(object.optInt("LevelId"));

                        MemberTeamData data = new MemberTeamData(nSl, member_code, member_name, register_date, intro_code, intro_name, plan_name);
                        members.add(data);
                    }

                    LoadingOverlay.hideLoading(activity);
                    // Runs on the main thread, since Volley delivers responses there, so the
                    // RecyclerView can be touched directly.
                    showTeamList(MemberTeamActivity.this, members, context);
                    Toast.makeText(context, "Response Received", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                    Toast.makeText(context, "Could not load team", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);
                Toast.makeText(context, "Could not load team", Toast.LENGTH_SHORT).show();
            }
        })
        {
            // Supplies the auth name, login type and member id from PreferenceStore as the
            // request's parameter map.
            @Override
            public Map getParams(){
                Map map = new HashMap();
                map.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                map.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                map.put("LoginId", PreferenceStore.getMemberId(context));
                return map;
            }
        };

        // A 30-second initial timeout, with the library's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_team);
        // These fields must be set before fetchTeam, because its callbacks and getParams read
        // them.
        context = this;
        activity = this;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Team Tree");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        LoadingOverlay.showLoading(activity);
        fetchTeam();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button; the event is still passed on to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
