// Stand-in for Paysprint's onboarding SDK screen (com.paysprint.onboardinglib.activities.HostActivity),
// written from the app's calls. No partner service is reached: it answers at once with a result
// built from the request, "onboarded" (response 1) when partner id, key, merchant code and mobile
// are all given, else response 0 with the first missing field named.
package com.paysprint.onboardinglib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class HostActivity extends Activity {

    private static final String[] REQUIRED = {"pId", "pApiKey", "mCode", "mobile"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String missing = null;
        for (String key : REQUIRED) {
            if (TextUtils.isEmpty(getIntent().getStringExtra(key))) {
                missing = key;
                break;
            }
        }
        Intent result = new Intent();
        result.putExtra("status", missing == null);
        result.putExtra("response", missing == null ? 1 : 0);
        result.putExtra("message", missing == null
                ? "Merchant " + getIntent().getStringExtra("mCode") + " onboarded"
                : "Missing " + missing);
        setResult(RESULT_OK, result);
        finish();
    }
}
