package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.P3EndpointsKt;
import com.dornevia.digitalservices.R;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J26: a member adds a bank account to settle the wallet to, sees it listed, and disables it. */
@RunWith(RobolectricTestRunner.class)
public class SettlementBankJobTest {
  private Context context;

  @Before
  public void setUp() {
    BackendStandIn.start();
    context = RuntimeEnvironment.getApplication();
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    PreferenceStore.setMemberId(context, "1001");
    PreferenceStore.setAuthName(context, BackendStandIn.INSTANCE.newToken(member));
    PreferenceStore.setLoginAs(context, 1);
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** Runs the main looper until the condition holds (Volley answers on its own threads). */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  private static void type(AddSettlementBankActivity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  @Test
  public void addedAccountIsListedAndCanBeDisabled() throws Exception {
    AddSettlementBankActivity add = Robolectric.buildActivity(AddSettlementBankActivity.class).setup().get();
    await(() -> !add.getCid().isEmpty());
    assertEquals("VA00009000000001", ((TextView) add.findViewById(R.id.tvVan)).getText().toString());

    type(add, R.id.etHolderName, "Asha Verma");
    type(add, R.id.ethavebank, "1234567890");
    type(add, R.id.ets3eybank, "1234567890");
    type(add, R.id.etIfcs, "SBIN0001234");
    type(add, R.id.ethavebankname, "State Bank");
    type(add, R.id.etMobile, "9000000001");
    add.findViewById(R.id.add_button).performClick();
    await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    assertEquals(1, P3EndpointsKt.getBankBeneficiaries().size());
    assertEquals("1234567890", P3EndpointsKt.getBankBeneficiaries().get(0).getAccount());

    Intent view = new Intent(context, SettlementBankViewActivity.class).putExtra("cid", add.getCid());
    SettlementBankViewActivity list = Robolectric.buildActivity(SettlementBankViewActivity.class, view).setup().get();
    RecyclerView recycler = list.findViewById(R.id.viewBeneficiaryRecycler);
    await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1);
    recycler.measure(0, 0);
    recycler.layout(0, 0, 1080, 1920);
    TextView status = recycler.getChildAt(0).findViewById(R.id.status);
    assertEquals("Enabled", status.getText().toString());

    // The row's disable icon asks first; confirming sends DeleteSettlementBenficiary.
    recycler.getChildAt(0).findViewById(R.id.deactivate).performClick();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    await(() -> !P3EndpointsKt.getBankBeneficiaries().get(0).getEnabled());
  }

  @Test
  public void mismatchedConfirmationSendsNothing() throws Exception {
    AddSettlementBankActivity add = Robolectric.buildActivity(AddSettlementBankActivity.class).setup().get();
    await(() -> !add.getCid().isEmpty());
    type(add, R.id.etHolderName, "Asha Verma");
    type(add, R.id.ethavebank, "1234567890");
    type(add, R.id.ets3eybank, "1234567899");
    type(add, R.id.etIfcs, "SBIN0001234");
    type(add, R.id.ethavebankname, "State Bank");
    type(add, R.id.etMobile, "9000000001");
    add.findViewById(R.id.add_button).performClick();
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(P3EndpointsKt.getBankBeneficiaries().isEmpty());
  }
}
