package com.dornevia.digitalservices.activity.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.modules.ModuleServicesActivity;
import com.dornevia.digitalservices.activity.modules.fragment.ModuleServiceFragment;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Income reports (J41): the royalty income the member's royalty wallet received shows in the royalty
 * income report, opened from the home's Royalty Club tile and the club's Reports tile; on a phone screen a finger's
 * tap on Show asks for the report again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoyaltyIncomeReportJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void royaltyCreditShowsInTheReport() throws Exception {
    Jobs.signIn("DS1001");
    BackendStandIn.INSTANCE.post(BackendStandIn.member("DS1001"), "RoyaltyWallet", 150.0, "Royalty Income",
        "Royalty club income, level 1", Collections.emptyMap(), "Success");

    ModuleServicesActivity club = Screens.open(Screens.homeTile("Royalty Club"));
    RecyclerView grid = ((ModuleServiceFragment) club.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer))
        .binding.includedLayout.recyclerView;
    RoyaltyIncomeReportActivity report = Screens.open(Screens.tile(club, grid, "Reports"));

    RecyclerView list = report.binding.list;
    assertNotNull(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
    View row = Screens.row(list, 0);
    assertEquals("Royalty club income, level 1", ((TextView) row.findViewById(R.id.narrationText)).getText().toString());
    assertEquals(report.getString(R.string.rupee_sym) + " 150.0", ((TextView) row.findViewById(R.id.creditText)).getText().toString());
    assertEquals(View.GONE, row.findViewById(R.id.debitText).getVisibility());
    RecyclerView.Adapter<?> shown = list.getAdapter();
    list.requestLayout(); // back where the screen lays it out, after Screens.row
    Screens.tap(report.findViewById(R.id.tvShowBtn));
    assertNotNull(Jobs.await(() -> list.getAdapter() != shown && list.getAdapter().getItemCount() == 1));
  }
}
