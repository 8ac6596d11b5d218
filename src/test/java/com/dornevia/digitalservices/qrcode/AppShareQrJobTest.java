package com.dornevia.digitalservices.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J27: a member pays for the app-share QR and the screen then shows the drawn code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppShareQrJobTest {
  /** OptionsScreenBinding's button2 (generate), button1 (download) and icon2 (the QR), by the ids the binding holds. */
  private static final int GENERATE_BUTTON = 2131362274;
  private static final int DOWNLOAD_BUTTON = 2131362268;
  private static final int QR_IMAGE = 2131363230;

  private BackendStandIn.Member member;

  @Before
  public void setUp() {
    Jobs.signIn("DS1001");
    member = BackendStandIn.member("DS1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void paidQrIsDrawnAndCharged() throws Exception {
    QrCodeDashboardActivity activity = Robolectric.buildActivity(QrCodeDashboardActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    View generate = activity.findViewById(GENERATE_BUTTON);
    assertEquals(View.VISIBLE, generate.getVisibility());
    double before = member.getWallets().get("MainWallet");

    generate.performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    confirm.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    ImageView qr = activity.findViewById(QR_IMAGE);
    assertNotNull(Jobs.await(() -> qr.getDrawable() != null));
    assertEquals(before - 10.0, member.getWallets().get("MainWallet"), 0.001);

    assertEquals(View.GONE, generate.getVisibility());

    // The code is drawn: the QR image holds dark modules on its quiet zone's white.
    Drawable drawable = qr.getDrawable();
    Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    drawable.setBounds(0, 0, 300, 300);
    drawable.draw(canvas);
    int dark = 0;
    for (int y = 0; y < 300; y += 3) {
      for (int x = 0; x < 300; x += 3) {
        if (bitmap.getPixel(x, y) == 0xFF345288) dark++;
      }
    }
    assertTrue("dark modules: " + dark, dark > 500);

    // Download saves the shared part of the screen, the labels and the code, to the gallery.
    Screens.tap(activity.findViewById(DOWNLOAD_BUTTON));
    assertEquals("Qr Downloaded\nCheck your gallery for Qr", ShadowToast.getTextOfLatestToast());
    // Share hands on the saved image as a content URI that the receiving app may read.
    Screens.tap(activity.findViewById(R.id.button3));
    assertTrue(Jobs.sharesReadable(shadowOf(activity).getNextStartedActivity(), "app_name/img"));

    // The screen's Back, a placeholder with its word, takes a finger's tap on a phone.
    Screens.tap(activity.findViewById(R.id.backButton));
    assertTrue(activity.isFinishing());
  }
}
