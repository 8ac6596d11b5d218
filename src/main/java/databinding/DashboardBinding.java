/*
 * Binds R.layout.m2c_dashboard: inflate creates the tree and passes it to bind, which resolves k,
 * d, e and f in that order under the root. Each lookup first records its id; the first missing one
 * ends the labeled block, and that id is turned into a resource name for the NullPointerException.
 * A binding is returned only when all four views were found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of m2c_dashboard.xml: profile photo (k), shop card (d), report grid (e) and wallet grid (f), as the callers name them.
 */
public final class DashboardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView k;

  @NonNull
  public final CardView d;

  @NonNull
  public final RecyclerView e;

  @NonNull
  public final RecyclerView f;

  private DashboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView k, @NonNull CardView d, @NonNull RecyclerView e, @NonNull RecyclerView f) {
    this.rootView = rootView;
    this.k = k;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.m2c_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.k;
      // The result is assigned as ImageView; if the view with this id has another type, the
      // assignment throws ClassCastException rather than taking the missing-view path.
      ImageView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.d;
      CardView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      // e and f are both RecyclerView and are passed to the constructor by position, so swapping
      // them at the return would still compile and mis-wire the fields.
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      RecyclerView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      return new DashboardBinding((LinearLayout) rootView, k, d, e, f);
    }
    // Example: a layout without R.id.e passes the k and d lookups, breaks with id = R.id.e, and
    // the message ends with that id's full name in the form package:id/e.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
