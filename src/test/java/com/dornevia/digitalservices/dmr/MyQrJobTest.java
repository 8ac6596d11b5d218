package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.kyc.VirtualAccountQrActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * J27: a member opens "my QR" and the screen fills in the member's code from the virtual-account QR record; the
 * virtual account opened from the side menu copies and shares the fetched details, and with no connection closes its
 * loading overlay; a member without a virtual account is offered its Generate button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQrJobTest {
  @Before
  public void setUp() {
    Jobs.signIn("DS1001");
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void memberQrDetailsAreShown() throws Exception {
    MyQrcodeActivity activity = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
    TextView code = activity.findViewById(R.id.tvUserCode);
    assertNotNull(Jobs.await(() -> "DS1001".contentEquals(code.getText())));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tvExpiryInfo).getVisibility());
  }

  @Test
  public void virtualAccountCopyAndShareGiveTheFetchedDetails() throws Exception {
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    VirtualAccountQrActivity account = Jobs.follow(menu, menu.binding.relativeLayout14, VirtualAccountQrActivity.class);
    assertNotNull(Jobs.await(() -> "ds1001@virtual".contentEquals(account.binding.textDiscount.getText())));

    account.findViewById(R.id.imgUpiCopy).performClick();
    ClipboardManager clipboard = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("ds1001@virtual", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    account.findViewById(R.id.imgShareDetails).performClick();
    Intent send = shadowOf(account).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.contains("Bank Name - Virtual Bank") && text.contains("UPI ID - ds1001@virtual"));
  }

  @Test
  @Config(qualifiers = "w411dp-h891dp-xxhdpi")
  public void memberWithoutAVirtualAccountCanTapGenerate() throws Exception {
    Jobs.signIn("DS1002"); // KYC not done: the stand-in holds no account for him
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    VirtualAccountQrActivity account = Jobs.follow(menu, menu.binding.relativeLayout14, VirtualAccountQrActivity.class);
    assertNotNull(Jobs.await(() -> account.btnGenerateQr.isShown()));
    Screens.tap(account.btnGenerateQr);
    assertEquals("Complete you kyc first", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void virtualAccountOpenedOfflineLeavesTheScreenUsable() throws Exception {
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    Jobs.loseConnection();
    VirtualAccountQrActivity account = Jobs.follow(menu, menu.binding.relativeLayout14, VirtualAccountQrActivity.class);
    assertNotNull(Jobs.await(() -> (account.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
  }
}
