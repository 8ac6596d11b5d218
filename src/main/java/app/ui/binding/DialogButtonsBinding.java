/*
 * Inflates the dialog_buttons layout, or wraps one already inflated, and exposes typed handles to
 * its two buttons, the button row, two images and three text views. inflate always creates the
 * view tree detached, optionally adds it to the parent, and then passes it to bind. bind resolves
 * eight children in a fixed order and either returns a fully populated instance or throws
 * NullPointerException. The private constructor leaves bind as the only way an instance is built,
 * which is what backs the non-null guarantee on every field.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout buttonRow;

    @androidx.annotation.NonNull
    public final ImageView closeIcon;

    @androidx.annotation.NonNull
    public final TextView footerText;

    @androidx.annotation.NonNull
    public final ImageView iconImage;

    @androidx.annotation.NonNull
    public final TextView messageText;

    @androidx.annotation.NonNull
    public final AppCompatButton negativeButton;

    @androidx.annotation.NonNull
    public final AppCompatButton positiveButton;

    @androidx.annotation.NonNull
    public final TextView titleText;

    /**
     * Parameters are positional and several share a type, so two AppCompatButtons or three
     * TextViews passed in swapped order would still compile. Keep this order in step with the call
     * at the end of bind.
     */
    private DialogButtonsBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull
            AppCompatButton positiveButton,
            @androidx.annotation.NonNull
            AppCompatButton negativeButton,
            @androidx.annotation.NonNull
            TextView titleText,
            @androidx.annotation.NonNull
            ImageView iconImage,
            @androidx.annotation.NonNull
            LinearLayout buttonRow,
            @androidx.annotation.NonNull
            ImageView closeIcon,
            @androidx.annotation.NonNull
            TextView messageText,
            @androidx.annotation.NonNull
            TextView footerText) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.buttonRow = buttonRow;
        this.closeIcon = closeIcon;
        this.messageText = messageText;
        this.footerText = footerText;
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogButtonsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets the inflater derive layout params from the
        // parent, yet return the inflated root itself rather than the parent, which is the view
        // bind needs.
        android.view.View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
        // When attachToParent is true, parent must not be null, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogButtonsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaving the block reports the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.positiveButton;
            // Only the id is checked for presence; a view under this id of another class fails at
            // this assignment with ClassCastException instead of the missing-view message.
            AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.buttonRow;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.closeIcon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast only after all eight lookups succeed, so a root that is not a
            // ConstraintLayout surfaces as ClassCastException only for an otherwise complete
            // layout.
            return new DialogButtonsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, positiveButton,
                    negativeButton, titleText, iconImage, buttonRow, closeIcon, messageText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
