/*
 * Gives the confirmation screen typed access to sixteen views of activity_confirmation_page:
 * title, mobile, amount and time texts, and a request group and a processed group, each with a
 * layout, an animation and a text. It also covers a result animation and text, a result actions
 * layout, history and support buttons, and a footer. inflate creates the tree and passes its root
 * to bind, which resolves every view in field order and returns a binding only if all are found.
 * As a ViewBinding, it can be handed to code that needs only getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.dornevia.digitalservices.R;

/**
 * Binds the activity_confirmation_page layout.
 */
public final class ActivityConfirmationPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView mobileText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView timeText;

    /**
     * Bound as its own field alongside requestAnim and requestText, which are found from the root
     * by their own ids rather than through this layout.
     */
    @NonNull
    public final LinearLayout requestLayout;

    /**
     * The assignment from the generic lookup casts to LottieAnimationView, so a view of another
     * type under request_anim throws ClassCastException in bind.
     */
    @NonNull
    public final LottieAnimationView requestAnim;

    @NonNull
    public final TextView requestText;

    @NonNull
    public final LinearLayout processedLayout;

    @NonNull
    public final LottieAnimationView processedAnim;

    @NonNull
    public final TextView processedText;

    @NonNull
    public final LottieAnimationView resultAnim;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final LinearLayout resultActions;

    @NonNull
    public final Button btnHistory;

    @NonNull
    public final Button btnSupport;

    @NonNull
    public final TextView resultFooter;

    /**
     * The constructor is private, so bind is the only way to get an instance, and every field is
     * set from a successful lookup.
     */
    private ActivityConfirmationPageBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView mobileText, @NonNull TextView amountText, @NonNull TextView timeText, @NonNull LinearLayout requestLayout, @NonNull LottieAnimationView requestAnim, @NonNull TextView requestText, @NonNull LinearLayout processedLayout, @NonNull LottieAnimationView processedAnim, @NonNull TextView processedText, @NonNull LottieAnimationView resultAnim, @NonNull TextView resultText, @NonNull LinearLayout resultActions, @NonNull Button btnHistory, @NonNull Button btnSupport, @NonNull TextView resultFooter) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.mobileText = mobileText;
        this.amountText = amountText;
        this.timeText = timeText;
        this.requestLayout = requestLayout;
        this.requestAnim = requestAnim;
        this.requestText = requestText;
        this.processedLayout = processedLayout;
        this.processedAnim = processedAnim;
        this.processedText = processedText;
        this.resultAnim = resultAnim;
        this.resultText = resultText;
        this.resultActions = resultActions;
        this.btnHistory = btnHistory;
        this.btnSupport = btnSupport;
        this.resultFooter = resultFooter;
    }

    /**
     * Returns the root that bind received, using the narrower LinearLayout return type that the
     * ViewBinding override allows.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfirmationPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the returned root is not placed anywhere, and the caller must put
        // getRoot() into a window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfirmationPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from parent but leaves
        // adding it to the step below.
        View root = inflater.inflate(R.layout.activity_confirmation_page, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConfirmationPageBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and leads to the exception after it, with id
        // holding the view that was not found.
        missingId: {
            // Lookups run in field order, so when several ids are missing the exception names the
            // earliest. With both request_text and result_footer absent, the break fires at
            // request_text and the message names it.
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.mobile_text;
            TextView mobileText = ViewBindings.findChildViewById(rootView, id);
            if (mobileText == null) {
                break missingId;
            }
            id = R.id.amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }
            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.request_layout;
            LinearLayout requestLayout = ViewBindings.findChildViewById(rootView, id);
            if (requestLayout == null) {
                break missingId;
            }
            id = R.id.request_anim;
            LottieAnimationView requestAnim = ViewBindings.findChildViewById(rootView, id);
            if (requestAnim == null) {
                break missingId;
            }
            id = R.id.request_text;
            TextView requestText = ViewBindings.findChildViewById(rootView, id);
            if (requestText == null) {
                break missingId;
            }
            id = R.id.processed_layout;
            LinearLayout processedLayout = ViewBindings.findChildViewById(rootView, id);
            if (processedLayout == null) {
                break missingId;
            }
            id = R.id.processed_anim;
            LottieAnimationView processedAnim = ViewBindings.findChildViewById(rootView, id);
            if (processedAnim == null) {
                break missingId;
            }
            id = R.id.processed_text;
            TextView processedText = ViewBindings.findChildViewById(rootView, id);
            if (processedText == null) {
                break missingId;
            }
            id = R.id.result_anim;
            LottieAnimationView resultAnim = ViewBindings.findChildViewById(rootView, id);
            if (resultAnim == null) {
                break missingId;
            }
            id = R.id.result_text;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }
            id = R.id.result_actions;
            LinearLayout resultActions = ViewBindings.findChildViewById(rootView, id);
            if (resultActions == null) {
                break missingId;
            }
            id = R.id.btn_history;
            Button btnHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnHistory == null) {
                break missingId;
            }
            id = R.id.btn_support;
            Button btnSupport = ViewBindings.findChildViewById(rootView, id);
            if (btnSupport == null) {
                break missingId;
            }
            id = R.id.result_footer;
            TextView resultFooter = ViewBindings.findChildViewById(rootView, id);
            if (resultFooter == null) {
                break missingId;
            }
            // rootView is cast, not looked up, so the layout's top-level element must be a
            // LinearLayout. Otherwise this throws ClassCastException even after all sixteen
            // lookups passed.
            return new ActivityConfirmationPageBinding((LinearLayout) rootView, titleText, mobileText, amountText, timeText, requestLayout, requestAnim, requestText, processedLayout, processedAnim, processedText, resultAnim, resultText, resultActions, btnHistory, btnSupport, resultFooter);
        }
        // The readable name has the form package:id/entry, for example ending in id/result_text
        // when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception passes through inflate as well. A layout edit that drops any of these ids
        // therefore makes screen creation fail at inflate time, not when the view is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
