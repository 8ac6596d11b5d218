package com.dornevia.digitalservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import backend.BackendStandIn;
import backend.Jobs;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J57: the member becomes an IRCTC agent; the onboarding fee with GST is paid from the main wallet. */
@RunWith(RobolectricTestRunner.class)
public class IrctcOnboardingJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void irctcOnboardingIsPaidWithGst() throws Exception {
    Jobs.signIn("DS1001");
    IrctcOnBoardingActivity screen = Robolectric.buildActivity(IrctcOnBoardingActivity.class).setup().get();
    screen.findViewById(R.id.btnProceed).performClick();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    assertNotNull(Jobs.await(() -> ShadowDialog.getLatestDialog() != confirm ? ShadowDialog.getLatestDialog() : null));
    assertEquals(5000.0 - 2832.0, BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);
    assertEquals(1, BackendStandIn.INSTANCE.getRecords().get("irctcAgents").size());
  }
}
