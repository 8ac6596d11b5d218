package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.MoneyTransferEndpointsKt;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.wallet.CustomerWalletDashboardActivity;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * J21: a member reports an offline deposit (pay mode, wallet, reference, date) from the home grid's fund request tile;
 * on a phone screen a finger's first tap opens each picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FundRequestJobTest {
  @Before
  public void setUp() {
    Jobs.signIn("DS1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void depositReportWaitsForApproval() throws Exception {
    FundRequestActivity activity = Screens.open(Screens.homeTile("Add Money"));
    Screens.tap(activity.findViewById(R.id.et_footer_bank_name));
    assertNotNull(Jobs.await(() -> activity.getDialog().isShowing()));
    RecyclerView modes = activity.getDialog().findViewById(R.id.rv_list_options);
    // The stand-in's pay modes: the wallet (the shop's) and the four ways a deposit is paid.
    assertEquals(5, modes.getAdapter().getItemCount());
    Screens.row(modes, 2).findViewById(R.id.optionTitle).performClick();
    assertEquals(3, activity.getPaymodeId());
    Screens.tap(activity.findViewById(R.id.et_footer_credit_type));
    Screens.row(activity.getDialog().findViewById(R.id.rv_list_options), 1).findViewById(R.id.optionTitle).performClick();
    assertEquals("2", activity.getCreditType());

    ((EditText) activity.findViewById(R.id.et_footer_amount)).setText("2500");
    ((EditText) activity.findViewById(R.id.et_footer_reference_number)).setText("UTR556677");
    Screens.tap(activity.findViewById(R.id.et_footer_reference_date));
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateDate(2026, 11, 5);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("05/12/2026", ((EditText) activity.findViewById(R.id.et_footer_reference_date)).getText().toString());

    activity.findViewById(R.id.btn_footer_action).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    assertNotNull(Jobs.await(() -> !MoneyTransferEndpointsKt.getFundRequests().isEmpty()));
    Map<String, String> request = MoneyTransferEndpointsKt.getFundRequests().get(0);
    assertEquals("2500.0", request.get("RequestAmount"));
    assertEquals("UTR556677", request.get("ReferenceNo"));
    assertEquals("2", request.get("CreditType"));
    assertEquals("Pending", request.get("Status"));
    assertEquals(5000.0, BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);

    // The success dialog's OK closes the form.
    Dialog done = Jobs.await(() -> ShadowDialog.getLatestDialog() != confirm ? ShadowDialog.getLatestDialog() : null);
    assertNotSame(confirm, done);
    done.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    assertTrue(activity.isFinishing());

    // The form's report lists the pending request (this month, pending by default) with its pay mode.
    com.dornevia.digitalservices.activity.reports.FundRequestReportActivity report = Jobs.follow(activity, activity.binding.noteView,
        com.dornevia.digitalservices.activity.reports.FundRequestReportActivity.class);
    RecyclerView rows = report.findViewById(R.id.recyclerView);
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
  }

  @Test
  public void customerWalletPassbookListsThisYearsEntries() throws Exception {
    BackendStandIn.INSTANCE.post(BackendStandIn.member("DS1001"), "MainWallet", 250.0, "Add Money", "Added online", Map.of(), "Success");
    CustomerWalletDashboardActivity wallet = Screens.open(Screens.homeTile("Customer Wallet"));
    RecyclerView rows = wallet.binding.recyclerView;
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
  }
}
