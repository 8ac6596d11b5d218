package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.MoneyTransferEndpointsKt;
import com.dornevia.digitalservices.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22: a member adds a money-transfer beneficiary to the virtual account and finds it in the list. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferBeneficiaryJobTest {
  @Before
  public void setUp() {
    Jobs.signIn("DS1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void addedBeneficiaryIsListed() throws Exception {
    AddBeneficiaryActivity add = Robolectric.buildActivity(AddBeneficiaryActivity.class).setup().get();
    TextView virtualAccount = add.findViewById(R.id.tv_van);
    assertNotNull(Jobs.await(() -> virtualAccount.getText().length() > 0));

    ((EditText) add.findViewById(R.id.et_beneficiary_name)).setText("Ravi Kumar");
    ((EditText) add.findViewById(R.id.et_bac_number)).setText("5566778899");
    ((EditText) add.findViewById(R.id.et_cfm_ba_number)).setText("5566 778899");
    ((EditText) add.findViewById(R.id.et_ifsc)).setText("HDFC0000123");
    ((EditText) add.findViewById(R.id.et_bank_name)).setText("HDFC Bank");
    ((EditText) add.findViewById(R.id.et_mobile)).setText("9000000002");
    add.findViewById(R.id.add_beneficiary).performClick();
    assertNotNull(Jobs.await(() -> MoneyTransferEndpointsKt.getBankBeneficiaries().size() == 1));
    assertEquals("virtual", MoneyTransferEndpointsKt.getBankBeneficiaries().get(0).getKind());
    assertEquals("RaviKumar", MoneyTransferEndpointsKt.getBankBeneficiaries().get(0).getHolder());

    add.findViewById(R.id.tv_view_Beneficiary).performClick();
    Intent next = shadowOf(add).getNextStartedActivity();
    assertEquals(BeneficiaryViewActivity.class.getName(), next.getComponent().getClassName());
    BeneficiaryViewActivity list = Robolectric.buildActivity(BeneficiaryViewActivity.class, next).setup().get();
    RecyclerView recycler = list.findViewById(R.id.view_beneficiarry_recycler);
    assertNotNull(Jobs.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1));
    recycler.measure(0, 0);
    recycler.layout(0, 0, 1080, 1920);
    assertEquals("5566778899", ((TextView) recycler.getChildAt(0).findViewById(R.id.accountnumber)).getText().toString());
  }
}
