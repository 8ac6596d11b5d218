package com.dornevia.digitalservices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevia.digitalservices.fragments.HomeFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's service grid: each tile opens the screen its menu item names, with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
  private AppCompatActivity host;
  private HomeFragment home;

  @Before
  public void showHome() {
    host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    FrameLayout container = new FrameLayout(host);
    container.setId(View.generateViewId());
    host.setContentView(container);
    home = new HomeFragment();
    host.getSupportFragmentManager().beginTransaction().replace(container.getId(), home).commitNow();
  }

  @Test
  public void tilesOpenTheScreensTheirItemsName() {
    assertEquals("com.dornevia.digitalservices.dmr.FundRequestActivity", tap("Add Money").getComponent().getClassName());

    Intent mobile = tap("Mobile");
    assertEquals("com.dornevia.digitalservices.activity.utilitybill.MobileRechargeActivity", mobile.getComponent().getClassName());
    assertEquals(1, mobile.getIntExtra("id", 0));

    Intent electricity = tap("Electricity");
    assertEquals("com.dornevia.digitalservices.activity.utilitybill.bav.UtilityBillPaymentBavActivity",
        electricity.getComponent().getClassName());
    assertEquals(4, electricity.getIntExtra("code", 0));
    assertEquals(1, electricity.getIntExtra("server", 0));

    Intent loan = tap("Loan Lead\nRequest");
    assertEquals("com.dornevia.digitalservices.GeneralFragmentActivity", loan.getComponent().getClassName());
    assertEquals("LOAN_LEAD", loan.getStringExtra("fragment"));

    Intent aeps = tap("Fino Bank");
    assertEquals("com.dornevia.digitalservices.aeps.AepsOnBoardingActivity", aeps.getComponent().getClassName());
    assertEquals(3, aeps.getIntExtra("bankId", 0));
  }

  /** Clicks the tile with this label in any section and returns the intent it started. */
  private Intent tap(String label) {
    ViewGroup sections = home.binding.homeSections;
    for (int i = 0; i < sections.getChildCount(); i++) {
      if (!(sections.getChildAt(i) instanceof RecyclerView)) continue;
      RecyclerView grid = (RecyclerView) sections.getChildAt(i);
      grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
      grid.layout(0, 0, 1080, grid.getMeasuredHeight());
      for (int j = 0; j < grid.getChildCount(); j++) {
        View tile = grid.getChildAt(j);
        if (label.equals(((TextView) tile.findViewById(R.id.tileLabel)).getText().toString())) {
          tile.performClick();
          return shadowOf(host).getNextStartedActivity();
        }
      }
    }
    throw new AssertionError("no tile " + label);
  }
}
