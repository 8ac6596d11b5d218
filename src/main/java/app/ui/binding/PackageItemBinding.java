/*
 * Resolves the views of one package row: five TextViews and a purchase Button, kept with the row's
 * LinearLayout root. inflate builds the row for a given parent and bind looks each child up once,
 * in field order. The caller fills the texts and handles the button through these fields. The
 * first child that cannot be found stops binding with a NullPointerException naming its id.
 */
package app.ui.binding;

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

/** View binding of R.layout.package_item (a package row with its purchase button), written by hand. */
public final class PackageItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packageIdView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView bvView;

  @NonNull
  public final TextView detailsView;

  @NonNull
  public final Button purchaseButton;

  private PackageItemBinding(@NonNull LinearLayout rootView, @NonNull TextView packageIdView, @NonNull TextView nameView, @NonNull TextView amountView, @NonNull TextView bvView, @NonNull TextView detailsView, @NonNull Button purchaseButton) {
    this.rootView = rootView;
    this.packageIdView = packageIdView;
    this.nameView = nameView;
    this.amountView = amountView;
    this.bvView = bvView;
    this.detailsView = detailsView;
    this.purchaseButton = purchaseButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so that inflate returns the row root, not the parent, while the parent still
    // supplies layout params. The row is added only if attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.packageIdView;
      // No view with this id below rootView gives null. A view of a different type gives
      // ClassCastException when assigned.
      TextView packageIdView = ViewBindings.findChildViewById(rootView, id);
      if (packageIdView == null) {
        break missingId;
      }
      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      // Example: if amountView is missing, the block breaks here with id set to R.id.amountView.
      // bvView, detailsView and purchaseButton are then never looked up, and the message names
      // amountView.
      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }
      id = R.id.bvView;
      TextView bvView = ViewBindings.findChildViewById(rootView, id);
      if (bvView == null) {
        break missingId;
      }
      id = R.id.detailsView;
      TextView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }
      id = R.id.purchaseButton;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only once all six children are present.
      return new PackageItemBinding((LinearLayout) rootView, packageIdView, nameView, amountView, bvView, detailsView, purchaseButton);
    }
    // Only reached through a break, with id holding the failed lookup. The message carries that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
