package com.dornevia.digitalservices;

import static backend.Screens.homeTile;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's service grid: each tile opens the screen its menu item names, with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
  private static final String PKG = "com.dornevia.digitalservices.";

  @Test
  public void tilesOpenTheScreensTheirItemsName() {
    assertEquals(PKG + "dmr.FundRequestActivity", homeTile("Add Money").getComponent().getClassName());

    Intent mobile = homeTile("Mobile");
    assertEquals(PKG + "activity.utilitybill.MobileRechargeActivity", mobile.getComponent().getClassName());
    assertEquals(1, mobile.getIntExtra("id", 0));

    Intent electricity = homeTile("Electricity");
    assertEquals(PKG + "activity.utilitybill.bav.UtilityBillPaymentBavActivity", electricity.getComponent().getClassName());
    assertEquals(4, electricity.getIntExtra("code", 0));
    assertEquals(1, electricity.getIntExtra("server", 0));

    Intent loan = homeTile("Loan Lead\nRequest");
    assertEquals(PKG + "GeneralFragmentActivity", loan.getComponent().getClassName());
    assertEquals("LOAN_LEAD", loan.getStringExtra("fragment"));

    Intent aeps = homeTile("Fino Bank");
    assertEquals(PKG + "aeps.AepsOnBoardingActivity", aeps.getComponent().getClassName());
    assertEquals(3, aeps.getIntExtra("bankId", 0));
  }

  @Test
  public void bookingStoreAndClubReportTilesOpenTheirScreens() {
    assertEquals(PKG + "IrctcOnBoardingActivity", homeTile("Irctc").getComponent().getClassName());
    assertEquals(PKG + "booking.bus.BusOnboardingActivity", homeTile("Bus").getComponent().getClassName());
    Intent flight = homeTile("Flight");
    assertEquals(PKG + "booking.BusBookingDashboardActivity", flight.getComponent().getClassName());
    assertEquals("flight", flight.getStringExtra("key"));

    assertEquals(PKG + "shopping.HomeStoreActivity", homeTile("My Store").getComponent().getClassName());
    assertEquals(PKG + "activity.reports.EarnStoreTransactionReportActivity",
        homeTile("Transaction").getComponent().getClassName());
    assertEquals(PKG + "activity.reports.StoreProgramPerformanceReportActivity",
        homeTile("Performance").getComponent().getClassName());

    Intent gold = homeTile("Gold");
    assertEquals(PKG + "activity.reports.AchievementReportActivity", gold.getComponent().getClassName());
    assertEquals(3, gold.getIntExtra("key", 0));
    assertEquals("Gold Club Report", gold.getStringExtra("title"));
  }

  @Test
  public void tilesOfScreensNoListNamesGiveTheExtrasTheirScreensRead() {
    assertEquals("activation", homeTile("Premium Package").getStringExtra("item"));
    assertEquals("dashboard", homeTile("Premium Members").getStringExtra("item"));
    Intent prime = homeTile("Upgrade to Prime");
    assertEquals(PKG + "activity.prime.MemberPremiumActivity", prime.getComponent().getClassName());
    assertEquals("self", prime.getStringExtra("type"));
    Intent card = homeTile("Credit Card");
    assertEquals(PKG + "CreditCardRequest", card.getComponent().getClassName());
    assertEquals("CREDIT_CARD", card.getStringExtra("name"));
    assertEquals("rto", homeTile("RTO").getStringExtra("key"));
    assertEquals("courier", homeTile("Courier").getStringExtra("key"));
  }
}
