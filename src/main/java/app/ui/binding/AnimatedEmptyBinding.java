/*
 * Wraps the views of R.layout.animated_empty, a ConstraintLayout holding a Lottie animation and a
 * message TextView, so callers can reach them as typed fields. inflate builds the layout and
 * passes it to bind. bind looks up both children by id, throws a NullPointerException naming the
 * first id it cannot find, and only then constructs the object. getRoot returns the top view for
 * placing on a screen.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding untuk komponen animasi empty state.
 */
public final class AnimatedEmptyBinding {

    private final ConstraintLayout root;

    public final LottieAnimationView animationView;
    public final TextView messageView;

    private AnimatedEmptyBinding(
            ConstraintLayout root,
            LottieAnimationView animationView,
            TextView messageView) {
        this.root = root;
        this.animationView = animationView;
        this.messageView = messageView;
    }

    @NonNull
    public static AnimatedEmptyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with attachToRoot false, but the inflater can still use parent to
        // create layout params. The view is added by hand below, and only when attachToParent is
        // true, in which case parent must be non-null.
        View view = inflater.inflate(R.layout.animated_empty, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AnimatedEmptyBinding bind(@NonNull View view) {
        // findChildViewById searches only the descendants of view, never view itself. The
        // animation view is checked first, so when both children are missing the message names
        // R.id.animationView.
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.animationView);
        if (animationView == null) {
            String name = view.getResources().getResourceName(R.id.animationView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView messageView = (TextView) ViewBindings.findChildViewById(view, R.id.messageView);
        if (messageView == null) {
            String name = view.getResources().getResourceName(R.id.messageView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // Both lookups have already succeeded at this point; the cast assumes the layout's top
        // element is a ConstraintLayout and throws ClassCastException otherwise.
        return new AnimatedEmptyBinding((ConstraintLayout) view, animationView, messageView);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
