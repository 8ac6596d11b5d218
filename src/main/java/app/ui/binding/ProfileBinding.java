/*
 * Binds a profile layout rooted at a CoordinatorLayout, exposing several image views, a frame and
 * a name text as final fields. inflate creates the root detached, optionally attaches it, then
 * calls bind. bind resolves the children in a fixed order, casts the root in the middle of that
 * sequence, and passes the root twice, as the private root and as the public contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileBinding {
    private final CoordinatorLayout rootView;

    public final RoundedImageView avatarImage;

    public final ImageView badgeImage;

    public final ImageView coverImage;

    public final CircleImageView circleAvatar;

    public final FrameLayout photoFrame;

    /**
     * This is the same object as rootView: bind casts the root and passes it for both constructor
     * arguments.
     */
    public final CoordinatorLayout contentLayout;

    public final TextView nameText;

    public final ImageView statusImage;

    /**
     * Parameters run in bind's lookup order, which differs from the field declaration order
     * (coverImage comes before badgeImage here). Both are ImageView, so swapping them compiles
     * silently.
     */
    private ProfileBinding(CoordinatorLayout rootView,
            RoundedImageView avatarImage, ImageView coverImage, ImageView badgeImage,
            FrameLayout photoFrame, CircleImageView circleAvatar, ImageView statusImage,
            CoordinatorLayout contentLayout, TextView nameText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.photoFrame = photoFrame;
        this.circleAvatar = circleAvatar;
        this.statusImage = statusImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Standalone overload: with no parent the root gets no parent layout params and is never
     * attached.
     */
    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; the manual addView below needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.avatar_image_2;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // Field names do not follow the ids here: coverImage holds R.id.first_icon, and
            // photoFrame further down holds R.id.fragment_container.
            id = R.id.first_icon;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
            if (photoFrame == null) {
                break missingId;
            }

            id = R.id.circle_avatar;
            CircleImageView circleAvatar = ViewBindings.findChildViewById(rootView, id);
            if (circleAvatar == null) {
                break missingId;
            }

            id = R.id.status_image;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            // The cast sits between lookups. If the root is not a CoordinatorLayout and name_text
            // is also absent, ClassCastException is thrown here and the missing name_text is never
            // reported.
            CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // contentLayout goes in twice, filling both rootView and the public contentLayout
            // field.
            return new ProfileBinding(contentLayout, avatarImage, coverImage,
                    badgeImage, photoFrame, circleAvatar, statusImage, contentLayout, nameText);
        }
        // Turns the failing numeric id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
