package com.dornevia.digitalservices.activity.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.wallet.IncomeTransferActivity;
import com.dornevia.digitalservices.activity.modules.ModuleServicesActivity;
import com.dornevia.digitalservices.activity.modules.fragment.ModuleServiceFragment;
import com.dornevia.digitalservices.activity.salary.salaryFragment.SalaryIncomeWalletReportFragment;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Salary and support-fund module (J44): the home's Salary tile opens the salary dashboard, whose Salary
 * Wallet shows the wallet's balance and the salary credited to it today, and opens its transfer to the main wallet;
 * tapped on a phone screen, where Back returns to the module's tiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SalaryWalletJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void salaryWalletShowsBalanceAndCredit() throws Exception {
    Jobs.signIn("DS1001");
    BackendStandIn.Member member = BackendStandIn.member("DS1001");
    BackendStandIn.INSTANCE.post(member, "SalaryWallet", 2500.0, "Salary Income", "Monthly salary income",
        Collections.emptyMap(), "Success");

    ModuleServicesActivity salary = Screens.open(Screens.homeTile("Salary"));
    RecyclerView grid = ((ModuleServiceFragment) salary.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer))
        .binding.includedLayout.recyclerView;
    Screens.tile(salary, grid, "Salary Wallet");
    shadowOf(Looper.getMainLooper()).idle();
    SalaryIncomeWalletReportFragment wallet =
        (SalaryIncomeWalletReportFragment) salary.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

    RecyclerView list = wallet.binding.recyclerView;
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
    assertEquals("  \u20b9 " + member.getWallets().get("SalaryWallet"), wallet.binding.includeHeader.amount.getText().toString());
    assertEquals("Monthly salary income",
        ((TextView) Screens.row(list, 0).findViewById(R.id.narrationText)).getText().toString());

    // Its transfer button opens the move to the main wallet, which shows both balances (and plays a sound once moved).
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dornevia.digitalservices/" + R.raw.animation_sound),
        new ShadowMediaPlayer.MediaInfo());
    Screens.tap(wallet.binding.fab);
    IncomeTransferActivity transfer = Screens.open(shadowOf(salary).getNextStartedActivity());
    assertNotNull(Jobs.await(() -> "  \u20b9 5000.0".contentEquals(transfer.fetch_saving.getText())));
    assertEquals("  \u20b9 3000.0", transfer.fetch_income.getText().toString());

    Screens.tap(salary.binding.headerBinding.leadingIcon);
    assertTrue(salary.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ModuleServiceFragment);
  }
}
