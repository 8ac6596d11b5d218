package com.dornevia.digitalservices.activity.digitalkyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.helper.PreferenceStore;
import app.ui.binding.FormDialogBinding;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.kyc.KycTypeActivity;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J06: a member without KYC (the splash opens the KYC dashboard for them) completes it on step one-four; one who left it for later does it from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class DigitalKycJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void memberChoosesCollectionCentreAndCompletesKyc() throws Exception {
    Jobs.signIn("DS1002");
    // Robolectric's setup() runs create, start and resume, so the first step fragment is already
    // attached when the lookup below runs.
    KycDashboardActivity screen = Robolectric.buildActivity(KycDashboardActivity.class).setup().get();
    Fragment step = screen.getSupportFragmentManager().findFragmentById(R.id.mainFrameView);
    // The step's view is bound through FormDialogBinding so its dropdowns and inputs can be
    // reached as fields.
    FormDialogBinding form = FormDialogBinding.bind(step.requireView());

    // The dropdowns are picked state, then zone, then city, then centre. pick waits for each list
    // to hold the name, so it still finds a list that is filled only after the previous choice.
    pick(form.dropdownC, "Maharashtra");
    pick(form.dropdownD, "Pune Zone");
    pick(form.dropdownB, "Pune");
    pick(form.dropdownA, "Kothrud Centre");
    form.inputE.setText("411038");
    form.inputD.setText("ravi.kumar@mail.test");
    form.saveButton.performClick();

    BackendStandIn.Member ravi = BackendStandIn.member("DS1002");
    // A kycDone of 1 marks the KYC completed; the wait covers the save's asynchronous answer.
    assertNotNull("KYC not completed", Jobs.await(() -> ravi.getKycDone() == 1));
    assertEquals("ravi.kumar@mail.test", ravi.getEmail());
    assertEquals("411038", ravi.getZip());
    assertEquals("Pune", ravi.getCity());
  }

  @Test
  public void memberWhoLeftKycForLaterVerifiesAadhaarAndPanFromTheSideMenu() throws Exception {
    // The returned context is the one the login flag is written to before the splash starts.
    Context context = Jobs.signIn("DS1002");
    // DS1002 gave the e-mail and the bank account and chose to do the KYC later.
    BackendStandIn.INSTANCE.getRecords().put("kycSteps", new ArrayList<>(List.of(new HashMap<>(Map.of("MemberId", 1002, "Step1", 1, "Step4", 1, "Later", 1)))));
    PreferenceStore.setLoginStatus(context, true);
    SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    // Advances the main looper's clock by one second, so work the splash posted with a delay of up
    // to a second runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent home = Jobs.await(() -> shadowOf(splash).getNextStartedActivity());
    // With Later set, the splash goes to MainActivity rather than to the KYC dashboard.
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

    // The side menu's KYC card opens the step not done yet: the Aadhaar OTP.
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    // Tapping the KYC card must start KycStepTwoLaterActivity, which follow returns ready for
    // input.
    KycStepTwoLaterActivity aadhaar = Jobs.follow(menu, menu.getBinding().materialCardView1, KycStepTwoLaterActivity.class);
    // The Aadhaar number goes into the field the binding calls emailInput; the login button sends
    // it and asks for an OTP.
    aadhaar.binding.emailInput.setText("234567890123");
    aadhaar.binding.loginButton.performClick();
    // rowTwo turns visible once the OTP is sent; the dialog showing at that point is kept so the
    // next one can be told apart.
    assertNotNull(Jobs.await(() -> aadhaar.binding.rowTwo.getVisibility() == View.VISIBLE));
    Dialog sent = ShadowDialog.getLatestDialog();
    aadhaar.binding.passwordInput.setText(BackendStandIn.INSTANCE.getOtps().get("9000000002"));
    aadhaar.binding.registerButton.performClick();
    // Compared by reference, so the wait only accepts a dialog newer than the OTP-sent one, which
    // is the verification answer.
    Dialog verified = Jobs.await(() -> ShadowDialog.getLatestDialog() != sent ? ShadowDialog.getLatestDialog() : null);
    // The positive button of this MaterialDialog answer moves on to the PAN step.
    verified.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    Intent next = Jobs.await(() -> shadowOf(aadhaar).getNextStartedActivity());
    assertEquals(KycStepThreeLaterActivity.class.getName(), next.getComponent().getClassName());

    // The PAN, the last step, completes the KYC and shows the holder's name.
    KycStepThreeLaterActivity pan = Robolectric.buildActivity(KycStepThreeLaterActivity.class, next).setup().get();
    pan.binding.panInput.setText("ABCDE1234F");
    pan.binding.submitButton.performClick();
    BackendStandIn.Member ravi = BackendStandIn.member("DS1002");
    assertNotNull("KYC not completed", Jobs.await(() -> ravi.getKycDone() == 1));
    // contentEquals compares the CharSequence the TextView holds without converting it first.
    assertNotNull(Jobs.await(() -> "Ravi Kumar".contentEquals(pan.binding.holderNameText.getText())));
  }

  @Test
  public void eKycStepOneShowsTheRefusalWhenTheSessionEnded() throws Exception {
    Context context = Jobs.signIn("DS1002");
    // Screens.homeTile starts from the home tile labelled KYC Registration, and open builds the
    // activity it leads to.
    KycTypeActivity type = Screens.open(Screens.homeTile("KYC Registration"));
    // The flag is awaited before the eKYC card is tapped; the message ties it to the member info
    // having loaded.
    assertNotNull("member info not loaded", Jobs.await(() -> PreferenceStore.isLoginStatus(context)));
    KycStepOneActivity step = Jobs.follow(type, type.findViewById(R.id.cardEKyc), KycStepOneActivity.class);
    // DS1002 signs in on another phone, which ends this session: step one can't go on and says so.
    BackendStandIn.INSTANCE.newToken(BackendStandIn.member("DS1002"));
    step.etEmail.setText("ravi.kumar@mail.test");
    step.btnProceed.performClick();
    // The method reference ends the wait at the first dialog that shows, which is the refusal.
    Dialog refused = Jobs.await(ShadowDialog::getLatestDialog);
    refused.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    // After OK the dialog is gone and no next step was started, so the member stays on step one.
    assertFalse(refused.isShowing());
    assertNull(shadowOf(step).getNextStartedActivity());
  }

  /** Waits until the dropdown lists the entry (after its prompt), then chooses it as a tap does. */
  private static void pick(AutoCompleteTextView dropdown, String name) throws InterruptedException {
    // The adapter is polled because the list is filled after a backend answer; at first it can be
    // null or hold only its prompt.
    Integer position = Jobs.await(() -> {
      ListAdapter entries = dropdown.getAdapter();
      // Starts at 1 because entry 0 is the prompt, so a prompt equal to name is never chosen. For
      // example, with [prompt, Mumbai, Pune], "Pune" gives 2.
      for (int i = 1; entries != null && i < entries.getCount(); i++) {
        if (name.equals(entries.getItem(i))) return i;
      }
      return null;
    });
    assertNotNull(name + " not listed", position);
    // Calls the listener directly, with the position as both position and id and with null parent
    // and view, so the listener must work from the position alone.
    dropdown.getOnItemClickListener().onItemClick(null, null, position, position);
  }
}
