package com.dornevia.digitalservices.activity.digitalkyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import androidx.fragment.app.Fragment;
import app.helper.PreferenceStore;
import app.ui.binding.FormDialogBinding;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.StartupActivity;
import com.dornevia.digitalservices.activity.UserProfileUiActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J06: a member without KYC (the splash opens the KYC dashboard for them) completes it on step one-four, or through the
 * e-KYC steps (e-mail, Aadhaar OTP, PAN, bank account); one who left it for later does it from the side menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DigitalKycJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void memberChoosesCollectionCentreAndCompletesKyc() throws Exception {
    Jobs.signIn("DS1002");
    KycDashboardActivity screen = Robolectric.buildActivity(KycDashboardActivity.class).setup().get();
    Fragment step = screen.getSupportFragmentManager().findFragmentById(R.id.mainFrameView);
    FormDialogBinding form = FormDialogBinding.bind(step.requireView());

    pick(form.dropdownC, "Maharashtra");
    pick(form.dropdownD, "Pune Zone");
    pick(form.dropdownB, "Pune");
    pick(form.dropdownA, "Kothrud Centre");
    form.inputE.setText("411038");
    form.inputD.setText("ravi.kumar@mail.test");
    form.saveButton.performClick();

    BackendStandIn.Member ravi = BackendStandIn.member("DS1002");
    assertNotNull("KYC not completed", Jobs.await(() -> ravi.getKycDone() == 1));
    assertEquals("ravi.kumar@mail.test", ravi.getEmail());
    assertEquals("411038", ravi.getZip());
    assertEquals("Pune", ravi.getCity());
  }

  @Test
  public void memberWhoLeftKycForLaterVerifiesAadhaarAndPanFromTheSideMenu() throws Exception {
    KycStepTwoLaterActivity aadhaar = openAadhaarStepLeftForLater();
    aadhaar.binding.emailInput.setText("234567890123");
    aadhaar.binding.loginButton.performClick();
    assertNotNull(Jobs.await(() -> aadhaar.binding.rowTwo.getVisibility() == View.VISIBLE));
    Dialog sent = ShadowDialog.getLatestDialog();
    aadhaar.binding.passwordInput.setText(BackendStandIn.INSTANCE.getOtps().get("9000000002"));
    aadhaar.binding.registerButton.performClick();
    Intent next = okAndNext(aadhaar, sent);
    assertEquals(KycStepThreeLaterActivity.class.getName(), next.getComponent().getClassName());

    // The PAN, the last step, completes the KYC and shows the holder's name.
    KycStepThreeLaterActivity pan = Robolectric.buildActivity(KycStepThreeLaterActivity.class, next).setup().get();
    pan.binding.panInput.setText("ABCDE1234F");
    pan.binding.submitButton.performClick();
    BackendStandIn.Member ravi = BackendStandIn.member("DS1002");
    assertNotNull("KYC not completed", Jobs.await(() -> ravi.getKycDone() == 1));
    assertNotNull(Jobs.await(() -> "Ravi Kumar".contentEquals(pan.binding.holderNameText.getText())));
  }

  @Test
  public void memberVerifiesAadhaarAndPanThenGivesTheBankAccountAndTheProfileShowsThem() throws Exception {
    KycStepOneActivity email = openStepOne();
    email.etEmail.setText("ravi.kumar@mail.test");
    email.btnProceed.performClick();
    KycStepTwoActivity aadhaar = Screens.open(Jobs.await(() -> shadowOf(email).getNextStartedActivity()));

    aadhaar.checkKycNow.setChecked(true);
    aadhaar.etEnterAadhar.setText("234567890123");
    aadhaar.btnSendOtp.performClick();
    assertNotNull(Jobs.await(() -> aadhaar.linearValidateOtp.getVisibility() == View.VISIBLE));
    Dialog sent = ShadowDialog.getLatestDialog();
    aadhaar.etEnterOtp.setText(BackendStandIn.INSTANCE.getOtps().get("9000000002"));
    aadhaar.btnValidateAadhar.performClick();
    KycStepThreeActivity pan = Screens.open(okAndNext(aadhaar, sent));

    pan.etPancard.setText("ABCDE1234F");
    pan.btnVerifyPan.performClick();
    KycStepFourActivity bank = Screens.open(okAndNext(pan, ShadowDialog.getLatestDialog()));
    // The stored referral (none) is looked up first; then the sponsor's mobile.
    assertNotNull(Jobs.await(() -> "Invalid Referral".contentEquals(bank.tvReferName.getText())));
    bank.etReferralCode.setText("9000000001");
    assertNotNull("referrer not found", Jobs.await(() -> bank.getReferralId() == 1001));
    bank.etIfsc.setText("HDFC0001234");
    bank.etBankName.setText("HDFC Bank");
    bank.etAhn.setText("Ravi Kumar");
    bank.etAcn.setText("50100012345678");
    bank.etReAcn.setText("50100012345678");
    bank.etCreatePassword.setText("ravi@789");
    bank.etConfirmPassword.setText("ravi@789");
    bank.btnRegistration.performClick();
    Intent home = Jobs.await(() -> shadowOf(bank).getNextStartedActivity());
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(1, BackendStandIn.member("DS1002").getKycDone());

    // The profile shows the Aadhaar, PAN and bank account given, masked.
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    UserProfileUiActivity profile = Jobs.follow(menu, menu.binding.relativeLayout11, UserProfileUiActivity.class);
    assertNotNull(Jobs.await(() -> "23XXXXXX0123".contentEquals(profile.binding.footerLeft.getText())));
    assertEquals("ABXXXX234F", profile.binding.footerCenter.getText().toString());
    assertEquals("HDFC Bank\nRavi Kumar\n50XXXXXXXX5678\nHDFC0001234\n", profile.tvBankDetails.getText().toString());
  }

  @Test
  public void eKycStepOneTakesAnEmailUnderACountryDomain() throws Exception {
    KycStepOneActivity email = openStepOne();
    email.etEmail.setText("ravi.kumar@mail.co.in");
    email.btnProceed.performClick();
    Intent next = Jobs.await(() -> shadowOf(email).getNextStartedActivity());
    assertNotNull("step one refused the e-mail", next);
    assertEquals(KycStepTwoActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("ravi.kumar@mail.co.in", BackendStandIn.member("DS1002").getEmail());
  }

  @Test
  public void stepTwoLeavesTheAadhaarForLaterAndGoesOnToTheBankStep() throws Exception {
    Jobs.signIn("DS1002");
    KycStepTwoActivity aadhaar = Robolectric.buildActivity(KycStepTwoActivity.class).setup().get();
    aadhaar.linearDoItLater.performClick();
    Intent next = Jobs.await(() -> shadowOf(aadhaar).getNextStartedActivity());
    assertEquals(KycStepFiveActivity.class.getName(), next.getComponent().getClassName());

    // Its Log out, a placeholder with its word, takes a finger's tap on a phone and goes back to the start.
    Screens.tap(aadhaar.logOut);
    assertEquals(StartupActivity.class.getName(), shadowOf(aadhaar).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void eKycStepOneShowsTheRefusalWhenTheSessionEnded() throws Exception {
    KycStepOneActivity step = openStepOne();
    // DS1002 signs in on another phone, which ends this session: step one can't go on and says so.
    BackendStandIn.INSTANCE.newToken(BackendStandIn.member("DS1002"));
    step.etEmail.setText("ravi.kumar@mail.test");
    step.btnProceed.performClick();
    Dialog refused = Jobs.await(ShadowDialog::getLatestDialog);
    refused.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    assertFalse(refused.isShowing());
    assertNull(shadowOf(step).getNextStartedActivity());
  }

  @Test
  public void aadhaarOtpSentWithoutAConnectionSaysSoAndFreesTheScreen() throws Exception {
    KycStepTwoLaterActivity aadhaar = openAadhaarStepLeftForLater();

    // The phone loses its connection: nothing answers at the backend's address.
    Jobs.loseConnection();
    int toasts = ShadowToast.shownToastCount();
    aadhaar.binding.emailInput.setText("234567890123");
    Screens.tap(aadhaar.binding.loginButton);
    assertNotNull(Jobs.await(() -> ShadowToast.shownToastCount() > toasts));
    assertEquals(0, aadhaar.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  /** Signs DS1002 in and opens e-KYC step one, as the home's KYC Registration tile and its e-KYC card do. */
  /** DS1002 gave the e-mail and the bank account and chose to do the KYC later; the side menu's KYC card then opens the step not done yet, the Aadhaar OTP. */
  private static KycStepTwoLaterActivity openAadhaarStepLeftForLater() throws Exception {
    Context context = Jobs.signIn("DS1002");
    BackendStandIn.INSTANCE.getRecords().put("kycSteps", new ArrayList<>(List.of(new HashMap<>(Map.of("MemberId", 1002, "Step1", 1, "Step4", 1, "Later", 1)))));
    PreferenceStore.setLoginStatus(context, true);
    SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent home = Jobs.await(() -> shadowOf(splash).getNextStartedActivity());
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    return Jobs.follow(menu, menu.getBinding().materialCardView1, KycStepTwoLaterActivity.class);
  }

  private static KycStepOneActivity openStepOne() throws Exception {
    Context context = Jobs.signIn("DS1002");
    KycTypeActivity type = Screens.open(Screens.homeTile("KYC Registration"));
    assertNotNull("member info not loaded", Jobs.await(() -> PreferenceStore.isLoginStatus(context)));
    return Jobs.follow(type, type.findViewById(R.id.cardEKyc), KycStepOneActivity.class);
  }

  /** Waits for the step's answer (a dialog after the one shown before), taps its OK; the screen that started. */
  private static Intent okAndNext(Activity step, Dialog before) throws InterruptedException {
    Dialog answer = Jobs.await(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
    answer.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    return Jobs.await(() -> shadowOf(step).getNextStartedActivity());
  }

  /** Waits until the dropdown lists the entry (after its prompt), then chooses it as a tap does. */
  private static void pick(AutoCompleteTextView dropdown, String name) throws InterruptedException {
    Integer position = Jobs.await(() -> {
      ListAdapter entries = dropdown.getAdapter();
      for (int i = 1; entries != null && i < entries.getCount(); i++) {
        if (name.equals(entries.getItem(i))) return i;
      }
      return null;
    });
    assertNotNull(name + " not listed", position);
    dropdown.getOnItemClickListener().onItemClick(null, null, position, position);
  }
}
