/*
 * Inflates the input_form layout, or wraps one already inflated, and exposes typed handles to its
 * input field and wrapper, five buttons, three cards, an image, five labels, a toolbar and a
 * flexbox of tags. Both inflate overloads end in bind, which resolves eighteen children by id in a
 * fixed order and takes the content layout from the root itself. bind either returns an instance
 * with every field set or throws NullPointerException. The private constructor makes bind the only
 * way to build one.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding2 {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final MaterialButton buttonPrimary;

    @androidx.annotation.NonNull
    public final MaterialButton buttonQuaternary;

    @androidx.annotation.NonNull
    public final MaterialButton buttonQuinary;

    @androidx.annotation.NonNull
    public final MaterialButton buttonSecondary;

    @androidx.annotation.NonNull
    public final MaterialButton buttonTertiary;

    /**
     * cardView and summaryCard are MaterialCardView, while infoCard below is a plain CardView;
     * bind assigns each from its own id.
     */
    @androidx.annotation.NonNull
    public final MaterialCardView cardView;

    /**
     * Not a child lookup: bind fills this by casting the root, so getRoot and this field return
     * the same view.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final MaterialCardView summaryCard;

    @androidx.annotation.NonNull
    public final ImageView imageView;

    @androidx.annotation.NonNull
    public final TextInputLayout inputLayout;

    /**
     * Found by its own id, independently of inputLayout, so both views are checked as required.
     */
    @androidx.annotation.NonNull
    public final TextInputEditText inputField;

    @androidx.annotation.NonNull
    public final CardView infoCard;

    @androidx.annotation.NonNull
    public final TextView labelFive;

    @androidx.annotation.NonNull
    public final TextView labelFour;

    @androidx.annotation.NonNull
    public final TextView labelOne;

    @androidx.annotation.NonNull
    public final TextView labelThree;

    @androidx.annotation.NonNull
    public final TextView labelTwo;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final FlexboxLayout tagsLayout;

    /**
     * Parameters follow this sequence, not the lookup order in bind: buttons sorted by name, then
     * the cards and other views, then labels Five, Four, One, Three, Two. Five MaterialButtons and
     * five TextViews sit side by side, so a swap in the call at the end of bind compiles and
     * silently binds the wrong view.
     */
    private InputFormBinding2(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull
            MaterialButton buttonPrimary,
            @androidx.annotation.NonNull
            MaterialButton buttonQuaternary,
            @androidx.annotation.NonNull
            MaterialButton buttonQuinary,
            @androidx.annotation.NonNull
            MaterialButton buttonSecondary,
            @androidx.annotation.NonNull
            MaterialButton buttonTertiary,
            @androidx.annotation.NonNull
            MaterialCardView cardView,
            @androidx.annotation.NonNull
            ConstraintLayout contentLayout,
            @androidx.annotation.NonNull
            MaterialCardView summaryCard,
            @androidx.annotation.NonNull
            ImageView imageView,
            @androidx.annotation.NonNull
            TextInputLayout inputLayout,
            @androidx.annotation.NonNull
            TextInputEditText inputField,
            @androidx.annotation.NonNull
            CardView infoCard,
            @androidx.annotation.NonNull
            TextView labelFive,
            @androidx.annotation.NonNull
            TextView labelFour,
            @androidx.annotation.NonNull
            TextView labelOne,
            @androidx.annotation.NonNull
            TextView labelThree,
            @androidx.annotation.NonNull
            TextView labelTwo,
            @androidx.annotation.NonNull
            Toolbar toolbar,
            @androidx.annotation.NonNull
            FlexboxLayout tagsLayout) {
        this.rootView = rootView;
        this.buttonPrimary = buttonPrimary;
        this.buttonQuaternary = buttonQuaternary;
        this.buttonQuinary = buttonQuinary;
        this.buttonSecondary = buttonSecondary;
        this.buttonTertiary = buttonTertiary;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.summaryCard = summaryCard;
        this.imageView = imageView;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.infoCard = infoCard;
        this.labelFive = labelFive;
        this.labelFour = labelFour;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
        this.toolbar = toolbar;
        this.tagsLayout = tagsLayout;
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static InputFormBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Convenience overload with no parent and no attachment, so the inflater has no parent
        // from which to build layout params for the root.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static InputFormBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so bind receives the
        // inflated root and not parent. parent must be non-null whenever attachToParent is true.
        android.view.View root = inflater.inflate(R.layout.input_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static InputFormBinding2 bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaving the block reports the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.inputLayout;
            // A view found under an id but of another class fails at the assignment with
            // ClassCastException, not with the missing-view message; this holds for every typed
            // lookup in this method.
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.cardView;
            com.google.android.material.card.MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.buttonPrimary;
            // The buttons are checked in the order Primary, Secondary, Tertiary, Quaternary,
            // Quinary, so the first one missing ends the search and is the one reported.
            com.google.android.material.button.MaterialButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrimary == null) {
                break missingId;
            }

            id = R.id.buttonSecondary;
            com.google.android.material.button.MaterialButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecondary == null) {
                break missingId;
            }

            id = R.id.buttonTertiary;
            com.google.android.material.button.MaterialButton buttonTertiary = ViewBindings.findChildViewById(rootView, id);
            if (buttonTertiary == null) {
                break missingId;
            }

            id = R.id.buttonQuaternary;
            com.google.android.material.button.MaterialButton buttonQuaternary = ViewBindings.findChildViewById(rootView, id);
            if (buttonQuaternary == null) {
                break missingId;
            }

            id = R.id.buttonQuinary;
            com.google.android.material.button.MaterialButton buttonQuinary = ViewBindings.findChildViewById(rootView, id);
            if (buttonQuinary == null) {
                break missingId;
            }

            id = R.id.infoCard;
            // Requested as a plain CardView, so a MaterialCardView under this id also satisfies
            // it, being a subclass.
            CardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            id = R.id.inputField;
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The root is cast after ten successful lookups and before tagsLayout; if the root is
            // not a ConstraintLayout, the call fails here with ClassCastException.
            androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.tagsLayout;
            // The view under this id must be the flexbox library's FlexboxLayout class, not just
            // any layout.
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.summaryCard;
            MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // This is the AppCompat Toolbar class; a platform android.widget.Toolbar under this id
            // would not match the assignment's type.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.labelOne;
            // Labels are checked from One to Five, so with labelThree and labelFour both absent
            // the message reports labelThree.
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.labelThree;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.labelFour;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.labelFive;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            return new InputFormBinding2((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonPrimary,
                    buttonQuaternary, buttonQuinary, buttonSecondary, buttonTertiary, cardView, contentLayout,
                    summaryCard, imageView, inputLayout, inputField, infoCard, labelFive, labelFour,
                    labelOne, labelThree, labelTwo, toolbar, tagsLayout);
        }
        // id still holds the last value assigned before the break, so the message names exactly
        // the view whose lookup returned null, as a package:id/name resource string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
