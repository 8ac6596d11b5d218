/*
 * Holds typed references to the views of the card_item layout, so callers can reach them without
 * repeated lookups. inflate builds the view tree from that layout, optionally adds it to a parent,
 * and passes it to bind. bind finds each required child by id, wraps the progress_layout child in
 * a ProgressCardBinding, and hands everything to the private constructor. A binding is created
 * only when every required child was found; otherwise bind throws, naming the first id it could
 * not find. The root view is kept privately and exposed through getRoot.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding6 {
    /**
     * The view passed to bind, cast to RelativeLayout. It is not looked up by id and can be
     * reached only through getRoot.
     */
    private final RelativeLayout rootLayout;

    public final RelativeLayout contentLayout;

    public final ImageView iconView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView priceText;

    public final TextView dateText;

    public final TextView ratingText;

    public final TextView countText;

    public final ImageView thumbnailView;

    public final TextView detailText;

    public final TextView statusText;

    /**
     * A nested binding for the included progress_layout child rather than a view, so that layout's
     * own children are reached through this object.
     */
    public final ProgressCardBinding footerBinding;

    /**
     * Filled from the child with id close_view, not from an id matching this field's name.
     */
    public final ImageView arrowView;

    public final TextView actionText;

    public final RelativeLayout bottomLayout;

    public final TextView captionText;

    public final AppCompatButton submitButton;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null; the constructor itself stores the arguments without checking them.
     */
    private CardItemBinding6(RelativeLayout rootView,
            RelativeLayout contentLayout, ImageView iconView,
            TextView titleText, TextView subtitleText,
            TextView priceText, TextView dateText, TextView ratingText,
            TextView countText, ImageView thumbnailView,
            TextView detailText, TextView statusText,
            ProgressCardBinding footerBinding, ImageView arrowView,
            TextView actionText, RelativeLayout bottomLayout,
            TextView captionText, AppCompatButton submitButton) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.ratingText = ratingText;
        this.countText = countText;
        this.thumbnailView = thumbnailView;
        this.detailText = detailText;
        this.statusText = statusText;
        this.footerBinding = footerBinding;
        this.arrowView = arrowView;
        this.actionText = actionText;
        this.bottomLayout = bottomLayout;
        this.captionText = captionText;
        this.submitButton = submitButton;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add getRoot to a hierarchy itself.
     */
    public static CardItemBinding6 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it. A
     * null parent with false behaves like the one-argument form.
     */
    public static CardItemBinding6 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of parent, while parent
        // still supplies layout params. Attaching by hand afterwards keeps bind receiving the card
        // root in both cases.
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout whose descendants carry every id looked up below. A child,
     * or the root, of another type makes a cast throw ClassCastException instead of the
     * missing-view exception.
     */
    public static CardItemBinding6 bind(View rootView) {
        // Each required child is looked up in turn; a missing one leaves the block and is reported below.
        int id;
        // id is reassigned before each lookup, so after a break it still holds the id that failed.
        // For example, if content_layout and icon_view are found but title_text is not, the
        // exception names title_text, and the later ids are never checked.
        missingId: {
            id = R.id.content_layout;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.rating_text;
            TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.thumbnail_view;
            ImageView thumbnailView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.progress_layout;
            // Looked up as a plain View because only its binding is stored. The null check comes
            // before ProgressCardBinding.bind so that a missing include is reported under its own
            // id.
            View footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            ProgressCardBinding footerBinding = ProgressCardBinding.bind(footerLayout);

            id = R.id.close_view;
            ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.submit_button;
            AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Reached only after every lookup above succeeded; the root is cast here, after all
            // the children have been checked.
            return new CardItemBinding6((RelativeLayout) rootView, contentLayout, iconView,
                    titleText, subtitleText, priceText, dateText, ratingText, countText,
                    thumbnailView, detailText, statusText, footerBinding, arrowView, actionText,
                    bottomLayout, captionText, submitButton);
        }
        // getResourceName turns the numeric id into its package:type/name string, so the message
        // shows a readable resource name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
