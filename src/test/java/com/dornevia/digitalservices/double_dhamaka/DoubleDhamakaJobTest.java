package com.dornevia.digitalservices.double_dhamaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.double_dhamaka.fragments.DoubleDhamakaWalletReportFragment;
import com.dornevia.digitalservices.premium_package.PremiumPackageActivity;
import com.dornevia.digitalservices.premium_package.fragments.DoubleDhamakaPurchaseListFragment;
import com.dornevia.digitalservices.premium_package.fragments.PackageActivationFragment;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J48: a Double Dhamaka package bought from the side menu's screen (J47's Double Dhamaka list); then, from the home
 * grid's Double Dhamaka tile, the member's wallet balance, this month's wallet report and the purchasing list.
 */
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

  private static ArrayList<View> rowViews(RecyclerView list, int row, String text) {
    layout(list);
    ArrayList<View> found = new ArrayList<>();
    list.getChildAt(row).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    return found;
  }

  @Test
  public void purchaseBalanceAndReportsAreShown() throws Exception {
    Jobs.signIn("DS1001");
    Intent fromMenu = new Intent().putExtra("item", "dhamaka").putExtra("value", "3");
    PremiumPackageActivity packages = Robolectric.buildActivity(PremiumPackageActivity.class, fromMenu).setup().get();
    RecyclerView offers = ((PackageActivationFragment) packages.getSupportFragmentManager()
        .findFragmentById(R.id.fragContainer)).binding.contentLayout.recyclerView;
    assertNotNull(Jobs.await(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 2));
    rowViews(offers, 0, "Purchase Now").get(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    assertNotNull(Jobs.await(() -> BackendStandIn.member("DS1001").getWallets().get("MainWallet") == 3000.0));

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

    // Back returns to the dashboard; its third tile lists the package bought above.
    screen.getOnBackPressedDispatcher().onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Double Dhamaka Dashboard", screen.binding.toolbarLayout.tvTitle.getText().toString());
    layout(tiles);
    tiles.getChildAt(2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DoubleDhamakaPurchaseListFragment bought = (DoubleDhamakaPurchaseListFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
    RecyclerView investments = bought.binding.includedFooter.recyclerView;
    assertNotNull(Jobs.await(() -> investments.getAdapter() != null && investments.getAdapter().getItemCount() == 1));
    assertEquals(1, rowViews(investments, 0, "Running").size());
  }
}
