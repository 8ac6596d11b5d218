/*
 * Wraps an already inflated view whose root is a MaterialCardView, exposing its header, body,
 * footer text and a nested section as fields. The class has only bind, so the caller must supply
 * the inflated root. bind checks each child in order and delegates the nested section to
 * RecyclerListBinding.bind, whose own required views are checked there.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornevia.digitalservices.R;
import com.google.android.material.card.MaterialCardView;

public final class ExpandableCardBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final RecyclerListBinding detailsSection;

  @NonNull
  public final TextView footerText;

  private ExpandableCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView headerText,
      @NonNull LinearLayout bodyLayout, @NonNull RecyclerListBinding detailsSection,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.headerText = headerText;
    this.bodyLayout = bodyLayout;
    this.detailsSection = detailsSection;
    this.footerText = footerText;
  }

  @NonNull
  public static ExpandableCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails with ClassCastException and never
      // reaches the missing-id report.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.header_text;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.body_layout;
      LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.footer_binding;
      // Fetched as a plain View because its children are bound by RecyclerListBinding, not here;
      // the field therefore holds that nested binding rather than a view.
      View detailsSection = ViewBindings.findChildViewById(rootView, id);
      if (detailsSection == null) {
        break missingId;
      }
      RecyclerListBinding binding_detailsSection = RecyclerListBinding.bind(detailsSection);

      // The footer text comes from text_view59, the same id name that FormBinding5 uses for its
      // titleText.
      id = R.id.text_view59;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ExpandableCardBinding(cardView, cardView, headerText,
          bodyLayout, binding_detailsSection, footerText);
    }
    // Reached only by a break, with id set to the lookup that failed; getResourceName renders it
    // as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
