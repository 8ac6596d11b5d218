/*
 * Handles SMS Retriever broadcasts and reports the result to one registered OtpListener. A SUCCESS
 * status passes the full message text to onOTPReceived, not an extracted code. TIMEOUT calls
 * onTimeout, and missing extras or a missing status call onError. If no listener is set, each
 * outcome is dropped.
 */
package com.dornevia.digitalservices.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SMSReceiver extends BroadcastReceiver {

  public interface OtpListener {
    void onOTPReceived(String otp);
    void onTimeout();
    void onError(String error);
  }

  /**
   * A later setListener replaces this listener, and setting null silences all callbacks.
   */
  private OtpListener listener;

  public void setListener(OtpListener listener) {
    this.listener = listener;
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    // Broadcasts with any other action are ignored.
    if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
      Bundle extras = intent.getExtras();

      if (extras != null) {
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        
        if (status != null) {
          // Status codes other than SUCCESS and TIMEOUT fall through the switch with no callback
          // at all.
          switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
              // The retrieved SMS text
              String smsMessage = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
              
              if (listener != null) {
            	// Pass the SMS text to the listener
                listener.onOTPReceived(smsMessage);
              }
              break;
            case CommonStatusCodes.TIMEOUT:
              // Timeout occurred while waiting for an SMS
              if (listener != null) listener.onTimeout();
              break;
          }
        } else {
          // Status is null
          if (listener != null) listener.onError("Status is null");
        }
      } else {
        // Extras are null
        if (listener != null) listener.onError("Extras are null");
      }
    }
  }
}
