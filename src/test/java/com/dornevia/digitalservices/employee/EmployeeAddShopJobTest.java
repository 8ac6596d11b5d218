/*
 * Drives one employee flow through real activities under Robolectric: the phone-auth screen, the
 * employee login, the dashboard, the add-shop form with its service-type picker, and then the shop
 * list. Each later screen is built by hand from the Intent the one before it started, because
 * Robolectric records started activities rather than launching them. BackendStandIn is started
 * inside the test and stopped in tearDown, so its "shops" records exist for this test only. The
 * assertions check both what the screens show and what was written to those records.
 */
package com.dornevia.digitalservices.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J59: a field employee logs in, opens "add shop", picks the shop's service type and adds the shop. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeAddShopJobTest {
  @After
  public void tearDown() {
    // Runs after the test even when an assertion fails, so the backend started inside the test is
    // always shut down.
    BackendStandIn.stop();
  }

  @Test
  public void employeeLogsInAndAddsAShop() throws Exception {
    // Started before any screen is built, because the login click below already sends a request.
    BackendStandIn.start();
    PhoneAuthActivity auth = Robolectric.buildActivity(PhoneAuthActivity.class).setup().get();
    // Jobs.follow is given the auth screen, its employee-login view and the expected class, and
    // returns the login activity that the test then fills in.
    EmployeeLoginActivity login = Jobs.follow(auth, auth.findViewById(R.id.employeeLogin), EmployeeLoginActivity.class);
    ((EditText) login.findViewById(R.id.etUserId)).setText("EMP501");
    ((EditText) login.findViewById(R.id.etPass)).setText("emp@123");
    login.findViewById(R.id.cardLogin).performClick();
    // The login answer arrives asynchronously, so the started dashboard Intent is polled for
    // instead of being read at once.
    Intent dashboard = Jobs.await(() -> shadowOf(login).getNextStartedActivity());
    assertNotNull(dashboard);

    // Built from the recorded Intent so the dashboard receives whatever extras the login put in
    // it.
    EmployeeDashboardActivity home = Robolectric.buildActivity(EmployeeDashboardActivity.class, dashboard).setup().get();
    assertEquals("Field Agent", ((TextView) home.findViewById(R.id.tvEmpName)).getText().toString());
    home.findViewById(R.id.cardAddShop).performClick();
    // The add-shop tile starts its form without waiting on the backend, so the next started
    // activity can be read directly.
    Intent open = shadowOf(home).getNextStartedActivity();
    EmployeeAddShopActivity form = Robolectric.buildActivity(EmployeeAddShopActivity.class, open).setup().get();
    form.etShopName.setText("Sharma Kirana");
    form.etShopContact.setText("9811122233");
    form.etShopAddress.setText("4 Station Road");

    // The service types come in a list dialog; the picked row becomes the shop's service type.
    form.tvSelectService.performClick();
    // Returns the dialog only once it is showing and holds the master list; an older dialog or one
    // not yet inflated gives null, and the wait continues.
    Dialog picker = Jobs.await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && d.findViewById(R.id.rcvMaster) != null ? d : null;
    });
    RecyclerView types = picker.findViewById(R.id.rcvMaster);
    // Rows are bound after the dialog shows, so waiting for exactly three children makes sure
    // index 1 exists before it is clicked.
    Jobs.await(() -> types.getChildCount() == 3);
    // The second of the three rows is picked; the form must show its title, and the stored shop
    // carries ServiceType "2".
    types.getChildAt(1).findViewById(R.id.optionTitle).performClick();
    assertEquals("Pharmacy", form.tvSelectService.getText().toString());

    form.btnAddShop.performClick();
    // The add button only asks for confirmation; the shop is sent when the MaterialDialog's
    // positive button is pressed.
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    List<Map<String, Object>> shops = BackendStandIn.INSTANCE.getRecords().get("shops");
    // One shop is already present, so a size of 2 means the new shop was appended; assertNotNull
    // fails if the wait gives up.
    assertNotNull(Jobs.await(() -> shops.size() == 2));
    // The shops members pay at stay in the same list.
    assertEquals("SHOP1002", shops.get(0).get("ShopCode"));
    assertEquals("Sharma Kirana", shops.get(1).get("ShopName"));
    assertEquals("2", shops.get(1).get("ServiceType"));
    // The stored EmployeeId is the Integer 501, matching the EMP501 login, so the shop is tied to
    // the signed-in employee.
    assertEquals(501, shops.get(1).get("EmployeeId"));

    // The employee's shop list (this month) holds the shop just added, and only it.
    home.findViewById(R.id.cardShopList).performClick();
    EmployeeShopListActivity list = Robolectric.buildActivity(EmployeeShopListActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    RecyclerView rows = list.findViewById(R.id.recycler_track);
    // Waits for an adapter and exactly one bound row, so the shop already present must not appear
    // in this employee's list.
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getChildCount() == 1));
    assertEquals("Sharma Kirana", ((TextView) rows.getChildAt(0).findViewById(R.id.tvShopName)).getText().toString());
    String code = ((TextView) rows.getChildAt(0).findViewById(R.id.tvShopCode)).getText().toString();
    // The code on the row must equal the one stored for the new record, so it comes from the
    // backend and not from the form.
    assertEquals(shops.get(1).get("ShopCode"), code);
  }
}
