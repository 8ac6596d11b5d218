/*
 * Walks from the home grid's MBazaar section to the affiliate partner offers, without a backend.
 * On each screen the list is found by searching the view tree and the row with the wanted label is
 * tapped. The intent that tap started is then used to build the next activity by hand. The last
 * tap must fire a view intent for the partner's web page.
 */
package com.dornevia.digitalservices.activity.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.GeneralFragmentActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.ServiceItemsActivity;
import com.dornevia.digitalservices.affiliate.AffiliateEarnMoreActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J54: from the MBazaar section the member reaches the affiliate "Earn More" partner offers and opens one. */
@RunWith(RobolectricTestRunner.class)
public class AffiliateOffersJobTest {
  /**
   * Searches the view tree depth first, checking the view itself before its children, and returns
   * the first RecyclerView found or null when there is none.
   */
  private static RecyclerView list(View view) {
    if (view instanceof RecyclerView) return (RecyclerView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        RecyclerView found = list(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Taps the row of the screen's list that shows this name. */
  private static void tap(Activity screen, String name) throws InterruptedException {
    RecyclerView rows = list(screen.findViewById(android.R.id.content));
    // Rows may not be bound yet, so the search repeats until a row's serviceName text equals the
    // name. contentEquals compares directly against the CharSequence.
    View row = Jobs.await(() -> {
      for (int i = 0; i < rows.getChildCount(); i++) {
        TextView label = rows.getChildAt(i).findViewById(R.id.serviceName);
        if (name.contentEquals(label.getText())) return rows.getChildAt(i);
      }
      return null;
    });
    // The name serves as the failure message, so a missing row reports which label was not found.
    assertNotNull(name, row);
    row.performClick();
  }

  @Test
  public void earnMoreOffersOpenThePartnerPage() throws Exception {
    GeneralFragmentActivity bazaar = Screens.open(Screens.homeTile("MBazaar"));
    tap(bazaar, "Affiliate");

    Intent items = shadowOf(bazaar).getNextStartedActivity();
    ServiceItemsActivity affiliate = Robolectric.buildActivity(ServiceItemsActivity.class, items).setup().get();
    tap(affiliate, "Earn More");

    Intent earnMore = shadowOf(affiliate).getNextStartedActivity();
    AffiliateEarnMoreActivity offers = Robolectric.buildActivity(AffiliateEarnMoreActivity.class, earnMore).setup().get();
    tap(offers, "Credit Card");
    Intent partner = shadowOf(offers).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, partner.getAction());
    assertEquals("https://bank.partner.example/card", partner.getDataString());
  }
}
