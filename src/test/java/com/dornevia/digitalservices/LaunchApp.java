package com.dornevia.digitalservices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import backend.BackendStandIn;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not part of the test suite (its name matches no Surefire pattern). Starts the app: launches the manifest's
 * launcher activity under Robolectric, with the backend stand-in running and the app pointed at it, follows the
 * screens it starts to the one that stays, writes target/screenshots/launch.png and prints the texts shown.
 * Run: tools/start.sh
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    System.out.println("Backend stand-in: " + BackendStandIn.start());
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    // As Android does: each screen the shown one starts comes up over it (the splash's after its 1 s delay),
    // until one starts no other; that one stays.
    for (Intent next; (next = started(activity)) != null; ) {
      cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      activity = Robolectric.buildActivity(cls, next).setup().get();
    }
    List<String> texts = new ArrayList<>();
    Screenshots.texts(activity.getWindow().getDecorView(), texts);
    System.out.println("Shown " + cls.getName() + ", screenshot: " + Screenshots.write(activity, "launch"));
    System.out.println("Texts shown: " + texts);
  }

  /** The screen of this app that the activity started within 4 s of its clock (and 2 s of answers), or null. */
  private static Intent started(Activity activity) throws InterruptedException {
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next != null) return next.getComponent() == null ? null : next;
      Thread.sleep(50);
    }
    return null;
  }
}
