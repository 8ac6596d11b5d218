/*
 * When the screen is created it shows a loading overlay and sends a Volley GET for the DTH
 * operator list. The request carries three session headers taken from PreferenceStore. The success
 * listener hides the overlay and parses a JSON object whose "Table" array holds one row per
 * operator, reading ID, OperatorName and OperatorCode from each row. A network error and malformed
 * JSON both end in the same "Unable to Proceed" toast; on a network error, any body the server
 * sent back is also logged.
 */
package com.dornevia.digitalservices.activity.utilitybill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornevia.digitalservices.R;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseOperatorActivity extends AppCompatActivity {

    /**
     * Both this field and appContext point at this activity, so the anonymous listeners and the
     * request subclass below can reach it.
     */
    Activity hostActivity;
    Context appContext;
    /**
     * A new list is created at the start of each parse, so a second response never adds onto the
     * rows of an earlier one.
     */
    ArrayList operators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_operator);

        appContext = this;
        hostActivity = this;
        // The request starts as soon as the layout is set, with no user action needed.
        loadDthOperators();
    }



    private void loadDthOperators() {

        // The overlay shown here is hidden in both the success and the error listener, so each
        // path that ends the request must also hide it.
        LoadingOverlay.showLoading(hostActivity);

        Log.d("Fund Transfer Url", "https://portal.example/Android.asmx/FillDTHOperator");

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://portal.example/Android.asmx/FillDTHOperator",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The overlay is hidden before parsing, so it closes even when the body
                        // turns out not to be valid JSON.
                        LoadingOverlay.hideLoading(hostActivity);
                        parseOperators(response);

                    }

                    public void parseOperators(String response) {

                        operators = new ArrayList<>();

                        Log.d("Dth Operator Response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray throws JSONException when "Table" is missing or is not
                            // an array; the catch below turns that into the toast.
                            JSONArray jsonArray = jsonObject.getJSONArray("Table");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject operatorRow = jsonArray.getJSONObject(i);
                                // optInt gives 0 when "ID" is missing or not numeric, so such a
                                // row yields "0"; the optString calls give "" for a missing name
                                // or code.
                                String id = String.valueOf(operatorRow.optInt("ID"));
                                String operatorName = operatorRow.optString("OperatorName");
                                String operatorCode = operatorRow.optString("OperatorCode");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(appContext, "Unable to Proceed", Toast.LENGTH_SHORT).show();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoadingOverlay.hideLoading(hostActivity);
                        Toast.makeText(appContext, "Unable to Proceed", Toast.LENGTH_SHORT).show();
                        // networkResponse is null when no HTTP response came back, for example on
                        // a timeout, so the body is only logged when both it and its data exist.
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.data != null) {
                            try {
                                String res = new String(response.data, "UTF-8");
                                Log.d("body1", res);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        ) {


            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley asks for the headers when it sends the request, so these three values are
                // read from preferences at send time.
                params.put("HeaderAuthName", PreferenceStore.getAuthName(appContext));
                params.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(appContext)));
                params.put("LoginId", PreferenceStore.getMemberId(appContext));
                return params;
            }

        };
        // 30 s initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request goes to the shared queue that RequestQueueManager keeps, obtained with this
        // activity as context.
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest);
    }

}
