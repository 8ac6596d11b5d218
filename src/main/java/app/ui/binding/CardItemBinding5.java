/*
 * Gives typed access to the children of the card_item5 layout, whose root must be a
 * ConstraintLayout. inflate and inflateWithParent build the view tree and pass its root to bind.
 * bind looks up eighteen child ids one after another, each lookup nested inside the success of the
 * one before. If any id finds nothing, bind throws a NullPointerException naming the first missing
 * resource, so no half-filled binding is returned. Otherwise the private constructor stores the
 * references in final fields that never change afterwards, with the root filling both rootView and
 * contentLayout.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding class for layout card_item5.xml (ConstraintLayout variant).
 */
public final class CardItemBinding5 {
    /**
     * bind gets the root by casting the view it was given, not by an id lookup, and getRootView
     * returns it.
     */
    private final ConstraintLayout rootView;

    // Text fields
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView countText;
    public final TextView footerText;
    public final TextView extraText;

    // Buttons
    public final AppCompatButton actionButton;

    // Image views
    public final ImageView avatarImage;
    public final ImageView iconImage;
    public final ImageView thumbImage;
    public final ImageView badgeImage;

    // Structural containers
    public final CardView cardContainer;
    public final LinearLayout infoLayout;
    public final RelativeLayout headerLayout;
    public final RelativeLayout bottomLayout;
    /**
     * No id supplies this field: bind passes the root ConstraintLayout here, so contentLayout and
     * getRootView() return the same object.
     */
    public final ConstraintLayout contentLayout;

    /**
     * The parameters follow bind's lookup order, not the order of the field declarations. Many of
     * them share the type TextView or ImageView, so two swapped arguments still compile but
     * connect the wrong view to a field.
     */
    private CardItemBinding5(
            ConstraintLayout root,
            ImageView avatar,
            TextView title,
            AppCompatButton button,
            CardView card,
            TextView subtitle,
            TextView date,
            LinearLayout info,
            ImageView icon,
            TextView label,
            TextView value,
            TextView status,
            TextView count,
            ImageView thumb,
            TextView footer,
            RelativeLayout header,
            ConstraintLayout content,
            TextView extra,
            RelativeLayout bottom,
            ImageView badge
    ) {
        // There are no null checks here because bind has already rejected every null result, so
        // each field is non-null once construction finishes.
        rootView = root;
        avatarImage = avatar;
        titleText = title;
        actionButton = button;
        cardContainer = card;
        subtitleText = subtitle;
        dateText = date;
        infoLayout = info;
        iconImage = icon;
        labelText = label;
        valueText = value;
        statusText = status;
        countText = count;
        thumbImage = thumb;
        footerText = footer;
        headerLayout = header;
        contentLayout = content;
        extraText = extra;
        bottomLayout = bottom;
        badgeImage = badge;
    }

    /**
     * Each lookup runs only after the previous one returned non-null, and the shared id variable
     * always holds the id tried most recently. When the chain stops, that id is the one that found
     * nothing. Example: if avatar_image and title_text are found but action_button is absent, id
     * ends as R.id.action_button and the message names that resource. A view of the wrong class
     * fails the cast with ClassCastException instead.
     */
    public static CardItemBinding5 bind(View view) {
        int id;
        id = R.id.avatar_image;
        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (avatarImage != null) {
            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.action_button;
                AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                if (actionButton != null) {
                    id = R.id.card_container;
                    CardView cardContainer = (CardView) ViewBindings.findChildViewById(view, id);
                    if (cardContainer != null) {
                        id = R.id.subtitle_text;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = R.id.date_text;
                            TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (dateText != null) {
                                id = R.id.info_layout;
                                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (infoLayout != null) {
                                    id = R.id.icon_image;
                                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (iconImage != null) {
                                        id = R.id.label_text;
                                        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (labelText != null) {
                                            id = R.id.value_text;
                                            TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (valueText != null) {
                                                id = R.id.status_text;
                                                TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (statusText != null) {
                                                    id = R.id.count_text;
                                                    TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (countText != null) {
                                                        id = R.id.thumb_image;
                                                        ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (thumbImage != null) {
                                                            id = R.id.footer_text;
                                                            TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (footerText != null) {
                                                                id = R.id.header_layout;
                                                                RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                if (headerLayout != null) {
                                                                    // The root is cast here, after fifteen children were
                                                                    // found and before the last three lookups. A root
                                                                    // that is not a ConstraintLayout throws
                                                                    // ClassCastException at this point, even if
                                                                    // extra_text, bottom_layout or badge_image is also
                                                                    // missing.
                                                                    ConstraintLayout rootView = (ConstraintLayout) view;
                                                                    id = R.id.extra_text;
                                                                    TextView extraText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (extraText != null) {
                                                                        id = R.id.bottom_layout;
                                                                        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (bottomLayout != null) {
                                                                            id = R.id.badge_image;
                                                                            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (badgeImage != null) {
                                                                                // The constructor is reached only when all eighteen
                                                                                // lookups succeeded. rootView is passed twice, first
                                                                                // as the root and then in the content slot.
                                                                                return new CardItemBinding5(
                                                                                        rootView,
                                                                                        avatarImage,
                                                                                        titleText,
                                                                                        actionButton,
                                                                                        cardContainer,
                                                                                        subtitleText,
                                                                                        dateText,
                                                                                        infoLayout,
                                                                                        iconImage,
                                                                                        labelText,
                                                                                        valueText,
                                                                                        statusText,
                                                                                        countText,
                                                                                        thumbImage,
                                                                                        footerText,
                                                                                        headerLayout,
                                                                                        rootView,
                                                                                        extraText,
                                                                                        bottomLayout,
                                                                                        badgeImage
                                                                                );
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Execution reaches this point only by falling out of a failed null check. getResourceName
        // turns the numeric id into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        // The exception is unchecked, so callers are not forced to handle it, and the message is
        // the only place the missing id's name appears.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent, the root is attached nowhere and gets no layout params generated from a
     * container. The caller must add getRootView() to a hierarchy itself.
     */
    public static CardItemBinding5 inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, and the root is added to parent by
     * hand when attachToParent is true. A null parent with attachToParent true throws
     * NullPointerException at addView.
     */
    public static CardItemBinding5 inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the layout root rather than parent, which bind needs
        // because it casts its argument to ConstraintLayout.
        View root = inflater.inflate(R.layout.card_item5, parent, false);
        if (attachToParent) {
            // addView runs before bind, so if a required child is missing, the root is already
            // inside parent when the exception leaves this method.
            parent.addView(root);
        }
        // bind checks the freshly inflated tree against all eighteen required ids.
        return bind(root);
    }

    /**
     * The object returned here is also exposed through the contentLayout field.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
