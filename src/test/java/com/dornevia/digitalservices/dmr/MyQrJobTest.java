/*
 * Opens MyQrcodeActivity as signed-in member DS1001, waits for the member code view to show
 * DS1001, and expects the expiry information view to be visible; tearDown stops BackendStandIn.
 */
package com.dornevia.digitalservices.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27: a member opens "my QR" and the screen fills in the member's code from the virtual-account QR record. */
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
    // The code is filled asynchronously, so it is polled with Jobs.await, and contentEquals
    // compares with the view's CharSequence directly.
    assertNotNull(Jobs.await(() -> "DS1001".contentEquals(code.getText())));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tvExpiryInfo).getVisibility());
  }
}
