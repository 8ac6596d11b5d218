/*
 * Gives typed access to the image, title and subtitle views of R.layout.card_item_14. inflate
 * creates the view tree and hands it to bind, and bind resolves each child by id before the
 * private constructor stores them. A missing child stops binding with a NullPointerException that
 * carries that id's resource name, so no instance ever holds a null field.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

/**
 * Binding untuk item kartu.
 */
public final class CardItemBinding14 {

    /**
     * Holds the image, title and subtitle of R.layout.card_item_14 under a CardView root.
     */
    private final CardView root;

    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;

    private CardItemBinding14(
            CardView root,
            ImageView imageView,
            TextView titleView,
            TextView subtitleView) {
        this.root = root;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static CardItemBinding14 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only for layout params;
        // attaching happens in the next step and needs a non-null parent.
        View view = inflater.inflate(R.layout.card_item_14, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardItemBinding14 bind(@NonNull View view) {
        // Lookups run image, title, subtitle. For example, a layout that has the image but no
        // R.id.titleView fails on the second lookup, and the exception message names that id.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
        if (imageView == null) {
            String name = view.getResources().getResourceName(R.id.imageView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.titleView);
        if (titleView == null) {
            String name = view.getResources().getResourceName(R.id.titleView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.subtitleView);
        if (subtitleView == null) {
            String name = view.getResources().getResourceName(R.id.subtitleView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root cast assumes card_item_14's top element is a CardView; any other type throws
        // ClassCastException here.
        return new CardItemBinding14((CardView) view, imageView, titleView, subtitleView);
    }

    @NonNull
    public CardView getRoot() {
        return root;
    }
}
