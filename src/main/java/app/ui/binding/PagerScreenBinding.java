/*
 * Binds the screen_pager layout, a RelativeLayout root that holds a ViewPager2, a card with its
 * own container and texts, five labels, an edit field, four icons, two panels and a footer text.
 * The one-argument inflate delegates with no parent. The three-argument inflate inflates the
 * layout and calls bind. bind checks nineteen required children in a fixed order and, only if all
 * are found, casts the root to RelativeLayout and builds the binding. The first absent id is named
 * in a NullPointerException, and no partially filled binding is returned.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerScreenBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The card and its inner container are looked up directly from the root, not through a nested
     * binding.
     */
    @NonNull
    public final CardView card;

    /**
     * Filled from the id card_container, which is looked up right after the card itself.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final EditText editField;

    @NonNull
    public final TextView footerText;

    /**
     * label1 through label5 map directly onto the ids label1 through label5, looked up after
     * caption_text.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    /**
     * icon1 to icon3 are looked up before the two panels, and icon4 after them; this order decides
     * which absent id is reported first.
     */
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    /**
     * panel1 and panel2 come from the ids panel1 and panel2.
     */
    @NonNull
    public final RelativeLayout panel1;

    @NonNull
    public final RelativeLayout panel2;

    /**
     * Looked up first in bind, so a layout lacking the pager fails before any other child is
     * checked.
     */
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order, not the field order. With eight TextView and four
     * ImageView parameters, a swapped argument would compile and bind the wrong view.
     */
    private PagerScreenBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager2 pager,
            @NonNull CardView card, @NonNull RelativeLayout container, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
            @NonNull TextView label5, @NonNull EditText editField, @NonNull ImageView icon1,
            @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull RelativeLayout panel1,
            @NonNull RelativeLayout panel2, @NonNull ImageView icon4, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.pager = pager;
        this.card = card;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.editField = editField;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.icon4 = icon4;
        this.footerText = footerText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. When attachToParent is true, parent must be non-null because
        // addView is called on it next.
        View root = inflater.inflate(R.layout.screen_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one is reported.
        int id;
        // A missing child breaks out of this labeled block with id still set to that child's id;
        // the success path returns from inside it.
        missingId: {
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.card_container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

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

            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.label1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.label2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.label3;
            TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.label4;
            TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = R.id.label5;
            TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            // The only EditText in the layout; its type comes from the variable it is assigned to.
            id = R.id.edit_field;
            EditText editField = ViewBindings.findChildViewById(rootView, id);
            if (editField == null) {
                break missingId;
            }

            id = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.icon3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = R.id.panel1;
            RelativeLayout panel1 = ViewBindings.findChildViewById(rootView, id);
            if (panel1 == null) {
                break missingId;
            }

            id = R.id.panel2;
            RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
            if (panel2 == null) {
                break missingId;
            }

            id = R.id.icon4;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means all nineteen children were found.
            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The RelativeLayout cast is applied only after every lookup succeeds, so a wrongly
            // typed root surfaces as ClassCastException here.
            return new PagerScreenBinding((RelativeLayout) rootView, pager, card, container,
                    titleText, subtitleText, captionText, label1, label2, label3, label4, label5,
                    editField, icon1, icon2, icon3, panel1, panel2, icon4, footerText);
        }
        // Example: if pager and card are found but card_container is not, id equals
        // R.id.card_container here, and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
