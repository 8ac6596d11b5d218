/*
 * Gives typed access to the views of the activity_list layout, so callers do not repeat id
 * lookups. inflate builds the layout and hands its root to bind, and bind can also be called on a
 * root that was inflated elsewhere. bind finds each required view in a fixed order. It then either
 * builds an instance through the private constructor or throws, naming the first id it could not
 * find. The header include is wrapped in a nested FooterBinding, and coordinatorContent is the
 * root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class ActivityListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FooterBinding headerBinding;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityListBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imageView,
      @NonNull FooterBinding headerBinding, @NonNull LinearLayout contentLayout,
      @NonNull CoordinatorLayout coordinatorContent, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull Toolbar toolbar, @NonNull TextView labelText,
      @NonNull TextView dateText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.headerBinding = headerBinding;
    this.contentLayout = contentLayout;
    this.coordinatorContent = coordinatorContent;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.labelText = labelText;
    this.dateText = dateText;
    this.timeText = timeText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root instead of
    // the parent, while a non-null parent still supplies layout params for that root. Attaching
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block name the absent view. For
      // example, if image_view is found but header_binding is not, id still holds
      // R.id.header_binding at the break.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The include is resolved in two steps: its root is found here, then FooterBinding.bind
      // picks out the views inside it.
      FooterBinding binding_headerBinding = FooterBinding.bind(headerBinding);

      id = R.id.left_column;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // No lookup: this is rootView cast, so coordinatorContent and the private root are one
      // object, and a root of another type throws ClassCastException here rather than the
      // missing-view error.
      CoordinatorLayout coordinatorContent = (CoordinatorLayout) rootView;

      id = R.id.item_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // titleText is read from R.id.toast_text, so search layouts by this id, not by the field
      // name.
      id = R.id.toast_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_4;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.label_text_4;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.created_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.eighth_label;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ActivityListBinding((CoordinatorLayout) rootView, imageView,
          binding_headerBinding, contentLayout, coordinatorContent, recyclerView, titleText,
          toolbar, labelText, dateText, timeText);
    }
    // getResourceName turns the int into its full package:type/entry name, so the message shows
    // which view is missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
