/*
 * Binds R.layout.list_item_3, a RelativeLayout holding a RecyclerView, an image, a text and a
 * footer RelativeLayout. inflate, with or without a parent, creates the view tree and calls bind.
 * bind resolves the four children by id and throws a NullPointerException naming the first absent
 * one. Only then does it construct the object, whose getRoot returns the top RelativeLayout.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Binding untuk item daftar/RecyclerView.
 */
public final class ListItemBinding3 {

    /**
     * Holds the views of R.layout.list_item_3. Field names differ from layout ids: recyclerView is
     * R.id.itemsRecyclerView, imageView is R.id.itemImageView and footerLayout is
     * R.id.itemFooterLayout.
     */
    private final RelativeLayout root;

    public final ImageView imageView;
    public final RelativeLayout footerLayout;
    public final RecyclerView recyclerView;
    public final TextView textView;

    /**
     * Parameter order is recycler, image, text, footer, which differs from the field order above.
     * bind passes them in this sequence.
     */
    private ListItemBinding3(
            RelativeLayout root,
            RecyclerView recyclerView,
            ImageView imageView,
            TextView textView,
            RelativeLayout footerLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.textView = textView;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static ListItemBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false; parent only supplies layout params, and the view is attached in
        // the next step when requested.
        View view = inflater.inflate(R.layout.list_item_3, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListItemBinding3 bind(@NonNull View root) {
        // Lookups run recycler, image, text, footer, and each failure message carries the layout
        // id's resource name. For example, a layout lacking R.id.itemImageView fails on the second
        // lookup, after the RecyclerView was found.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.itemsRecyclerView);
        if (recyclerView == null) {
            String name = root.getResources().getResourceName(R.id.itemsRecyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.itemImageView);
        if (imageView == null) {
            String name = root.getResources().getResourceName(R.id.itemImageView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.textView);
        if (textView == null) {
            String name = root.getResources().getResourceName(R.id.textView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.itemFooterLayout);
        if (footerLayout == null) {
            String name = root.getResources().getResourceName(R.id.itemFooterLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root cast assumes list_item_3's top element is a RelativeLayout; any other type
        // throws ClassCastException after all four lookups pass.
        return new ListItemBinding3((RelativeLayout) root, recyclerView, imageView, textView, footerLayout);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
