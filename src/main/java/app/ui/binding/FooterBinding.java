/*
 * Binds a footer view tree by finding four children under the given root and stores them with the
 * root in one object whose fields never change. It stops at the first child that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;

/**
 * Binds the included no-data footer; the screens read emptyView, noDataLayout, noDataView and tableHeader.
 */
public final class FooterBinding {
    private final LinearLayout rootView;

    public final TextView emptyView;
    public final LinearLayout noDataLayout;
    public final TextView noDataView;
    public final LinearLayout tableHeader;

    private FooterBinding(LinearLayout rootView, TextView emptyView, LinearLayout noDataLayout, TextView noDataView, LinearLayout tableHeader) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.noDataLayout = noDataLayout;
        this.noDataView = noDataView;
        this.tableHeader = tableHeader;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The checks run in field order, so when several views are missing the exception names the
     * first one, for example empty_view before no_data_layout. The root is cast to LinearLayout
     * only after all four views are found.
     */
    public static FooterBinding bind(View root) {
        TextView emptyView = ViewBindings.findChildViewById(root, R.id.empty_view);
        if (emptyView == null) {
            throw missingView(root, R.id.empty_view);
        }
        LinearLayout noDataLayout = ViewBindings.findChildViewById(root, R.id.no_data_layout);
        if (noDataLayout == null) {
            throw missingView(root, R.id.no_data_layout);
        }
        TextView noDataView = ViewBindings.findChildViewById(root, R.id.no_data_view);
        if (noDataView == null) {
            throw missingView(root, R.id.no_data_view);
        }
        LinearLayout tableHeader = ViewBindings.findChildViewById(root, R.id.table_header);
        if (tableHeader == null) {
            throw missingView(root, R.id.table_header);
        }
        return new FooterBinding((LinearLayout) root, emptyView, noDataLayout, noDataView, tableHeader);
    }

    /**
     * Builds the exception rather than throwing it, so bind can throw the result. getResourceName
     * turns the numeric id into its resource name for the message.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
