package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.BankBeneficiary;
import backend.Jobs;
import backend.MoneyTransferEndpointsKt;
import backend.Screens;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.helpers.constant.BeneficiaryBankActivity;
import org.junit.After;
import org.junit.Before;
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
 * J23: a DMT member picks the beneficiary's bank from the searchable list, adds the beneficiary and finds it listed;
 * a member registers for DMT with the OTP and, once the app knows it, pays a beneficiary from the main wallet; the
 * home's cash deposit report lists the transfer; tapped on a phone screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DmtBeneficiaryJobTest {
  private Context context;

  @Before
  public void setUp() {
    context = Jobs.signIn("DS1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void bankPickedFromSearchIsSentWithTheBeneficiary() throws Exception {
    PreferenceStore.setIsDmtActive(context, 1);
    PreferenceStore.setDmtCid(context, 10011);
    AddBeneficiaryDMTActivity add = Robolectric.buildActivity(AddBeneficiaryDMTActivity.class).setup().get();
    TextView virtualAccount = add.findViewById(R.id.tv_virtual_account_no);
    assertNotNull(Jobs.await(() -> virtualAccount.getText().length() > 0));

    Screens.tap(add.findViewById(R.id.et_bank_name));
    ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
    assertEquals(BeneficiaryBankActivity.class.getName(), pick.intent.getComponent().getClassName());
    BeneficiaryBankActivity banks = Robolectric.buildActivity(BeneficiaryBankActivity.class, pick.intent).setup().get();
    RecyclerView bankList = banks.findViewById(R.id.rv_bank_list);
    assertNotNull(Jobs.await(() -> bankList.getAdapter() != null && bankList.getAdapter().getItemCount() == 4));
    ((EditText) banks.findViewById(R.id.et_search_bank)).setText("hdfc");
    assertEquals(1, bankList.getAdapter().getItemCount());
    Screens.tap(Jobs.await(() -> bankList.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.container));
    assertTrue(banks.isFinishing());
    shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
    assertEquals("HDFC Bank", ((EditText) add.findViewById(R.id.et_bank_name)).getText().toString());

    ((EditText) add.findViewById(R.id.et_benecificiary_name)).setText("Ravi Kumar");
    ((EditText) add.findViewById(R.id.et_account_number)).setText("5566778899");
    ((EditText) add.findViewById(R.id.et_confirm_account_number)).setText("5566778899");
    ((EditText) add.findViewById(R.id.et_ifsc_code)).setText("HDFC0000123");
    ((EditText) add.findViewById(R.id.et_mobile_number)).setText("9000000002");
    Screens.tap(add.findViewById(R.id.btn_add_beneficiary_id));
    assertNotNull(Jobs.await(() -> MoneyTransferEndpointsKt.getBankBeneficiaries().size() == 1));
    assertEquals("dmt", MoneyTransferEndpointsKt.getBankBeneficiaries().get(0).getKind());

    Screens.tap(add.findViewById(R.id.btn_view_beneficiary));
    Intent next = shadowOf(add).getNextStartedActivity();
    BeneficiaryViewDmtActivity list = Robolectric.buildActivity(BeneficiaryViewDmtActivity.class, next).setup().get();
    RecyclerView recycler = list.findViewById(R.id.beneficiary_recyclerView);
    assertNotNull(Jobs.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1));
    assertEquals("HDFCBank", ((TextView) Jobs.await(() -> recycler.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.bankname)).getText().toString());
    Screens.tap(list.findViewById(R.id.imgBack));
    assertTrue(list.isFinishing());
  }

  @Test
  public void memberRegisteredByOtpPaysABeneficiaryFromTheMainWallet() throws Exception {
    CashDepositChooserActivity chooser = Screens.open(Screens.homeTile("Money Transfer"));
    Screens.tap(chooser.findViewById(R.id.card_transfer));
    DmtRegistrationActivity registration = Screens.open(shadowOf(chooser).getNextStartedActivity());
    Screens.tap(registration.findViewById(R.id.dmtReg_btnActivate));
    View otpCard = registration.findViewById(R.id.dmtReg_card_et);
    assertNotNull(Jobs.await(() -> otpCard.getVisibility() == View.VISIBLE));
    ((EditText) registration.findViewById(R.id.dmtReg_otp)).setText(BackendStandIn.INSTANCE.getOtps().get("9000000001"));
    Screens.tap(registration.findViewById(R.id.btnReg_btn));
    View ok = Jobs.await(() -> ShadowDialog.getLatestDialog() == null ? null
        : ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive));
    ok.performClick();
    // The home that the registration returns to re-reads the member: the running app learns of it, no restart.
    MainActivity home = Screens.open(shadowOf(registration).getNextStartedActivity());
    assertNotNull(Jobs.await(() -> PreferenceStore.getIsDmtActive(context) == 1));
    assertEquals(10011, PreferenceStore.getDmtCid(context));
    shadowOf(home).getNextStartedActivity(); // the notification permission that the home asks for

    MoneyTransferEndpointsKt.getBankBeneficiaries().add(
        new BankBeneficiary(501, "dmt", 1001, "Ravi Kumar", "5566778899", "HDFC0000123", "HDFC Bank", "9000000002", true));
    Screens.tap(chooser.findViewById(R.id.card_transfer));
    FundTransferDmtActivity transfer = Screens.open(shadowOf(chooser).getNextStartedActivity());
    Screens.tap(transfer.findViewById(R.id.tveBeneficiary));
    RecyclerView choices = Jobs.await(() -> ShadowDialog.getLatestDialog() == null ? null
        : ShadowDialog.getLatestDialog().findViewById(R.id.rvDialogBeneficiaryList));
    assertNotNull(Jobs.await(() -> choices.getAdapter() != null && choices.getAdapter().getItemCount() == 1));
    Screens.tap(Jobs.await(() -> choices.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.tvBeneficiaryName));
    TextView account = transfer.findViewById(R.id.tvaccountno);
    assertNotNull(Jobs.await(() -> account.getText().toString().equals("5566778899")));

    ((EditText) transfer.findViewById(R.id.etAmount)).setText("500");
    Screens.tap(transfer.findViewById(R.id.button));
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Jobs.enterMpin(transfer, "123456");
    Intent receipt = Jobs.await(() -> shadowOf(transfer).getNextStartedActivity());
    assertEquals(MoneyTransferReceiptActivity.class.getName(), receipt.getComponent().getClassName());
    assertEquals(4500.0, BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);
    // One back: the toolbar shows no arrow, and a tap on the word Back is the screen's Back.
    assertNull(((Toolbar) transfer.findViewById(R.id.toolbar)).getNavigationIcon());
    Screens.tap(Screens.word(transfer.findViewById(R.id.ivfragmentBack), "Back"));
    assertTrue(transfer.isFinishing());

    Activity report = Screens.open(Screens.homeTile("Cash Deposit Report"));
    RecyclerView rows = report.findViewById(R.id.cash_deposit_report_RecyclerView);
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
    View row = Screens.row(rows, 0);
    assertEquals("Account No : 5566778899 | Beneficiary Name : Ravi Kumar | Bank Name : HDFC Bank",
        ((TextView) row.findViewById(R.id.tv_aadhar)).getText().toString());
    assertEquals("amount : 500.0", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
  }

  @Test
  public void amountWithPaiseCanBeEntered() throws Exception {
    PreferenceStore.setIsDmtActive(context, 1);
    PreferenceStore.setDmtCid(context, 10011);
    CashDepositChooserActivity chooser = Screens.open(Screens.homeTile("Money Transfer"));
    Screens.tap(chooser.findViewById(R.id.card_transfer));
    FundTransferDmtActivity transfer = Screens.open(shadowOf(chooser).getNextStartedActivity());
    EditText amount = transfer.findViewById(R.id.etAmount);
    amount.setText("250.50");
    assertEquals("250.50", amount.getText().toString());
    assertTrue(transfer.findViewById(R.id.button).isEnabled());
  }
}
