/*
 * Wraps the fragment_host layout, whose ConstraintLayout root holds an icon, a fragment container,
 * a toolbar-area RelativeLayout and a label. The one-argument inflate delegates to the
 * three-argument form, which inflates and then calls bind. bind finds the four children in order
 * and stops at the first absent id, naming it in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the id toolbar_container, not from an id named container.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelText;

    /**
     * The parameter order here (icon, fragmentContainer, container, labelText) follows the lookup
     * order in bind, not the field order above.
     */
    private FragmentHostBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull RelativeLayout container, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.container = container;
        this.fragmentContainer = fragmentContainer;
        this.icon = icon;
        this.labelText = labelText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no layout parameters from a parent and is
     * not attached anywhere.
     */
    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_host, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, and parent must then be non-null since
            // addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHostBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one is reported.
        int id;
        // The labeled block is left early on the first missing child, with id still set to that
        // child's id for the error message.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after all four lookups succeed.
            return new FragmentHostBinding((ConstraintLayout) rootView, icon, fragmentContainer,
                    container, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
