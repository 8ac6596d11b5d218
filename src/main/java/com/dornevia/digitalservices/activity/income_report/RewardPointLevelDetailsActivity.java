/*
 * Lists reward point entries for one level, optionally filtered by a start and end date. onCreate
 * runs initViews, reads the level id from the launching Intent and loads the data once; the two
 * date fields each open a DatePickerDialog, and the search button loads again with the chosen
 * dates. The shared dateSetListener writes its result to the start or end fields according to
 * pickerTarget, which showDatePicker sets just before opening the dialog. fetchLevelData turns
 * each row of the "Table" array into a RewardPointLevelData and passes the list through
 * showLevelList to populateLevelList; an empty table, a parse failure or a network error hides the
 * list and shows a snackbar.
 */
package com.dornevia.digitalservices.activity.income_report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RewardPointLevelAdapter;
import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.RewardPointLevelData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardPointLevelDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    Activity activity;
    /**
     * Read from the "level" extra; if the extra is missing, Java string concatenation puts the
     * text "null" into the request URL.
     */
    String levelId;
    RecyclerView levelList;
    TextView startDateView, endDateView, searchButton;
    ArrayList levelMembers;
    /**
     * 1 means the start date is being picked, 2 the end date, and 0 means no picker has been
     * opened yet.
     */
    int pickerTarget = 0;
    Toolbar toolbar;
    /**
     * Captured once in initViews, so every picker opens on the day the screen was created.
     */
    Calendar calendar;
    /**
     * Until a date is picked, the request carries the text "null" as FDate and TDate.
     */
    String startDate = "null";
    String endDate = "null";

    /**
     * Lets the anonymous response listener reach the private populateLevelList.
     */
    static void showLevelList(RewardPointLevelDetailsActivity activity, ArrayList levelMembers, Context context) {
        activity.populateLevelList(levelMembers, context);
    }

    /**
     * Each call sends the level id and the current startDate and endDate, so a search after
     * picking new dates fetches a new range for the same level.
     */
    private void fetchLevelData(int page) {
        String url = "https://api.example/Android.asmx/GetTransaction_pointsMain_lvl?MemberId=" + PreferenceStore.getMemberId(context) + "&LevelId=" + levelId + "&FDate=" + startDate + "&TDate=" + endDate;
        Log.d("showTeamLevel url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden at the top of onResponse, so the empty-table branch below needs no call
                // of its own.
                LoadingOverlay.hideLoading(activity);

                Log.d("Reward Point Earner", response);
                levelMembers = new ArrayList();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    // An empty table is a normal result: the list is hidden and a snackbar says
                    // nothing was found.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject object = jsonArray.getJSONObject(i);

                            String nSl = String.valueOf(i + 1);
                            // optString turns each missing key into an empty string; the values
                            // are passed to RewardPointLevelData in the constructor's order.
                            String member_id = object.optString("MEMBERCODE");
                            String member_name = object.optString("CONTACTNO");
                            String income_date = object.optString("Paydate");
                            String income_amt = object.optString("Amount");
                            String current_level_id = object.optString("LevelId");
                            String plan_name = object.optString("AMOUNT1");
                            String intro_code = object.optString("IncFromCode");
                            String intro_name = object.optString("IncomeFContactNo");

                            RewardPointLevelData data = new RewardPointLevelData(member_id, member_name, income_date, income_amt, current_level_id, plan_name, intro_code, intro_name);
                            levelMembers.add(data);
                        }

                        LoadingOverlay.hideLoading(activity);
                        showLevelList(RewardPointLevelDetailsActivity.this, levelMembers, context);
                    } else {
                        // Hidden so rows from an earlier search do not stay on screen under the
                        // "No Data found" message.
                        levelList.setVisibility(View.GONE);
                        Snackbar.make(findViewById(android.R.id.content), "No Data found !", Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                    // A body that is not an object with a "Table" array hides the list the same
                    // way as a network failure.
                    levelList.setVisibility(View.GONE);
                    Snackbar.make(findViewById(android.R.id.content), "Unable to load data !", Snackbar.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);
                levelList.setVisibility(View.GONE);
                Snackbar.make(findViewById(android.R.id.content), "Unable to load data !", Snackbar.LENGTH_LONG).show();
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
     * Must run before anything else in onCreate, because it sets context, activity and levelList,
     * which the overlay call and the response callbacks use.
     */
    private void initViews() {
        context = this;
        activity = this;

        toolbar = findViewById(R.id.toolbar_reward_point_sums);
        toolbar.setTitle("Reward Points Level Wise");
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        calendar = Calendar.getInstance();

        startDateView = findViewById(R.id.tv_start_date_reward_point_date_wise);
        endDateView = findViewById(R.id.tv_end_date_reward_date_wise);
        searchButton = findViewById(R.id.tv_search_button_reward_date_wise);

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        levelList = findViewById(R.id.rv_point_earn_list);
    }

    private void populateLevelList(ArrayList levelMembers, Context context) {
        // Made visible again because an earlier empty or failed load may have set it to GONE.
        levelList.setVisibility(View.VISIBLE);
        RewardPointLevelAdapter levelAdapter = new RewardPointLevelAdapter(context, levelMembers);
        levelList.setLayoutManager(new LinearLayoutManager(context));

        levelList.setAdapter(levelAdapter);
        levelList.setNestedScrollingEnabled(false);
    }

    /**
     * One listener serves both date fields; pickerTarget decides which pair of fields the picked
     * date goes to.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months count from 0, so month index 2 becomes 3.
            int mnth = month+1;
            // Month and day are padded to two digits: month 3 becomes "03" and day 5 becomes "05",
            // while 12 stays "12".
            String monthInString = mnth < 10 ? "0"+mnth : String.valueOf(mnth);
            String dayInString = dayOfMonth < 10 ? "0"+dayOfMonth : String.valueOf(dayOfMonth);

            // shown as dd-MM-yyyy, sent to the server as yyyy-MM-dd
            String date = dayInString+"-"+monthInString+"-"+year;

            // Any other pickerTarget value leaves both dates unchanged.
            if(pickerTarget == 1) {
                startDateView.setText(date);
                startDate = year+"-"+monthInString+"-"+dayInString;
            } else if (pickerTarget == 2) {
                endDateView.setText(date);
                endDate = year+"-"+monthInString+"-"+dayInString;
            }
        }
    };

    /**
     * Records the target before showing the dialog, so the listener knows which field the picked
     * date belongs to.
     */
    private void showDatePicker(int target) {
        pickerTarget = target;

        DatePickerDialog dpd = new DatePickerDialog(activity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dpd.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_point_level_details);

        initViews();

        Intent intent = getIntent();
        if(intent != null) {
            levelId = intent.getStringExtra("level");
        }

        // Called after initViews has set activity, so the overlay is shown on this screen.
        LoadingOverlay.showLoading(activity);
        fetchLevelData(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_date_reward_point_date_wise:
                showDatePicker(1);
                break;
            case R.id.tv_end_date_reward_date_wise:
                showDatePicker(2);
                break;
            // Searching does not reopen the loading overlay; the response callbacks still hide it
            // and refresh or hide the list.
            case R.id.tv_search_button_reward_date_wise:
                fetchLevelData(2);
                break;
            default:
                break;
        }
    }
}
