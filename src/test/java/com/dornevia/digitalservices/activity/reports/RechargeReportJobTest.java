package com.dornevia.digitalservices.activity.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import api.ApiUrls;
import app.network.ApiClient;
import app.network.RequestBodyFactory;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.reports.receipt.MobileRechargePrintActivity;
import com.dornevia.digitalservices.activity.salary.SalaryModuleStatsActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reports hub and a service transaction report (J37): a recharge the member made shows in the recharge
 * report that the side menu's Reports entry and the hub's Recharge tile open, with the day's total; the hub's
 * referral, booster club, salary and PAN member tiles open their reports. On a phone screen a finger reaches the
 * report's Show, the row's Print and the Backs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeReportJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** The recharge as MobileRechargeFragment posts it, through the app's member service. */
  private static void recharge(String mobile, String amount) throws Exception {
    Map<String, String> fields = new LinkedHashMap<>();
    fields.put("MemberId", "1001");
    fields.put("MobileNo", mobile);
    fields.put("OperatorId", "23");
    fields.put("CircleId", "2");
    fields.put("Amount", amount);
    fields.put("TransactionPassword", "123456");
    BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> ApiClient.INSTANCE.getMemberService()
        .postToEndpoint(ApiUrls.INSTANCE.primaryRechargeUrl(), RequestBodyFactory.INSTANCE.toRequestBody(fields), cont));
  }

  @Test
  public void rechargeMadeShowsInTheReportOpenedFromTheSideMenu() throws Exception {
    Jobs.signIn("DS1001");
    recharge("9812345678", "199");

    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    menu.binding.relativeLayout13.performClick();
    ReportsViewerActivity hub = Screens.open(org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity());
    assertEquals("Reports", hub.binding.appBar.titleText.getText().toString());
    String[][] reports = {{"Referral", ReferralIncomeReportActivity.class.getName()},
        {"Booster Club", BoosterClubIncomeReportActivity.class.getName()}, {"Salary", SalaryModuleStatsActivity.class.getName()},
        {"Pan Member Active", PanUserActiveActivity.class.getName()}, {"PAN Member Pending", PanUserPendingActivity.class.getName()}};
    for (String[] tile : reports) {
      assertEquals(tile[1], Screens.tile(hub, hub.binding.serviceRecycler, tile[0]).getComponent().getClassName());
    }
    Intent open = Screens.tile(hub, hub.binding.serviceRecycler, "Recharge");
    RechargeReportActivity report = Screens.open(open);

    RecyclerView list = report.findViewById(R.id.rv_recharge_report);
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
    View row = Screens.row(list, 0);
    assertEquals("Recharge : 9812345678\nOperator : Jio", ((TextView) row.findViewById(R.id.statusText)).getText().toString());
    assertEquals("amount : 199.0", ((TextView) row.findViewById(R.id.amountText)).getText().toString());
    assertEquals("status : Success", ((TextView) row.findViewById(R.id.accountText)).getText().toString());
    // The commission slab pays 2.5% on Jio, 5% of it held as TDS.
    assertEquals("Commission : 4.98 | TDS : 0.25", ((TextView) row.findViewById(R.id.commissionText)).getText().toString());
    assertEquals(report.getString(R.string.rupeeSymbol) + " 199.0", report.totalTrans.getText().toString());

    // The row's Print opens its receipt; Show asks again and lists the answer anew.
    list.requestLayout();
    Screens.tap(Jobs.await(() -> list.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.printButton));
    assertEquals(MobileRechargePrintActivity.class.getName(),
        org.robolectric.Shadows.shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    RecyclerView.Adapter<?> shown = list.getAdapter();
    Screens.tap(report.findViewById(R.id.bt_get_ledger));
    assertNotNull(Jobs.await(() -> list.getAdapter() != shown && list.getAdapter().getItemCount() == 1));
    Screens.tap(report.findViewById(R.id.ic_back));
    assertTrue(report.isFinishing());
    Screens.tap(hub.binding.appBar.backButton);
    assertTrue(hub.isFinishing());
  }

  @Test
  public void failedRechargeIsListedButLeftOutOfTheTotal() throws Exception {
    Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    Map<String, String> info = Map.of("mobile", "9812345678", "operator", "Jio");
    BackendStandIn.INSTANCE.post(member, "MainWallet", -149.0, "Mobile Recharge", "Recharge", info, "Success");
    BackendStandIn.INSTANCE.post(member, "MainWallet", -299.0, "Mobile Recharge", "Recharge", info, "Failed");

    RechargeReportActivity report = Robolectric.buildActivity(RechargeReportActivity.class).setup().get();
    RecyclerView list = report.findViewById(R.id.rv_recharge_report);
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    assertEquals(report.getString(R.string.rupeeSymbol) + " 149.0", report.totalTrans.getText().toString());
  }

  @Test
  public void anEarlierRangeWithoutRechargesShowsNoTotal() throws Exception {
    Jobs.signIn("DS1001");
    recharge("9812345678", "199");
    RechargeReportActivity report = Robolectric.buildActivity(RechargeReportActivity.class).setup().get();
    RecyclerView list = report.findViewById(R.id.rv_recharge_report);
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
    assertEquals(report.getString(R.string.rupeeSymbol) + " 199.0", report.totalTrans.getText().toString());
    for (int date : new int[] {R.id.bt_from_date, R.id.bt_to_date}) { // 1 January 2020, before the recharge
      Screens.tap(report.findViewById(date));
      DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
      picker.updateDate(2020, 0, 1);
      Screens.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }
    Screens.tap(report.findViewById(R.id.bt_get_ledger));
    assertNotNull(Jobs.await(() -> report.findViewById(R.id.tv_message).isShown()));
    assertEquals("", report.totalTrans.getText().toString());
  }

  @Test
  public void upiReportTotalsTransfersInPaiseExactly() throws Exception {
    Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    Map<String, String> info = Map.of("AccountNumber", "ravi@upi", "AccountHolder", "Ravi Kumar", "BankName", "UPI", "mode", "UPI");
    BackendStandIn.INSTANCE.post(member, "CommissionWallet", -100.1, "UPI Transfer", "UPI to ravi@upi", info, "Success");
    BackendStandIn.INSTANCE.post(member, "CommissionWallet", -200.2, "UPI Transfer", "UPI to ravi@upi", info, "Success");

    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    menu.binding.relativeLayout13.performClick();
    ReportsViewerActivity hub = Screens.open(org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity());
    UpiReportActivity report = Screens.open(Screens.tile(hub, hub.binding.serviceRecycler, "Upi"));
    RecyclerView list = report.findViewById(R.id.recyclerView);
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    assertEquals(report.getString(R.string.text_rupees) + " 300.3", report.totalTvTrans.getText().toString());
  }
}
