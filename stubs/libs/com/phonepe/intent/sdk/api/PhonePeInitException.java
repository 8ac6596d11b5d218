// Stand-in for the PhonePe Intent SDK's init exception (phonepe.intentsdk.android.release:IntentSDK).
package com.phonepe.intent.sdk.api;

public class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}
