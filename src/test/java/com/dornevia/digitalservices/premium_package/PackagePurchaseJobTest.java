package com.dornevia.digitalservices.premium_package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;
import com.dornevia.digitalservices.premium_package.fragments.ExtraPremiumMemberListFragment;
import com.dornevia.digitalservices.premium_package.fragments.PackageActivationFragment;
import com.dornevia.digitalservices.premium_package.fragments.PremiumPackageDashboardFragment;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J47: a premium package bought from the home grid's package tile and listed in the sponsor's premium member list, an
 * MBiz plan from the side menu's (terms, then MPIN).
 */
@RunWith(RobolectricTestRunner.class)
public class PackagePurchaseJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  private static Dialog clickDialogButton() {
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  private static ArrayList<View> rowViews(RecyclerView list, int row, String text) {
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    ArrayList<View> found = new ArrayList<>();
    list.getChildAt(row).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    return found;
  }

  @Test
  public void premiumPackageIsBoughtFromTheMainWalletAndPaysTheSponsor() throws Exception {
    Jobs.signIn("DS1002");
    PremiumPackageActivity screen = Screens.open(Screens.homeTile("Premium Package"));
    PackageActivationFragment page =
        (PackageActivationFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragContainer);
    RecyclerView list = page.binding.contentLayout.recyclerView;
    assertEquals("Package Activation", screen.binding.toolbar.tvTitle.getText().toString());
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

    rowViews(list, 0, "Buy Now").get(0).performClick();
    Dialog confirm = clickDialogButton();
    BackendStandIn.Member ravi = BackendStandIn.member("DS1002");
    assertNotNull(Jobs.await(() -> ShadowDialog.getLatestDialog() != confirm));
    assertEquals(4000.0, ravi.getWallets().get("MainWallet"), 0.001);

    // OK on the success restarts the app from its splash screen, so the new package takes effect.
    clickDialogButton();
    assertEquals(SplashScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

    // Bought once: the list shows it purchased, with no button to buy it again.
    PremiumPackageActivity again = Screens.open(Screens.homeTile("Premium Package"));
    RecyclerView relisted = ((PackageActivationFragment) again.getSupportFragmentManager()
        .findFragmentById(R.id.fragContainer)).binding.contentLayout.recyclerView;
    assertNotNull(Jobs.await(() -> relisted.getAdapter() != null));
    assertEquals(0, rowViews(relisted, 0, "Buy Now").size());
    assertEquals(1, rowViews(relisted, 1, "Buy Now").size());

    // The sponsor (DS1001) finds the purchase in the package dashboard's Extra Premium Member List.
    Jobs.signIn("DS1001");
    PremiumPackageActivity dashboard = Screens.open(Screens.homeTile("Premium Members"));
    RecyclerView lists = ((PremiumPackageDashboardFragment) dashboard.getSupportFragmentManager()
        .findFragmentById(R.id.fragContainer)).binding.includedContent.recyclerView;
    assertEquals(1, rowViews(lists, 0, "Extra Premium\nMember List").size());
    lists.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView members = ((ExtraPremiumMemberListFragment) dashboard.getSupportFragmentManager()
        .findFragmentById(R.id.fragContainer)).binding.recyclerView;
    assertNotNull(Jobs.await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1));
    assertEquals(1, rowViews(members, 0, "Ravi Kumar").size());
  }

  @Test
  public void mBizPlanIsBoughtOnceTermsAreAcceptedAndTheMpinGiven() throws Exception {
    Jobs.signIn("DS1001");
    // As the side menu's M-Biz row opens it.
    Intent fromMenu = new Intent().putExtra("item", "mbiz").putExtra("value", "4");
    PremiumPackageActivity screen = Robolectric.buildActivity(PremiumPackageActivity.class, fromMenu).setup().get();
    RecyclerView plans = ((PackageActivationFragment) screen.getSupportFragmentManager()
        .findFragmentById(R.id.fragContainer)).binding.contentLayout.recyclerView;
    assertNotNull(Jobs.await(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2));
    rowViews(plans, 0, "Purchase Now").get(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // The terms must be ticked before the purchase goes on to the MPIN.
    DialogFragment terms = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("custom_dialog_with_negative");
    View dialog = terms.requireView();
    dialog.findViewById(R.id.positiveButton).performClick();
    assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
    ((CheckBox) dialog.findViewById(R.id.termsCheckBox)).setChecked(true);
    dialog.findViewById(R.id.positiveButton).performClick();
    Jobs.enterMpin(screen, "123456");

    assertNotNull(Jobs.await(() -> BackendStandIn.member("DS1001").getWallets().get("MainWallet") == 2500.0));
  }

  @Test
  public void packageListThatCannotBeFetchedLeavesTheScreenTakingTouches() throws Exception {
    Jobs.signIn("DS1002");
    Intent tile = Screens.homeTile("Premium Package");
    // The connection is lost: nothing answers where the app sends the request.
    Jobs.loseConnection();
    PremiumPackageActivity screen = Screens.open(tile);
    assertNotNull(Jobs.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error : ")));
    assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }
}
