/*
 * Binds a stats card with a CardView root and five text views. bind finds the title, subtitle,
 * value, detail and footnote views by id, keeps the root as cardView too, and builds the instance
 * only when all five are found. The first missing view ends bind with a NullPointerException that
 * names its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class StatsCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  /**
   * Holds the root itself, the same object as rootView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView footnoteText;

  private StatsCardBinding(@NonNull CardView rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView detailText,
      @NonNull CardView cardView, @NonNull TextView footnoteText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.cardView = cardView;
    this.footnoteText = footnoteText;
  }

  @NonNull
  public static StatsCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Four lookups run before the root cast, so a missing title_text is reported ahead of a root
    // of the wrong type.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      // The id value_text must point to a TextView; any other type throws ClassCastException on
      // assignment.
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Placed between lookups: with a root that is not a CardView and footnote_text also missing,
      // the ClassCastException here comes first.
      CardView cardView = (CardView) rootView;

      id = R.id.footnote_text;
      // The last check; it runs only when the root cast has succeeded.
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object as cardView.
      return new StatsCardBinding((CardView) rootView, titleText, subtitleText, valueText,
          detailText, cardView, footnoteText);
    }
    // With only footnote_text missing, id still holds footnote_text here, and the message ends
    // with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
