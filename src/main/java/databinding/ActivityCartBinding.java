/*
 * Binds the inflated cart layout to typed fields. Both inflate overloads end in bind, which looks
 * up each required child in turn and throws with the first absent view's resource name. Only two
 * children are bound. The root must be a LinearLayout, or bind throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of activity_cart.xml that the binding reads; the screen finds the list and back icon by id.
 */
public final class ActivityCartBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final CardView cartAmountCardView;

  /**
   * Private, so instances come only from bind, and every field is non-null once built.
   */
  private ActivityCartBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull CardView cartAmountCardView) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.cartAmountCardView = cartAmountCardView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent without attaching, so the parent's layout params still apply and
    // inflate returns the layout root rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      // parent is nullable but is used here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each lookup stores its id before searching, so after a break the id names the
    // first view not found.
    missingId: {
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.cartAmountCardView;
      CardView cartAmountCardView = ViewBindings.findChildViewById(rootView, id);
      if (cartAmountCardView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed.
      return new ActivityCartBinding((LinearLayout) rootView, statusText, cartAmountCardView);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
