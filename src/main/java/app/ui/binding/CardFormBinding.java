/*
 * Wraps the view_card_form layout in an object whose final fields give typed access to its ten
 * required child views and its root. Callers either use inflate, which creates the layout and
 * hands the new root to bind, or pass an already inflated root straight to bind. bind looks the
 * children up one at a time in a fixed order. On the first one not found it throws a
 * NullPointerException naming that ID, so a built instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CardFormBinding {
  /**
   * Top view of the layout, reachable only through getRoot(). bind casts the given root to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText inputEdit;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  private CardFormBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull MaterialButton actionButton, @NonNull MaterialCardView cardView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextInputEditText inputEdit,
      @NonNull TextInputLayout inputLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching the view and returning the parent. With
    // true it would return parent rather than the inflated root that bind needs. A non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.view_card_form, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent; with
      // null, addView is called on null and throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, while full success
    // returns from inside it. Lookups run top to bottom and stop at the first miss. If both
    // input_edit and title_text_12 are absent, only input_edit is reported.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.action_button_3;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.card_view_3;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content_layout_2;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.input_edit;
      TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_layout_2;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.title_text_12;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text_3;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footer_text_4;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new CardFormBinding((ConstraintLayout) rootView, dividerView, actionButton, cardView,
          contentLayout, inputEdit, inputLayout, titleText, subtitleText, captionText, footerText);
    }
    // The local String may share its name with the block label because Java keeps labels in a
    // separate namespace. getResourceName gives the full package:type/entry form, so a missing
    // card_view_3 ends the message with id/card_view_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
