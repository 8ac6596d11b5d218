/*
 * Binds the views of R.layout.all_wallet to typed fields. inflate creates the view tree and hands
 * it to bind, which looks up R.id.b and then R.id.f under the root. If either is absent, bind
 * stops with a NullPointerException naming the first id it cannot find. The fields are final, so a
 * binding always reflects the tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of all_wallet.xml: back (b) and the wallet list (f), as the callers name them.
 */
public final class AllWalletBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final RecyclerView f;

  private AllWalletBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull RecyclerView f) {
    this.rootView = rootView;
    this.b = b;
    this.f = f;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; the
    // addView below attaches the view when asked, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.all_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllWalletBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left by break it still holds the id that
    // was not found.
    int id;
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.f;
      RecyclerView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AllWalletBinding((LinearLayout) rootView, b, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
