package com.dornevia.digitalservices.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Change login password (J08) from the side menu: the OTP goes to the member's mobile; a wrong OTP is refused. The
 * screen's Back, a placeholder with its word, takes a finger's tap on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangePasswordTest {
  @After
  public void stopBackend() {
    BackendStandIn.stop();
  }

  @Test
  public void otpSentToTheMobileLetsTheMemberSetANewPassword() throws Exception {
    Jobs.signIn("DS1001");
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    ChangePasswordActivity screen = Jobs.follow(menu, menu.binding.relativeLayout8, ChangePasswordActivity.class);
    assertEquals("DS1001", screen.etMemberCode.getText().toString());

    screen.btnOtp.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Jobs.await(() -> screen.linearCP.getVisibility() == View.VISIBLE);
    String otp = BackendStandIn.INSTANCE.getOtps().get("9000000001");

    assertEquals("Invalid OTP", submit(screen, otp.equals("111111") ? "222222" : "111111"));
    assertEquals("pass@123", BackendStandIn.member("DS1001").getPassword());
    assertEquals("Password changed successfully", submit(screen, otp));
    assertEquals("newPass@7", BackendStandIn.member("DS1001").getPassword());

    // Opened again from the menu, a tap on the word of the screen's Back leaves it.
    ChangePasswordActivity again = Jobs.follow(menu, menu.binding.relativeLayout8, ChangePasswordActivity.class);
    Screens.tap(Screens.word(again.backIcon, "Back"));
    assertTrue(again.isFinishing());
  }

  /** Fills the OTP and the new password twice, sends them and returns the message of the dialog that answers. */
  private static String submit(ChangePasswordActivity screen, String otp) throws InterruptedException {
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    screen.etRecOtp.setText(otp);
    screen.etNewPassword.setText("newPass@7");
    screen.etConfirmPassword.setText("newPass@7");
    screen.btnChangePassword.performClick();
    AlertDialog answer = Jobs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before ? ShadowAlertDialog.getLatestAlertDialog() : null);
    return shadowOf(answer).getMessage().toString();
  }
}
