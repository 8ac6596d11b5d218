package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.BankBeneficiary;
import backend.Jobs;
import backend.MoneyTransferEndpointsKt;
import backend.Screens;
import com.dornevia.digitalservices.R;
import org.junit.After;
import org.junit.Before;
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
 * J26: from the home's Settlement tile a member adds a bank account to settle the wallet to, sees it listed, settles
 * to it, and disables it; tapped on a phone screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettlementBankJobTest {
  @Before
  public void setUp() {
    Jobs.signIn("DS1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  private static void type(AddSettlementBankActivity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  @Test
  public void addedAccountIsListedAndCanBeDisabled() throws Exception {
    PaymentSettlementActivity settlement = Screens.open(Screens.homeTile("Settlement"));
    // Add account details shows the form in place of the saved account; its Update saves the account, which the
    // reloaded screen shows; Hide account details swaps back.
    Screens.tap(settlement.binding.summaryText2);
    assertTrue(settlement.binding.editText2.isShown() && !settlement.binding.labelText1.isShown());
    settlement.binding.editText2.setText("1234567890");
    settlement.binding.editText3.setText("SBIN0001234");
    settlement.binding.editText4.setText("State Bank");
    settlement.binding.editText6.setText("Asha Verma");
    Screens.tap(settlement.binding.actionButton2);
    Dialog update = ShadowDialog.getLatestDialog();
    Screens.tap(((androidx.appcompat.app.AlertDialog) update).getButton(AlertDialog.BUTTON_POSITIVE));
    Dialog saved = Jobs.await(() -> ShadowDialog.getLatestDialog() != update ? ShadowDialog.getLatestDialog() : null);
    assertTrue(MoneyTransferEndpointsKt.getSettlementAccounts().containsKey(1001));
    Screens.tap(((androidx.appcompat.app.AlertDialog) saved).getButton(AlertDialog.BUTTON_POSITIVE));
    settlement = Screens.open(shadowOf(settlement).getNextStartedActivity());
    TextView account = settlement.binding.labelText1;
    assertNotNull(Jobs.await(() -> account.getText().toString().endsWith("7890")));
    Screens.tap(settlement.binding.summaryText2);
    Screens.tap(settlement.binding.primaryCardText);
    assertTrue(account.isShown() && !settlement.binding.editText2.isShown());
    Screens.tap(settlement.binding.primaryButton);
    AddSettlementBankActivity add = Screens.open(shadowOf(settlement).getNextStartedActivity());
    assertNotNull(Jobs.await(() -> !add.getCid().isEmpty()));
    assertEquals("VA00009000000001", ((TextView) add.findViewById(R.id.tvVan)).getText().toString());

    type(add, R.id.etHolderName, "Asha Verma");
    type(add, R.id.ethavebank, "1234567890");
    type(add, R.id.ets3eybank, "1234567890");
    type(add, R.id.etIfcs, "SBIN0001234");
    type(add, R.id.ethavebankname, "State Bank");
    type(add, R.id.etMobile, "9000000001");
    Screens.tap(add.findViewById(R.id.add_button));
    assertNotNull(Jobs.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
    assertEquals(1, MoneyTransferEndpointsKt.getBankBeneficiaries().size());
    assertEquals("1234567890", MoneyTransferEndpointsKt.getBankBeneficiaries().get(0).getAccount());

    Screens.tap(add.findViewById(R.id.tvViewBeneficiary));
    SettlementBankViewActivity list = Screens.open(shadowOf(add).getNextStartedActivity());
    RecyclerView recycler = list.findViewById(R.id.viewBeneficiaryRecycler);
    assertNotNull(Jobs.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1));
    TextView status = Jobs.await(() -> recycler.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.status);
    assertEquals("Enabled", status.getText().toString());

    // Settling to another bank: the account is offered, its details shown, and the saving (main) wallet pays it against the MPIN.
    Screens.tap(settlement.binding.secondaryButton);
    SettlementOtherBankActivity settle = Screens.open(shadowOf(settlement).getNextStartedActivity());
    assertNotNull(Jobs.await(() -> !"0".equals(settle.getCid())));
    Screens.tap(settle.findViewById(R.id.tvTransferBtnSelectBen));
    RecyclerView accounts = Jobs.await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      RecyclerView r = d == null ? null : d.findViewById(R.id.rv_Bank_list);
      return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 1 ? r : null;
    });
    Screens.tap(Jobs.await(() -> accounts.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.tvBeneficiaryName));
    assertNotNull(Jobs.await(() -> "1234567890".contentEquals(((TextView) settle.findViewById(R.id.tvBenAccountNum)).getText())));
    ((EditText) settle.findViewById(R.id.edtTextTransferBalance)).setText("300");
    Screens.tap(settle.findViewById(R.id.btn_transfer_SettlementOthrBank));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Jobs.enterMpin(settle, "123456");
    // Screens opened on the way may have asked for permissions first; the receipt is the screen started after them.
    Intent receipt = Jobs.await(() -> {
      Intent next = shadowOf(settle).getNextStartedActivity();
      return next == null || next.getComponent() != null ? next : null;
    });
    assertEquals(MoneyTransferReceiptActivity.class.getName(), receipt.getComponent().getClassName());
    // The receipt names the account, holder and bank the settlement went to.
    String json = receipt.getStringExtra("json");
    assertTrue(json, json.contains("1234567890") && json.contains("AshaVerma") && json.contains("StateBank"));
    assertEquals(4700.0, BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);
    // On Android 10 (Q) the receipt's share writes a file and hands on a content URI that the receiving app may read.
    MoneyTransferReceiptActivity shown = Screens.open(receipt);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
    Screens.tap(shown.findViewById(R.id.reciept_download_txt_btn));
    Intent share = Jobs.await(() -> shadowOf(shown).getNextStartedActivity());
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
    assertTrue(Jobs.sharesReadable(share, "sample_wallet/img"));

    // The row's disable icon asks first; confirming sends DeleteSettlementBenficiary.
    Screens.tap(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deactivate));
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertNotNull(Jobs.await(() -> !MoneyTransferEndpointsKt.getBankBeneficiaries().get(0).getEnabled()));
    Screens.tap(list.findViewById(R.id.backIcon));
    assertTrue(list.isFinishing());
    Screens.tap(add.findViewById(R.id.back_icon));
    assertTrue(add.isFinishing());
    Screens.tap(settlement.binding.iconImage);
    assertTrue(settlement.isFinishing());
  }

  @Test
  public void listReopensWithTheDisabledAccount() throws Exception {
    MoneyTransferEndpointsKt.getBankBeneficiaries().add(
        new BankBeneficiary(601, "settlement", 1001, "Asha Verma", "1234567890", "SBIN0001234", "State Bank", "9000000001", true));
    // As AddSettlementBankActivity opens it, with the member's CID.
    SettlementBankViewActivity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SettlementBankViewActivity.class).putExtra("cid", "10010"));
    RecyclerView recycler = list.findViewById(R.id.viewBeneficiaryRecycler);
    Screens.tap(Jobs.await(() -> recycler.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.deactivate));
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    AlertDialog done = Jobs.await(() -> ShadowDialog.getLatestDialog() != confirm ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
    done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    SettlementBankViewActivity reopened = Screens.open(Jobs.await(() -> shadowOf(list).getNextStartedActivity()));
    assertFalse(reopened.isFinishing());
    RecyclerView rows = reopened.findViewById(R.id.viewBeneficiaryRecycler);
    TextView status = Jobs.await(() -> rows.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.status);
    assertEquals("Disabled", status.getText().toString());
  }

  @Test
  public void mismatchedConfirmationSendsNothing() throws Exception {
    AddSettlementBankActivity add = Robolectric.buildActivity(AddSettlementBankActivity.class).setup().get();
    assertNotNull(Jobs.await(() -> !add.getCid().isEmpty()));
    type(add, R.id.etHolderName, "Asha Verma");
    type(add, R.id.ethavebank, "1234567890");
    type(add, R.id.ets3eybank, "1234567899");
    type(add, R.id.etIfcs, "SBIN0001234");
    type(add, R.id.ethavebankname, "State Bank");
    type(add, R.id.etMobile, "9000000001");
    add.findViewById(R.id.add_button).performClick();
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(MoneyTransferEndpointsKt.getBankBeneficiaries().isEmpty());
  }
}
