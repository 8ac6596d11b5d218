/*
 * Binds a countdown tree that has already been inflated, as FragmentHomeBinding does for its
 * included countdown. bind finds timerContainer and five TextViews under the given root in a fixed
 * order. It stops at the first absent id with a NullPointerException carrying that id's resource
 * name. No inflate method exists, so this class never creates views.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/** View binding of R.layout.layout_countdown (days/hours/minutes/seconds timer), written by hand. */
public final class LayoutCountdownBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvSeconds;

  @NonNull
  public final TextView tvTimerStatus;

  /**
   * Five TextView parameters in a row: their order must match the call in bind, since swapping two
   * of them would still compile.
   */
  private LayoutCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout timerContainer, @NonNull TextView tvDays, @NonNull TextView tvHours,
      @NonNull TextView tvMinutes, @NonNull TextView tvSeconds, @NonNull TextView tvTimerStatus) {
    this.rootView = rootView;
    this.timerContainer = timerContainer;
    this.tvDays = tvDays;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
    this.tvTimerStatus = tvTimerStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timerContainer;
      // The container is looked up before the texts, so a tree lacking it is reported by this id
      // even if texts are also missing.
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }
      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }
      id = R.id.tvHours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }
      id = R.id.tvMinutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }
      id = R.id.tvSeconds;
      TextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }
      id = R.id.tvTimerStatus;
      TextView tvTimerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerStatus == null) {
        break missingId;
      }
      // The root itself must be a LinearLayout; when reached from FragmentHomeBinding, this is the
      // view found by R.id.layoutCountdown.
      return new LayoutCountdownBinding((LinearLayout) rootView, timerContainer, tvDays, tvHours,
          tvMinutes, tvSeconds, tvTimerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
