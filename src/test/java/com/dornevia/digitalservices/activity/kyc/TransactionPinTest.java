package com.dornevia.digitalservices.activity.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Transaction PIN (J09): reset from the side menu with the OTP sent to the mobile, then entered at the MPIN prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransactionPinTest {
  @After
  public void stopBackend() {
    BackendStandIn.stop();
  }

  @Test
  public void pinIsResetWithTheOtpAndThePromptHandsBackSixDigits() throws Exception {
    Jobs.signIn("DS1001");
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    TransactionPasswordResetActivity reset = Jobs.follow(menu, menu.binding.relativeLayout22, TransactionPasswordResetActivity.class);
    reset.newPassword.setText("246810");
    reset.confirmNewPassword.setText("246810");
    reset.btnSendPassword.performClick();
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    Intent otpScreen = Jobs.await(() -> shadowOf(reset).getNextStartedActivity());
    assertEquals(PasswordResetInputActivity.class.getName(), otpScreen.getComponent().getClassName());

    PasswordResetInputActivity input = Robolectric.buildActivity(PasswordResetInputActivity.class, otpScreen).setup().get();
    String otp = BackendStandIn.INSTANCE.getOtps().get("9000000001");
    assertEquals("Invalid OTP", verify(input, otp.equals("111111") ? "222222" : "111111"));
    assertEquals("123456", BackendStandIn.member("DS1001").getPin());
    assertEquals("Password changed successfully", verify(input, otp));
    assertEquals("246810", BackendStandIn.member("DS1001").getPin());

    // The MPIN prompt as the payment screens open it: fewer than six digits stay on it, six go back to the caller.
    Intent ask = new Intent(RuntimeEnvironment.getApplication(), PasswordInputActivity.class)
        .putExtra("tvHead", "Enter Your MPIN").putExtra("key", 0);
    PasswordInputActivity prompt = Robolectric.buildActivity(PasswordInputActivity.class, ask).setup().get();
    EditText pin = prompt.findViewById(R.id.pinView);
    pin.setText("2468");
    prompt.findViewById(R.id.buttonSubmit).performClick();
    assertFalse(prompt.isFinishing());
    pin.setText("246810");
    prompt.findViewById(R.id.buttonSubmit).performClick();
    assertTrue(prompt.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
    assertEquals("246810", shadowOf(prompt).getResultIntent().getStringExtra("keyName"));

    // Each screen's Back, a placeholder with its word, takes a finger's tap on a phone (the reset screen's on its word).
    PasswordInputActivity again = Robolectric.buildActivity(PasswordInputActivity.class, ask).setup().get();
    Screens.tap(again.findViewById(R.id.backButton));
    assertTrue(again.isFinishing());
    TransactionPasswordResetActivity resetAgain = Jobs.follow(menu, menu.binding.relativeLayout22, TransactionPasswordResetActivity.class);
    Screens.tap(Screens.word(resetAgain.backIcon, "Back"));
    assertTrue(resetAgain.isFinishing());
  }

  /** Enters the OTP, sends it and returns the message of the dialog that answers. */
  private static String verify(PasswordResetInputActivity input, String otp) throws InterruptedException {
    Dialog before = ShadowDialog.getLatestDialog();
    ((EditText) input.findViewById(R.id.etEnterOTP)).setText(otp);
    input.findViewById(R.id.btnVerifyOTP).performClick();
    Dialog answer = Jobs.await(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
    String message = ((TextView) answer.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message)).getText().toString();
    answer.dismiss();
    return message;
  }
}
