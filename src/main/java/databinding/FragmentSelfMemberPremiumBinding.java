/*
 * Binds R.layout.fragment_self_member_premium to five TextViews and one Button. The one-argument
 * inflate delegates with a null parent and no attachment; the three-argument one inflates
 * detached, attaches on request and calls bind. bind resolves the six ids in declaration order
 * under the root and returns a binding only when all of them exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.fragment_self_member_premium, written by hand: the views its screen reads. */
public final class FragmentSelfMemberPremiumBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBenefits;

  @NonNull
  public final TextView tvServices;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final Button btnUpgrade;

  /**
   * Five parameters share the TextView type, so their order here and in the call inside bind must
   * match; a swap still compiles.
   */
  private FragmentSelfMemberPremiumBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvAmount, @NonNull TextView tvBenefits, @NonNull TextView tvServices, @NonNull TextView tvNote, @NonNull Button btnUpgrade) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvAmount = tvAmount;
    this.tvBenefits = tvBenefits;
    this.tvServices = tvServices;
    this.tvNote = tvNote;
    this.btnUpgrade = btnUpgrade;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfMemberPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfMemberPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent shape the layout parameters without adding the view; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_self_member_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfMemberPremiumBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that failed.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBenefits;
      TextView tvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefits == null) {
        break missingId;
      }

      id = R.id.tvServices;
      TextView tvServices = ViewBindings.findChildViewById(rootView, id);
      if (tvServices == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      // The found view is assigned as a Button; a view of another type under this id throws
      // ClassCastException instead of reaching the missing-view message.
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      return new FragmentSelfMemberPremiumBinding((LinearLayout) rootView, tvTitle, tvAmount, tvBenefits, tvServices, tvNote, btnUpgrade);
    }
    // Example: a layout with every view but tvNote breaks after the tvNote lookup, so
    // getResourceName turns R.id.tvNote into a name ending in id/tvNote for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
