/*
 * Fetches and lists service records for the signed-in member between two chosen dates. onCreate
 * hooks up three clickable views and loads once straight away. The date views open a
 * DatePickerDialog whose single listener stores the pick in fromDate or toDate, according to
 * pickerTarget. The search view calls loadReport again, which sends a GET with login headers
 * through the shared Volley queue. It parses the "Table" array into MrData rows and shows them
 * with MrReportAdapter. pickerTarget has to be set before a dialog opens, because the listener
 * reads it only on return.
 */
package com.dornevia.digitalservices.activity.reports;

import app.report.adapter.MrReportAdapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.reports.MrData;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicesReportActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * activity and context both hold this instance once onCreate runs and are used inside the
     * network callbacks.
     */
    Activity activity;
    Context context;
    Toolbar toolbar;
    Calendar calendar;
    /**
     * Set to 1 for the from date and 2 for the to date; other values leave both dates untouched.
     */
    int pickerTarget;
    /**
     * Holds the literal text "null" in the query until the user picks a date.
     */
    String fromDate = "null", toDate = "null";

    TextView fromDateView, toDateView, searchView;
    /**
     * Raw list of MrData rows, rebuilt on each response.
     */
    ArrayList records;

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            String days, mnth, date;
            // Corrects DatePicker's zero-based month, so index 11 becomes 12 and needs no padding.
            month = month + 1;
            if (month < 10)
                mnth = "0" + month;
            else
                mnth = String.valueOf(month);
            if (dayOfMonth < 10)
                days = "0" + dayOfMonth;
            else
                days = String.valueOf(dayOfMonth);
            // Display uses day-month-year, while the stored query value uses year-month-day.
            date = days + "-" + mnth + "-" + year;


            if (pickerTarget == 1) {
                fromDateView.setText(date);
                fromDate = year + "-" + mnth + "-" + days;
            } else if (pickerTarget == 2) {
                toDateView.setText(date);
                toDate = year + "-" + mnth + "-" + days;
            }
        }
    };

    /**
     * Reads fromDate and toDate at call time, so a search always uses the latest picks.
     */
    private void loadReport() {
        String url = "https://portal.example/Android.asmx/GetTransaction_mr?" +
                "MemberId=" + PreferenceStore.getMemberId(context) +
                "&FDate=" + fromDate + "&Tdate=" + toDate;
        Log.d("Report url", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoadingOverlay.hideLoading(activity);
                Log.d("servicesReport Report", response);
                // Made before parsing, so even an empty table yields an empty list for showRecords
                // below.
                records = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-array "Table" throws here and goes to the catch.
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mrObject = jsonArray.getJSONObject(i);

                            // Display numbering starts at 1, not at the array index.
                            String rowNo = String.valueOf(i + 1);
                            String date = mrObject.optString("TransactionDate");
                            // Amount is kept as text here, and optString gives an empty string
                            // when the field is absent.
                            String amount = mrObject.optString("Amount");
                            String narration = mrObject.optString("Narration");
                            String bankRef = mrObject.optString("BankrefID");
                            String status = mrObject.optString("status");
                            String category = mrObject.optString("Category");
                            records.add(new MrData(rowNo, date, amount, narration, bankRef, status, category));
                        }
                        LoadingOverlay.hideLoading(activity);
                        showRecords(records);
                    } else {
                        // Showing the empty list clears rows left over from an earlier search
                        // before the toast appears.
                        showRecords(records);
                        Toast.makeText(activity, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // On a parse failure the stack trace is only printed and no message is shown,
                    // so the list keeps its previous contents.
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);
                Toast.makeText(activity, "Unable to load records, please try again", Toast.LENGTH_SHORT).show();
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

        // Allows 30000 ms per attempt, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * The dialog opens on the date captured in onCreate every time, because calendar is not
     * updated after a pick.
     */
    private void showDatePicker(int target) {
        pickerTarget = target;
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Replaces the adapter on each call, so the list shows exactly the given records, and an empty
     * list shows none.
     */
    public void showRecords(ArrayList records) {
        RecyclerView recyclerView = findViewById(R.id.servicesRecycleView);
        MrReportAdapter adapter = new MrReportAdapter(context, records);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.servicesFromDateTV:
                showDatePicker(1);
                break;
            case R.id.servicesToDateTV:
                showDatePicker(2);
                break;
            case R.id.servicesSearchTV:
                loadReport();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_report);

        context = this;
        activity = this;

        toolbar = findViewById(R.id.servicesToolbar);
        toolbar.setTitle("History");
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if setSupportActionBar did not install the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        fromDateView = findViewById(R.id.servicesFromDateTV);
        toDateView = findViewById(R.id.servicesToDateTV);
        searchView = findViewById(R.id.servicesSearchTV);

        calendar = Calendar.getInstance();

        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        // Runs before any date is picked, so the first request carries "null" for both dates.
        loadReport();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar behaves like back, and the superclass result is still
        // returned.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
