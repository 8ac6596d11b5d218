package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.Jobs;
import backend.P3EndpointsKt;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.helpers.constant.BeneficiaryBankActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J23: a DMT member picks the beneficiary's bank from the searchable list, adds the beneficiary and finds it listed. */
@RunWith(RobolectricTestRunner.class)
public class DmtBeneficiaryJobTest {
  @Before
  public void setUp() {
    Context context = Jobs.signIn("DS1001");
    PreferenceStore.setIsDmtActive(context, 1);
    PreferenceStore.setDmtCid(context, 10011);
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  private static void layout(RecyclerView recycler) {
    recycler.measure(0, 0);
    recycler.layout(0, 0, 1080, 1920);
  }

  @Test
  public void bankPickedFromSearchIsSentWithTheBeneficiary() throws Exception {
    AddBeneficiaryDMTActivity add = Robolectric.buildActivity(AddBeneficiaryDMTActivity.class).setup().get();
    TextView virtualAccount = add.findViewById(R.id.tv_virtual_account_no);
    assertNotNull(Jobs.await(() -> virtualAccount.getText().length() > 0));

    add.findViewById(R.id.et_bank_name).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
    assertEquals(BeneficiaryBankActivity.class.getName(), pick.intent.getComponent().getClassName());
    BeneficiaryBankActivity banks = Robolectric.buildActivity(BeneficiaryBankActivity.class, pick.intent).setup().get();
    RecyclerView bankList = banks.findViewById(R.id.rv_bank_list);
    assertNotNull(Jobs.await(() -> bankList.getAdapter() != null && bankList.getAdapter().getItemCount() == 4));
    ((EditText) banks.findViewById(R.id.et_search_bank)).setText("hdfc");
    assertEquals(1, bankList.getAdapter().getItemCount());
    layout(bankList);
    bankList.getChildAt(0).findViewById(R.id.container).performClick();
    assertTrue(banks.isFinishing());
    shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
    assertEquals("HDFC Bank", ((EditText) add.findViewById(R.id.et_bank_name)).getText().toString());

    ((EditText) add.findViewById(R.id.et_benecificiary_name)).setText("Ravi Kumar");
    ((EditText) add.findViewById(R.id.et_account_number)).setText("5566778899");
    ((EditText) add.findViewById(R.id.et_confirm_account_number)).setText("5566778899");
    ((EditText) add.findViewById(R.id.et_ifsc_code)).setText("HDFC0000123");
    ((EditText) add.findViewById(R.id.et_mobile_number)).setText("9000000002");
    add.findViewById(R.id.btn_add_beneficiary_id).performClick();
    assertNotNull(Jobs.await(() -> P3EndpointsKt.getBankBeneficiaries().size() == 1));
    assertEquals("dmt", P3EndpointsKt.getBankBeneficiaries().get(0).getKind());

    add.findViewById(R.id.btn_view_beneficiary).performClick();
    Intent next = shadowOf(add).getNextStartedActivity();
    BeneficiaryViewDmtActivity list = Robolectric.buildActivity(BeneficiaryViewDmtActivity.class, next).setup().get();
    RecyclerView recycler = list.findViewById(R.id.beneficiary_recyclerView);
    assertNotNull(Jobs.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1));
    layout(recycler);
    assertEquals("HDFCBank", ((TextView) recycler.getChildAt(0).findViewById(R.id.bankname)).getText().toString());
  }
}
