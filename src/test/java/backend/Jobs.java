package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import app.helper.PreferenceStore;
import java.util.function.Supplier;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the stand-in started with a member signed in, and waits on the main looper. */
public final class Jobs {
  private Jobs() {}

  /** Starts the backend stand-in and signs the member with this code in, as the login form leaves it. */
  public static Context signIn(String code) {
    BackendStandIn.start();
    Context context = RuntimeEnvironment.getApplication();
    BackendStandIn.Member member = BackendStandIn.member(code);
    PreferenceStore.setMemberId(context, String.valueOf(member.getId()));
    PreferenceStore.setAuthName(context, BackendStandIn.INSTANCE.newToken(member));
    PreferenceStore.setLoginAs(context, 1);
    return context;
  }

  /** Runs the main looper until probe gives a value (a false Boolean counts as none); null after 5 s. */
  public static <T> T await(Supplier<T> probe) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      T value = probe.get();
      if (value != null && !Boolean.FALSE.equals(value)) return value;
      Thread.sleep(25);
    }
    return null;
  }
}
