package com.dornevia.digitalservices.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.activity.wallet.fragments.MemberCommissionInfoFragment;
import com.dornevia.digitalservices.activity.wallet.fragments.WalletDashboardFragment;
import com.dornevia.digitalservices.fragments.BalanceBooksActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import com.dornevia.digitalservices.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * J35, J36: the home grid's income wallet tile (the wallets, the main and income wallets' statements, the income wallet's
 * balance and its transfer to the main wallet) and the side menu's income item (commission by service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomeWalletJobTest {
  private BackendStandIn.Member member;

  @Before
  public void setUp() {
    Jobs.signIn("DS1001");
    // The success sound that the transfer screen plays.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dornevia.digitalservices/" + R.raw.animation_sound),
        new ShadowMediaPlayer.MediaInfo());
    member = BackendStandIn.member("DS1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** The wallets that the home's Income Wallet tile lists. */
  private static RecyclerView wallets(WalletDashboardActivity dashboard) {
    shadowOf(Looper.getMainLooper()).idle();
    return ((WalletDashboardFragment) dashboard.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container)).getBinding().recyclerView;
  }

  /** The income wallet's statement: the home grid's Income Wallet tile, then that wallet's tile (its balance shown first). */
  private static CommissionWalletActivity openIncomeWallet(String balance) throws Exception {
    WalletDashboardActivity dashboard = Screens.open(Screens.homeTile("Income Wallet"));
    RecyclerView wallets = wallets(dashboard);
    // The main wallet's tile shows the balance that jobs debit and credit.
    TextView main = Screens.row(wallets, 0).findViewById(R.id.balanceText);
    main.performClick();
    assertNotNull(Jobs.await(() -> "Balance: 5000.0".contentEquals(main.getText())));
    View income = Screens.row(wallets, 1);
    assertEquals("Income Wallet", ((TextView) income.findViewById(R.id.nameText)).getText().toString());
    TextView shown = income.findViewById(R.id.balanceText);
    shown.performClick();
    assertNotNull(Jobs.await(() -> ("Balance: " + balance).contentEquals(shown.getText())));
    return Jobs.follow(dashboard, income, CommissionWalletActivity.class);
  }

  @Test
  public void incomeWalletBalanceAndStatement() throws Exception {
    BackendStandIn.INSTANCE.post(member, "CommissionWallet", 250.0, "Commission", "Level 1 income", java.util.Map.of(), "Success");
    CommissionWalletActivity statement = openIncomeWallet("750.0");
    RecyclerView rows = statement.findViewById(R.id.txn_list);
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
    assertEquals("\u20b9 250.00", statement.getBinding().valueThree.getText().toString());
    TextView balance = statement.findViewById(R.id.balance_text);
    assertNotNull(Jobs.await(() -> "  \u20b9 750.0".contentEquals(balance.getText())));
  }

  @Test
  public void mainWalletStatementListsTodaysEntriesAgainOnSearch() throws Exception {
    BackendStandIn.INSTANCE.post(member, "MainWallet", 250.0, "Add Money", "Added online", java.util.Map.of(), "Success");
    WalletDashboardActivity dashboard = Screens.open(Screens.homeTile("Income Wallet"));
    RecyclerView wallets = wallets(dashboard);
    BalanceBooksActivity statement = Jobs.follow(dashboard, Screens.row(wallets, 0), BalanceBooksActivity.class);
    RecyclerView rows = statement.findViewById(R.id.recyclerView);
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
    // Each date opens a picker; Search asks for the range again and lists what was made since.
    for (int date : new int[] {R.id.labelFour, R.id.labelSeven}) {
      Screens.tap(statement.findViewById(date));
      assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
      ShadowDialog.getLatestDialog().dismiss();
    }
    BackendStandIn.INSTANCE.post(member, "MainWallet", -100.0, "Recharge", "Recharge of 9000000002", java.util.Map.of(), "Success");
    Screens.tap(statement.findViewById(R.id.actionButton));
    assertNotNull(Jobs.await(() -> rows.getAdapter().getItemCount() == 2));
    Screens.tap(statement.findViewById(R.id.labelOne));
    assertTrue(statement.isFinishing());
  }

  @Test
  public void dailyIncomeStatementListsTodaysCredits() throws Exception {
    BackendStandIn.INSTANCE.post(member, "DailyWorkingWallet", 40.0, "Daily Income", "Daily working income", java.util.Map.of(), "Success");
    WalletDashboardActivity dashboard = Screens.open(Screens.homeTile("Income Wallet"));
    RecyclerView wallets = wallets(dashboard);
    DailyWorkingWalletActivity daily = Jobs.follow(dashboard, Screens.row(wallets, 2), DailyWorkingWalletActivity.class);
    // The screen sends today's dates as M/d/yyyy.
    RecyclerView rows = daily.findViewById(R.id.recyclerView);
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
    // Its menu button shows Transfer, which opens the daily income's transfer to the main wallet.
    Screens.tap(daily.findViewById(R.id.fab_main));
    Screens.tap(daily.findViewById(R.id.fab_transfer));
    assertEquals(DailyIncomeWalletTransferActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void dailyIncomeTransferRefusesALonePointAndFreesTheScreenWhenItsCallFails() throws Exception {
    WalletDashboardActivity dashboard = Screens.open(Screens.homeTile("Income Wallet"));
    DailyWorkingWalletActivity daily = Jobs.follow(dashboard, Screens.row(wallets(dashboard), 2), DailyWorkingWalletActivity.class);
    Screens.tap(daily.findViewById(R.id.fab_main));
    DailyIncomeWalletTransferActivity transfer = Jobs.follow(daily, daily.findViewById(R.id.fab_transfer), DailyIncomeWalletTransferActivity.class);
    assertNotNull(Jobs.await(() -> transfer.fetchIncome.length() > 0));
    transfer.etAmount.setText(".");
    Screens.tap(transfer.btnTransfer);
    assertEquals("Enter valid amount", ShadowToast.getTextOfLatestToast());
    // With the backend out of reach the transfer call throws; the screen takes touches again.
    transfer.etAmount.setText("40");
    Screens.tap(transfer.btnTransfer);
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    Jobs.loseConnection();
    Jobs.enterMpin(transfer, "123456");
    assertNotNull(Jobs.await(() -> (transfer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
  }

  @Test
  public void sideMenuIncomeShowsCommissionByService() throws Exception {
    BackendStandIn.INSTANCE.post(member, "CommissionWallet", 12.5, "Recharge Commission", "Recharge of 9000000002", java.util.Map.of(), "Success");
    // DS1003, below DS1002, is premium without an MBiz plan: one non-biz member in the team, none direct.
    BackendStandIn.member("DS1003").setPremium(1);
    BackendStandIn.INSTANCE.getRecords().get("packages").removeIf(p -> p.get("MemberId").equals(1003));
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    WalletDashboardActivity dashboard = Jobs.follow(menu, menu.getBinding().relativeLayout4, WalletDashboardActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    MemberCommissionInfoFragment info = (MemberCommissionInfoFragment) dashboard.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
    assertNotNull(Jobs.await(() -> info.getBinding().recycler.getAdapter() != null));
    assertEquals(1, info.getBinding().recycler.getAdapter().getItemCount());
    assertEquals("\u20b9 12.5", info.getBinding().header.textView8.getText().toString());
    // The team summary: DS1002 and DS1003 below DS1001, one of them premium.
    assertNotNull(Jobs.await(() -> "1".contentEquals(info.getBinding().header.textView12.getText())));
    assertNotNull(Jobs.await(() -> "0".contentEquals(info.getBinding().header.textView15.getText())));
    assertEquals("1", info.getBinding().header.textView16.getText().toString());
    // Its Show/hide masks the free users' count; the one Back, the header's, closes the screen on a tap on its word.
    Screens.tap(info.getBinding().header.iconImage2);
    assertEquals("******", info.getBinding().header.textView12.getText().toString());
    assertFalse(info.getBinding().card.isShown());
    Screens.tap(Screens.word(dashboard.getBinding().header.leadingIcon, "Back"));
    assertTrue(dashboard.isFinishing());
  }

  /** Sends 200 from the income wallet to the main wallet through the statement's transfer button, with this MPIN. */
  private IncomeTransferActivity transfer(String pin) throws Exception {
    CommissionWalletActivity statement = openIncomeWallet("500.0");
    assertNotNull(Jobs.await(() -> ((TextView) statement.findViewById(R.id.balance_text)).getText().toString().endsWith("500.0")));
    // The statement's menu button shows Transfer, which opens the transfer to the main wallet.
    Screens.tap(statement.findViewById(R.id.fabMain));
    Screens.tap(statement.findViewById(R.id.fabIncome));
    IncomeTransferActivity transfer = Robolectric.buildActivity(IncomeTransferActivity.class,
        shadowOf(statement).getNextStartedActivity()).setup().get();
    assertEquals("Amount", ((EditText) transfer.findViewById(R.id.tv_commissionTransferAmount)).getHint().toString());
    ((EditText) transfer.findViewById(R.id.tv_commissionTransferAmount)).setText("200");
    Screens.tap(transfer.findViewById(R.id.btn_transferCommissionToMain));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Jobs.enterMpin(transfer, pin);
    return transfer;
  }

  @Test
  public void incomeMovesToMainWalletWithMpin() throws Exception {
    IncomeTransferActivity transfer = transfer("123456");
    assertNotNull(Jobs.await(() -> transfer.getOverlayLayout().getVisibility() == View.VISIBLE));
    assertEquals("Rs. 200.0 transferred to Main Wallet", transfer.getMessageView().getText().toString());
    Screens.tap(transfer.getProceedButton());
    assertTrue(transfer.isFinishing());
    assertEquals(300.0, member.getWallets().get("CommissionWallet"), 0.001);
    assertEquals(5200.0, member.getWallets().get("MainWallet"), 0.001);
  }

  @Test
  public void wrongMpinIsRefusedAndMovesNothing() throws Exception {
    IncomeTransferActivity transfer = transfer("9999");
    assertNotNull(Jobs.await(() -> "Invalid Transaction Password".contentEquals(
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
    assertEquals(View.GONE, transfer.getOverlayLayout().getVisibility());
    assertEquals(500.0, member.getWallets().get("CommissionWallet"), 0.001);
    assertEquals(5000.0, member.getWallets().get("MainWallet"), 0.001);
  }
}
