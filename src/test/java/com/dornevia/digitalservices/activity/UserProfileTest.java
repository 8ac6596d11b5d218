package com.dornevia.digitalservices.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Profile (J05) from the side menu, on a phone screen: the view shows the stand-in's record; the e-mail (with OTP) and
 * the edit form's changes reach it; the business card is shared as an image the receiving app may read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileTest {
  @After
  public void stopBackend() {
    BackendStandIn.stop();
  }

  @Test
  public void profileShowsTheMemberAndTheEditUpdatesTheAddress() throws Exception {
    UserProfileUiActivity profile = openProfile();
    assertEquals("12 Market Road\nPune, Maharashtra\n411001", profile.binding.summaryText.getText().toString());
    assertEquals("Mobile : ******0001", profile.tvUserPhone.getText().toString());

    // The e-mail changes with an OTP sent to the member's mobile.
    Screens.tap(profile.binding.grandTotalText);
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    Jobs.await(() -> profile.emailBottomDialog.isShowing());
    ((TextView) profile.emailBottomDialog.findViewById(R.id.etEmail)).setText("asha.v@mail.test");
    ((TextView) profile.emailBottomDialog.findViewById(R.id.etEmailOtp)).setText(BackendStandIn.INSTANCE.getOtps().get("9000000001"));
    Screens.tap(profile.emailBottomDialog.findViewById(R.id.btnVerifyOtp));
    Jobs.await(() -> !profile.emailBottomDialog.isShowing());
    assertEquals("asha.v@mail.test", BackendStandIn.member("DS1001").getEmail());

    Screens.tap(profile.tvUpdateProfile);
    UserProfileUpdateActivity edit = Screens.open(shadowOf(profile).getNextStartedActivity());
    Jobs.await(() -> edit.etName.getText().toString().equals("Asha"));
    assertEquals("asha.v@mail.test", edit.etEmail.getText().toString());
    assertEquals("Pune", edit.tvCity.getText().toString());
    pick(edit.tvState, "Kerala");
    pick(edit.tvCity, "Kochi");
    edit.etAddress.setText("7 Beach Road");
    edit.etPinCode.setText("682001");
    edit.binding.websiteField.setText("Ravi Verma");
    edit.binding.companyField.setText("Brother");
    Screens.tap(edit.btnUpdate);
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    // The progress dialog shows first; the answer is the next MaterialDialog.
    Dialog answer = Jobs.await(() -> {
      Dialog latest = ShadowDialog.getLatestDialog();
      return latest != confirm && latest.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message) != null ? latest : null;
    });
    assertEquals("Profile Updated Successfully",
        ((TextView) answer.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message)).getText().toString());

    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    assertEquals("7 Beach Road, Kochi, Kerala, 682001",
        member.getAddress() + ", " + member.getCity() + ", " + member.getState() + ", " + member.getZip());
    Map<String, Object> nominee = BackendStandIn.INSTANCE.getRecords().get("nominee").get(0);
    assertEquals("Ravi Verma (Brother)", nominee.get("NomineeName") + " (" + nominee.get("NomineeRelation") + ")");

    // The profile's Back, at the top of the screen, closes it on a tap on its word.
    Screens.tap(Screens.word(profile.findViewById(R.id.imgBackIcon), "Back"));
    assertTrue(profile.isFinishing());
  }

  @Test
  public void businessCardIsSharedAsAContentUriOnAndroidQ() throws Exception {
    UserProfileUiActivity profile = openProfile();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    Screens.tap(profile.tvBusinessCard);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    // A device at Android 10 (Q) writes the card to a file and shares that.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
    Screens.tap(profile.btnShare);
    assertTrue(Jobs.sharesReadable(shadowOf(profile).getNextStartedActivity(), "share_cache/img"));
  }

  /** Signs DS1001 in, taps the side menu's profile row and waits for the member's name. */
  private static UserProfileUiActivity openProfile() throws Exception {
    Jobs.signIn("DS1001");
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    UserProfileUiActivity profile = Jobs.follow(menu, menu.binding.relativeLayout11, UserProfileUiActivity.class);
    Jobs.await(() -> profile.binding.discountText.getText().toString().equals("Name : Asha"));
    return profile;
  }

  /** Opens the picker behind the field and taps the option with this name in the list the stand-in sent. */
  private static void pick(TextView field, String name) throws InterruptedException {
    Screens.tap(field);
    RecyclerView list = Jobs.await(() -> ShadowDialog.getLatestDialog().isShowing()
        ? ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_options) : null);
    list.measure(0, 0);
    list.layout(0, 0, 1080, 2000);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView option = list.getChildAt(i).findViewById(R.id.optionTitle);
      if (name.equals(option.getText().toString())) option.performClick();
    }
    assertEquals(name, field.getText().toString());
  }
}
