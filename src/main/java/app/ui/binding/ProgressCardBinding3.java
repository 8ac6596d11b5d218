/*
 * Gives typed access to the views of the progress_card_3 layout, whose root is a CardView. inflate
 * creates the tree and passes its root to bind. bind looks up thirteen child views by id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find; otherwise it
 * builds the binding through the private constructor. Several field names differ from the ids that
 * fill them, so the lookups in bind are the map from layout to field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dornevia.digitalservices.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class ProgressCardBinding3 {
    /**
     * The CardView handed to bind; every public field was found beneath it.
     */
    private final CardView root;

    public final TextView detailText;

    /**
     * Filled from the cover_image id.
     */
    public final ImageView icon;

    /**
     * Filled from the footer_layout_2 id.
     */
    public final LinearLayout contentLayout;

    public final LinearProgressIndicator progressBar;

    /**
     * Filled from action_text; secondaryText below comes from album_text.
     */
    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView firstLabel;

    public final TextView secondLabel;

    /**
     * Filled from seventh_label; seventhLabel below comes from seventh_label_2, a separate view.
     */
    public final TextView thirdLabel;

    public final TextView fourthLabel;

    public final TextView fifthLabel;

    public final TextView sixthLabel;

    public final TextView seventhLabel;

    /**
     * Parameter order differs from field order. After detailText come the labels first, fifth,
     * fourth, second, seventh and sixth, with thirdLabel last, and the call in bind follows
     * exactly this order. Since all of these are TextView, a slip would still compile.
     */
    private ProgressCardBinding3(@NonNull CardView root, @NonNull TextView detailText,
            @NonNull TextView firstLabel, @NonNull TextView fifthLabel, @NonNull TextView fourthLabel,
            @NonNull TextView secondLabel, @NonNull TextView seventhLabel,
            @NonNull TextView sixthLabel, @NonNull ImageView icon,
            @NonNull LinearLayout contentLayout, @NonNull TextView primaryText,
            @NonNull LinearProgressIndicator progressBar, @NonNull TextView secondaryText,
            @NonNull TextView thirdLabel) {
        this.root = root;
        this.detailText = detailText;
        this.firstLabel = firstLabel;
        this.fifthLabel = fifthLabel;
        this.fourthLabel = fourthLabel;
        this.secondLabel = secondLabel;
        this.seventhLabel = seventhLabel;
        this.sixthLabel = sixthLabel;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.progressBar = progressBar;
        this.secondaryText = secondaryText;
        this.thirdLabel = thirdLabel;
    }

    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ProgressCardBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout parameters; with attachToParent
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.progress_card_3, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressCardBinding3 bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it still identifies the missing
        // view.
        int id;
        // Leaving this block means the view with the current id is missing.
        missingId: {
            // If action_text and detail_text were both missing, the error would name action_text,
            // since it is checked first.
            id = R.id.action_text;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.action_text);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.album_text;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.album_text);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.cover_image;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cover_image);
            if (icon == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_text);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            // The cast expects a LinearProgressIndicator under this id; another view type throws
            // ClassCastException rather than the missing-view error.
            LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.footer_layout_2;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout_2);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.first_label;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.first_label);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.second_label_2;
            TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.second_label_2);
            if (secondLabel == null) {
                break missingId;
            }

            // This lookup, not the field name, decides which view thirdLabel holds.
            id = R.id.seventh_label;
            TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.seventh_label);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.fourth_label_2;
            TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.fourth_label_2);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.fifth_label_2;
            TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.fifth_label_2);
            if (fifthLabel == null) {
                break missingId;
            }

            id = R.id.sixth_label_2;
            TextView sixthLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.sixth_label_2);
            if (sixthLabel == null) {
                break missingId;
            }

            id = R.id.seventh_label_2;
            TextView seventhLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.seventh_label_2);
            if (seventhLabel == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed; the cast of rootView accepts
            // CardView or any subclass of it.
            return new ProgressCardBinding3((CardView) rootView, detailText, firstLabel, fifthLabel, fourthLabel, secondLabel, seventhLabel, sixthLabel, icon, contentLayout, primaryText, progressBar, secondaryText, thirdLabel);
        }
        // id still holds the last id set before the break, so the message names the first missing
        // child in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
