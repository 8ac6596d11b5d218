/*
 * Inflates the list layout, or wraps it, and exposes its single ListView, which bind looks up
 * under the id recyclerView. A missing child throws NullPointerException naming that id; otherwise
 * the root is cast to LinearLayout.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ListBinding2 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listView;

    private ListBinding2(@NonNull LinearLayout rootView, @NonNull ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @NonNull
    public static ListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list, parent, false);
        // parent must be non-null when attachToParent is true, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ListBinding2 bind(@NonNull View rootView) {
        int id = R.id.recyclerView;
        // The id and the class are independent: the view under recyclerView must be a ListView, or
        // the assignment throws ClassCastException.
        ListView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ListBinding2((LinearLayout) rootView, listView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
