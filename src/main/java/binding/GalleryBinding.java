/*
 * Binds the gallery layout's root LinearLayout and its ViewPager2 so the screen can reach the
 * pager without looking it up. inflate creates the views and bind does the lookup, throwing with
 * the id's resource name if the pager is absent. As a ViewBinding, it can be handed to code that
 * needs only getRoot.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dornevia.digitalservices.R;

/**
 * Binds the gallery layout.
 */
public final class GalleryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 viewPager2;

    private GalleryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent only for its layout params, then attached below so the returned
        // root is the layout's own. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block reaches the throw with id still set to the lookup that
        // failed.
        missingId: {
            id = R.id.view_pager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }
            return new GalleryBinding((LinearLayout) rootView, viewPager2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
