// Stand-in for the PhonePe Intent SDK's environments (phonepe.intentsdk.android.release:IntentSDK).
package com.phonepe.intent.sdk.api.models;

public enum PhonePeEnvironment {
    SANDBOX,
    RELEASE
}
