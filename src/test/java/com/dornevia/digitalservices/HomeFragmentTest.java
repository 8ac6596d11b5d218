package com.dornevia.digitalservices;

import static backend.Screens.homeTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity;
import com.dornevia.digitalservices.activity.digitalkyc.KycStepTwoLaterActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home's service grid: each tile opens the screen its menu item names, with the extras that screen reads; the
 * side menu shows a row for each screen it opens and, for a member without KYC, the KYC card that leads on to KYC.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {
  private static final String PKG = "com.dornevia.digitalservices.";

  @After
  public void stopBackend() {
    BackendStandIn.stop();
  }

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
  public void sideMenuRowsShowWhatTheyOpenAndTheKycCardLeadsToTheNextKycStep() throws Exception {
    Jobs.startBackend();
    PhoneAuthActivity login = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.emailInput)).setText("9000000002");
    ((EditText) login.findViewById(R.id.passwordInput)).setText("pass@456");
    login.findViewById(R.id.loginButton).performClick();
    assertNotNull(Jobs.await(() -> shadowOf(login).getNextStartedActivity()));

    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    List<View> taps = new ArrayList<>();
    tappable(menu.binding.getRootView(), taps);
    assertTrue(taps.size() > 20);
    for (View tap : taps) {
      assertTrue(tap.getHeight() > 0);
      assertFalse(texts(tap == menu.binding.imageView48 ? (View) tap.getParent() : tap).isEmpty());
    }
    assertEquals("Change Password", texts(menu.binding.relativeLayout8));
    for (View hidden : new View[] {menu.binding.relativeLayout1, menu.binding.relativeLayout5, menu.binding.relativeLayout12, menu.binding.relativeLayout14}) {
      assertFalse(hidden.isShown());
    }
    assertEquals("Passcode Lock", menu.binding.switchCompat1.getText().toString());

    assertEquals("Used Rs 0.0", menu.binding.textView62.getText().toString());
    assertEquals("of 10000.0 Rs", menu.binding.textView60.getText().toString());
    Jobs.follow(menu, menu.binding.materialCardView1, KycStepTwoLaterActivity.class);
    // The menu's Back, a placeholder with its word, takes a finger's tap on its word on a phone.
    Screens.tap(Screens.word(menu.binding.imageView48, "Back"));
    assertTrue(menu.isFinishing());
  }

  /** The shown views under view that take a tap. */
  private static void tappable(View view, List<View> out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view.hasOnClickListeners()) out.add(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tappable(((ViewGroup) view).getChildAt(i), out);
    }
  }

  /** The texts shown under view, joined by spaces. */
  private static String texts(View view) {
    if (view instanceof TextView) return ((TextView) view).getText().toString();
    StringBuilder all = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      String text = texts(((ViewGroup) view).getChildAt(i));
      if (!text.isEmpty()) all.append(all.length() == 0 ? "" : " ").append(text);
    }
    return all.toString();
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
