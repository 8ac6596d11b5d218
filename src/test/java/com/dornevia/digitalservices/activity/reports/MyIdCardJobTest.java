package com.dornevia.digitalservices.activity.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Member ID card (J40): the side menu's ID card entry shows the signed-in member's details from the stand-in, under
 * its header, on a phone screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyIdCardJobTest {
  @After
  public void tearDown() {
    BackendStandIn.stop();
  }

  @Test
  public void idCardShowsTheMembersDetails() throws Exception {
    Jobs.signIn("DS1002");
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    menu.binding.relativeLayout9.performClick();
    MyIdCardActivity card = Screens.open(shadowOf(menu).getNextStartedActivity());

    TextView name = card.findViewById(R.id.tvUserName);
    assertNotNull(Jobs.await(() -> name.getText().length() > 0));
    assertEquals("Ravi", name.getText().toString());
    assertEquals(": DS1002", ((TextView) card.findViewById(R.id.tvMemberCode)).getText().toString());
    assertEquals(": ravi@mail.test", ((TextView) card.findViewById(R.id.tvEmail)).getText().toString());
    assertEquals("Member", ((TextView) card.findViewById(R.id.tvDesignation)).getText().toString());
    Screens.tap(card.binding.sectionBinding.leadingIcon);
    assertTrue(card.isFinishing());
  }
}
