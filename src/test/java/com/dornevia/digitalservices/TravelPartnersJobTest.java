package com.dornevia.digitalservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.booking.BusBookingDashboardActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * J57: IRCTC agent onboarding paid with GST, the flight partner page asked for (the screen busy until it is answered)
 * and opened, and the RTO check sent from its screen's button, on a phone screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TravelPartnersJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void irctcOnboardingIsPaidWithGst() throws Exception {
    Jobs.signIn("DS1001");
    IrctcOnBoardingActivity screen = Screens.open(Screens.homeTile("Irctc"));
    screen.findViewById(R.id.btnProceed).performClick();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    assertNotNull(Jobs.await(() -> ShadowDialog.getLatestDialog() != confirm ? ShadowDialog.getLatestDialog() : null));
    assertEquals(5000.0 - 2832.0, BackendStandIn.member("DS1001").getWallets().get("MainWallet"), 0.001);
    assertEquals(1, BackendStandIn.INSTANCE.getRecords().get("irctcAgents").size());
  }

  @Test
  public void flightPartnerPageIsRequestedAndOpened() throws Exception {
    Context context = Jobs.signIn("DS1001");
    BusBookingDashboardActivity screen = Screens.open(Screens.homeTile("Flight"));
    Jobs.await(() -> null == screen.findViewById(R.id.actionButton) ? null : true);
    screen.findViewById(R.id.actionButton).performClick();
    TextView link = screen.findViewById(R.id.subtitleText);
    String url = "http://portal.example/Travel/Partner?ref=DS1001";
    assertNotNull(Jobs.await(() -> url.contentEquals(link.getText())));

    // A browser is there to open the partner page.
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser.example";
    browser.activityInfo.name = "Browser";
    shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    link.performClick();
    assertEquals(url, shadowOf(screen).getNextStartedActivity().getDataString());
  }

  @Test
  public void flightPartnerScreenStaysBusyUntilThePageIsAnswered() throws Exception {
    Jobs.signIn("DS1001");
    BusBookingDashboardActivity screen = Screens.open(Screens.homeTile("Flight"));
    Jobs.await(() -> null == screen.findViewById(R.id.actionButton) ? null : true);
    synchronized (BackendStandIn.INSTANCE) { // the stand-in answers once this is let go
      Screens.tap(screen.findViewById(R.id.actionButton));
      assertTrue(busy(screen));
    }
    TextView link = screen.findViewById(R.id.subtitleText);
    assertNotNull(Jobs.await(() -> "http://portal.example/Travel/Partner?ref=DS1001".contentEquals(link.getText())));
    assertFalse(busy(screen));
  }

  /** The loading overlay's mark: the window takes no touch while a request runs. */
  private static boolean busy(BusBookingDashboardActivity screen) {
    return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
  }

  @Test
  public void rtoCheckIsConfirmedAndTheScreenCloses() throws Exception {
    Jobs.signIn("DS1001");
    BusBookingDashboardActivity screen = Screens.open(Screens.homeTile("RTO"));
    Screens.tap(screen.findViewById(R.id.submit_button));
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    TextView message = ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_message);
    assertEquals("Report send to your mail id !", message.getText().toString());
    ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    assertTrue(screen.isFinishing());
  }
}
