package com.dornevia.digitalservices.double_dhamaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.double_dhamaka.fragments.DoubleDhamakaWalletReportFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J48: from the home grid's Double Dhamaka tile, the member's wallet balance and the wallet report of this month. */
@RunWith(RobolectricTestRunner.class)
public class DoubleDhamakaJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  private static void layout(RecyclerView list) {
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
  }

  @Test
  public void balanceAndWalletReportAreShown() throws Exception {
    Jobs.signIn("DS1001");
    DoubleDhamakaDashboardActivity screen =
        Robolectric.buildActivity(DoubleDhamakaDashboardActivity.class, new Intent()).setup().get();
    DoubleDhamakaDashboardFragment dashboard = (DoubleDhamakaDashboardFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
    assertEquals("Double Dhamaka Dashboard", screen.binding.toolbarLayout.tvTitle.getText().toString());

    // Tapping the balance line asks for the Double Dhamaka wallet.
    dashboard.binding.subtitleView.performClick();
    assertNotNull(Jobs.await(() -> dashboard.binding.subtitleView.getText().toString().equals("₹ 450.0")));

    // The first tile, "Wallet Report", opens this month's statement of that wallet in the same screen.
    RecyclerView tiles = dashboard.binding.includedLayout.recyclerView;
    assertEquals(7, tiles.getAdapter().getItemCount());
    layout(tiles);
    tiles.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DoubleDhamakaWalletReportFragment report = (DoubleDhamakaWalletReportFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
    assertEquals("Double Dhamaka Wallet Report", screen.binding.toolbarLayout.tvTitle.getText().toString());
    RecyclerView rows = report.binding.dataRecycler;
    assertNotNull(Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));

    // Back returns to the dashboard, whose title comes back.
    screen.getOnBackPressedDispatcher().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Double Dhamaka Dashboard", screen.binding.toolbarLayout.tvTitle.getText().toString());
  }
}
