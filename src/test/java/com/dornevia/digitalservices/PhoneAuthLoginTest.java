package com.dornevia.digitalservices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendStandIn;
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Log in (J02) from the login host's form against the backend stand-in: the member lands on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthLoginTest {
  @Before
  public void startBackend() {
    BackendStandIn.INSTANCE.start();
  }

  @After
  public void stopBackend() {
    BackendStandIn.INSTANCE.stop();
  }

  @Test
  public void memberLogsInAndReachesHome() throws Exception {
    PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    assertEquals("Member Login", ((TextView) auth.findViewById(R.id.authTitle)).getText().toString());
    ((EditText) auth.findViewById(R.id.emailInput)).setText("9000000001");
    ((EditText) auth.findViewById(R.id.passwordInput)).setText("pass@123");
    auth.findViewById(R.id.loginButton).performClick();
    Intent next = null;
    for (int i = 0; i < 100 && next == null; i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
      next = shadowOf(auth).getNextStartedActivity();
    }
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
  }
}
