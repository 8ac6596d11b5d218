package com.dornevia.digitalservices.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import backend.Jobs;
import backend.Screens;
import com.airbnb.lottie.LottieAnimationView;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Help (J11) from the side menu: the about/legal list opens its page in the web viewer; each contact shows its shape; a
 * contact number dials. The pages' Back buttons, placeholders with their word, take a finger's tap on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpPagesTest {
  @Test
  public void legalPageOpensInTheViewerAndTheHelpDeskNumberDials() throws InterruptedException {
    MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
    AboutUsViewerActivity about = Jobs.follow(menu, menu.binding.relativeLayout20, AboutUsViewerActivity.class);
    AboutUsActivity page = Jobs.follow(about, about.relativePrivacy, AboutUsActivity.class);
    assertEquals("Privacy Policies", ((TextView) page.findViewById(R.id.title_view)).getText().toString());
    assertEquals("https://services.example/Android.asmx/and-privacy-policy.html",
        shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

    ContactUsNewActivity contact = Jobs.follow(menu, menu.binding.relativeLayout3, ContactUsNewActivity.class);
    contact.binding.listView.measure(0, 0);
    contact.binding.listView.layout(0, 0, 1080, 4000);
    for (int i = 0; i < contact.binding.listView.getChildCount(); i++) {
      View row = contact.binding.listView.getChildAt(i);
      assertFalse(Jobs.await(((LottieAnimationView) row.findViewById(R.id.animationView))::getComposition).getLayers().isEmpty());
      if ("9000000002".equals(((TextView) row.findViewById(R.id.messageView)).getText().toString())) row.performClick();
    }
    Intent dial = shadowOf(contact).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:9000000002", dial.getDataString());

    Screens.tap(page.findViewById(R.id.back_icon));
    assertTrue(page.isFinishing());
    Screens.tap(about.backIcon);
    assertTrue(about.isFinishing());
    Screens.tap(contact.binding.cardView);
    assertTrue(contact.isFinishing());
  }
}
