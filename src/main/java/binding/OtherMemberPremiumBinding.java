/*
 * Binds other_member_premium by looking up, in order, the toolbar, the member mobile field, the
 * member name text and the prime button, then storing them with the root LinearLayout. The toolbar
 * view is wrapped in ScreenToolbarBinding. inflate builds the tree first and then calls bind. If a
 * lookup finds nothing, bind stops there and throws with that view's resource name, so it never
 * returns a half-filled binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ScreenToolbarBinding;
import com.dornevia.digitalservices.R;

/** View binding of R.layout.other_member_premium, written by hand: the views its screen reads. */
public final class OtherMemberPremiumBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScreenToolbarBinding toolbar;

  @NonNull
  public final EditText etMemberMobile;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final Button btnPrime;

  private OtherMemberPremiumBinding(@NonNull LinearLayout rootView, @NonNull ScreenToolbarBinding toolbar, @NonNull EditText etMemberMobile, @NonNull TextView tvMemberName, @NonNull Button btnPrime) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etMemberMobile = etMemberMobile;
    this.tvMemberName = tvMemberName;
    this.btnPrime = btnPrime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMemberPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMemberPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for its layout params. Attaching happens afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.other_member_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMemberPremiumBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the throw below names the first view not found. For a
    // layout lacking both etMemberMobile and btnPrime, the message names etMemberMobile.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is a nested layout, so its view is bound through its own binding rather than
      // stored as a plain view.
      ScreenToolbarBinding toolbarBinding = ScreenToolbarBinding.bind(toolbar);

      id = R.id.etMemberMobile;
      EditText etMemberMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMemberMobile == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.btnPrime;
      Button btnPrime = ViewBindings.findChildViewById(rootView, id);
      if (btnPrime == null) {
        break missingId;
      }

      return new OtherMemberPremiumBinding((LinearLayout) rootView, toolbarBinding, etMemberMobile, tvMemberName, btnPrime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
