package com.dornevia.digitalservices.activity.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.FormBinding5;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.GeneralFragmentActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.ServiceItemsActivity;
import com.dornevia.digitalservices.affiliate.AffiliateEarnMoreActivity;
import com.dornevia.digitalservices.cashli.CashliAffiliateMarketingActivity;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * J54: from the MBazaar section the member reaches the affiliate "Earn More" partner offers and opens one, and the
 * Cashli offers, where a tapped offer opens its own link; from the home's Affiliation tile, on a phone screen, the
 * member fills the affiliate programme's lead form and sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AffiliateOffersJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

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
    View row = Jobs.await(() -> {
      for (int i = 0; i < rows.getChildCount(); i++) {
        TextView label = rows.getChildAt(i).findViewById(R.id.serviceName);
        if (name.contentEquals(label.getText())) return rows.getChildAt(i);
      }
      return null;
    });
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

  @Test
  public void cashliOfferOpensItsOwnLink() throws Exception {
    Jobs.signIn("DS1001");
    GeneralFragmentActivity bazaar = Screens.open(Screens.homeTile("MBazaar"));
    tap(bazaar, "Affiliate");
    ServiceItemsActivity affiliate = Screens.open(shadowOf(bazaar).getNextStartedActivity());
    tap(affiliate, "Cashli");
    CashliAffiliateMarketingActivity cashli = Screens.open(shadowOf(affiliate).getNextStartedActivity());
    tap(cashli, "Lifetime Free Credit Card");

    Intent link = Jobs.await(() -> shadowOf(cashli).getNextStartedActivity());
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    assertEquals(BackendStandIn.baseUrl() + "/s/74-1", link.getDataString());
  }

  /** Taps the picker field, then the option with this name in the list the stand-in sent. */
  private static void pick(View field, String name) throws InterruptedException {
    Dialog before = ShadowDialog.getLatestDialog();
    Screens.tap(field);
    RecyclerView options = Jobs.await(() -> {
      Dialog d = ShadowDialog.getLatestDialog();
      RecyclerView list = d == before || !d.isShowing() ? null : d.findViewById(R.id.recyclerView);
      return list != null && list.getChildCount() > 0 ? list : null;
    });
    for (int i = 0; i < options.getChildCount(); i++) {
      TextView option = options.getChildAt(i).findViewById(R.id.optionTitle);
      if (name.contentEquals(option.getText())) Screens.tap(option);
    }
    assertEquals(name, ((TextView) field).getText().toString());
  }

  @Test
  public void affiliateLeadIsSent() throws Exception {
    Jobs.signIn("DS1001");
    // On a phone the screen's window has the focus, which the Program list needs to show.
    GeneralFragmentActivity host = Robolectric.buildActivity(GeneralFragmentActivity.class,
        Screens.homeTile("Affiliation Income\nRequest")).setup().windowFocusChanged(true).get();
    FormBinding5 form = ((AffiliateProgramFragment) host.getSupportFragmentManager().getFragments().get(0)).binding;
    assertNotNull(Jobs.await(() -> form.countryInput.getAdapter()));
    // A tap on Program opens its list; the programme is tapped in it.
    Screens.tap(form.countryInput);
    ListView programmes = Jobs.await(() -> form.countryInput.isPopupShowing()
        ? ((ListPopupWindow) ReflectionHelpers.getField(form.countryInput, "mPopup")).getListView() : null);
    for (int i = 0; i < programmes.getChildCount(); i++) {
      if ("Demat Account".contentEquals(((TextView) programmes.getChildAt(i)).getText())) Screens.tap(programmes.getChildAt(i));
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row acts once its pressed look has shown
    assertEquals("Demat Account", form.countryInput.getText().toString());
    form.notesInput.setText("REF-77");
    form.phoneInput.setText("Meena Iyer");
    form.addressInput.setText("9822001100");
    form.nameInput.setText("meena@mail.test");
    form.cityInput.setText("ABCDE1234F");
    pick(form.typeInput, "Kerala");
    pick(form.stateInput, "Kochi");
    form.zipInput.setText("682001");
    Screens.tap(form.emailInput);
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Screens.tap(form.submitButton);
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();

    List<Map<String, Object>> leads = Jobs.awaitRecords("affiliateLeads");
    assertNotNull(leads);
    assertEquals("2", leads.get(0).get("ProgramId"));
    assertEquals("Meena Iyer", leads.get(0).get("CustomerName"));

    // The form's Back, at the top, leaves it.
    Screens.tap(form.imageView);
    assertTrue(host.isFinishing());
  }
}
