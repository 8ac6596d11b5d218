/*
 * Holds typed references to a card rooted at a CardView that contains a progress bar and a content
 * layout. The class exposes only bind, so the caller supplies an already inflated root.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

public final class ProgressCardBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind uses the root itself for this field.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout contentLayout;

  private ProgressCardBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.card = card;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before any id
      // is checked. After the cast, a missing progressBar is reported ahead of a missing
      // progressContentLayout.
      CardView card = (CardView) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ProgressCardBinding((CardView) rootView, card, progressBar, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
