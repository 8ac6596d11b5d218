// Stand-in for the PhonePe Intent SDK's payment request (phonepe.intentsdk.android.release:IntentSDK).
package com.phonepe.intent.sdk.api;

public final class B2BPGRequest {
    private final String data;
    private final String checksum;
    private final String url;

    B2BPGRequest(String data, String checksum, String url) {
        this.data = data;
        this.checksum = checksum;
        this.url = url;
    }

    public String getData() { return data; }
    public String getChecksum() { return checksum; }
    public String getUrl() { return url; }
}
