package com.dornevia.digitalservices.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import backend.MoneyTransferEndpointsKt;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.upi_collection.BottomSheetFragment;
import com.phonepe.intent.sdk.api.PhonePeAppActivity;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import pl.droidsonroids.gif.GifImageView;

/**
 * J18-J20: adding money to the main wallet, each way from its home tile. Orders are paid only by the test's own call;
 * the PhonePe stand-in takes no payment, so that order shows the failure until it is paid and checked again from the
 * history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = AddMoneyGatewayJobTest.ShadowGifImageView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddMoneyGatewayJobTest {
  /** The GIF view decodes through android-gif-drawable's native library, which the JVM lacks: here it only keeps the id. */
  @Implements(GifImageView.class)
  public static class ShadowGifImageView extends ShadowView {
    @Implementation
    protected void setImageResource(int resId) {}
  }

  private BackendStandIn.Member member;

  @Before
  public void setUp() {
    Jobs.signIn("DS1001");
    member = BackendStandIn.member("DS1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  private double main() {
    return member.getWallets().get("MainWallet");
  }

  @Test
  public void paidGatewayOrderIsCredited() throws Exception {
    AddMoneyWalletActivity add = Screens.open(Screens.homeTile("Add Money Online"));
    add.getEtAmount().setText("500");
    Screens.tap(add.getBinding().buttonAction);
    ShadowActivity.IntentForResult checkout = Jobs.await(() -> shadowOf(add).getNextStartedActivityForResult());
    assertEquals(UPICheckoutActivity.class.getName(), checkout.intent.getComponent().getClassName());

    // The payer pays at the gateway (the test's own call), and the checkout hands the order back.
    MoneyTransferEndpointsKt.payOrder(BackendStandIn.INSTANCE, checkout.intent.getStringExtra("orderId"));
    UPICheckoutActivity.setNextPaid(true);
    UPICheckoutActivity gateway = Robolectric.buildActivity(UPICheckoutActivity.class, checkout.intent).setup().get();
    shadowOf(add).receiveResult(checkout.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
    assertNotNull(Jobs.await(() -> add.getTvProcessingMsg().getText().toString().startsWith("Congratulations")));
    assertEquals(5500.0, main(), 0.001);
  }

  @Test
  public void amountPastTheIntRangeIsRefused() throws Exception {
    AddMoneyWalletActivity add = Screens.open(Screens.homeTile("Add Money Online"));
    add.getEtAmount().setText("5000000000");
    Screens.tap(add.getBinding().buttonAction);
    assertEquals("Amount is not allowed to add", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(add).getNextStartedActivityForResult());
  }

  @Test
  public void phonePeOrderStaysUnpaidUntilPaidAndCheckedAgain() throws Exception {
    AddMoneyWalletPhonePeActivity add = Screens.open(Screens.homeTile("Add Money by PhonePe"));
    add.getEtAmount().setText("500");
    Screens.tap(add.getBinding().submitButton);
    ShadowActivity.IntentForResult pay = Jobs.await(() -> shadowOf(add).getNextStartedActivityForResult());
    assertEquals(PhonePeAppActivity.class.getName(), pay.intent.getComponent().getClassName());

    // The PhonePe stand-in answers unpaid; the app then checks the order with the backend.
    PhonePeAppActivity phonePe = Robolectric.buildActivity(PhonePeAppActivity.class, pay.intent).setup().get();
    shadowOf(add).receiveResult(pay.intent, shadowOf(phonePe).getResultCode(), shadowOf(phonePe).getResultIntent());
    assertNotNull(Jobs.await(() -> add.getTvProcessingMsg().getText().toString().startsWith("Oops")));
    Map<String, Object> order = BackendStandIn.INSTANCE.getRecords().get("orders").get(0);
    assertEquals(add.getOrderId(), order.get("OrderId"));
    assertEquals(false, order.get("credited"));
    assertEquals(5000.0, main(), 0.001);

    // Paid later (the test's own call): the history lists the order pending, and checking it again credits it.
    Screens.tap(add.getBinding().messageText);
    Intent toHistory = shadowOf(add).getNextStartedActivity();
    WalletPaymentGatewayHistory history = Robolectric.buildActivity(WalletPaymentGatewayHistory.class, toHistory).setup().get();
    RecyclerView rows = history.getBinding().itemList;
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getChildCount() > 0));
    assertEquals("Status : PENDING", ((TextView) rows.getChildAt(0).findViewById(R.id.status)).getText().toString());
    MoneyTransferEndpointsKt.payOrder(BackendStandIn.INSTANCE, add.getOrderId());
    // The first row's check lies clear of the date filter.
    Screens.tap(rows.getChildAt(0).findViewById(R.id.action));
    Intent recheck = shadowOf(history).getNextStartedActivity();
    assertEquals(add.getOrderId(), recheck.getStringExtra("orderId"));
    AddMoneyWalletPhonePeActivity again = Robolectric.buildActivity(AddMoneyWalletPhonePeActivity.class, recheck).setup().get();
    assertNotNull(Jobs.await(() -> again.getTvProcessingMsg().getText().toString().startsWith("Congratulations")));
    assertEquals(5500.0, main(), 0.001);
    Screens.tap(again.getBinding().rightImage);
    assertTrue(again.isFinishing());

    // The credited order's row still shows its details; only the check is gone.
    RecyclerView credited = Robolectric.buildActivity(WalletPaymentGatewayHistory.class, toHistory).setup().get().getBinding().itemList;
    assertNotNull(Jobs.await(() -> credited.getAdapter() != null));
    View row = Screens.row(credited, 0);
    assertEquals("Status : SUCCESS", ((TextView) row.findViewById(R.id.status)).getText().toString());
    assertTrue(row.findViewById(R.id.status).isShown());
    assertFalse(row.findViewById(R.id.action).isShown());
  }

  @Test
  public void upiCollectionQrIsCreditedOncePaid() throws Exception {
    BottomSheetFragment sheet = paidUpiCollectionSheet();
    assertEquals("Amount : \u20b9300.0", sheet.getBinding().messageText.getText().toString());

    // The sheet's status check then credits the wallet.
    sheet.getBinding().positiveButton.performClick();
    assertNotNull(Jobs.await(() -> main() == 5300.0));
  }

  @Test
  public void paidUpiCollectionIsConfirmedOnce() throws Exception {
    BottomSheetFragment sheet = paidUpiCollectionSheet();

    // The sheet's check 10 s on finds the payment and says so; its next checks say nothing more.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    Dialog success = Jobs.await(() -> ShadowDialog.getLatestDialog() != sheet.getDialog() ? ShadowDialog.getLatestDialog() : null);
    assertEquals("Payment added to wallet", ((TextView) success.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message)).getText().toString());
    assertEquals(5300.0, main(), 0.001);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    long end = System.currentTimeMillis() + 2000;
    assertEquals("once", Jobs.await(() -> ShadowDialog.getLatestDialog() != success ? "again"
        : System.currentTimeMillis() > end ? "once" : null));
  }

  /** Asks for a UPI collection QR of 300 from the home tile; the payer then pays it by a UPI app (the test's own call). */
  private BottomSheetFragment paidUpiCollectionSheet() throws Exception {
    AddMoneyWalletUpiCollectionActivity add = Screens.open(Screens.homeTile("Add Money by UPI"));
    add.getBinding().inputField.setText("300");
    Screens.tap(add.getBinding().actionButton);
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    BottomSheetFragment sheet = Jobs.await(() -> (BottomSheetFragment) add.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof BottomSheetFragment).findFirst().orElse(null));
    MoneyTransferEndpointsKt.payOrder(BackendStandIn.INSTANCE, (String) BackendStandIn.INSTANCE.getRecords().get("orders").get(0).get("OrderId"));
    return sheet;
  }
}
