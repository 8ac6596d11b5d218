/*
 * Binds the layout_detail screen, a RelativeLayout holding an included row section, text views, a
 * divider, a horizontal scroller, a list and a toolbar. inflate builds the layout, attaches it if
 * asked, and passes the root to bind. bind performs fourteen lookups in order, wraps the included
 * section in an ItemRowBinding, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class LayoutDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included section; the views inside it are reached through this object,
   * not through fields here.
   */
  @NonNull
  public final ItemRowBinding bodyBinding;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView text4;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all fourteen views present.
   */
  private LayoutDetailBinding(@NonNull RelativeLayout rootView, @NonNull ItemRowBinding bodyBinding,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull View divider, @NonNull TextView text4, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull RecyclerView recyclerView,
      @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bodyBinding = bodyBinding;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.divider = divider;
    this.text4 = text4;
    this.scrollView = scrollView;
    this.text5 = text5;
    this.text6 = text6;
    this.recyclerView = recyclerView;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.layout_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // section is checked first, so a layout without the include fails before any text view is
      // looked up.
      id = R.id.section;
      View bodyBinding = ViewBindings.findChildViewById(rootView, id);
      if (bodyBinding == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside it fails with ItemRowBinding's own
      // error before the lookups below run.
      ItemRowBinding binding_bodyBinding = ItemRowBinding.bind(bodyBinding);

      // text1 and text2 use ids with the _2 suffix, while text3 to text9 use ids equal to their
      // field names.
      id = R.id.text1_2;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.scroll_view_2;
      // The implicit cast to HorizontalScrollView happens at this assignment, so a vertical
      // ScrollView with this id throws ClassCastException rather than taking the break.
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.text9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      // toolbar_3 is checked last, so when it and an earlier view are both absent, the message
      // names the earlier one.
      id = R.id.toolbar_3;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast only after every lookup, so a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new LayoutDetailBinding((RelativeLayout) rootView, binding_bodyBinding, text1, text2,
          text3, divider, text4, scrollView, text5, text6, recyclerView, text7, text8, text9,
          toolbar);
    }
    // id holds the value set before the failed lookup. For example, it is R.id.recycler_view when
    // only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
