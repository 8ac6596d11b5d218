// Stand-in for the PhonePe Intent SDK (phonepe.intentsdk.android.release:IntentSDK, PhonePe's own repository,
// not served here), written from the app's calls. The intent it builds opens PhonePeAppActivity, the
// stand-in for the PhonePe app, which answers unpaid.
package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.phonepe.intent.sdk.api.models.PhonePeEnvironment;

public final class PhonePe {
    private static boolean initialized;

    private PhonePe() {
    }

    public static boolean init(Context context, PhonePeEnvironment environment, String merchantId,
            String appId) {
        initialized = true;
        return true;
    }

    public static Intent getImplicitIntent(Context context, B2BPGRequest request, String packageName)
            throws PhonePeInitException {
        if (!initialized) {
            throw new PhonePeInitException("PhonePe.init was not called");
        }
        Intent intent = new Intent(context, PhonePeAppActivity.class);
        intent.putExtra("data", request.getData());
        intent.putExtra("checksum", request.getChecksum());
        intent.putExtra("url", request.getUrl());
        return intent;
    }

    public static String getPackageSignature() {
        return "";
    }
}
