/*
 * Turns the app passcode on through the side menu's switch, with no backend. Following the switch
 * opens RegisterPassCodeActivity and finishes the menu. enter types a passcode and its
 * confirmation into the two PIN fields and presses the button. A mismatch must leave
 * PreferenceStore's enabled flag at 0 and start nothing. A match stores the code, sets the flag to
 * 1 and starts StartupActivity.
 */
package com.dornevia.digitalservices.activity.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import app.helper.PreferenceStore;
import backend.Jobs;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.StartupActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Set app passcode (J10): the side menu's switch opens the passcode form; a confirmation that differs is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPassCodeTest {
  @Test
  public void switchOpensTheFormAndAMatchingPasscodeTurnsTheLockOn() {
    Context context = RuntimeEnvironment.getApplication();
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    RegisterPassCodeActivity form = Jobs.follow(menu, menu.binding.switchCompat1, RegisterPassCodeActivity.class);
    // The menu finishes as it hands over to the form.
    assertTrue(menu.isFinishing());

    enter(form, "2580", "2581");
    assertEquals(context.getString(R.string.msg_passcode_do_not_match), ShadowToast.getTextOfLatestToast());
    // With no next activity, the form stayed open after refusing the mismatch.
    assertNull(shadowOf(form).getNextStartedActivity());
    assertEquals(0, PreferenceStore.getIsPasscodeEnabled(context));

    enter(form, "2580", "2580");
    assertEquals(StartupActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    assertEquals("2580", PreferenceStore.getPassCode(context));
    assertEquals(1, PreferenceStore.getIsPasscodeEnabled(context));
  }

  private static void enter(Activity form, String passcode, String confirmation) {
    ((EditText) form.findViewById(R.id.pinViewTwo)).setText(passcode);
    ((EditText) form.findViewById(R.id.pinViewOne)).setText(confirmation);
    form.findViewById(R.id.pinButton).performClick();
  }
}
