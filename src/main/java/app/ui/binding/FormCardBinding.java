/*
 * Binds R.layout.card_form, a ConstraintLayout with three Material cards, an input field with
 * autocomplete, an action button, an icon, several TextViews and a nested included layout. The
 * nested layout is bound through FooterBinding4. The one-argument inflate delegates to the
 * three-argument form, which inflates and then calls bind. bind finds each child by id beneath the
 * root and throws a NullPointerException with the resource name of the first one missing. It then
 * constructs the binding with all fields non-null.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding untuk layout kartu formulir.
 */
public final class FormCardBinding {

    /**
     * root and innerLayout refer to the same ConstraintLayout object, because bind assigns the
     * root to both rather than looking up innerLayout by id.
     */
    private final ConstraintLayout root;

    public final MaterialCardView secondCard;
    public final MaterialCardView firstCard;
    public final MaterialCardView thirdCard;
    public final TextView valueView;
    public final TextView captionView;
    public final TextView footerView;
    public final MaterialButton actionButton;
    public final ConstraintLayout contentLayout;
    public final TextInputLayout inputLayout;
    public final AutoCompleteTextView autoCompleteField;
    public final ConstraintLayout innerLayout;
    public final ImageView iconView;
    /**
     * This holds a second binding object, built from the included layout's top view, rather than a
     * single view.
     */
    public final FooterBinding4 headerBinding;

    /**
     * Arguments are positional, and several share a type: three MaterialCardViews, two
     * ConstraintLayouts besides root, and three TextViews. A reordered call to this constructor
     * would still compile and assign the wrong views, so bind must match this sequence.
     */
    private FormCardBinding(
            ConstraintLayout root,
            AutoCompleteTextView autoCompleteField,
            ImageView iconView,
            MaterialButton actionButton,
            ConstraintLayout contentLayout,
            MaterialCardView firstCard,
            MaterialCardView secondCard,
            ConstraintLayout innerLayout,
            FooterBinding4 headerBinding,
            TextInputLayout inputLayout,
            MaterialCardView thirdCard,
            TextView captionView,
            TextView valueView,
            TextView footerView) {
        this.root = root;
        this.autoCompleteField = autoCompleteField;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.innerLayout = innerLayout;
        this.headerBinding = headerBinding;
        this.inputLayout = inputLayout;
        this.thirdCard = thirdCard;
        this.captionView = captionView;
        this.valueView = valueView;
        this.footerView = footerView;
    }

    /**
     * This overload passes a null parent and attachToParent false, so the view is neither given
     * parent-derived layout params nor attached.
     */
    @NonNull
    public static FormCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so any attaching happens in the next step. Calling with
        // attachToParent true and a null parent fails there.
        View view = inflater.inflate(R.layout.card_form, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FormCardBinding bind(@NonNull View view) {
        // Lookups run in this order, and the first missing id ends bind. For example, a layout
        // without R.id.iconView fails on the second lookup.
        AutoCompleteTextView autoCompleteField = (AutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.autoCompleteField);
        if (autoCompleteField == null) {
            String name = view.getResources().getResourceName(R.id.autoCompleteField);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.iconView);
        if (iconView == null) {
            String name = view.getResources().getResourceName(R.id.iconView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.actionButton);
        if (actionButton == null) {
            String name = view.getResources().getResourceName(R.id.actionButton);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.contentLayout);
        if (contentLayout == null) {
            String name = view.getResources().getResourceName(R.id.contentLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.firstCard);
        if (firstCard == null) {
            String name = view.getResources().getResourceName(R.id.firstCard);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.secondCard);
        if (secondCard == null) {
            String name = view.getResources().getResourceName(R.id.secondCard);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root cast comes after six lookups but before the rest, so a non-ConstraintLayout
        // root throws ClassCastException here even if later ids are missing. innerLayout is simply
        // this same root.
        ConstraintLayout root = (ConstraintLayout) view;
        ConstraintLayout innerLayout = root;

        // Only the included layout's top view is checked for presence here. That view, found by
        // R.id.headerBinding, is then handed to FooterBinding4.bind to build the nested binding.
        View headerRoot = ViewBindings.findChildViewById(view, R.id.headerBinding);
        if (headerRoot == null) {
            String name = view.getResources().getResourceName(R.id.headerBinding);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        FooterBinding4 headerBinding = FooterBinding4.bind(headerRoot);

        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.inputLayout);
        if (inputLayout == null) {
            String name = view.getResources().getResourceName(R.id.inputLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        MaterialCardView thirdCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.thirdCard);
        if (thirdCard == null) {
            String name = view.getResources().getResourceName(R.id.thirdCard);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView captionView = (TextView) ViewBindings.findChildViewById(view, R.id.captionView);
        if (captionView == null) {
            String name = view.getResources().getResourceName(R.id.captionView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView valueView = (TextView) ViewBindings.findChildViewById(view, R.id.valueView);
        if (valueView == null) {
            String name = view.getResources().getResourceName(R.id.valueView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView footerView = (TextView) ViewBindings.findChildViewById(view, R.id.footerView);
        if (footerView == null) {
            String name = view.getResources().getResourceName(R.id.footerView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // Every lookup and the nested bind have succeeded by this point, so all fourteen
        // constructor arguments are non-null.
        return new FormCardBinding(root, autoCompleteField, iconView, actionButton, contentLayout, firstCard, secondCard, innerLayout, headerBinding, inputLayout, thirdCard, captionView, valueView, footerView);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
