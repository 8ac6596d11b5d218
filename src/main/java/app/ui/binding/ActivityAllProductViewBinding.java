/*
 * Holds typed references to the back button, search field, search button and product list of
 * activity_all_product_view. inflate builds the view tree and hands it to bind. bind looks each
 * required view up in a fixed order and either returns a binding holding all four or throws,
 * naming the first id not found. The class does not implement ViewBinding, so callers use it
 * through its own type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Views of activity_all_product_view.xml: the search bar and the product list.
 */
public final class ActivityAllProductViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RecyclerView productRecyclerView;

  private ActivityAllProductViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull EditText searchEditText, @NonNull ImageView searchButton, @NonNull RecyclerView productRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchEditText = searchEditText;
    this.searchButton = searchButton;
    this.productRecyclerView = productRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllProductViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllProductViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach false lets parent supply layout params for the root,
    // while the root itself comes back for bind. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_all_product_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllProductViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for a missing view. Each failed lookup breaks out with
    // id still set to that view's id, and only a full pass reaches the return.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.productRecyclerView;
      RecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAllProductViewBinding((LinearLayout) rootView, backButton, searchEditText, searchButton, productRecyclerView);
    }
    // getResourceName turns the int id into a name of the form package:id/entry. With searchButton
    // absent, the name ends in id/searchButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
