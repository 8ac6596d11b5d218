package com.dornevia.digitalservices.activity.autopool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;
import com.dornevia.digitalservices.activity.modules.ModuleServicesActivity;
import com.dornevia.digitalservices.activity.modules.fragment.ModuleServiceFragment;
import com.dornevia.digitalservices.activity.reports.AutopoolIncomeReportActivity;
import com.dornevia.digitalservices.activity.wallet.AutopoolIncomeTransferActivity;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Autopool stats and team (J43): from the home's Club Income tile, the first pool's levels show how
 * far the member's matrix is filled, and the pool's team lists the members placed below; a pool picked in the reports
 * opens its income transfer (J36) with that pool wallet's balance.
 */
@RunWith(RobolectricTestRunner.class)
public class AutopoolJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** Taps the Club Income screen's tile with this label; the intent it started. */
  private static Intent clubIncomeTile(ModuleServicesActivity club, String label) {
    RecyclerView grid = ((ModuleServiceFragment) club.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer))
        .binding.includedLayout.recyclerView;
    return Screens.tile(club, grid, label);
  }

  @Test
  public void poolLevelsAndTeamFollowTheMatrix() throws Exception {
    Jobs.signIn("DS1001");
    ModuleServicesActivity club = Screens.open(Screens.homeTile("Club Income"));
    AutopoolAchievementStatNewActivity stats = Screens.open(clubIncomeTile(club, "AutoPool Achievement"));
    RecyclerView levels = stats.findViewById(R.id.recycler);
    assertNotNull(Jobs.await(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 4));
    View first = Screens.row(levels, 0);
    assertEquals("2 / 2", ((TextView) first.findViewById(R.id.tv_member_count)).getText().toString());
    assertEquals("Achieved", ((TextView) first.findViewById(R.id.tv_level_status)).getText().toString());
    assertEquals("0 / 4", ((TextView) Screens.row(levels, 1).findViewById(R.id.tv_member_count)).getText().toString());

    AutopoolTeamListActivity team = Screens.open(clubIncomeTile(club, "Team"));
    TextView total = team.findViewById(R.id.tvTotalCount);
    assertNotNull(Jobs.await(() -> "2".equals(total.getText().toString())));
    RecyclerView members = team.findViewById(R.id.recycler);
    assertEquals(2, members.getAdapter().getItemCount());

    BackendStandIn.INSTANCE.post(BackendStandIn.member("DS1001"), "Pool3Wallet", 250.0, "AutoPool Income", "Gold pool income",
        Map.of(), "Success");
    AutopoolIncomeReportActivity reports = Screens.open(clubIncomeTile(club, "Reports"));
    Screens.row(reports.findViewById(R.id.rv_autopool_pools), 2).findViewById(R.id.optionTitle).performClick();
    AutopoolIncomeTransferActivity transfer = Screens.open(Jobs.await(() -> shadowOf(reports).getNextStartedActivity()));
    assertEquals("Gold Club AutoPool Income", ((TextView) transfer.findViewById(R.id.tvTitle)).getText().toString());
    assertEquals("  \u20b9 750.0", ((TextView) transfer.findViewById(R.id.fetchIncome)).getText().toString());
  }

  @Test
  public void transferCutOffByTheNetworkLeavesTheScreenUsable() throws Exception {
    Jobs.signIn("DS1001");
    ModuleServicesActivity club = Screens.open(Screens.homeTile("Club Income"));
    AutopoolIncomeReportActivity reports = Screens.open(clubIncomeTile(club, "Reports"));
    Screens.row(reports.findViewById(R.id.rv_autopool_pools), 0).findViewById(R.id.optionTitle).performClick();
    AutopoolIncomeTransferActivity transfer = Screens.open(Jobs.await(() -> shadowOf(reports).getNextStartedActivity()));
    ((EditText) transfer.findViewById(R.id.etAmount)).setText("100");
    transfer.findViewById(R.id.btnTransfer).performClick();
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();

    // The connection is gone by the time the MPIN is sent.
    Jobs.loseConnection();
    Jobs.enterMpin(transfer, "123456");
    assertNotNull(Jobs.await(() -> (transfer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
  }

  @Test
  public void sessionTakenOverElsewhereSendsTheStatsScreenBackToTheSplash() throws Exception {
    Jobs.signIn("DS1001");
    ModuleServicesActivity club = Screens.open(Screens.homeTile("Club Income"));
    Intent open = clubIncomeTile(club, "AutoPool Achievement");
    // The member signs in on another device: the token this one holds is refused.
    BackendStandIn.INSTANCE.newToken(BackendStandIn.member("DS1001"));

    AutopoolAchievementStatNewActivity stats = Screens.open(open);
    Intent next = Jobs.await(() -> shadowOf(stats).getNextStartedActivity());
    assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(stats.isFinishing());
    assertEquals("Login First", ShadowToast.getTextOfLatestToast());
  }

  @Test
  @Config(qualifiers = "w411dp-h891dp-xxhdpi")
  public void poolAnsweredWithoutAStatsTableShowsNoStats() throws Exception {
    Jobs.signIn("DS1001");
    // The Diamond pool's answer holds no stats table.
    BackendStandIn.INSTANCE.on("Pool5Team_Stats", call -> Map.of("Message", "No record found"));
    AutopoolAchievementStatActivity stats = Screens.open(Screens.homeTile("Autopool"));
    RecyclerView levels = stats.findViewById(R.id.rv_royality_stat);
    assertNotNull(Jobs.await(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 4));
    Screens.tap(stats.findViewById(R.id.tv_auto_pool_change));
    RecyclerView pools = ShadowDialog.getLatestDialog().findViewById(R.id.optionList);
    Screens.tap(Screens.row(pools, 4).findViewById(R.id.optionTitle));
    assertNotNull(Jobs.await(() -> "No stat found".equals(ShadowToast.getTextOfLatestToast())));
    // The Bronze pool's levels are gone from under the Diamond pool's name.
    assertEquals("Diamond Club Global Autopool", ((TextView) stats.findViewById(R.id.tv_show_global_auto_pool_name)).getText().toString());
    assertEquals(0, levels.getAdapter().getItemCount());
  }
}
