package com.dornevia.digitalservices.activity.prime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import backend.BackendStandIn;
import backend.Jobs;
import binding.OtherMemberPremiumBinding;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J46: from the side menu's "prime any member", a member upgrades another to prime from the main wallet. */
@RunWith(RobolectricTestRunner.class)
public class PrimeJobTest {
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

  @Test
  public void otherMemberIsUpgradedAndTheWalletDebited() throws Exception {
    Jobs.signIn("DS1001");
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    MemberPremiumActivity screen = Jobs.follow(menu, menu.binding.relativeLayout25, MemberPremiumActivity.class);
    OtherMemberPremiumFragment form =
        (OtherMemberPremiumFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    OtherMemberPremiumBinding views = form.getBinding();

    views.etMemberMobile.setText("9000000002");
    assertNotNull(Jobs.await(() -> views.tvMemberName.getText().length() > 0));
    assertEquals("Ravi Kumar", views.tvMemberName.getText().toString());
    assertEquals(View.VISIBLE, views.tvMemberName.getVisibility());

    views.btnPrime.performClick();
    Dialog confirm = clickDialogButton();
    Jobs.enterMpin(screen, "123456");

    BackendStandIn.Member ravi = BackendStandIn.member("DS1002");
    assertNotNull(Jobs.await(() -> ravi.getPremium() == 1));
    assertEquals(5000.0 - BackendStandIn.INSTANCE.getPremiumAmount(),
        BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);
    // The upgrade pays Ravi's sponsor, Asha herself, a tenth of it as referral income (her Active Income list).
    assertEquals(250.0 + 59.9, BackendStandIn.member("DS1001").getWallets().get("BonusWallet"), 0.001);

    // The answer's dialog; OK after a success restarts the app from its splash screen.
    assertNotNull(Jobs.await(() -> ShadowDialog.getLatestDialog() != confirm));
    clickDialogButton();
    assertEquals(SplashScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }
}
