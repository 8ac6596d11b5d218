package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.MoneyTransferEndpointsKt;
import backend.Screens;
import com.dornevia.digitalservices.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * J22: from the home's Money Transfer tile a member adds a beneficiary to the virtual account, finds it in the list
 * and transfers to it from the main wallet; tapped on a phone screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoneyTransferBeneficiaryJobTest {
  @Before
  public void setUp() {
    Jobs.signIn("DS1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** The first row of the picker dialog the screen shows, once its list holds rows. */
  private static void pickFirst(int list) throws InterruptedException {
    RecyclerView rows = Jobs.await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      RecyclerView r = d == null || !d.isShowing() ? null : d.findViewById(list);
      return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0 ? r : null;
    });
    assertNotNull(rows);
    Screens.tap(Jobs.await(() -> rows.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.tvBeneficiaryName));
  }

  @Test
  public void addedBeneficiaryIsListedAndPaid() throws Exception {
    CashDepositChooserActivity chooser = Screens.open(Screens.homeTile("Money Transfer"));
    Screens.tap(chooser.findViewById(R.id.card_add_depositor));
    AddBeneficiaryActivity add = Screens.open(shadowOf(chooser).getNextStartedActivity());
    TextView virtualAccount = add.findViewById(R.id.tv_van);
    assertNotNull(Jobs.await(() -> virtualAccount.getText().length() > 0));

    ((EditText) add.findViewById(R.id.et_beneficiary_name)).setText("Ravi Kumar");
    ((EditText) add.findViewById(R.id.et_bac_number)).setText("5566778899");
    ((EditText) add.findViewById(R.id.et_cfm_ba_number)).setText("5566 778899");
    ((EditText) add.findViewById(R.id.et_ifsc)).setText("HDFC0000123");
    ((EditText) add.findViewById(R.id.et_bank_name)).setText("HDFC Bank");
    ((EditText) add.findViewById(R.id.et_mobile)).setText("9000000002");
    Screens.tap(add.findViewById(R.id.add_beneficiary));
    assertNotNull(Jobs.await(() -> MoneyTransferEndpointsKt.getBankBeneficiaries().size() == 1));
    assertEquals("virtual", MoneyTransferEndpointsKt.getBankBeneficiaries().get(0).getKind());
    assertEquals("RaviKumar", MoneyTransferEndpointsKt.getBankBeneficiaries().get(0).getHolder());

    Screens.tap(add.findViewById(R.id.tv_view_Beneficiary));
    Intent next = shadowOf(add).getNextStartedActivity();
    assertEquals(BeneficiaryViewActivity.class.getName(), next.getComponent().getClassName());
    BeneficiaryViewActivity list = Screens.open(next);
    RecyclerView recycler = list.findViewById(R.id.view_beneficiarry_recycler);
    assertNotNull(Jobs.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1));
    assertEquals("5566778899", ((TextView) Jobs.await(() -> recycler.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.accountnumber)).getText().toString());
    Screens.tap(list.findViewById(R.id.back_icon));
    assertTrue(list.isFinishing());
    Screens.tap(add.findViewById(R.id.back_icon));
    assertTrue(add.isFinishing());

    // Money transfer: the beneficiary and the transfer type picked with a finger, paid against the MPIN.
    Screens.tap(chooser.findViewById(R.id.card_cash_depositor));
    FundTransferActivity transfer = Screens.open(shadowOf(chooser).getNextStartedActivity());
    Screens.tap(transfer.findViewById(R.id.tvBeneficiaryNumber));
    pickFirst(R.id.recyclerView_dialog_list);
    TextView account = transfer.findViewById(R.id.tvAccountNumberan);
    assertNotNull(Jobs.await(() -> "5566778899".contentEquals(account.getText())));
    Screens.tap(transfer.findViewById(R.id.tvBankTypeen));
    pickFirst(R.id.recyclerView_dialog_list);
    assertEquals("IMPS", ((TextView) transfer.findViewById(R.id.tvBankTypeen)).getText().toString());
    ((EditText) transfer.findViewById(R.id.etAmount)).setText("500");
    Screens.tap(transfer.findViewById(R.id.btnSubmit));
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Jobs.enterMpin(transfer, "123456");
    assertNotNull(Jobs.await(() -> BackendStandIn.member("DS1001").getWallets().get("MainWallet") == 4500.0));
    // One back on each: the toolbar shows no arrow, and a tap on the word Back is the screen's Back.
    assertNull(((Toolbar) transfer.findViewById(R.id.toolbar)).getNavigationIcon());
    Screens.tap(Screens.word(transfer.findViewById(R.id.ivBackArrow), "Back"));
    assertTrue(transfer.isFinishing());
    assertNull(((Toolbar) chooser.findViewById(R.id.cdc_toolbar)).getNavigationIcon());
    Screens.tap(Screens.word(chooser.findViewById(R.id.imgBack), "Back"));
    assertTrue(chooser.isFinishing());
  }
}
