package com.dornevia.digitalservices.activity.csp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import app.ui.binding.SettingsFormBinding2;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.FormCardBinding;
import app.ui.binding.WebViewBinding;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.activity.views.WebViewActivity;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * J52: from the PAN center the member fills the PAN application; the fee is paid and the partner page opens. On a phone
 * screen a finger's first tap opens the birth date's and the history status's pickers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanApplicationJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  /** Signs the member in, with location on, and opens the form from the PAN center's card. */
  private static PanCreationActivity openForm() {
    Context context = Jobs.signIn("DS1001");
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    LocationManager locations = context.getSystemService(LocationManager.class);
    shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(18.52);
    here.setLongitude(73.85);
    shadowOf(locations).simulateLocation(here);

    PanCenterActivity center = Robolectric.buildActivity(PanCenterActivity.class).setup().get();
    center.binding.cardFour.performClick();
    Intent open = shadowOf(center).getNextStartedActivity();
    assertEquals("18.52", open.getStringExtra("lat"));

    return Robolectric.buildActivity(PanCreationActivity.class, open).setup().get();
  }

  /** Fills the form for Asha Verma with this e-mail and phone, picks the birth date and submits it. */
  private static SettingsFormBinding2 submit(PanCreationActivity form, String email, String phone) {
    SettingsFormBinding2 views = SettingsFormBinding2.bind(((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0));
    views.secondInput.setText("Asha");
    views.fourthInput.setText("Verma");
    views.fifthInput.setText(email);
    views.sixthInput.setText(phone);
    Screens.tap(views.firstInput);
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Screens.tap(views.submitButton);
    return views;
  }

  @Test
  public void panApplicationIsPaidAndOpensThePartnerPage() throws Exception {
    PanCreationActivity form = openForm();
    submit(form, "asha@mail.test", "9000000001");

    Intent partner = Jobs.await(() -> shadowOf(form).getNextStartedActivity());
    assertEquals(WebViewActivity.class.getName(), partner.getComponent().getClassName());
    // The partner page that opens gets the location; another origin that asks in it does not.
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, partner).setup().get();
    WebViewBinding pageViews = WebViewBinding.bind(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    WebChromeClient chrome = shadowOf(pageViews.webView).getWebChromeClient();
    Uri partnerUrl = Uri.parse(partner.getStringExtra("url"));
    boolean[] granted = new boolean[2];
    chrome.onGeolocationPermissionsShowPrompt(partnerUrl.getScheme() + "://" + partnerUrl.getHost(), (origin, allow, retain) -> granted[0] = allow);
    chrome.onGeolocationPermissionsShowPrompt("https://elsewhere.example", (origin, allow, retain) -> granted[1] = allow);
    assertTrue(granted[0]);
    assertFalse(granted[1]);
    List<Map<String, Object>> applications = BackendStandIn.INSTANCE.getRecords().get("panApplications");
    assertEquals(1, applications.size());
    assertEquals("Verma", applications.get(0).get("lastname"));
    assertEquals(partner.getStringExtra("enc"), applications.get(0).get("RefId"));
    assertEquals(5000.0 - 110.0, BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);

    // The history's first load (no status picked yet) lists the application.
    PanCenterActivity center = Robolectric.buildActivity(PanCenterActivity.class).setup().get();
    center.binding.cardThree.performClick();
    PanGenerateHistoryActivity history = Robolectric.buildActivity(PanGenerateHistoryActivity.class,
        shadowOf(center).getNextStartedActivity()).setup().get();
    FormCardBinding views = FormCardBinding.bind(((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0));
    assertNotNull(Jobs.await(() -> views.headerBinding.recyclerView.getAdapter().getItemCount() == 1));
    Screens.tap(views.autoCompleteField);
    assertTrue(views.autoCompleteField.isPopupShowing());
  }

  @Test
  public void badEmailAndShortPhoneAreRefusedBeforeAnythingIsPaid() throws Exception {
    PanCreationActivity form = openForm();
    SettingsFormBinding2 views = submit(form, "asha@mail", "900000001");

    assertEquals("Please enter a valid email address", String.valueOf(views.fifthLayout.getError()));
    assertEquals("Please enter a valid 10-digit phone number", String.valueOf(views.sixthLayout.getError()));
    assertNull(Jobs.await(() -> BackendStandIn.INSTANCE.getRecords().get("panApplications")));
    assertNull(shadowOf(form).getNextStartedActivity());
    assertEquals(5000.0, BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);
  }
}
