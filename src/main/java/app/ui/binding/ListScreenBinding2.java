/*
 * Binds a screen laid out in a ConstraintLayout. Either inflate overload inflates the layout
 * resource and calls bind. bind looks up five TextViews, a ConstraintLayout, a RecyclerView and
 * two included layouts. The included layouts are wrapped in their own bindings, LinearCardBinding
 * and RelativeItemBinding, so callers reach their contents through headerContent and
 * footerContent. A missing required view stops bind with a NullPointerException that carries the
 * resource name of that view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View; its root is the view bind finds for the include.
   */
  @NonNull
  public final LinearCardBinding headerContent;

  @NonNull
  public final ConstraintLayout containerFirst;

  @NonNull
  public final TextView labelFirst;

  /**
   * Also a nested binding; bind only creates it once its root view has been found.
   */
  @NonNull
  public final RelativeItemBinding footerContent;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelSecond;

  /**
   * Reached only from bind. The parameter order differs from both the field order and the lookup
   * order, so the call at the end of bind has to match these names one by one.
   */
  private ListScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearCardBinding headerContent, @NonNull ConstraintLayout containerFirst,
      @NonNull TextView labelFirst, @NonNull RelativeItemBinding footerContent,
      @NonNull TextView labelThird, @NonNull RecyclerView listView,
      @NonNull TextView labelFourth, @NonNull TextView labelFifth, @NonNull TextView labelSecond) {
    this.rootView = rootView;
    this.headerContent = headerContent;
    this.containerFirst = containerFirst;
    this.labelFirst = labelFirst;
    this.footerContent = footerContent;
    this.labelThird = labelThird;
    this.listView = listView;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSecond = labelSecond;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new root instead of parent, which is the view bind needs;
    // attaching is done separately just below.
    View root = inflater.inflate(2131558592, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    View headerContent;
    missingId: {
      // Lookups run in this fixed order, and id is updated before each one. For example, if both
      // labelSecond and listView are absent, the break happens at labelSecond and its id is the
      // one reported.
      id = 2131363131;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, 2131363131);
      if (labelFirst == null) {
        break missingId;
      }

      id = 2131363132;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, 2131363132);
      if (labelSecond == null) {
        break missingId;
      }

      id = 2131363698;
      // The included layout's root is found by its id and then bound. The null check comes before
      // bind, so LinearCardBinding.bind never receives null.
      headerContent = ViewBindings.findChildViewById(rootView, 2131363698);
      if (headerContent == null) {
        break missingId;
      }
      LinearCardBinding binding_headerContent = LinearCardBinding.bind(headerContent);

      id = 2131363630;
      // Handled the same way as headerContent, but wrapped in RelativeItemBinding.
      View footerContent = ViewBindings.findChildViewById(rootView, 2131363630);
      if (footerContent == null) {
        break missingId;
      }
      RelativeItemBinding binding_footerContent = RelativeItemBinding.bind(footerContent);

      id = 2131364748;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, 2131364748);
      if (labelThird == null) {
        break missingId;
      }

      id = 2131364754;
      ConstraintLayout containerFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131364754);
      if (containerFirst == null) {
        break missingId;
      }

      id = 2131364768;
      // The cast means only a RecyclerView, or a subclass of it, at this id passes.
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131364768);
      if (listView == null) {
        break missingId;
      }

      id = 2131365552;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, 2131365552);
      if (labelFourth == null) {
        break missingId;
      }

      id = 2131365789;
      TextView labelFifth = (TextView) ViewBindings.findChildViewById(rootView, 2131365789);
      if (labelFifth == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ListScreenBinding2((ConstraintLayout) rootView, binding_headerContent,
          containerFirst, labelFirst, binding_footerContent, labelThird, listView, labelFourth,
          labelFifth, labelSecond);
    }
    // Reachable only through a break, so id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
