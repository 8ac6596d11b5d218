package com.dornevia.digitalservices.activity.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * J07: a member without KYC picks M-KYC, registers with a referrer's mobile and lands on the home screen; then gives the
 * bank account from the KYC Bank Account tile; or sends the KYC documents from the KYC Documents tile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyKycJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void memberRegistersThroughMKycWithReferral() throws Exception {
    android.content.Context context = Jobs.signIn("DS1002");
    KycTypeActivity type = Screens.open(Screens.homeTile("KYC Registration"));
    assertNotNull("member info not loaded", Jobs.await(() -> PreferenceStore.isLoginStatus(context)));
    type.findViewById(R.id.cardUMatrixKyc).performClick();
    Intent next = shadowOf(type).getNextStartedActivity();
    assertEquals(KycRegistrationActivity.class.getName(), next.getComponent().getClassName());

    KycRegistrationActivity form = Robolectric.buildActivity(KycRegistrationActivity.class, next).setup().get();
    ((EditText) form.findViewById(R.id.etName)).setText("Ravi Shankar Kumar");
    ((EditText) form.findViewById(R.id.etFatherName)).setText("Mohan Kumar");
    ((EditText) form.findViewById(R.id.etEmail)).setText("ravi.k@mail.test");
    ((EditText) form.findViewById(R.id.etReferral)).setText("9000000001");
    TextView referrer = form.findViewById(R.id.txtReferralName);
    assertNotNull("referrer not found", Jobs.await(() -> referrer.getText().toString().equals("Asha Verma")));

    form.findViewById(R.id.btnSubmit).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    BackendStandIn.Member ravi = BackendStandIn.member("DS1002");
    assertNotNull("registration not recorded", Jobs.await(() -> ravi.getKycDone() == 1));
    assertEquals("ravi.k@mail.test", ravi.getEmail());
    assertEquals("Ravi Shankar Kumar", ravi.getName());
    assertEquals("1001", BackendStandIn.INSTANCE.getRecords().get("kycRegistration").get(0).get("ReferredBy"));

    assertNotNull(Jobs.await(() -> "KYC submitted successfully".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent home = Jobs.await(() -> shadowOf(form).getNextStartedActivity());
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

    // The home's KYC Bank Account tile takes the bank account, then shows the member's virtual account to pay in by UPI.
    KycBankAccount bank = Screens.open(Screens.homeTile("KYC Bank Account"));
    bank.accountNumberInput.setText("32104321000");
    bank.confirmAccountInput.setText("32104321000");
    bank.accountHolderInput.setText("Ravi Shankar Kumar");
    bank.ifscInput.setText("SBIN0004321");
    bank.submitButton.performClick();
    assertNotNull(Jobs.await(() -> "Bank details saved".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    KycQrCodeActivity qr = Screens.open(Jobs.await(() -> shadowOf(bank).getNextStartedActivity()));
    assertNotNull(Jobs.await(() -> "ds1002@virtual".contentEquals(qr.merchantVpaText.getText())));
    // Its Back, a placeholder with its word, takes a finger's tap on a phone.
    Screens.tap(qr.backButton);
    assertTrue(qr.isFinishing());
  }

  @Test
  public void kycDocumentsSendTheOtherDocumentPicked() throws Exception {
    Jobs.signIn("DS1002");
    KycRequestActivity form = Screens.open(Screens.homeTile("KYC Documents"));
    int[] fields = {R.id.accountHolderName, R.id.bankAccountNumber, R.id.bankAccountIfsc, R.id.bankName,
        R.id.bankAccountBranch, R.id.aadharNumber, R.id.panNumber, R.id.businessName};
    String[] values = {"Ravi Kumar", "32104321000", "SBIN0004321", "State Bank", "Pune", "123412341234", "ABCDE1234F", "Ravi Store"};
    for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
    File image = File.createTempFile("other", ".png");
    try (FileOutputStream out = new FileOutputStream(image)) {
      Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Screens.tap(form.findViewById(R.id.miscDoc));
    ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
    shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

    Screens.tap(form.findViewById(R.id.submitButton));
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    List<Map<String, Object>> sent = Jobs.awaitRecords("kycRequest");
    assertNotNull(sent);
    assertEquals(Collections.singletonList("miscphoto_b64"), sent.get(0).get("Photos"));
  }

  @Test
  public void bankAccountIsSavedAfterATypoIsErasedInTheConfirmation() throws Exception {
    Jobs.signIn("DS1002");
    KycBankAccount bank = Screens.open(Screens.homeTile("KYC Bank Account"));
    bank.ifscInput.setText("SBIN0004321");
    bank.accountNumberInput.setText("32104321000");
    bank.accountHolderInput.setText("Ravi Kumar");
    bank.confirmAccountInput.setText("321043210009");
    android.text.Editable confirm = bank.confirmAccountInput.getText();
    confirm.delete(confirm.length() - 1, confirm.length()); // the extra 9, erased with backspace

    assertTrue(bank.submitButton.isEnabled());
    bank.submitButton.performClick();
    assertNotNull(Jobs.await(() -> "Bank details saved".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
  }

  @Test
  public void unknownReferrerBlocksSubmit() throws Exception {
    Jobs.signIn("DS1002");
    KycRegistrationActivity form = Robolectric.buildActivity(KycRegistrationActivity.class).setup().get();
    ((EditText) form.findViewById(R.id.etName)).setText("Ravi Kumar");
    ((EditText) form.findViewById(R.id.etFatherName)).setText("Mohan Kumar");
    ((EditText) form.findViewById(R.id.etEmail)).setText("ravi.k@mail.test");
    EditText referral = form.findViewById(R.id.etReferral);
    referral.setText("9999999999");
    TextView referrer = form.findViewById(R.id.txtReferralName);
    assertNotNull(Jobs.await(() -> referrer.getText().toString().equals("Invalid Referral")));

    form.findViewById(R.id.btnSubmit).performClick();
    assertEquals("Required", String.valueOf(referral.getError()));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(0, BackendStandIn.member("DS1002").getKycDone());
  }
}
