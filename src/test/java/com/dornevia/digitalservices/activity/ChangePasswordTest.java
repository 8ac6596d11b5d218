package com.dornevia.digitalservices.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Change login password (J08) from the side menu: the OTP goes to the member's mobile; a wrong OTP or a mistyped member
 * code is refused. The screen's Back, a placeholder with its word, takes a finger's tap on a phone.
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

    // Top to bottom as the job goes: member code, new password, confirm password, Send OTP, OTP, Change password.
    View[] order = {screen.etMemberCode, screen.etNewPassword, screen.etConfirmPassword, screen.btnOtp, screen.etRecOtp,
        screen.btnChangePassword};
    for (int i = 1; i < order.length; i++) assertTrue(top(order[i - 1]) < top(order[i]));

    type(screen.etNewPassword, "Lotus#2041");
    type(screen.etConfirmPassword, "Lotus#2041");
    Screens.tap(screen.btnOtp);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Jobs.await(() -> screen.linearCP.getVisibility() == View.VISIBLE);
    String otp = BackendStandIn.INSTANCE.getOtps().get("9000000001");

    assertEquals("Invalid OTP", submit(screen, otp.equals("111111") ? "222222" : "111111"));
    assertEquals("pass@123", BackendStandIn.member("DS1001").getPassword());
    assertEquals("Password changed successfully", submit(screen, otp));
    assertEquals("Lotus#2041", BackendStandIn.member("DS1001").getPassword());
    // Each filled field still shows its label.
    assertEquals("Member code", label(screen.etMemberCode));
    assertEquals("New password", label(screen.etNewPassword));
    assertEquals("Confirm password", label(screen.etConfirmPassword));
    assertEquals("OTP", label(screen.etRecOtp));

    // Opened again from the menu, a tap on the word of the screen's Back leaves it.
    ChangePasswordActivity again = Jobs.follow(menu, menu.binding.relativeLayout8, ChangePasswordActivity.class);
    Screens.tap(Screens.word(again.backIcon, "Back"));
    assertTrue(again.isFinishing());
  }

  @Test
  public void otpIsAskedForTheMemberCodeTyped() throws Exception {
    Jobs.signIn("DS1001");
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    ChangePasswordActivity screen = Jobs.follow(menu, menu.binding.relativeLayout8, ChangePasswordActivity.class);
    // A mistyped member code is refused: no OTP is sent and the password section stays hidden.
    type(screen.etMemberCode, "DS1010");
    Screens.tap(screen.btnOtp);
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Jobs.await(() -> screen.linearCP.getVisibility() == View.VISIBLE || ShadowAlertDialog.getLatestAlertDialog() != confirm);
    assertEquals(View.GONE, screen.linearCP.getVisibility());
    assertEquals("Invalid Member", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertNull(BackendStandIn.INSTANCE.getOtps().get("9000000001"));
  }

  @Test
  public void otpRequestThatFailsLeavesTheScreenTakingTouches() throws Exception {
    Jobs.signIn("DS1001");
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    ChangePasswordActivity screen = Jobs.follow(menu, menu.binding.relativeLayout8, ChangePasswordActivity.class);
    // The connection is lost: nothing answers where the app sends the request.
    Jobs.loseConnection();
    Screens.tap(screen.btnOtp);
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertNotNull(Jobs.await(ShadowToast::getTextOfLatestToast));
    assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  /** Types the OTP, taps Change password and returns the message of the dialog that answers. */
  private static String submit(ChangePasswordActivity screen, String otp) throws InterruptedException {
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    type(screen.etRecOtp, otp);
    Screens.tap(screen.btnChangePassword);
    AlertDialog answer = Jobs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before ? ShadowAlertDialog.getLatestAlertDialog() : null);
    return shadowOf(answer).getMessage().toString();
  }

  /** Taps the field, which takes the focus, and types the text into it. */
  private static void type(EditText field, String text) {
    Screens.tap(field);
    assertTrue(field.hasFocus());
    field.setText(text);
  }

  private static int top(View view) {
    int[] at = new int[2];
    view.getLocationOnScreen(at);
    return at[1];
  }

  /** The label of the text field around this edit text, shown above it once it is filled. */
  private static String label(View field) {
    while (!(field instanceof TextInputLayout)) field = (View) field.getParent();
    return ((TextInputLayout) field).getHint().toString();
  }
}
