/*
 * Binds a search screen layout rooted at a FrameLayout: two text inputs, a results RecyclerView,
 * an included header wrapped by FooterBinding, and many text and row views. inflate creates the
 * root detached, optionally attaches it, then calls bind. bind resolves each child from the root
 * in a fixed order, binds the include as soon as it is found, and stops at the first absent id.
 * Most field names do not match their ids, so the ids in bind are the only reliable map from field
 * to layout view.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class SearchResultsBinding {
    private final FrameLayout rootView;

    public final EditText searchInput;

    /**
     * Typed FooterBinding but filled from the include whose id is R.id.header_binding; its
     * children are reached through that binding's own fields.
     */
    public final FooterBinding headerBinding;

    /**
     * Holds the view with R.id.title; likewise captionText holds R.id.card_title and footerText
     * holds R.id.label.
     */
    public final TextView badgeText;

    public final TextView captionText;

    public final LinearLayout actionLayout;

    public final LinearLayout filterLayout;

    public final RelativeLayout statusLayout;

    public final TextView footerText;

    public final TextView hintText;

    public final TextView labelText;

    public final RecyclerView resultsList;

    public final LinearLayout sortLayout;

    public final EditText secondarySearchInput;

    public final TextView detailText;

    public final TextView emptyText;

    public final TextView noteText;

    public final TextView resultCountText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    /**
     * Takes the root and 20 children in bind's lookup order. Twelve of the parameters are
     * TextView, so a reordering still compiles but fills fields with the wrong views.
     */
    private SearchResultsBinding(FrameLayout rootView, EditText searchInput,
            FooterBinding headerBinding, TextView badgeText, TextView captionText,
            LinearLayout actionLayout, LinearLayout filterLayout, RelativeLayout statusLayout,
            TextView footerText, TextView hintText, TextView labelText, RecyclerView resultsList,
            LinearLayout sortLayout, EditText secondarySearchInput, TextView detailText,
            TextView emptyText, TextView noteText, TextView resultCountText, TextView subtitleText,
            TextView titleText, TextView valueText) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.headerBinding = headerBinding;
        this.badgeText = badgeText;
        this.captionText = captionText;
        this.actionLayout = actionLayout;
        this.filterLayout = filterLayout;
        this.statusLayout = statusLayout;
        this.footerText = footerText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.resultsList = resultsList;
        this.sortLayout = sortLayout;
        this.secondarySearchInput = secondarySearchInput;
        this.detailText = detailText;
        this.emptyText = emptyText;
        this.noteText = noteText;
        this.resultCountText = resultCountText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated detached and added below only when asked; a non-null parent is required whenever
     * attachToParent is true, and callers wanting a standalone view pass null and false.
     */
    public static SearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchResultsBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.header_binding;
            // The include is found as a plain View, then bound at once by FooterBinding.bind; any
            // exception from that call propagates before title or any later id is checked.
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            FooterBinding binding_headerBinding = FooterBinding.bind(headerBinding);

            // Example: if search_input and header_binding resolve but title does not, id holds
            // R.id.title at the break and the message names it.
            id = R.id.title;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.card_title;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // Layout ids differ from the field names: actionLayout is R.id.detail_row,
            // filterLayout is R.id.sort_row and statusLayout is R.id.header_row.
            id = R.id.detail_row;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.sort_row;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = R.id.header_row;
            RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.label;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // hintText holds R.id.footer_subtitle and labelText holds R.id.footer_caption.
            id = R.id.footer_subtitle;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.footer_caption;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Only the reference is stored; nothing in this binding sets an adapter or a layout
            // manager on the list.
            id = R.id.results_list;
            RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            // sortLayout holds R.id.footer_panel, and secondarySearchInput below holds
            // R.id.filter_input.
            id = R.id.footer_panel;
            LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
            if (sortLayout == null) {
                break missingId;
            }

            id = R.id.filter_input;
            EditText secondarySearchInput = ViewBindings.findChildViewById(rootView, id);
            if (secondarySearchInput == null) {
                break missingId;
            }

            // The next six text fields map to ids with other names: detailText is price_text,
            // emptyText is date_text_2, noteText is rating_text, resultCountText is tag_text,
            // subtitleText is author_text and titleText is location_text.
            id = R.id.price_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.date_text_2;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.rating_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.tag_text;
            TextView resultCountText = ViewBindings.findChildViewById(rootView, id);
            if (resultCountText == null) {
                break missingId;
            }

            id = R.id.author_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Lookups are not in ascending id order (R.id.location_text comes after R.id.author_text). Only the
            // written order decides which absent view gets named.
            id = R.id.location_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.category_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all 20 children are found; a root of
            // another class fails with ClassCastException.
            return new SearchResultsBinding((FrameLayout) rootView, searchInput,
                    binding_headerBinding, badgeText, captionText, actionLayout, filterLayout,
                    statusLayout, footerText, hintText, labelText, resultsList, sortLayout,
                    secondarySearchInput, detailText, emptyText, noteText, resultCountText,
                    subtitleText, titleText, valueText);
        }
        // The failing numeric id is turned into its full resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
