package com.dornevia.digitalservices.activity.income_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.reports.ReportsViewerActivity;
import com.dornevia.digitalservices.activity.wallet.IncomeWalletTransferActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Referral income (J45): the side menu's Income Reports and the Active Income tile list the referral
 * income the member received, with the level and the member it came from; the home's Reward Points tile
 * and its transfer button show the bonus wallet that income went to. On a phone screen a finger's tap on Show beside
 * "Referral income received" shows the referral income received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActiveReferralIncomeJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void referralIncomeIsListedWithItsLevel() throws Exception {
    Jobs.signIn("DS1001");
    BackendStandIn.INSTANCE.post(BackendStandIn.member("DS1001"), "BonusWallet", 59.9, "Referral Income",
        "Referral income from DS1003", Map.of("from", "1003", "level", "2"), "Success");

    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    menu.binding.relativeLayout10.performClick();
    ReportsViewerActivity hub = Screens.open(shadowOf(menu).getNextStartedActivity());
    assertEquals("Income Reports", hub.binding.appBar.titleText.getText().toString());
    AppReferralIncomeActiveActivity income = Screens.open(Screens.tile(hub, hub.binding.serviceRecycler, "Active Income"));

    RecyclerView list = income.binding.recyclerView;
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
    View row = Screens.row(list, 0);
    assertEquals("level : 2", ((TextView) row.findViewById(R.id.tv_level)).getText().toString());
    assertEquals(income.getString(R.string.amnt) + " 59.9", ((TextView) row.findViewById(R.id.amountTV)).getText().toString());
    assertEquals("Inactive User-DS1003", ((TextView) row.findViewById(R.id.incomeFromTV)).getText().toString());
    double received = 0;
    for (BackendStandIn.Txn t : BackendStandIn.INSTANCE.getTransactions()) {
      if (t.getMemberId() == 1001 && t.getWallet().equals("BonusWallet") && t.getService().equals("Referral Income")) received += t.getAmount();
    }
    TextView receivedText = income.findViewById(R.id.tv_active_income);
    list.requestLayout(); // back where the screen lays it out, after Screens.row
    Screens.tap(receivedText);
    assertEquals("  \u20b9 " + received, Jobs.await(() -> receivedText.getText().length() > 0 ? receivedText.getText().toString() : null));
  }

  @Test
  public void searchListsOnlyTheIncomeFromTheMemberSearchedFor() throws Exception {
    signInWithIncomeFromBothDownlines();

    AppReferralIncomeActiveActivity income = openActiveIncome();
    RecyclerView list = income.binding.recyclerView;
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

    income.searchEt.setText("DS1002");
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("Ravi Kumar-DS1002", ((TextView) Screens.row(list, 0).findViewById(R.id.incomeFromTV)).getText().toString());
  }

  @Test
  public void rewardTransferShowsTheBonusWalletToThePaisa() throws Exception {
    signInWithIncomeFromBothDownlines();

    RewardPointActivity points = Screens.open(Screens.homeTile("Reward Points"));
    IncomeWalletTransferActivity transfer =
        Jobs.follow(points, points.findViewById(R.id.fab_check_transfer_points), IncomeWalletTransferActivity.class);
    Jobs.await(() -> transfer.fetch_income.getText().length() > 0);
    assertEquals("  \u20b9 339.85", transfer.fetch_income.getText().toString());
  }

  @Test
  public void nextPageIsAppendedWhenTheListIsScrolledToItsEnd() throws Exception {
    signInWithTwelveIncomes();
    AppReferralIncomeActiveActivity income = Robolectric.buildActivity(AppReferralIncomeActiveActivity.class).setup().get();
    RecyclerView list = income.binding.recyclerView;
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10));
    // Ten a page, newest first: the end of page one brings the two oldest in below, once.
    list.scrollToPosition(9);
    assertNotNull(Jobs.await(() -> list.getAdapter().getItemCount() == 12));
    list.scrollToPosition(11);
    Jobs.await(() -> list.getAdapter().getItemCount() > 12);
    assertEquals(12, list.getAdapter().getItemCount());
    assertEquals(income.getString(R.string.amnt) + " 12.0", ((TextView) Screens.row(list, 0).findViewById(R.id.amountTV)).getText().toString());
    assertEquals(income.getString(R.string.amnt) + " 1.0", ((TextView) Screens.row(list, 11).findViewById(R.id.amountTV)).getText().toString());
  }

  @Test
  public void previousStepsBackAPageWithoutFetchingItAgain() throws Exception {
    signInWithTwelveIncomes();
    AppReferralIncomeActiveActivity income = openActiveIncome();
    RecyclerView list = income.binding.recyclerView;
    // The end of page one is in sight, so page two comes in below it; Next asks for page three (none) and shows Previous.
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12));
    Screens.tap(income.binding.label4);
    assertNotNull(Jobs.await(() -> (income.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
    // Previous takes page two off the list, which already holds page one.
    Screens.tap(income.binding.label5);
    Jobs.await(() -> list.getAdapter().getItemCount() != 12);
    assertEquals(10, list.getAdapter().getItemCount());
    assertEquals(View.GONE, income.binding.label5.getVisibility());
  }

  /** The side menu's Income Reports row, then the hub's Active Income tile. */
  private static AppReferralIncomeActiveActivity openActiveIncome() throws Exception {
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    menu.binding.relativeLayout10.performClick();
    ReportsViewerActivity hub = Screens.open(shadowOf(menu).getNextStartedActivity());
    return Screens.open(Screens.tile(hub, hub.binding.serviceRecycler, "Active Income"));
  }

  /** Signs DS1001 in, with twelve referral incomes from DS1003 (1 to 12): one page of ten and two rows more. */
  private static void signInWithTwelveIncomes() {
    Jobs.signIn("DS1001");
    for (int i = 1; i <= 12; i++) {
      BackendStandIn.INSTANCE.post(BackendStandIn.member("DS1001"), "BonusWallet", i, "Referral Income",
          "Referral income from DS1003", Map.of("from", "1003", "level", "2"), "Success");
    }
  }

  /** Signs DS1001 in, with referral income from DS1002 (59.9) and from DS1003 (29.95) in its bonus wallet. */
  private static void signInWithIncomeFromBothDownlines() throws Exception {
    Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    BackendStandIn.INSTANCE.post(member, "BonusWallet", 59.9, "Referral Income", "Referral income from DS1002",
        Map.of("from", "1002", "level", "1"), "Success");
    BackendStandIn.INSTANCE.post(member, "BonusWallet", 29.95, "Referral Income", "Referral income from DS1003",
        Map.of("from", "1003", "level", "2"), "Success");
  }
}
