package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevia.digitalservices.fragments.HomeFragment;
import org.robolectric.Robolectric;

/** Walks the app's own paths in job tests: home tiles, grid tiles by label, screens opened from intents. */
public final class Screens {
  private Screens() {}

  /** Opens the screen an intent names, as the app starts it. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
    Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** Taps the home screen's tile with this label; the intent it started. */
  public static Intent homeTile(String label) {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    FrameLayout container = new FrameLayout(host);
    container.setId(View.generateViewId());
    host.setContentView(container);
    HomeFragment home = new HomeFragment();
    host.getSupportFragmentManager().beginTransaction().replace(container.getId(), home).commitNow();
    ViewGroup sections = home.binding.homeSections;
    for (int i = 0; i < sections.getChildCount(); i++) {
      if (sections.getChildAt(i) instanceof RecyclerView && click((RecyclerView) sections.getChildAt(i), label)) {
        shadowOf(host).getNextStartedActivityForResult(); // the same start, also listed among those for a result
        return shadowOf(host).getNextStartedActivity();
      }
    }
    throw new AssertionError("no home tile " + label);
  }

  /** Taps the tile of a grid whose text is label; the intent the host screen started. */
  public static Intent tile(Activity host, RecyclerView grid, String label) {
    if (!click(grid, label)) throw new AssertionError("no tile " + label);
    return shadowOf(host).getNextStartedActivity();
  }

  /** The row view at this position of a list, laid out as on a phone screen. */
  public static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
    list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * Taps the view as a finger does, on a screen laid out at the test's size: scrolls it into sight, then a touch down
   * and up at its centre, dispatched from the window's root to whatever view lies there. Fails unless the view is
   * shown with a size; a view drawn over it takes the tap instead.
   */
  public static void tap(View view) {
    shadowOf(Looper.getMainLooper()).idle();
    if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) throw new AssertionError("not shown: " + view);
    view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idle();
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
    View root = view.getRootView();
    long time = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0);
      root.dispatchTouchEvent(event);
      event.recycle();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The view beside or over view, in its parent, that shows this text: the word Back of a back icon. */
  public static View word(View view, String text) {
    ViewGroup parent = (ViewGroup) view.getParent();
    for (int i = 0; i < parent.getChildCount(); i++) {
      if (parent.getChildAt(i) != view && hasText(parent.getChildAt(i), text)) return parent.getChildAt(i);
    }
    throw new AssertionError("no " + text + " beside " + view);
  }

  private static boolean click(RecyclerView grid, String label) {
    for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
      View tile = row(grid, i);
      if (hasText(tile, label)) {
        tile.performClick();
        return true;
      }
    }
    return false;
  }

  /** Whether the view, or a view inside it, shows this text. */
  public static boolean hasText(View view, String text) {
    if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
    if (!(view instanceof ViewGroup)) return false;
    ViewGroup group = (ViewGroup) view;
    for (int i = 0; i < group.getChildCount(); i++) if (hasText(group.getChildAt(i), text)) return true;
    return false;
  }
}
