package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import com.dornevia.digitalservices.R;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J27: a member opens "my QR" and the screen fills in the member's code from the virtual-account QR record. */
@RunWith(RobolectricTestRunner.class)
public class MyQrJobTest {
  @Before
  public void setUp() {
    BackendStandIn.start();
    Context context = RuntimeEnvironment.getApplication();
    PreferenceStore.setMemberId(context, "1001");
    PreferenceStore.setAuthName(context, BackendStandIn.INSTANCE.newToken(BackendStandIn.member("DS1001")));
    PreferenceStore.setLoginAs(context, 1);
  }

  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  @Test
  public void memberQrDetailsAreShown() throws Exception {
    MyQrcodeActivity activity = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
    TextView code = activity.findViewById(R.id.tvUserCode);
    await(() -> "DS1001".contentEquals(code.getText()));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tvExpiryInfo).getVisibility());
  }
}
