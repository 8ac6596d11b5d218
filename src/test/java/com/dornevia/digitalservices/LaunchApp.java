package com.dornevia.digitalservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import backend.BackendStandIn;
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
 * launcher activity under Robolectric, with the backend stand-in running and the app pointed at it, writes
 * target/screenshots/launch.png and prints the texts shown.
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
    List<String> texts = new ArrayList<>();
    Screenshots.texts(activity.getWindow().getDecorView(), texts);
    System.out.println("Launched " + cls.getName() + ", screenshot: " + Screenshots.write(activity, "launch"));
    System.out.println("Texts shown: " + texts);
  }
}
