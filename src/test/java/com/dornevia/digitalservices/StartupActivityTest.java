/*
 * Seeds passcode 2580, turned on, in the preferences before each test, then starts the app's
 * launch activity and presses its keypad buttons. A wrong four-digit code shows the not-matched
 * toast and leaves the screen open. After one backspace per digit, the right code starts
 * SplashScreenActivity and finishes the launcher.
 */
package com.dornevia.digitalservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.dornevia.digitalservices.activity.StartupActivity;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher's passcode keypad turns a wrong 4-digit entry away and lets the right one on. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
  /**
   * Indexed by digit, so KEYS[d] is the button for digit d; type relies on this order.
   */
  private static final int[] KEYS = {
    R.id.key_button_0, R.id.key_button_1, R.id.key_button_2, R.id.key_button_3, R.id.key_button_4,
    R.id.key_button_5, R.id.key_button_6, R.id.key_button_7, R.id.key_button_8, R.id.key_button_9
  };

  private Context context;

  @Before
  public void setPasscode() {
    // The preferences below are written with commit, which stores them before it returns, so the
    // activity built in the test already sees them.
    context = RuntimeEnvironment.getApplication();
    // The keys PreferenceStore reads: preferences "BANK", pass_code and IsPasscodeEnabled (1 = on).
    context.getSharedPreferences("BANK", Context.MODE_PRIVATE).edit()
        .putString("pass_code", "2580").putInt("IsPasscodeEnabled", 1).commit();
  }

  @Test
  public void wrongPasscodeIsNotMatchedAndRightOneOpensSplash() {
    // Resolves the manifest's launcher entry, which confirms that StartupActivity is the activity
    // the system would start.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertEquals(StartupActivity.class.getName(), launch.getComponent().getClassName());
    Activity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();

    // Four digits are typed; 1234 differs from 2580, so only a toast follows and no screen starts.
    type(startup, "1234");
    assertEquals(context.getString(R.string.passcode_not_matched), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(startup).getNextStartedActivity());
    assertFalse(startup.isFinishing());

    // Presses backspace once for each digit typed before the right code is entered.
    for (int i = 0; i < 4; i++) startup.findViewById(R.id.backspace_button).performClick();
    type(startup, "2580");
    Intent next = shadowOf(startup).getNextStartedActivity();
    assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(startup.isFinishing());
  }

  private static void type(Activity activity, String digits) {
    // digit - '0' turns the character into its index: '5' gives 5 and so the key_button_5 view.
    for (char digit : digits.toCharArray()) activity.findViewById(KEYS[digit - '0']).performClick();
  }
}
