/*
 * Binds the search_panel layout, whose root must be a FrameLayout. Its typed fields cover two
 * EditText inputs, a RecyclerView for results, several rows and panels, many text views, and an
 * included section wrapped as a FooterBinding. Only the three-argument inflate is offered; it
 * inflates the layout and delegates to bind. bind looks up each required id in a fixed order,
 * binds the include right after finding it, and throws NullPointerException naming the first id
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class SearchPanelBinding {
  /**
   * The FrameLayout root, private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText searchInput;

  /**
   * A nested binding for the include under header_binding, not a view; its inner views are reached
   * through its own fields.
   */
  @NonNull
  public final FooterBinding emptyState;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final LinearLayout sortRow;

  @NonNull
  public final RelativeLayout headerPanel;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final EditText filterInput;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView actionText;

  /**
   * Called only from bind after every lookup succeeded. The argument order must match that call
   * exactly, because most parameters are TextViews and a swap would still compile.
   */
  private SearchPanelBinding(@NonNull FrameLayout rootView, @NonNull EditText searchInput,
      @NonNull FooterBinding emptyState, @NonNull TextView summaryText,
      @NonNull TextView subtitleText, @NonNull LinearLayout filterRow,
      @NonNull LinearLayout sortRow, @NonNull RelativeLayout headerPanel,
      @NonNull TextView countText, @NonNull TextView hintText, @NonNull TextView statusText,
      @NonNull RecyclerView resultsList, @NonNull LinearLayout footerPanel,
      @NonNull EditText filterInput, @NonNull TextView priceText, @NonNull TextView dateText,
      @NonNull TextView ratingText, @NonNull TextView tagText, @NonNull TextView authorText,
      @NonNull TextView locationText, @NonNull TextView categoryText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.emptyState = emptyState;
    this.summaryText = summaryText;
    this.subtitleText = subtitleText;
    this.filterRow = filterRow;
    this.sortRow = sortRow;
    this.headerPanel = headerPanel;
    this.countText = countText;
    this.hintText = hintText;
    this.statusText = statusText;
    this.resultsList = resultsList;
    this.footerPanel = footerPanel;
    this.filterInput = filterInput;
    this.priceText = priceText;
    this.dateText = dateText;
    this.ratingText = ratingText;
    this.tagText = tagText;
    this.authorText = authorText;
    this.locationText = locationText;
    this.categoryText = categoryText;
    this.actionText = actionText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates search_panel, optionally adds it to parent, and binds it. Setting attachToParent to
   * true requires a non-null parent.
   */
  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's root rather than parent; the manual
    // addView below attaches it, and bind always sees the layout's own root.
    View root = inflater.inflate(R.layout.search_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if the root is
   * not a FrameLayout or a found view has the wrong type.
   */
  @NonNull
  public static SearchPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before every lookup, so a break leaves it on the missing view. For example,
    // if search_input is found but header_binding is not, the block exits with id equal to
    // R.id.header_binding.
    missingId: {
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.header_binding;
      // The include is checked only by its root id here, then passed to FooterBinding.bind for its
      // inner lookups.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Binding the include happens before title and the later ids are checked. If
      // FooterBinding.bind throws, that exception surfaces first.
      FooterBinding binding_emptyState = FooterBinding.bind(emptyState);

      id = R.id.title;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_row;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = R.id.sort_row;
      LinearLayout sortRow = ViewBindings.findChildViewById(rootView, id);
      if (sortRow == null) {
        break missingId;
      }

      id = R.id.header_row;
      RelativeLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.footer_subtitle;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.footer_caption;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.filter_input;
      EditText filterInput = ViewBindings.findChildViewById(rootView, id);
      if (filterInput == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.date_text_2;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.author_text;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.text_view14_2;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only when all ids were found. The root cast happens last, so a non-FrameLayout
      // root fails only after every lookup has passed.
      return new SearchPanelBinding((FrameLayout) rootView, searchInput, binding_emptyState,
          summaryText, subtitleText, filterRow, sortRow, headerPanel, countText, hintText,
          statusText, resultsList, footerPanel, filterInput, priceText, dateText, ratingText,
          tagText, authorText, locationText, categoryText, actionText);
    }
    // Runs only after a break; getResourceName maps the id to its package:type/entry name and
    // throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message names the view the layout lacks, which points straight at the layout's
    // id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
