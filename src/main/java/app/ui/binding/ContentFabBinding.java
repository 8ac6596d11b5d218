/*
 * Binds the views of the content_fab layout, whose root is a FrameLayout holding a floating action
 * button, two included sub-layouts and several text views. inflate builds the layout and passes
 * its root to bind. bind finds each required view in turn, wraps the two include roots in their
 * own binding classes, and either returns an instance or throws naming the first missing id. There
 * is no single-argument inflate, so callers always pass a parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ContentFabBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Typed as FooterBinding although its id is header_binding; the views inside that include are
   * reached through this nested binding.
   */
  @NonNull
  public final FooterBinding headerBinding;

  /**
   * Typed as RecyclerListBinding under the id footer_binding.
   */
  @NonNull
  public final RecyclerListBinding footerBinding;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private ContentFabBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull FooterBinding headerBinding, @NonNull RecyclerListBinding footerBinding,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull RelativeLayout infoLayout, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5) {
    this.rootView = rootView;
    this.fab = fab;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.infoLayout = infoLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent, while a given parent
    // still supplies layout params for it.
    View root = inflater.inflate(R.layout.content_fab, parent, false);
    // Attaching happens only on request, through addView, and before the views are bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside the header include raises that
      // class's exception before the remaining lookups here.
      FooterBinding binding_headerBinding = FooterBinding.bind(headerBinding);

      id = R.id.footer_binding;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // Same two-step pattern for the second include, whose inner views are bound by
      // RecyclerListBinding.
      RecyclerListBinding binding_footerBinding = RecyclerListBinding.bind(footerBinding);

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // text3 and text5 come from label_fourth and label_fifth, and text4 from text4_3, so the
      // field names follow position, not the ids.
      id = R.id.label_fourth;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4_3;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.label_fifth;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a FrameLayout passes
      // every check and then throws ClassCastException.
      return new ContentFabBinding((FrameLayout) rootView, fab, binding_headerBinding,
          binding_footerBinding, leftLayout, rightLayout, infoLayout, text1, text2, text3, text4,
          text5);
    }
    // Reached only through a break, with id holding the first absent view. For example, it holds
    // R.id.fab when the button is missing, since that is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
