/*
 * Binds the view_fab_container layout: a FrameLayout root, a floating action button, and two
 * included sub-layouts, each wrapped in its own binding object. inflate creates the layout and
 * passes the root to bind. bind finds each child by ID in order and throws a NullPointerException
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FooterBinding contentBinding;

  @NonNull
  public final RecyclerListBinding listBinding;

  private FabContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FooterBinding contentBinding,
      @NonNull RecyclerListBinding listBinding) {
    this.rootView = rootView;
    this.fab = fab;
    this.contentBinding = contentBinding;
    this.listBinding = listBinding;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root rather than parent; attaching is done
    // explicitly below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_fab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.header_binding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // Only once the view with ID header_binding is found is it passed to FooterBinding.bind.
      // Anything that call raises propagates out of this method unchanged, before footer_binding
      // is checked.
      FooterBinding binding_contentBinding = FooterBinding.bind(contentBinding);

      id = R.id.footer_binding;
      View listBinding = ViewBindings.findChildViewById(rootView, id);
      if (listBinding == null) {
        break missingId;
      }
      // In the same way, the view with ID footer_binding is wrapped as a RecyclerListBinding.
      RecyclerListBinding binding_listBinding = RecyclerListBinding.bind(listBinding);

      return new FabContainerBinding((FrameLayout) rootView, fab, binding_contentBinding,
          binding_listBinding);
    }
    // id still holds the failed lookup, so the message names header_binding or footer_binding, not
    // an ID inside them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
