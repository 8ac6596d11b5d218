package com.dornevia.digitalservices.m_biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.GeneralFragmentActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.fragments.BalanceBooksActivity;
import enums.IncomeType;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * J49: the MBiz dashboard's wallet and income dashboard, a self cashback income moved into the MBiz wallet, and the MBiz
 * and self cashback statements showing it.
 */
@RunWith(RobolectricTestRunner.class)
public class MBizJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** The dashboard tile whose title holds this text, with the category list laid out. */
  private static View tile(Activity dashboard, String title) {
    RecyclerView categories = dashboard.findViewById(R.id.listSecondary);
    categories.measure(0, 0);
    categories.layout(0, 0, 1080, 4000);
    ArrayList<View> found = new ArrayList<>();
    categories.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
    return (View) found.get(0).getParent();
  }

  @Test
  public void incomeMovedToTheMBizWalletShowsInItsStatement() throws Exception {
    Jobs.signIn("DS1001");
    MBizDashboardActivity dashboard = Screens.open(Screens.homeTile("M-Biz"));
    TextView wallet = dashboard.findViewById(R.id.textOne);
    assertNotNull(Jobs.await(() -> wallet.getText().toString().equals("₹ 1000.0")));

    // The income dashboard shows the self cashback earned so far.
    GeneralFragmentActivity incomes = Jobs.follow(dashboard, tile(dashboard, "Income\nDashboard"), GeneralFragmentActivity.class);
    ArrayList<View> cashback = new ArrayList<>();
    assertNotNull(Jobs.await(() -> {
      incomes.findViewById(android.R.id.content).findViewsWithText(cashback, "300", View.FIND_VIEWS_WITH_TEXT);
      return !cashback.isEmpty();
    }));

    MBizIncomeTransferActivity transfer =
        Jobs.follow(dashboard, tile(dashboard, "Self Cashback\nWithdrawal"), MBizIncomeTransferActivity.class);
    assertEquals("Self Cashback Income Transfer", transfer.binding.labelOne.getText().toString());
    assertNotNull(Jobs.await(() -> transfer.binding.labelThree.getText().toString().equals("₹300.00")));
    transfer.binding.buttonSecondary.performClick();
    transfer.binding.inputField.setText("200");
    transfer.binding.buttonQuinary.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    Jobs.enterMpin(transfer, "123456");

    BackendStandIn.Member asha = BackendStandIn.member("DS1001");
    assertNotNull(Jobs.await(() -> ShadowDialog.getLatestDialog() != confirm));
    assertEquals(100.0, asha.getWallets().get("SelfCashbackWallet"), 0.001);
    assertEquals(1200.0, asha.getWallets().get("BizWallet"), 0.001);

    BalanceBooksActivity statement = Jobs.follow(dashboard, tile(dashboard, "Statement"), BalanceBooksActivity.class);
    RecyclerView rows = statement.findViewById(R.id.recyclerView);
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
    // The self cashback statement lists the income credited at start and the 200 moved out.
    BalanceBooksActivity cashbackStatement = Jobs.follow(dashboard, tile(dashboard, "Self Cashback\nStatement"), BalanceBooksActivity.class);
    RecyclerView lines = cashbackStatement.findViewById(R.id.recyclerView);
    assertNotNull(Jobs.await(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2));
  }

  @Test
  public void wrongMpinIsRefusedAndNothingMoves() throws Exception {
    Jobs.signIn("DS1001");
    Intent fromTile = new Intent().putExtra("incomeType", IncomeType.BIZ_REWARD.getIncomeType());
    MBizIncomeTransferActivity transfer = Robolectric.buildActivity(MBizIncomeTransferActivity.class, fromTile).setup().get();
    assertNotNull(Jobs.await(() -> transfer.binding.labelThree.getText().toString().equals("₹150.00")));
    transfer.binding.inputField.setText("100");
    transfer.binding.buttonQuinary.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    Jobs.enterMpin(transfer, "9999");

    Dialog answer = Jobs.await(() -> ShadowDialog.getLatestDialog() != confirm ? ShadowDialog.getLatestDialog() : null);
    assertNotNull(answer);
    assertEquals("TRANSFER FAILED", ((TextView) answer.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_title)).getText().toString());
    BackendStandIn.Member asha = BackendStandIn.member("DS1001");
    assertEquals(150.0, asha.getWallets().get("BizRewardWallet"), 0.001);
    assertEquals(5000.0, asha.getWallets().get("MainWallet"), 0.001);
  }

  @Test
  public void mpinEnteredAfterRotationStillMovesTheIncome() throws Exception {
    Jobs.signIn("DS1001");
    Intent fromTile = new Intent().putExtra("incomeType", IncomeType.BIZ_REWARD.getIncomeType());
    ActivityController<MBizIncomeTransferActivity> screen = Robolectric.buildActivity(MBizIncomeTransferActivity.class, fromTile).setup();
    MBizIncomeTransferActivity transfer = screen.get();
    assertNotNull(Jobs.await(() -> transfer.binding.labelThree.getText().toString().equals("₹150.00")));
    transfer.binding.inputField.setText("100");
    transfer.binding.buttonQuinary.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    ShadowActivity.IntentForResult mpin = Jobs.await(() -> shadowOf(transfer).getNextStartedActivityForResult());

    // The phone turns while the MPIN prompt is open; the PIN comes back to the new screen.
    MBizIncomeTransferActivity turned = screen.recreate().get();
    shadowOf(turned).callOnActivityResult(mpin.requestCode, Activity.RESULT_OK, new Intent().putExtra("keyName", "123456"));
    BackendStandIn.Member asha = BackendStandIn.member("DS1001");
    assertNotNull(Jobs.await(() -> asha.getWallets().get("MainWallet") == 5100.0));
    assertEquals(50.0, asha.getWallets().get("BizRewardWallet"), 0.001);
  }

  @Test
  public void searchingTheTeamSalaryReportListsEachRowOnce() throws Exception {
    Jobs.signIn("DS1001");
    MBizDashboardActivity dashboard = Screens.open(Screens.homeTile("M-Biz"));
    BalanceBooksActivity report = Jobs.follow(dashboard, tile(dashboard, "Team Salary\nReport"), BalanceBooksActivity.class);
    RecyclerView rows = report.findViewById(R.id.recyclerView);
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));

    report.findViewById(R.id.actionButton).performClick();
    assertNotNull(Jobs.await(() -> rows.getAdapter().getItemCount() > 0));
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    assertEquals(1, rows.getAdapter().getItemCount());
  }
}
