/*
 * Inflates or wraps the courier dashboard layout and looks up its header wrapper and confirm
 * button once. Both inflate overloads end in bind, which checks the two ids in order and throws
 * naming the first one missing.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.courier_dashboard, resolved once by bind.
 */
public final class CourierDashboardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemRowBinding includedHeader;

  @NonNull
  public final Button confirmButton;

  private CourierDashboardBinding(@NonNull LinearLayout rootView, @NonNull ItemRowBinding includedHeader, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourierDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourierDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed so that the returned view is the new root. It is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.courier_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourierDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so the failure path reports whichever view was missing
      // first.
      id = R.id.courier_header;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The header binding is built from the wrapper's first child, not the wrapper, so that child
      // must be the included row layout.
      return new CourierDashboardBinding((LinearLayout) rootView, ItemRowBinding.bind(headerView.getChildAt(0)),
          confirmButton);
    }
    // Reached only through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
