package com.dornevia.digitalservices.double_dhamaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.wallet.DoubleDhamakaIncomeTransferActivity;
import com.dornevia.digitalservices.activity.wallet.IncomeTransferActivity;
import com.dornevia.digitalservices.double_dhamaka.fragments.DoubleDhamakaSalaryIncomeReportFragment;
import com.dornevia.digitalservices.double_dhamaka.fragments.DoubleDhamakaSalaryStatsFragment;
import com.dornevia.digitalservices.double_dhamaka.fragments.DoubleDhamakaWalletReportFragment;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import com.dornevia.digitalservices.premium_package.PremiumPackageActivity;
import com.dornevia.digitalservices.premium_package.fragments.DoubleDhamakaPurchaseListFragment;
import com.dornevia.digitalservices.premium_package.fragments.PackageActivationFragment;
import java.util.ArrayList;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * J48: a Double Dhamaka package bought from the side menu's screen (J47's Double Dhamaka list); then, from the home
 * grid's Double Dhamaka tile, the member's wallet balance, this month's wallet report, the purchasing list, the salary
 * levels, salary paid, salary wallet and referral income that the team's purchase brought; each of the three incomes
 * (wallet, salary, referral) moved to the main wallet from its report's button, a wrong MPIN refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DoubleDhamakaJobTest {
  @Before
  public void setUp() {
    // The success sound that the income transfer screen plays.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dornevia.digitalservices/" + R.raw.animation_sound),
        new ShadowMediaPlayer.MediaInfo());
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  private static void layout(RecyclerView list) {
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
  }

  private static ArrayList<View> rowViews(RecyclerView list, int row, String text) {
    layout(list);
    ArrayList<View> found = new ArrayList<>();
    list.getChildAt(row).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    return found;
  }

  @Test
  public void purchaseBalanceAndReportsAreShown() throws Exception {
    Jobs.signIn("DS1001");
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    PremiumPackageActivity packages = Jobs.follow(menu, menu.binding.relativeLayout16, PremiumPackageActivity.class);
    RecyclerView offers = ((PackageActivationFragment) packages.getSupportFragmentManager()
        .findFragmentById(R.id.fragContainer)).binding.contentLayout.recyclerView;
    assertNotNull(Jobs.await(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 2));
    rowViews(offers, 0, "Purchase Now").get(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    assertNotNull(Jobs.await(() -> BackendStandIn.member("DS1001").getWallets().get("MainWallet") == 3000.0));

    DoubleDhamakaDashboardActivity screen = Screens.open(Screens.homeTile("Double Dhamaka"));
    DoubleDhamakaDashboardFragment dashboard = (DoubleDhamakaDashboardFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
    assertEquals("Double Dhamaka Dashboard", screen.binding.toolbarLayout.tvTitle.getText().toString());

    // Tapping the balance line asks for the Double Dhamaka wallet.
    dashboard.binding.subtitleView.performClick();
    assertNotNull(Jobs.await(() -> dashboard.binding.subtitleView.getText().toString().equals("₹ 450.0")));
    // The toolbar's back and the balance line show at a finger's size (48dp), not as 0 px views only code can click.
    float finger = 48 * screen.getResources().getDisplayMetrics().density;
    assertTrue(screen.binding.toolbarLayout.btnBack.getHeight() >= finger);
    assertTrue(dashboard.binding.subtitleView.getHeight() >= finger);

    // The first tile, "Wallet Report", opens this month's statement of that wallet in the same screen.
    RecyclerView tiles = dashboard.binding.includedLayout.recyclerView;
    assertEquals(7, tiles.getAdapter().getItemCount());
    layout(tiles);
    tiles.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DoubleDhamakaWalletReportFragment report = (DoubleDhamakaWalletReportFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
    assertEquals("Double Dhamaka Wallet Report", screen.binding.toolbarLayout.tvTitle.getText().toString());
    RecyclerView rows = report.binding.dataRecycler;
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
    // Its button moves the wallet's income to the main wallet.
    incomeToMain(screen, report.binding.actionFab, "  ₹ 450.0", "150");
    assertEquals(300.0, wallets().get("DoubleDhamakaWallet"), 0.001);
    assertEquals(3150.0, wallets().get("MainWallet"), 0.001);

    // Back returns to the dashboard; its third tile lists the package bought above.
    screen.getOnBackPressedDispatcher().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Double Dhamaka Dashboard", screen.binding.toolbarLayout.tvTitle.getText().toString());
    layout(tiles);
    tiles.getChildAt(2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DoubleDhamakaPurchaseListFragment bought = (DoubleDhamakaPurchaseListFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
    RecyclerView investments = bought.binding.includedFooter.recyclerView;
    assertNotNull(Jobs.await(() -> investments.getAdapter() != null && investments.getAdapter().getItemCount() == 1));
    assertEquals(1, rowViews(investments, 0, "Running").size());

    // DS1002's package bought at start (DS1001 sponsored DS1002) reached the first salary level, whose month is paid
    // into the salary wallet, and paid DS1001 referral income.
    DoubleDhamakaSalaryStatsFragment levels = (DoubleDhamakaSalaryStatsFragment) openTile(screen, dashboard, 3);
    assertNotNull(Jobs.await(() -> levels.recycler.getAdapter() != null && levels.recycler.getAdapter().getItemCount() == 3));
    assertEquals(1, rowViews(levels.recycler, 0, "Achieved").size());
    assertEquals(0, rowViews(levels.recycler, 1, "Achieved").size());
    DoubleDhamakaSalaryIncomeReportFragment paid = (DoubleDhamakaSalaryIncomeReportFragment) openTile(screen, dashboard, 4);
    RecyclerView months = paid.binding.layoutSalaryList.rvSalaryList;
    assertNotNull(Jobs.await(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 1));
    DoubleDhamakaSalaryWalletReportFragment wallet = (DoubleDhamakaSalaryWalletReportFragment) openTile(screen, dashboard, 5);
    assertNotNull(Jobs.await(() -> wallet.binding.includeHeader.amount.getText().toString().equals("  ₹ 500.0")));
    assertNotNull(Jobs.await(() -> wallet.binding.recyclerView.getAdapter() != null && wallet.binding.recyclerView.getAdapter().getItemCount() == 1));
    incomeToMain(screen, wallet.binding.fab, "  ₹ 500.0", "200");
    assertEquals(300.0, wallets().get("DDSalaryWallet"), 0.001);
    assertEquals(3350.0, wallets().get("MainWallet"), 0.001);
    DoubleDhamakaWalletReferralFragment referrals = (DoubleDhamakaWalletReferralFragment) openTile(screen, dashboard, 6);
    assertNotNull(Jobs.await(() -> referrals.binding.label3.getText().toString().equals("  ₹ 200.0")));
    assertNotNull(Jobs.await(() -> referrals.binding.list.getAdapter() != null && referrals.binding.list.getAdapter().getItemCount() == 1));
    assertEquals(1, rowViews(referrals.binding.list, 0, "Ravi Kumar").size());

    // The referral income's transfer screen: a wrong MPIN is refused and leaves the screen for another try.
    DoubleDhamakaIncomeTransferActivity transfer =
        Jobs.follow(screen, referrals.binding.fab, DoubleDhamakaIncomeTransferActivity.class);
    assertNotNull(Jobs.await(() -> transfer.fetch_income.getText().toString().equals("  ₹ 200.0")));
    transfer.et_amount.setText("120");
    for (String pin : new String[] {"9999", "123456"}) {
      transfer.btn_transfer.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
      Jobs.enterMpin(transfer, pin);
      String shown = pin.equals("9999") ? "Invalid Transaction Password" : "Rs. 120.0 moved to MainWallet";
      assertNotNull(Jobs.await(() -> shown.contentEquals(
          ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
      assertEquals(pin.equals("9999") ? 200.0 : 80.0, wallets().get("DDReferralWallet"), 0.001);
    }
    assertEquals(3470.0, wallets().get("MainWallet"), 0.001);
  }

  @Test
  public void salaryLevelBarShowsTheShareOfItsTotal() throws Exception {
    DoubleDhamakaDashboardActivity screen = signInAndOpenDashboardTile(3);
    DoubleDhamakaSalaryStatsFragment levels = (DoubleDhamakaSalaryStatsFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
    assertNotNull(Jobs.await(() -> levels.recycler.getAdapter() != null && levels.recycler.getAdapter().getItemCount() == 3));
    layout(levels.recycler);
    // The second level (Ruby) needs 3 packages and the team has bought 1 (DS1002's): a third of the bar.
    assertEquals(33, ((ProgressBar) levels.recycler.getChildAt(1).findViewById(R.id.progress_bar)).getProgress());
  }

  @Test
  public void salaryWalletReportListsTheChosenDaysAndFreesTheScreenWhenOffline() throws Exception {
    DoubleDhamakaDashboardActivity screen = signInAndOpenDashboardTile(5);
    DoubleDhamakaSalaryWalletReportFragment wallet = (DoubleDhamakaSalaryWalletReportFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
    RecyclerView rows = wallet.binding.recyclerView;
    // Today's salary month is listed; yesterday alone holds none.
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DAY_OF_MONTH, -1);
    for (View date : new View[] {wallet.binding.countText, wallet.binding.statusText}) {
      date.performClick();
      DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
      picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
      picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    wallet.binding.emptyText.performClick();
    assertNotNull(Jobs.await(() -> rows.getVisibility() == View.INVISIBLE));

    // With the backend out of reach, a reload gives the screen back to the member.
    Jobs.loseConnection();
    wallet.binding.emptyText.performClick();
    assertNotNull(Jobs.await(() ->
        (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
  }

  @Test
  public void purchasingListOfASessionTakenOverElsewhereLeavesTheScreenUsable() throws Exception {
    Jobs.signIn("DS1001");
    DoubleDhamakaDashboardActivity screen = Screens.open(Screens.homeTile("Double Dhamaka"));
    RecyclerView tiles = ((DoubleDhamakaDashboardFragment) screen.getSupportFragmentManager()
        .findFragmentById(R.id.fragmentContainerView)).binding.includedLayout.recyclerView;
    // The member signs in on another device: the token this one holds is refused.
    BackendStandIn.INSTANCE.newToken(BackendStandIn.member("DS1001"));
    layout(tiles);
    tiles.getChildAt(2).performClick();
    assertNotNull(Jobs.await(() -> "logout".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  private static java.util.Map<String, Double> wallets() {
    return BackendStandIn.member("DS1001").getWallets();
  }

  /** From a report's button: the income transfer screen shows the income's balance and moves the amount with the MPIN. */
  private static void incomeToMain(Activity report, View button, String balance, String amount) throws Exception {
    IncomeTransferActivity transfer = Jobs.follow(report, button, IncomeTransferActivity.class);
    assertNotNull(Jobs.await(() -> transfer.binding.footerText.getText().toString().equals(balance)));
    transfer.et_amount.setText(amount);
    transfer.btn_transfer.performClick();
    Jobs.enterMpin(transfer, "123456");
    assertNotNull(Jobs.await(() -> transfer.getOverlayLayout().getVisibility() == View.VISIBLE));
    assertEquals("Rs. " + Double.parseDouble(amount) + " moved to MainWallet", transfer.getMessageView().getText().toString());
  }

  /** DS1001 signed in, the Double Dhamaka dashboard opened from the home grid's tile, then the report its tile opens in the same screen. */
  private static DoubleDhamakaDashboardActivity signInAndOpenDashboardTile(int tile) throws Exception {
    Jobs.signIn("DS1001");
    DoubleDhamakaDashboardActivity screen = Screens.open(Screens.homeTile("Double Dhamaka"));
    RecyclerView tiles = ((DoubleDhamakaDashboardFragment) screen.getSupportFragmentManager()
        .findFragmentById(R.id.fragmentContainerView)).binding.includedLayout.recyclerView;
    layout(tiles);
    tiles.getChildAt(tile).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return screen;
  }

  /** Back to the dashboard, then the report that its tile opens in the same screen. */
  private static Fragment openTile(DoubleDhamakaDashboardActivity screen, DoubleDhamakaDashboardFragment dashboard, int tile) {
    screen.getOnBackPressedDispatcher().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView tiles = dashboard.binding.includedLayout.recyclerView;
    layout(tiles);
    tiles.getChildAt(tile).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
  }
}
