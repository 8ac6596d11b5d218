package com.dornevia.digitalservices.activity.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.wallet.RoyaltyIncomeTransferActivity;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Club income reports (J41, J42): the gold club income the member was credited today shows in the Gold report opened
 * from the home's club report tile (another tier's income stays out of it), the booster club income in the reports
 * hub's Booster Club report; each report totals its rows' amounts and payable amounts. On a phone screen a finger
 * reaches the report's Transfer and Back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubIncomeReportJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void goldClubIncomeShowsInTheGoldReport() throws Exception {
    Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    BackendStandIn.INSTANCE.post(member, "IncomeWallet", 60.0, "Gold Club Income", "Gold club income",
        Map.of("tds", "4", "adminCharge", "2"), "Success");
    BackendStandIn.Txn gold = BackendStandIn.INSTANCE.post(member, "IncomeWallet", 85.0, "Gold Club Income",
        "Gold club income", Map.of("tds", "10", "adminCharge", "5"), "Success");
    BackendStandIn.INSTANCE.post(member, "IncomeWallet", 40.0, "Silver Club Income", "Silver club income",
        Collections.emptyMap(), "Success");

    AchievementReportActivity report = Screens.open(Screens.homeTile("Gold"));
    assertEquals("Gold Club Report", ((TextView) report.findViewById(R.id.tv_title)).getText().toString());

    RecyclerView list = report.findViewById(R.id.recycler_view);
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    View row = Screens.row(list, 0);
    String rupee = report.getString(R.string.rupee_symbol) + " ";
    assertEquals("Id : " + gold.getId(), ((TextView) row.findViewById(R.id.tv_txn_id)).getText().toString());
    assertEquals("Amount : " + rupee + "100.0", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
    assertEquals("Payable Amount : " + rupee + "85.0", ((TextView) row.findViewById(R.id.tv_hiddenrow)).getText().toString());
    assertEquals(rupee + "166.0", report.totalAmountTv.getText().toString());
    assertEquals(rupee + "145.0", report.totalCommissionTv.getText().toString());
    list.requestLayout(); // back where the screen lays it out, after Screens.row
    Screens.tap(report.findViewById(R.id.fab_btn));
    assertEquals(RoyaltyIncomeTransferActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void boosterClubReportTotalsItsRows() throws Exception {
    Context context = Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    BackendStandIn.INSTANCE.post(member, "IncomeWallet", 85.0, "Booster Club Income", "Booster club income",
        Map.of("tds", "10", "adminCharge", "5"), "Success");
    BackendStandIn.INSTANCE.post(member, "IncomeWallet", 60.0, "Booster Club Income", "Booster club income",
        Map.of("tds", "4", "adminCharge", "2"), "Success");

    // The side menu's Reports entry opens the hub with report 1.
    ReportsViewerActivity hub = Screens.open(new Intent(context, ReportsViewerActivity.class).putExtra("report", 1));
    BoosterClubIncomeReportActivity report = Screens.open(Screens.tile(hub, hub.binding.serviceRecycler, "Booster Club"));
    assertNotNull(Jobs.await(() -> report.recyclerView.getAdapter() != null && report.recyclerView.getAdapter().getItemCount() == 2));
    // The screen asks twice as it opens; both answers in, the totals count each row once.
    Thread.sleep(500);
    shadowOf(Looper.getMainLooper()).idle();
    String rupee = report.getString(R.string.rupayy) + " ";
    assertEquals(rupee + "166.0", report.totalTrans.getText().toString());
    assertEquals(rupee + "145.0", report.totalComTrans.getText().toString());
    Screens.tap(report.findViewById(R.id.toolbar_back_btn));
    assertTrue(report.isFinishing());
  }
}
