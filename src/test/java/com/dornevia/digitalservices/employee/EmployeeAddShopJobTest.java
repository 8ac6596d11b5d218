package com.dornevia.digitalservices.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.MoneyTransferEndpointsKt;
import backend.Screens;
import com.budiyev.android.codescanner.CodeScanner;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/**
 * J59: a field employee logs in, opens "add shop", picks the shop's service type and adds the shop; then, from the
 * dashboard's cards on a phone screen, gets the shop's details, assigns it a scanned QR sticker and views its QR.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmployeeAddShopJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** Starts the backend, logs EMP501 in from the login screen's employee entry and opens the dashboard it starts. */
  private static EmployeeDashboardActivity logIn() throws Exception {
    BackendStandIn.start();
    PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
    EmployeeLoginActivity login = Jobs.follow(auth, auth.findViewById(R.id.employeeLogin), EmployeeLoginActivity.class);
    ((EditText) login.findViewById(R.id.etUserId)).setText("EMP501");
    ((EditText) login.findViewById(R.id.etPass)).setText("emp@123");
    login.findViewById(R.id.cardLogin).performClick();
    Intent dashboard = Jobs.await(() -> shadowOf(login).getNextStartedActivity());
    assertNotNull(dashboard);
    return Robolectric.buildActivity(EmployeeDashboardActivity.class, dashboard).setup().get();
  }

  /** Taps the dashboard's card and opens the screen it starts. */
  private static <T extends Activity> T card(Activity home, int card) throws ClassNotFoundException {
    Screens.tap(home.findViewById(card));
    return Screens.open(shadowOf(home).getNextStartedActivity());
  }

  @Test
  public void employeeLogsInAndAddsAShop() throws Exception {
    EmployeeDashboardActivity home = logIn();
    assertEquals("Field Agent", ((TextView) home.findViewById(R.id.tvEmpName)).getText().toString());
    EmployeeAddShopActivity form = card(home, R.id.cardAddShop);
    form.etShopName.setText("Sharma Kirana");
    form.etShopContact.setText("9811122233");
    form.etShopAddress.setText("4 Station Road");

    // The service types come in a list dialog; the picked row becomes the shop's service type.
    Screens.tap(form.tvSelectService);
    Dialog picker = Jobs.await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && d.findViewById(R.id.rcvMaster) != null ? d : null;
    });
    RecyclerView types = picker.findViewById(R.id.rcvMaster);
    Jobs.await(() -> types.getChildCount() == 3);
    types.getChildAt(1).findViewById(R.id.optionTitle).performClick();
    assertEquals("Pharmacy", form.tvSelectService.getText().toString());

    Screens.tap(form.btnAddShop);
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    List<Map<String, Object>> shops = BackendStandIn.INSTANCE.getRecords().get("shops");
    assertNotNull(Jobs.await(() -> shops.size() == 2));
    // The shops members pay at stay in the same list.
    assertEquals("SHOP1002", shops.get(0).get("ShopCode"));
    assertEquals("Sharma Kirana", shops.get(1).get("ShopName"));
    assertEquals("2", shops.get(1).get("ServiceType"));
    assertEquals(501, shops.get(1).get("EmployeeId"));

    // The employee's shop list (this month) holds the shop just added, and only it.
    EmployeeShopListActivity list = card(home, R.id.cardShopList);
    RecyclerView rows = list.findViewById(R.id.recycler_track);
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getChildCount() == 1));
    assertEquals("Sharma Kirana", ((TextView) rows.getChildAt(0).findViewById(R.id.tvShopName)).getText().toString());
    String code = ((TextView) rows.getChildAt(0).findViewById(R.id.tvShopCode)).getText().toString();
    assertEquals(shops.get(1).get("ShopCode"), code);

    // Get Shop Details: the shop code typed in the screen's field, Fetch, the details panel.
    EmployeeShopDetailsActivity details = card(home, R.id.cardGetShopDetails);
    details.etShopCode.setText(code);
    Screens.tap(details.btnFetch);
    assertNotNull(Jobs.await(() -> details.empLinear.isShown() ? true : null));
    assertEquals("Member Name :Sharma Kirana", details.tvShopName.getText().toString());

    // Assign Shop QR: the scanner reads sticker QR9001, Verify finds the shop by its code, Assign gives it the QR.
    ScanShopQrValidateActivity scan = card(home, R.id.cardAssignQR);
    byte[] sticker = Base64.getDecoder().decode(MoneyTransferEndpointsKt.qrPng("upi://pay?pa=dsqr9001@upi&pn=QR9001"));
    ((CodeScanner) ReflectionHelpers.getField(scan, "codeScanner")).decode(BitmapFactory.decodeByteArray(sticker, 0, sticker.length));
    ValidateShopQrActivity validate = Screens.open(Jobs.await(() -> shadowOf(scan).getNextStartedActivity()));
    assertNotNull(Jobs.await(() -> validate.getQrId().equals("QR9001") ? true : null));
    validate.etShopCode.setText(code);
    Screens.tap(validate.btnVerify);
    assertNotNull(Jobs.await(() -> validate.btnAssignQr.isShown() ? true : null));
    Screens.tap(validate.btnAssignQr);
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    List<Map<String, Object>> stickers = BackendStandIn.INSTANCE.getRecords().get("shopQrs");
    assertNotNull(Jobs.await(() -> code.equals(stickers.get(0).get("ShopCode")) ? true : null));

    // View Shop QR: the same field and Fetch list the shop's QR.
    EmployeeShopDetailsActivity qr = card(home, R.id.cardViewShopQR);
    qr.etShopCode.setText(code);
    Screens.tap(qr.btnFetch);
    assertNotNull(Jobs.await(() -> qr.recycler.getAdapter() != null && qr.recycler.getAdapter().getItemCount() == 1 ? true : null));
    assertEquals("dsqr9001@upi", ((TextView) Screens.row(qr.recycler, 0).findViewById(R.id.tvQrVpa)).getText().toString());
  }

  @Test
  public void stickerWithoutAPayeeAddressOrWithItAloneOpensTheValidation() throws Exception {
    EmployeeDashboardActivity home = logIn();

    // A UPI link that names no payee address: nothing to validate, the screen waits for a shop code.
    ValidateShopQrActivity none = scanSticker(card(home, R.id.cardAssignQR), "upi://pay?pn=QR9001&cu=INR");
    assertFalse(none.isFinishing());
    assertEquals("", none.getQrId());
    // A UPI link that holds the payee address alone: the sticker is validated.
    ValidateShopQrActivity bare = scanSticker(card(home, R.id.cardAssignQR), "upi://pay?pa=dsqr9002@upi");
    assertNotNull(Jobs.await(() -> bare.getQrId().equals("QR9002") ? true : null));
  }

  /** The scanner reads a sticker whose QR holds this text; the validation screen it opens. */
  private static ValidateShopQrActivity scanSticker(ScanShopQrValidateActivity scan, String text) throws Exception {
    byte[] sticker = Base64.getDecoder().decode(MoneyTransferEndpointsKt.qrPng(text));
    ((CodeScanner) ReflectionHelpers.getField(scan, "codeScanner")).decode(BitmapFactory.decodeByteArray(sticker, 0, sticker.length));
    return Screens.open(Jobs.await(() -> shadowOf(scan).getNextStartedActivity()));
  }
}
