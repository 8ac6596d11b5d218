/*
 * Binds the franchise income status layout using the same inflate-then-bind pattern. bind checks
 * the back image and then the title, and throws NullPointerException naming the first one that is
 * absent. The fragment container has no field and is not checked by bind, so a layout without it
 * still binds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of activity_franchise_income_status.xml: back, title; the fragment goes into containerFragment.
 */
public final class ActivityFranchiseIncomeStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after both lookups have returned views.
   */
  private ActivityFranchiseIncomeStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFranchiseIncomeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFranchiseIncomeStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent without attaching, so the parent's layout params apply while the
    // layout root is what gets returned and bound.
    View root = inflater.inflate(R.layout.activity_franchise_income_status, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFranchiseIncomeStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so breaking out leaves id set to the view that was not
    // found. If btnBack is absent, tvTitle is never searched.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityFranchiseIncomeStatusBinding((LinearLayout) rootView, btnBack, tvTitle);
    }
    // Runs only after a break and turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
