package com.dornevia.digitalservices.mc_bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.PrefsManager;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.GeneralFragmentActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.mc_bazaar.activities.FranchiseIncomeStatusActivity;
import com.dornevia.digitalservices.mc_bazaar.activities.fragment.franchise.FranchiseIncomeReportFragment;
import com.dornevia.digitalservices.mc_bazaar.activities.fragment.referral.ActiveReferralIncomeTransferFragment;
import com.dornevia.digitalservices.mc_bazaar.activities.referral.HoldingIncomeActivity;
import com.dornevia.digitalservices.mc_bazaar.packages.M2CReportDashboardActivity;
import com.dornevia.digitalservices.mc_bazaar.packages.M2cCouponsStatusReportActivity;
import com.dornevia.digitalservices.mc_bazaar.packages.M2cReferralReportActivity;
import com.dornevia.digitalservices.mc_bazaar.packages.PackageCategoryActivity;
import com.lantetor.m2cbazaar.activities.fragment.CashbackWalletDashboardFragment;
import com.lantetor.m2cbazaar.activities.fragment.WalletTransferToMainFragment;
import com.lantetor.m2cbazaar.activities.fragment.franchise.FranchiseIncomeStatusFragment;
import java.util.Calendar;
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
import org.robolectric.shadows.ShadowToast;

/**
 * J51: a member's M2C incomes from the home's M2C tiles: the holding (not yet released) referral income, the franchise
 * income rows behind the cashback dashboard, the released referral income and the cashback wallet moved to the main
 * wallet against the MPIN, the referral report of that income, and a package bought from the M2C wallets, whose
 * coupon the coupon status report lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class M2cIncomeJobTest {
  private static final int POSITIVE = dev.shreyaspatil.MaterialDialog.R.id.button_positive;
  private BackendStandIn.Member member;

  @Before
  public void setUp() {
    Context context = Jobs.signIn("DS1001");
    member = BackendStandIn.member("DS1001");
    PrefsManager.INSTANCE.init(context);
    PrefsManager.INSTANCE.putString("memberId", "1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** Enters the amount on a transfer screen, taps Transfer and answers the confirmation and the MPIN prompt. */
  private static void transfer(Activity screen, EditText amount, View button, String value) throws InterruptedException {
    amount.setText(value);
    Screens.tap(button);
    Jobs.await(() -> ShadowDialog.getLatestDialog()).findViewById(POSITIVE).performClick();
    Jobs.enterMpin(screen, "123456");
  }

  @Test
  public void incomesAreListedAndMovedToTheMainWallet() throws Exception {
    HoldingIncomeActivity holding = Robolectric.buildActivity(HoldingIncomeActivity.class).setup().get();
    RecyclerView held = holding.findViewById(R.id.list);
    TextView label = holding.getBinding().label;
    assertNotNull(Jobs.await(() -> held.getAdapter().getItemCount() == 2 && label.getText().toString().endsWith("240.0")));
    assertEquals(holding.getString(R.string.holding_balance_with_colon) + "240.0", label.getText().toString());

    GeneralFragmentActivity cashback = Screens.open(Screens.homeTile("M2C Cashback"));
    CashbackWalletDashboardFragment dashboard = (CashbackWalletDashboardFragment) cashback.getSupportFragmentManager().getFragments().get(0);
    FranchiseIncomeStatusActivity franchise = Screens.open(Screens.tile(cashback, dashboard.binding.itemList, "FranchiseCashback"));
    FranchiseIncomeStatusFragment rows =
        (FranchiseIncomeStatusFragment) franchise.getSupportFragmentManager().findFragmentById(R.id.containerFragment);
    assertNotNull(Jobs.await(() -> rows.getBinding().recyclerView.getAdapter() != null));
    assertEquals(2, rows.getBinding().recyclerView.getAdapter().getItemCount());
    // The cashback report's From and To dates and its Franchise/Kiosk choice are a finger high and open on a tap.
    FranchiseIncomeStatusActivity cashbackReport = Screens.open(Screens.tile(cashback, dashboard.binding.itemList, "Report"));
    FranchiseIncomeReportFragment dates = (FranchiseIncomeReportFragment) cashbackReport.getSupportFragmentManager().findFragmentById(R.id.containerFragment);
    assertNotNull(Jobs.await(() -> dates.binding.recyclerView.getAdapter() != null));
    for (View date : new View[] {dates.binding.txtFromDate, dates.binding.txtToDate}) {
      assertTrue(date.getHeight() >= 48 * date.getResources().getDisplayMetrics().density);
      Screens.tap(date);
      assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
      ShadowDialog.getLatestDialog().dismiss();
    }
    View type = dates.binding.spinnerType;
    assertTrue(type.getHeight() >= 48 * type.getResources().getDisplayMetrics().density);
    Screens.tap(type);
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    // The dashboard's word Back is its Back.
    dashboard.binding.itemList.requestLayout(); // Screens.tile laid the grid out on its own
    Screens.tap(Screens.word(cashback.binding.includedHeader.leadingIcon, "Back"));
    assertTrue(cashback.isFinishing());

    // The released referral income (150) and the cashback wallet (100) go to the main wallet.
    GeneralFragmentActivity income = Screens.open(Screens.homeTile("M2C Referral Income"));
    ActiveReferralIncomeTransferFragment referral = (ActiveReferralIncomeTransferFragment) income.getSupportFragmentManager().getFragments().get(0);
    assertNotNull(Jobs.await(() -> referral.getBalance() == 150.0));
    transfer(income, referral.binding.editText, referral.binding.button, "100");
    assertNotNull(Jobs.await(() -> member.getWallets().get("MainWallet") == 5100.0));
    assertEquals(50.0, member.getWallets().get("M2cBonusWallet"), 0.001);

    GeneralFragmentActivity transfer = Screens.open(Screens.homeTile("M2C Cashback Transfer"));
    WalletTransferToMainFragment toMain = (WalletTransferToMainFragment) transfer.getSupportFragmentManager().getFragments().get(0);
    assertNotNull(Jobs.await(() -> toMain.getBalance() == 100.0));
    transfer(transfer, toMain.binding.valueInput, toMain.binding.actionButton, "60");
    assertNotNull(Jobs.await(() -> member.getWallets().get("MainWallet") == 5160.0));
    assertEquals(40.0, member.getWallets().get("CashbackWallet"), 0.001);

    // The referral report lists the income moved out.
    M2cReferralReportActivity report = Screens.open(Screens.homeTile("M2C Referral Report"));
    assertNotNull(Jobs.await(() -> report.binding.listView.getAdapter() != null));
    assertEquals("100.0", report.binding.headerSection.status.getText().toString());

    // A package bought from the M2C wallets' Package tile; the coupon status report lists its coupon.
    DashboardActivity wallets = Screens.open(Screens.homeTile("M2C Wallets"));
    PackageCategoryActivity packages = Screens.open(Screens.tile(wallets, wallets.binding.f, "Package"));
    assertNotNull(Jobs.await(() -> packages.binding.secondaryList.getAdapter() != null
        && packages.binding.secondaryList.getAdapter().getItemCount() == 3));
    Screens.row(packages.binding.secondaryList, 0).findViewById(R.id.purchaseButton).performClick();
    ShadowDialog.getLatestDialog().findViewById(POSITIVE).performClick();
    assertNotNull(Jobs.await(() -> member.getWallets().get("MainWallet") == 4160.0));
    M2CReportDashboardActivity reports = Screens.open(Screens.homeTile("M2C Reports"));
    M2cCouponsStatusReportActivity coupons = Screens.open(Screens.tile(reports, reports.binding.recyclerView, "RedeemCouponReport"));
    RecyclerView coupon = coupons.findViewById(R.id.item_list);
    assertNotNull(Jobs.await(() -> coupon.getAdapter() != null && coupon.getAdapter().getItemCount() == 1));
    // A To date before the coupon's day reloads the report for those days: no coupon, no amount.
    TextView total = coupons.findViewById(R.id.label9_2);
    assertEquals("20.0", total.getText().toString());
    Screens.tap(coupons.findViewById(R.id.label_fifth));
    DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DAY_OF_MONTH, -1);
    to.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
    to.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertNotNull(Jobs.await(() -> coupon.getVisibility() == View.INVISIBLE));
    assertEquals("0.0", total.getText().toString());
    // Each report's Back, and the reports screen's, leads back.
    Screens.tap(coupons.findViewById(R.id.item_icon_image));
    assertTrue(coupons.isFinishing());
    reports.binding.recyclerView.requestLayout(); // Screens.tile laid the grid out on its own, over the header
    Screens.tap(reports.binding.progress.backButton);
    assertTrue(reports.isFinishing());
  }

  // A decimal amount on the cashback transfer is refused with a message; it crashed the app.
  @Test
  public void aDecimalCashbackTransferIsRefused() throws Exception {
    GeneralFragmentActivity transfer = Screens.open(Screens.homeTile("M2C Cashback Transfer"));
    WalletTransferToMainFragment toMain = (WalletTransferToMainFragment) transfer.getSupportFragmentManager().getFragments().get(0);
    assertNotNull(Jobs.await(() -> toMain.getBalance() == 100.0));
    toMain.binding.valueInput.setText("12.5");
    Screens.tap(toMain.binding.actionButton);
    assertEquals("amount can't be 0", ShadowToast.getTextOfLatestToast());
    assertEquals(100.0, member.getWallets().get("CashbackWallet"), 0.001);
  }
}
