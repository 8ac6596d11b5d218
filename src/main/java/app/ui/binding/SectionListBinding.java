/*
 * Binds an already inflated LinearLayout that holds an included header section, four row layouts
 * and a text view. bind is the only way to obtain an instance, because the constructor is private.
 * It casts the root to LinearLayout, wraps the header_section view with RecyclerListBinding.bind,
 * and then finds five more children by id in order. The first absent id is reported by resource
 * name in a NullPointerException.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

public final class SectionListBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the id label_text, not from an id named footer_text.
     */
    @NonNull
    public final TextView footerText;

    /**
     * Always the same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * A nested binding built from the view with id header_section.
     */
    @NonNull
    public final RecyclerListBinding headerSection;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final LinearLayout row4;

    private SectionListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull RecyclerListBinding headerSection, @NonNull LinearLayout row1,
            @NonNull LinearLayout row2, @NonNull LinearLayout row3, @NonNull LinearLayout row4,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.container = container;
        this.headerSection = headerSection;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.footerText = footerText;
    }

    @NonNull
    public static SectionListBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even when every id is present.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.header_section;
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            // Wrapping happens immediately after the header view is found, before the four row
            // lookups.
            RecyclerListBinding binding_headerSection = RecyclerListBinding.bind(headerSection);

            id = R.id.row1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.row2;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.row3;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = R.id.row4;
            LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }

            // The last lookup. Example: if row1 to row4 are found but label_text is not, the break
            // leaves id equal to R.id.label_text for the message below.
            id = R.id.label_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast again here, so the same view becomes both rootView and container.
            return new SectionListBinding((LinearLayout) rootView, container, binding_headerSection,
                    row1, row2, row3, row4, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
