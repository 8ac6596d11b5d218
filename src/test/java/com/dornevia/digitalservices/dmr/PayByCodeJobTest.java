package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import backend.BackendStandIn;
import backend.Jobs;
import backend.MoneyTransferEndpointsKt;
import backend.Screens;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J24, J25: the home screen's scan button opens the scanner (code 1); a member code or a UPI QR picks the payee. The
 * home's Pay Shop tile opens it for shop codes (code 2), and the shop is paid from the main wallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayByCodeJobTest {
  private static final int POSITIVE = dev.shreyaspatil.MaterialDialog.R.id.button_positive;
  /** ProfileBinding's badgeImage, the home screen's scan button, by the id the binding holds. */
  private static final int SCAN_BUTTON = 2131362614;

  @Before
  public void setUp() {
    Jobs.signIn("DS1001");
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** The home screen's scan button, which opens the scanner for member codes (code 1). */
  private static QrCodeScannerActivity scanner() {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    return Jobs.follow(home, home.findViewById(SCAN_BUTTON), QrCodeScannerActivity.class);
  }

  /** Answers the MPIN prompt that the activity opened, as PasswordInputActivity does. */
  @Test
  public void memberCodePaysThatMembersWallet() throws Exception {
    QrCodeScannerActivity scan = scanner();
    ((EditText) scan.findViewById(R.id.etCode)).setText("DS1002");
    scan.findViewById(R.id.btnCodeSubmit).performClick();
    Intent next = Jobs.await(() -> shadowOf(scan).getNextStartedActivity());
    assertEquals(SendMoneyUserCode.class.getName(), next.getComponent().getClassName());

    SendMoneyUserCode send = Robolectric.buildActivity(SendMoneyUserCode.class, next).setup().get();
    assertNotNull(Jobs.await(() -> "Ravi Kumar".contentEquals(send.getBinding().hintView.getText())));
    send.getBinding().editText.setText("150");
    send.getBinding().button.performClick();
    ShadowDialog.getLatestDialog().findViewById(POSITIVE).performClick();
    Jobs.enterMpin(send, "123456");
    assertNotNull(Jobs.await(() -> BackendStandIn.member("DS1002").getWallets().get("MainWallet") == 5150.0));
    assertEquals(4850.0, BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);
  }

  @Test
  public void shopCodePaysTheShopOwner() throws Exception {
    QrCodeScannerActivity scan = Screens.open(Screens.homeTile("Pay Shop"));
    ((EditText) scan.findViewById(R.id.etCode)).setText("SHOP1002");
    scan.findViewById(R.id.btnCodeSubmit).performClick();
    Intent next = Jobs.await(() -> shadowOf(scan).getNextStartedActivity());
    assertEquals(SendMoneyPassCode.class.getName(), next.getComponent().getClassName());

    SendMoneyPassCode pay = Robolectric.buildActivity(SendMoneyPassCode.class, next).setup().get();
    TextView shop = pay.findViewById(R.id.tv_shop_name);
    assertNotNull(Jobs.await(() -> "Ravi General Store".contentEquals(shop.getText())));
    ((EditText) pay.findViewById(R.id.et_shop_amount)).setText("120");
    ((EditText) pay.findViewById(R.id.et_bill_number)).setText("B-17");
    pay.findViewById(R.id.btn_shop_send_money).performClick();
    assertNotNull(Jobs.await(() -> BackendStandIn.member("DS1002").getWallets().get("MainWallet") == 5120.0));
    assertEquals(4880.0, BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);
  }

  @Test
  public void shopQrFromGalleryOpensTheShopsPayment() throws Exception {
    QrCodeScannerActivity scan = Screens.open(Screens.homeTile("Pay Shop"));
    Screens.tap(scan.findViewById(R.id.imgGalleryImage));
    ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
    shadowOf(scan).getNextStartedActivity();
    File image = File.createTempFile("shop", ".png");
    Files.write(image.toPath(), Base64.getDecoder().decode(MoneyTransferEndpointsKt.qrPng("SHOP1002")));
    shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    Intent next = Jobs.await(() -> shadowOf(scan).getNextStartedActivity());
    assertEquals(SendMoneyPassCode.class.getName(), next.getComponent().getClassName());
    assertEquals("SHOP1002", next.getStringExtra("userCode"));
  }

  @Test
  public void unknownMemberCodeOpensNothing() throws Exception {
    QrCodeScannerActivity scan = scanner();
    ((EditText) scan.findViewById(R.id.etCode)).setText("DS9999");
    scan.findViewById(R.id.btnCodeSubmit).performClick();
    assertNotNull(Jobs.await(() -> "Member Not Found".equals(ShadowToast.getTextOfLatestToast())));
    assertNull(shadowOf(scan).getNextStartedActivity());
  }

  @Test
  public void scannedUpiQrPaysThatUpiId() throws Exception {
    QrCodeScannerActivity scan = scanner();
    Screens.tap(scan.findViewById(R.id.imgGalleryImage));
    ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    shadowOf(scan).getNextStartedActivity();
    File image = File.createTempFile("upi", ".png");
    Files.write(image.toPath(), Base64.getDecoder().decode(MoneyTransferEndpointsKt.qrPng("upi://pay?pa=ravi@okbank&pn=Ravi%20Kumar")));
    shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    Intent next = shadowOf(scan).getNextStartedActivity();
    assertEquals(CodeScannerDashboardActivity.class.getName(), next.getComponent().getClassName());

    CodeScannerDashboardActivity dashboard = Robolectric.buildActivity(CodeScannerDashboardActivity.class, next).setup().get();
    Fragment fragment = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    assertEquals("Upi Id : ravi@okbank", ((TextView) fragment.requireView().findViewById(R.id.tvPersonUpi)).getText().toString());
    ((TextView) fragment.requireView().findViewById(R.id.tvSendAmount)).setText("200");
    fragment.requireView().findViewById(R.id.btnMoneyTransfer).performClick();
    Jobs.enterMpin(dashboard, "123456");
    Intent receipt = Jobs.await(() -> shadowOf(dashboard).getNextStartedActivity());
    assertEquals(MoneyTransferReceiptActivity.class.getName(), receipt.getComponent().getClassName());
    assertEquals(300.0, BackendStandIn.member("DS1001").getWallets().get("CommissionWallet"), 0.001);
  }
}
