/*
 * Wraps a FrameLayout root whose two included sub-layouts are each found by id and passed to their
 * own binding classes, so callers reach the nested views through includedHeader and
 * includedFooter. bind is the only way to build an instance, and it throws a NullPointerException
 * naming the first id it cannot find.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

/**
 * View binding for a FrameLayout that holds two included layouts.
 */
public final class FrameContainerBinding3 {

    public final FooterBinding includedHeader;
    public final RecyclerListBinding includedFooter;
    private final FrameLayout rootView;

    private FrameContainerBinding3(FrameLayout rootView, FooterBinding includedHeader,
        RecyclerListBinding includedFooter) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.includedFooter = includedFooter;
    }

    public static FrameContainerBinding3 bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // holding the id being searched, so the message names exactly the view that was absent,
        // for example R.id.included_footer when only the header was found.
        missingId: {
            id = R.id.included_header;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            FooterBinding binding_includedHeader = FooterBinding.bind(includedHeader);

            id = R.id.included_footer;
            View includedFooter = ViewBindings.findChildViewById(rootView, id);
            if (includedFooter == null) {
                break missingId;
            }
            RecyclerListBinding binding_includedFooter = RecyclerListBinding.bind(includedFooter);

            return new FrameContainerBinding3((FrameLayout) rootView, binding_includedHeader,
                binding_includedFooter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
