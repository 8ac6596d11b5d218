/*
 * Collects the views of the fab_panel layout, whose root is a FrameLayout, and wraps two of its
 * subtrees in their own binding objects. inflate creates the tree and calls bind. bind looks up
 * each required child in a fixed order, hands the bottom_summary and root_content_list subtrees to
 * FooterBinding.bind and RecyclerListBinding.bind, and throws a NullPointerException that names
 * the first id it cannot find. Every field is final, so one instance stays tied to one view tree.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabPanelBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FloatingActionButton fabAction;

  /**
   * Wraps the view found at bottom_summary; the views under it are reached through FooterBinding's
   * fields, not through this class.
   */
  @NonNull
  public final FooterBinding summaryBinding;

  /**
   * Wraps the view found at root_content_list; its children are reached through
   * RecyclerListBinding.
   */
  @NonNull
  public final RecyclerListBinding detailBinding;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  /**
   * Private, so bind is the only way to build one, after all lookups have succeeded.
   */
  private FabPanelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout firstContainer,
      @NonNull LinearLayout secondContainer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull FloatingActionButton fabAction,
      @NonNull FooterBinding summaryBinding, @NonNull RecyclerListBinding detailBinding,
      @NonNull RelativeLayout infoLayout, @NonNull TextView valueOne, @NonNull TextView valueTwo,
      @NonNull TextView valueThree) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.fabAction = fabAction;
    this.summaryBinding = summaryBinding;
    this.detailBinding = detailBinding;
    this.infoLayout = infoLayout;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only, because attachToRoot is false; attaching is done below so
    // the inflated root is what bind receives.
    View root = inflater.inflate(R.layout.fab_panel, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the id that failed, and the return is reached only
    // if all lookups succeed. For example, if container_b is absent, container_a is found first,
    // id is R.id.container_b at the break, and the exception message names it.
    missingId: {
      id = R.id.container_a;
      LinearLayout firstContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_a);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.container_b;
      LinearLayout secondContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_b);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.title_value_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_value_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_value_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_value_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.trailing_action_fab;
      FloatingActionButton fabAction = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.trailing_action_fab);
      if (fabAction == null) {
        break missingId;
      }

      id = R.id.bottom_summary;
      // The nested section is fetched as a plain View, and only its presence is checked here; the
      // local reuses the field's name but holds the raw view, not the binding.
      View summaryBinding = ViewBindings.findChildViewById(rootView, R.id.bottom_summary);
      if (summaryBinding == null) {
        break missingId;
      }
      // Any exception raised inside FooterBinding.bind propagates out of this method unchanged,
      // without the missing-view message built below.
      FooterBinding binding_summaryBinding = FooterBinding.bind(summaryBinding);

      id = R.id.root_content_list;
      View rootContentList = ViewBindings.findChildViewById(rootView, R.id.root_content_list);
      if (rootContentList == null) {
        break missingId;
      }
      // As with the footer, only root_content_list's presence is checked here, and
      // RecyclerListBinding.bind resolves what lies beneath it.
      RecyclerListBinding detailBinding = RecyclerListBinding.bind(rootContentList);

      id = R.id.info_section_layout;
      RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.info_section_layout);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.segment_one_text;
      TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.segment_one_text);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.segment_two_text;
      TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.segment_two_text);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.segment_three_text;
      TextView valueThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.segment_three_text);
      if (valueThree == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; this cast runs last, so a wrong root type shows up only
      // after every lookup has passed.
      return new FabPanelBinding((FrameLayout) rootView, firstContainer, secondContainer,
          titleText, subtitleText, fabAction, binding_summaryBinding, detailBinding, infoLayout,
          valueOne, valueTwo, valueThree);
    }
    // Turns the failing int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
