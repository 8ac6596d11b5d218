package com.dornevia.digitalservices.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.auth.fragments.OtpValidationFragment;
import com.dornevia.digitalservices.activity.auth.fragments.UserRegistrationFragment;
import com.dornevia.digitalservices.activity.digitalkyc.KycDashboardActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Register with OTP (J03) from the login screen: a new mobile gets an OTP (Send OTP, under the number, tapped at phone
 * size); a wrong one is refused, the right one makes the member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// By name, so the sign-up runs first: the app's shared clients read the login through the JVM's first application.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RegistrationOtpTest {
  @After
  public void stopBackend() {
    BackendStandIn.stop();
  }

  @Test
  public void newMobileIsVerifiedByOtpAndGoesOnToKyc() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    OtpValidationFragment otpForm = otpSent("9876543210");
    PhoneAuthActivity auth = (PhoneAuthActivity) otpForm.requireActivity();
    String otp = BackendStandIn.INSTANCE.getOtps().get("9876543210");

    otpForm.binding.otpInput.setText(otp.equals("111111") ? "222222" : "111111");
    otpForm.binding.verifyButton.performClick();
    assertEquals("Invalid Credentials", Jobs.await(() -> ShadowToast.getTextOfLatestToast()));
    assertNull(BackendStandIn.member("9876543210"));

    otpForm.binding.otpInput.setText(otp);
    otpForm.binding.verifyButton.performClick();
    Intent next = Jobs.await(() -> shadowOf(auth).getNextStartedActivity());
    assertEquals(KycDashboardActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(String.valueOf(BackendStandIn.member("9876543210").getId()), PreferenceStore.getMemberId(app));
  }

  @Test
  public void resendingTheOtpGivesTheScreenBackToTheFinger() throws Exception {
    OtpValidationFragment otpForm = otpSent("9876543210");
    PhoneAuthActivity auth = (PhoneAuthActivity) otpForm.requireActivity();

    // Resend is offered after the two minutes' countdown; once its answer is in, the screen takes touches again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    assertTrue(otpForm.binding.resendButton.isEnabled());
    Screens.tap(otpForm.binding.resendButton);
    assertNotNull("the screen stays untouchable", Jobs.await(() ->
        (auth.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
  }

  /** Starts the backend, opens sign-up on the login screen and sends an OTP to the mobile; returns the OTP form. */
  private static OtpValidationFragment otpSent(String mobile) throws Exception {
    Jobs.startBackend();
    Context app = RuntimeEnvironment.getApplication();
    // The SMS hash is made from the app's signature, which an installed app always has.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
        new Signature[] {new Signature("0a1b2c3d")};
    PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
    auth.findViewById(R.id.signUpButton).performClick();
    UserRegistrationFragment form = Jobs.await(() -> shown(auth, UserRegistrationFragment.class));
    assertEquals("User Registration", title(auth));
    form.binding.inputEdit.setText(mobile);
    Screens.tap(form.binding.actionButton);
    OtpValidationFragment otpForm = Jobs.await(() -> shown(auth, OtpValidationFragment.class));
    assertEquals("Mobile Verification", title(auth));
    return otpForm;
  }

  private static <T extends Fragment> T shown(PhoneAuthActivity auth, Class<T> type) {
    Fragment fragment = auth.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    return type.isInstance(fragment) && fragment.getView() != null ? type.cast(fragment) : null;
  }

  private static String title(PhoneAuthActivity auth) {
    return ((TextView) auth.findViewById(R.id.authTitle)).getText().toString();
  }
}
