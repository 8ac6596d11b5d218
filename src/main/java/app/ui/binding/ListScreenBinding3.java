/*
 * Inflates list_screen, or wraps it, and exposes typed handles to its list, floating button,
 * several text views and content layout, plus two included sub-layouts wrapped in their own
 * bindings. bind resolves each child by id in a fixed order. For the two includes, it finds the
 * included root and immediately hands it to LinearCardBinding.bind or FooterBinding.bind. Any
 * absent id stops the walk with NullPointerException; otherwise the root is cast to
 * ConstraintLayout and all ten fields are set.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListScreenBinding3 {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView countText;

    @androidx.annotation.NonNull
    public final TextView emptyText;

    @androidx.annotation.NonNull
    public final FloatingActionButton fab;

    /**
     * Unlike InputFormBinding2.contentLayout, this is a child found under listContent, not the
     * root itself.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Nested bindings: each holds the typed views of an included layout and is built from the
     * include's root view.
     */
    @androidx.annotation.NonNull
    public final LinearCardBinding includeHeader;

    @androidx.annotation.NonNull
    public final FooterBinding includeFooter;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final TextView statusText;

    @androidx.annotation.NonNull
    public final TextView subtitleText;

    /**
     * Filled from the id listTitle, not titleText.
     */
    @androidx.annotation.NonNull
    public final TextView titleText;

    /**
     * Parameter order matches the lookup order in bind. Several TextView parameters share a type,
     * so a swapped argument in the call below would compile and bind the wrong view.
     */
    private ListScreenBinding3(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull
            FloatingActionButton fab,
            @androidx.annotation.NonNull
            TextView titleText,
            @androidx.annotation.NonNull
            TextView subtitleText,
            @androidx.annotation.NonNull
            LinearCardBinding includeHeader,
            @androidx.annotation.NonNull
            FooterBinding includeFooter,
            @androidx.annotation.NonNull
            TextView emptyText,
            @androidx.annotation.NonNull
            ConstraintLayout contentLayout,
            @androidx.annotation.NonNull
            RecyclerView recyclerView,
            @androidx.annotation.NonNull
            TextView countText,
            @androidx.annotation.NonNull
            TextView statusText) {
        this.rootView = rootView;
        this.fab = fab;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.includeHeader = includeHeader;
        this.includeFooter = includeFooter;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.statusText = statusText;
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListScreenBinding3 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the inflater can use parent for layout params while returning the
        // layout root. parent must exist when attachToParent is true.
        android.view.View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListScreenBinding3 bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaving the block reports the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.fab;
            // A view under this id of another class throws ClassCastException at the assignment
            // instead of the missing-view message.
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.listTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.includeHeader;
            // Fetched as a plain View, then typed by the nested bind two lines down.
            View includeHeader = ViewBindings.findChildViewById(rootView, id);
            if (includeHeader == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates before the footer and later children
            // are checked, so a problem inside the header layout is raised first.
            LinearCardBinding binding_includeHeader = LinearCardBinding.bind(includeHeader);

            id = R.id.includeFooter;
            View includeFooter = ViewBindings.findChildViewById(rootView, id);
            if (includeFooter == null) {
                break missingId;
            }
            FooterBinding binding_includeFooter = FooterBinding.bind(includeFooter);

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.listContent;
            // Looked up under listContent; it is a separate view from rootView, which getRoot
            // returns.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root is cast only after all ten lookups and both nested binds succeed.
            return new ListScreenBinding3((androidx.constraintlayout.widget.ConstraintLayout) rootView, fab, titleText,
                    subtitleText, binding_includeHeader, binding_includeFooter, emptyText, contentLayout,
                    recyclerView, countText, statusText);
        }
        // Example: with fab present and listTitle absent, id holds R.id.listTitle and the message
        // ends with the listTitle resource name, even though the field is called titleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
