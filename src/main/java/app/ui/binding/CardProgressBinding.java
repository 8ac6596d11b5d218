/*
 * Holds typed references to the child views of the card_progress layout, so callers can avoid
 * repeated id lookups. inflate builds the layout, optionally adds it to a parent, and passes the
 * new root to bind. bind looks up all thirteen required children by id in a fixed order. Only when
 * every one is found does it cast the root to CardView and call the private constructor. The first
 * id that is absent ends the lookups and is reported by name in a NullPointerException, so a built
 * binding never holds a null field.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class CardProgressBinding {
    /**
     * Kept private and exposed only through getRoot; it is typed as CardView because bind casts
     * the root before constructing.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView thumbnail;

    /**
     * value1 through value5 are filled from the ids info_text1 through info_text5 in bind, not
     * from ids with value in their names.
     */
    @NonNull
    public final TextView value1;

    @NonNull
    public final TextView value2;

    @NonNull
    public final TextView value3;

    @NonNull
    public final TextView value4;

    @NonNull
    public final TextView value5;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final LinearLayout container;

    /**
     * caption and footer are filled from the ids value_text5 and value_text6 respectively.
     */
    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView footer;

    /**
     * Only stores the references. It is reachable only through bind, which has already checked
     * each argument for null.
     */
    private CardProgressBinding(@NonNull CardView rootView, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull TextView date, @NonNull ImageView thumbnail,
            @NonNull TextView value1, @NonNull TextView value2, @NonNull TextView value3,
            @NonNull TextView value4, @NonNull TextView value5,
            @NonNull LinearProgressIndicator progressBar, @NonNull LinearLayout container,
            @NonNull TextView caption, @NonNull TextView footer) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.thumbnail = thumbnail;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.progressBar = progressBar;
        this.container = container;
        this.caption = caption;
        this.footer = footer;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToRoot false, so a non-null parent only supplies layout
     * parameters. The root is then added by hand when attachToParent is true, which requires
     * parent to be non-null for the addView call.
     */
    @NonNull
    public static CardProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout lacking a required child throws only after the
        // root has already been placed in parent.
        return bind(root);
    }

    @NonNull
    public static CardProgressBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one is reported.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the id just
        // tried. The successful path returns from inside the block, so the code after it runs only
        // on failure.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.info_text1;
            TextView value1 = ViewBindings.findChildViewById(rootView, id);
            if (value1 == null) {
                break missingId;
            }

            id = R.id.info_text2;
            TextView value2 = ViewBindings.findChildViewById(rootView, id);
            if (value2 == null) {
                break missingId;
            }

            id = R.id.info_text3;
            TextView value3 = ViewBindings.findChildViewById(rootView, id);
            if (value3 == null) {
                break missingId;
            }

            id = R.id.info_text4;
            TextView value4 = ViewBindings.findChildViewById(rootView, id);
            if (value4 == null) {
                break missingId;
            }

            id = R.id.info_text5;
            TextView value5 = ViewBindings.findChildViewById(rootView, id);
            if (value5 == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.value_text5;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.value_text6;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The CardView cast is reached only after all thirteen lookups succeed. A root of
            // another type then fails with ClassCastException instead of the missing-view error.
            return new CardProgressBinding((CardView) rootView, title, subtitle, date, thumbnail,
                    value1, value2, value3, value4, value5, progressBar, container, caption,
                    footer);
        }
        // Example: if title, subtitle and date are found but thumbnail is not, id equals
        // R.id.thumbnail here. The message then ends with that id's full resource name in
        // package:type/entry form, and none of the later lookups ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
