/*
 * Wraps an inflated dashboard layout and exposes its required child views as final fields. Callers
 * either inflate the layout through one of the two inflate methods or pass an already inflated
 * view to bind. bind looks up each child by id and fails on the first one that is absent. Once
 * built, the fields never change, so holders can read the views directly instead of repeating
 * lookups.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds customer_wallet_dashboard. coordinator is the root itself, so coordinator and getRoot()
 * return the same CoordinatorLayout.
 */
public final class MainScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextInputEditText input1;

  @NonNull
  public final TextInputEditText input2;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleView;

  /**
   * Private so that instances come only from bind, which passes a view here only after every
   * lookup has succeeded.
   */
  private MainScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull TextInputEditText input1, @NonNull TextInputEditText input2,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.button = button;
    this.input1 = input1;
    this.input2 = input2;
    this.container = container;
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params on the layout's root tag are not resolved
    // against any container and the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view separately, so the returned root is the
    // layout's own view rather than the parent; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.customer_wallet_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path below, so
    // reaching the return means all seven children were found. The lookup order decides which id
    // is reported when several are missing: if both input36 and toolbar are absent, only input36
    // is named.
    missingId: {
      id = R.id.mainButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.input36;
      TextInputEditText input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input37;
      TextInputEditText input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root needs no lookup; if the passed view is not a CoordinatorLayout, this cast throws
      // ClassCastException rather than the missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mainTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new MainScreenBinding((CoordinatorLayout) rootView, button, input1, input2, container,
          coordinator, recyclerView, toolbar, titleView);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
