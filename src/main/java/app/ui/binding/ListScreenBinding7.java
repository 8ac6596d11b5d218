/*
 * Binds R.layout.screen_list, a FrameLayout holding a RecyclerView and a SearchView. inflate
 * creates the view and calls bind, which looks up the two children by id and throws a
 * NullPointerException naming the first one missing. It then builds the binding, in which the root
 * FrameLayout fills two fields.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Binding untuk layout halaman list.
 */
public final class ListScreenBinding7 {

    /**
     * container is not a separate child: bind passes the root FrameLayout for it and for rootView
     * alike.
     */
    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    private final FrameLayout rootView;

    private ListScreenBinding7(
            FrameLayout rootView,
            FrameLayout container,
            RecyclerView recyclerView,
            SearchView searchView) {
        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }

    @NonNull
    public static ListScreenBinding7 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding7 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater uses parent only for layout params; the view is added to parent in the next
        // step when attachToParent is true.
        View view = inflater.inflate(R.layout.screen_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListScreenBinding7 bind(@NonNull View view) {
        // The root is cast before any lookup, so a layout whose top element is not a FrameLayout
        // throws ClassCastException here rather than a missing-view error.
        FrameLayout container = (FrameLayout) view;

        // findChildViewById searches below view only. The RecyclerView is checked before the
        // SearchView, so when both are missing the message names R.id.recyclerView.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView == null) {
            String name = view.getResources().getResourceName(R.id.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        SearchView searchView = (SearchView) ViewBindings.findChildViewById(view, R.id.searchView);
        if (searchView == null) {
            String name = view.getResources().getResourceName(R.id.searchView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The same FrameLayout is passed twice, filling both rootView and container.
        return new ListScreenBinding7(container, container, recyclerView, searchView);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
