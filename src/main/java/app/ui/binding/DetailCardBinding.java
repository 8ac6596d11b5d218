/*
 * Binds the f_detail_card layout to typed fields so a detail card can be filled without repeated
 * view lookups. inflate creates the view and hands its root to bind. bind checks twenty-three
 * required children in a fixed order, from the title through value_text9. Only when all are found
 * does it cast the root to CardView and pass everything, positionally, to the private constructor.
 * The first absent id stops the lookups and is reported by resource name in a
 * NullPointerException.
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

public final class DetailCardBinding {
    /**
     * Returned by getRoot; its CardView type depends on the cast in bind succeeding.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView thumbnail;

    /**
     * infoText1 through infoText5 come from the ids info_text1 through info_text5, found right
     * after the thumbnail.
     */
    @NonNull
    public final TextView infoText1;

    @NonNull
    public final TextView infoText2;

    @NonNull
    public final TextView infoText3;

    @NonNull
    public final TextView infoText4;

    @NonNull
    public final TextView infoText5;

    /**
     * Looked up between info_text5 and progress_bar; a layout without a badge id fails at this
     * point.
     */
    @NonNull
    public final ImageView badge;

    @NonNull
    public final LinearProgressIndicator progressBar;

    /**
     * row1 is bound to the id container, row2 to detail_row1 and row3 to detail_row2. The
     * numbering is shifted by one relative to the id names, so check bind before moving views
     * between these fields.
     */
    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final LinearLayout row3;

    /**
     * valueText1 through valueText9 map one-to-one onto the ids value_text1 through value_text9;
     * they are the last nine lookups in bind.
     */
    @NonNull
    public final TextView valueText1;

    @NonNull
    public final TextView valueText2;

    @NonNull
    public final TextView valueText3;

    @NonNull
    public final TextView valueText4;

    @NonNull
    public final TextView valueText5;

    @NonNull
    public final TextView valueText6;

    @NonNull
    public final TextView valueText7;

    @NonNull
    public final TextView valueText8;

    @NonNull
    public final TextView valueText9;

    /**
     * Declared last but passed first to the constructor and looked up first in bind; field order
     * has no effect on binding.
     */
    @NonNull
    public final TextView titleText;

    /**
     * The parameter order must match the argument order in bind. Many parameters share the same
     * type (twenty-one of them are TextView or LinearLayout), so a swapped argument would compile
     * and silently bind the wrong view.
     */
    private DetailCardBinding(@NonNull CardView rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView dateText,
            @NonNull ImageView thumbnail, @NonNull TextView infoText1,
            @NonNull TextView infoText2, @NonNull TextView infoText3,
            @NonNull TextView infoText4, @NonNull TextView infoText5, @NonNull ImageView badge,
            @NonNull LinearProgressIndicator progressBar, @NonNull LinearLayout row1,
            @NonNull LinearLayout row2, @NonNull LinearLayout row3,
            @NonNull TextView valueText1, @NonNull TextView valueText2,
            @NonNull TextView valueText3, @NonNull TextView valueText4,
            @NonNull TextView valueText5, @NonNull TextView valueText6,
            @NonNull TextView valueText7, @NonNull TextView valueText8,
            @NonNull TextView valueText9) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.thumbnail = thumbnail;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.badge = badge;
        this.progressBar = progressBar;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
        this.valueText9 = valueText9;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * The root is created unattached and added to parent only when attachToParent is true. That
     * case requires a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.f_detail_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailCardBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one is reported.
        int id;
        // Lookups run in declaration order inside this labeled block. id is overwritten before
        // each lookup, so when a break happens it holds exactly the id that was missing.
        missingId: {
            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.date;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.info_text1;
            TextView infoText1 = ViewBindings.findChildViewById(rootView, id);
            if (infoText1 == null) {
                break missingId;
            }

            id = R.id.info_text2;
            TextView infoText2 = ViewBindings.findChildViewById(rootView, id);
            if (infoText2 == null) {
                break missingId;
            }

            id = R.id.info_text3;
            TextView infoText3 = ViewBindings.findChildViewById(rootView, id);
            if (infoText3 == null) {
                break missingId;
            }

            id = R.id.info_text4;
            TextView infoText4 = ViewBindings.findChildViewById(rootView, id);
            if (infoText4 == null) {
                break missingId;
            }

            id = R.id.info_text5;
            TextView infoText5 = ViewBindings.findChildViewById(rootView, id);
            if (infoText5 == null) {
                break missingId;
            }

            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Example: if all eleven earlier lookups succeed but the container id is absent, the
            // break leaves id equal to R.id.container, and the detail_row1 and value_text lookups
            // never run.
            id = R.id.container;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.detail_row1;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.detail_row2;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = R.id.value_text1;
            TextView valueText1 = ViewBindings.findChildViewById(rootView, id);
            if (valueText1 == null) {
                break missingId;
            }

            id = R.id.value_text2;
            TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
            if (valueText2 == null) {
                break missingId;
            }

            id = R.id.value_text3;
            TextView valueText3 = ViewBindings.findChildViewById(rootView, id);
            if (valueText3 == null) {
                break missingId;
            }

            id = R.id.value_text4;
            TextView valueText4 = ViewBindings.findChildViewById(rootView, id);
            if (valueText4 == null) {
                break missingId;
            }

            id = R.id.value_text5;
            TextView valueText5 = ViewBindings.findChildViewById(rootView, id);
            if (valueText5 == null) {
                break missingId;
            }

            id = R.id.value_text6;
            TextView valueText6 = ViewBindings.findChildViewById(rootView, id);
            if (valueText6 == null) {
                break missingId;
            }

            id = R.id.value_text7;
            TextView valueText7 = ViewBindings.findChildViewById(rootView, id);
            if (valueText7 == null) {
                break missingId;
            }

            id = R.id.value_text8;
            TextView valueText8 = ViewBindings.findChildViewById(rootView, id);
            if (valueText8 == null) {
                break missingId;
            }

            id = R.id.value_text9;
            TextView valueText9 = ViewBindings.findChildViewById(rootView, id);
            if (valueText9 == null) {
                break missingId;
            }

            // Reached only after all twenty-three lookups return non-null. The cast throws
            // ClassCastException if the layout's root is not a CardView.
            return new DetailCardBinding((CardView) rootView, titleText, subtitleText, dateText,
                    thumbnail, infoText1, infoText2, infoText3, infoText4, infoText5, badge,
                    progressBar, row1, row2, row3, valueText1, valueText2, valueText3, valueText4,
                    valueText5, valueText6, valueText7, valueText8, valueText9);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view that was missing rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
