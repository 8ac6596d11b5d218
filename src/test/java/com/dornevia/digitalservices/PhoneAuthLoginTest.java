package com.dornevia.digitalservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log in (J02) from the login host's form against the backend stand-in: a wrong password is refused, the right one reaches home. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthLoginTest {
  @After
  public void stopBackend() {
    BackendStandIn.stop();
  }

  @Test
  public void wrongPasswordIsRefusedAndRightOneReachesHome() throws Exception {
    Jobs.startBackend();
    PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
    assertEquals("Member Login", ((TextView) auth.findViewById(R.id.authTitle)).getText().toString());

    logIn(auth, "pass@999");
    TextView refusal = Jobs.await(() -> auth.findViewById(com.google.android.material.R.id.snackbar_text));
    assertEquals("Invalid Member Code or Password", refusal.getText().toString());
    assertNull(shadowOf(auth).getNextStartedActivity());

    logIn(auth, "pass@123");
    Intent next = Jobs.await(() -> shadowOf(auth).getNextStartedActivity());
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("1001", PreferenceStore.getMemberId(auth));
  }

  private static void logIn(PhoneAuthActivity auth, String password) {
    ((EditText) auth.findViewById(R.id.emailInput)).setText("9000000001");
    ((EditText) auth.findViewById(R.id.passwordInput)).setText(password);
    auth.findViewById(R.id.loginButton).performClick();
  }
}
