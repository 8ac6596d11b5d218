// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), written from the
// app's calls: no push service is reachable here, so asking for the device token fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  public Task<String> getToken() {
    return Tasks.forException(new IllegalStateException("No push messaging service"));
  }
}
