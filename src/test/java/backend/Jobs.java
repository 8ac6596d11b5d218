package backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import app.helper.PreferenceStore;
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the job tests share: the stand-in started (with a member signed in), the screen a click opens, main-looper waits. */
public final class Jobs {
  private Jobs() {}

  /**
   * The applications of this JVM's tests so far. The app's shared clients (ApiClient, RetrofitClient) read the
   * stored login through the context of the application they were built under, a test's earlier one.
   */
  private static final List<Context> applications = new ArrayList<>();

  /** Starts the backend stand-in and signs the member with this code in, as the login form leaves it. */
  public static Context signIn(String code) {
    startBackend();
    BackendStandIn.Member member = BackendStandIn.member(code);
    String session = BackendStandIn.INSTANCE.newToken(member);
    for (Context context : applications) {
      PreferenceStore.setMemberId(context, String.valueOf(member.getId()));
      PreferenceStore.setMemberCode(context, member.getCode());
      PreferenceStore.setAuthName(context, session);
      PreferenceStore.setLoginAs(context, 1);
    }
    return RuntimeEnvironment.getApplication();
  }

  /**
   * Starts the backend stand-in, with Retrofit answering on the main looper as on a device. Retrofit picks its
   * callback executor once, from java.vm.name: on a JVM it calls back on OkHttp's threads, where screens may not
   * touch their views. So its platform is loaded as Dalvik's, and the name restored for OkHttp's own check.
   */
  public static void startBackend() {
    String vm = System.getProperty("java.vm.name");
    System.setProperty("java.vm.name", "Dalvik");
    try {
      Class.forName("retrofit2.Platform", true, Jobs.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    } finally {
      System.setProperty("java.vm.name", vm);
    }
    BackendStandIn.start();
    if (!applications.contains(RuntimeEnvironment.getApplication())) applications.add(RuntimeEnvironment.getApplication());
  }

  /** The phone loses its connection: the stand-in stops, and the app's requests still go to its address, where nothing answers. */
  public static void loseConnection() {
    String url = BackendStandIn.baseUrl();
    BackendStandIn.stop();
    System.setProperty(BackendStandIn.PROPERTY, url);
  }

  /** Creates Picasso's provider: Robolectric registers the manifest's PicassoProvider but does not create it as a device does at start. */
  @SuppressWarnings("unchecked")
  public static void startPicasso() throws ClassNotFoundException {
    Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName("com.squareup.picasso.PicassoProvider"));
  }

  /** Clicks the view and builds (up to resumed) the screen that the click started, with the intent it gave. */
  public static <T extends Activity> T follow(Activity from, View view, Class<T> screen) {
    view.performClick();
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** Answers the MPIN prompt that the screen started for a result, as the prompt hands the PIN back. */
  public static void enterMpin(Activity from, String pin) throws InterruptedException {
    ShadowActivity.IntentForResult mpin = await(() -> shadowOf(from).getNextStartedActivityForResult());
    assertEquals(PasswordInputActivity.class.getName(), mpin.intent.getComponent().getClassName());
    shadowOf(from).getNextStartedActivity();
    shadowOf(from).receiveResult(mpin.intent, Activity.RESULT_OK, new Intent().putExtra("keyName", pin));
  }

  /**
   * Whether the share chooser hands on a stream that the receiving app may read: a content URI of the app's file
   * provider whose path starts with this folder, with the read grant.
   */
  public static boolean sharesReadable(Intent chooser, String folder) {
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    return send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).toString()
        .startsWith("content://com.dornevia.digitalservices.fileprovider/" + folder)
        && (send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0;
  }

  /** Runs the main looper until the stand-in holds a record of this kind (it makes the list before it adds the first); them, or null. */
  public static List<Map<String, Object>> awaitRecords(String kind) throws InterruptedException {
    return await(() -> {
      List<Map<String, Object>> records = BackendStandIn.INSTANCE.getRecords().get(kind);
      return records == null || records.isEmpty() ? null : records;
    });
  }

  /** Runs the main looper until probe gives a value (a false Boolean counts as none); null after 20 s (a loaded CI machine is slow). */
  public static <T> T await(Supplier<T> probe) throws InterruptedException {
    for (int i = 0; i < 800; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      T value = probe.get();
      if (value != null && !Boolean.FALSE.equals(value)) return value;
      Thread.sleep(25);
    }
    return null;
  }
}
