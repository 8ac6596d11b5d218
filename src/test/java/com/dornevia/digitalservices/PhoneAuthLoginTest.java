package com.dornevia.digitalservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.activity.StartupActivity;
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;
import com.dornevia.digitalservices.intro_slider.IntroSliderActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in (J02) from the login host's form against the backend stand-in: a wrong password is refused, the right one
 * reaches home, whose requests carry its session until a login elsewhere replaces it (J01: the splash then logs out);
 * a refusal that comes after the member left the login screen shows no error.
 */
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
    // A member who goes back before the refusal comes closes the login screen, and the refusal is then left unshown.
    ActivityController<PhoneAuthActivity> left = Robolectric.buildActivity(PhoneAuthActivity.class).setup();
    logIn(left.get(), "pass@999");
    left.get().getOnBackPressedDispatcher().onBackPressed();
    left.pause().stop().destroy();
    int toasts = ShadowToast.shownToastCount();
    Window closed = left.get().getWindow();
    assertNotNull(Jobs.await(() -> (closed.getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
    assertEquals(toasts, ShadowToast.shownToastCount());

    logIn(auth, "pass@123");
    Intent next = Jobs.await(() -> shadowOf(auth).getNextStartedActivity());
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("1001", PreferenceStore.getMemberId(auth));

    // The home asks for the member's details with the session the login stored (the stand-in refuses any other).
    Robolectric.buildActivity(MainActivity.class, next).setup();
    assertNotNull(Jobs.await(() -> "Basic".equals(PreferenceStore.getMemberPackage(auth))));
    shadowOf(auth).clearNextStartedActivities(); // the home's notification permission request

    // The member logs in elsewhere, which replaces this session: the next start's splash logs out and leads to login.
    BackendStandIn.INSTANCE.newToken(BackendStandIn.member("DS1001"));
    SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent restart = Jobs.await(() -> shadowOf(splash).getNextStartedActivity());
    assertEquals(StartupActivity.class.getName(), restart.getComponent().getClassName());
    assertEquals("", PreferenceStore.getAuthName(auth));
    StartupActivity launcher = Robolectric.buildActivity(StartupActivity.class, restart).setup().get();
    IntroSliderActivity intro = Robolectric.buildActivity(IntroSliderActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    Jobs.follow(intro, intro.findViewById(R.id.btnIntroSkip), PhoneAuthActivity.class);
  }

  private static void logIn(PhoneAuthActivity auth, String password) {
    ((EditText) auth.findViewById(R.id.emailInput)).setText("9000000001");
    ((EditText) auth.findViewById(R.id.passwordInput)).setText(password);
    auth.findViewById(R.id.loginButton).performClick();
  }
}
