/*
 * Gathers the views of a card layout with a RelativeLayout root: three Lottie animation views, a
 * CardView, one LinearLayout for progress and three row LinearLayouts, all found by id under the
 * root. bind checks the ids one at a time in a fixed order and stops at the first missing one,
 * turning it into a NullPointerException that carries that id's resource name. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind. The root itself is
 * reachable only as layoutContainer.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding for a layout with a RelativeLayout root; the root is also exposed as
 * {@link #layoutContainer}.
 */
public final class LottieCardBinding {

    public final LottieAnimationView animationLoading;
    public final CardView cardContent;
    public final LinearLayout layoutProgress;
    public final LottieAnimationView animationSuccess;
    public final LottieAnimationView animationError;
    /**
     * Same object as the private rootView: bind passes the cast root into both constructor slots,
     * so there is no separate child view with a container id.
     */
    public final RelativeLayout layoutContainer;
    public final LinearLayout layoutRowOne;
    public final LinearLayout layoutRowTwo;
    public final LinearLayout layoutRowThree;
    private final RelativeLayout rootView;

    private LottieCardBinding(RelativeLayout rootView, LottieAnimationView animationLoading,
        CardView cardContent, LinearLayout layoutProgress, LottieAnimationView animationSuccess,
        LottieAnimationView animationError, RelativeLayout layoutContainer,
        LinearLayout layoutRowOne, LinearLayout layoutRowTwo, LinearLayout layoutRowThree) {
        this.rootView = rootView;
        this.animationLoading = animationLoading;
        this.cardContent = cardContent;
        this.layoutProgress = layoutProgress;
        this.animationSuccess = animationSuccess;
        this.animationError = animationError;
        this.layoutContainer = layoutContainer;
        this.layoutRowOne = layoutRowOne;
        this.layoutRowTwo = layoutRowTwo;
        this.layoutRowThree = layoutRowThree;
    }

    public static LottieCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.animation_loading;
            // findChildViewById searches the root's descendants, not the root itself. Its generic
            // result is cast to the declared type on assignment, so a view of another class under
            // this id throws ClassCastException instead of taking the break path.
            LottieAnimationView animationLoading = ViewBindings.findChildViewById(rootView, id);
            if (animationLoading == null) {
                break missingId;
            }

            id = R.id.card_content;
            CardView cardContent = ViewBindings.findChildViewById(rootView, id);
            if (cardContent == null) {
                break missingId;
            }

            id = R.id.layout_progress;
            LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgress == null) {
                break missingId;
            }

            id = R.id.animation_success;
            LottieAnimationView animationSuccess = ViewBindings.findChildViewById(rootView, id);
            if (animationSuccess == null) {
                break missingId;
            }

            id = R.id.animation_error;
            LottieAnimationView animationError = ViewBindings.findChildViewById(rootView, id);
            if (animationError == null) {
                break missingId;
            }

            // The root is cast only after the first five lookups succeed. If one of them fails,
            // the NullPointerException comes first even when the root is not a RelativeLayout.
            // Otherwise a non-RelativeLayout root throws ClassCastException here, before the three
            // row lookups run.
            RelativeLayout layoutContainer = (RelativeLayout) rootView;

            id = R.id.layout_row_one;
            LinearLayout layoutRowOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutRowOne == null) {
                break missingId;
            }

            id = R.id.layout_row_two;
            LinearLayout layoutRowTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutRowTwo == null) {
                break missingId;
            }

            id = R.id.layout_row_three;
            LinearLayout layoutRowThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutRowThree == null) {
                break missingId;
            }

            // layoutContainer fills both the rootView parameter and the layoutContainer parameter,
            // so the two fields always refer to the same view.
            return new LottieCardBinding(layoutContainer, animationLoading, cardContent,
                layoutProgress, animationSuccess, animationError, layoutContainer, layoutRowOne,
                layoutRowTwo, layoutRowThree);
        }
        // id still holds the last id tried. For example, when the first five views and the root
        // cast succeed but the second row is missing, it holds R.id.layout_row_two.
        // getResourceName returns that id's full name in package:type/entry form, and the
        // exception message appends it to the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
