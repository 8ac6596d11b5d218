/*
 * Binds the summary layout: inflate builds the tree from the layout resource and hands its root to
 * bind, which finds nine views by id and casts the root to ConstraintLayout. Two of the found
 * views, footer_section and header_section, are turned into nested RelativeItemBinding and
 * LinearCardBinding objects as soon as each is found. The first id missing under the root ends
 * bind with a NullPointerException naming that resource.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class SummaryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RelativeItemBinding footerSection;

  @NonNull
  public final LinearCardBinding headerSection;

  @NonNull
  public final TextView dateText;

  /**
   * Found by the content_layout id, so it is a child of the root rather than the root itself,
   * unlike ChartBinding's contentLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound from the item_list id, the same id DetailsBinding uses for its itemList field.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText,
      @NonNull TextView countText, @NonNull RelativeItemBinding footerSection,
      @NonNull LinearCardBinding headerSection, @NonNull TextView dateText,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView listView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.countText = countText;
    this.footerSection = footerSection;
    this.headerSection = headerSection;
    this.dateText = dateText;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // Wrapped right after its null check, so RelativeItemBinding.bind receives a non-null view
      // and runs before header_section is looked up.
      RelativeItemBinding footerSectionBinding = RelativeItemBinding.bind(footerSection);

      id = R.id.header_section;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      LinearCardBinding headerSectionBinding = LinearCardBinding.bind(headerSection);

      id = R.id.summary_date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.summary_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summary_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step, so a root of another type passes every lookup
      // and then throws ClassCastException here.
      return new SummaryBinding((ConstraintLayout) rootView, amountText, countText,
          footerSectionBinding, headerSectionBinding, dateText, contentLayout, listView,
          subtitleText, titleText);
    }
    // Example: if count_text is absent, only amount_text has been found and neither nested binding
    // has been built, so the message names count_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
