/*
 * Gives typed access to the views of a form layout with a RelativeLayout root: three text inputs
 * with TextInputLayout wrappers, two buttons, icons, rows, texts and a divider. inflate builds the
 * view hierarchy and hands its root to bind. bind looks up eighteen children by ID in the order
 * the fields are declared and throws a NullPointerException naming the first one missing. It then
 * casts the root to RelativeLayout for getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding2 {
    /**
     * Cast from the bound root in bind and returned by getRootView; no child lookup fills it.
     */
    private final RelativeLayout rootView;

    /**
     * Looked up first in bind, so a layout lacking R.id.logo_image reports that ID even if other
     * views are missing too.
     */
    public final ImageView logoImage;

    /**
     * Its wrapper is bound separately as emailLayout from R.id.email_layout; bind does not check
     * that one contains the other.
     */
    public final TextInputEditText emailInput;

    /**
     * Both buttons are cast to AppCompatButton, so a view of another class under that ID throws
     * ClassCastException in bind.
     */
    public final AppCompatButton loginButton;

    public final AppCompatButton registerButton;

    public final TextInputEditText passwordInput;

    /**
     * All three inputs and all three wrappers are required; a layout without confirm_input fails
     * bind before any wrapper is looked up.
     */
    public final TextInputEditText confirmInput;

    public final ImageView eyeIcon;

    public final ConstraintLayout formContainer;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final TextView titleText;

    public final RelativeLayout footerLayout;

    public final TextView forgotText;

    public final TextInputLayout emailLayout;

    public final TextInputLayout passwordLayout;

    public final TextInputLayout confirmLayout;

    public final ImageView closeIcon;

    /**
     * Kept as a plain View: bind does no cast, so a widget of any type with R.id.divider_view is
     * accepted.
     */
    public final View dividerView;

    /**
     * Private, so instances come only from bind after all eighteen lookups succeed; the arguments
     * arrive in the same order as the fields are declared.
     */
    private LoginFormBinding2(
            RelativeLayout rootView,
            ImageView logoImage,
            TextInputEditText emailInput,
            AppCompatButton loginButton,
            AppCompatButton registerButton,
            TextInputEditText passwordInput,
            TextInputEditText confirmInput,
            ImageView eyeIcon,
            ConstraintLayout formContainer,
            LinearLayout rowOne,
            LinearLayout rowTwo,
            TextView titleText,
            RelativeLayout footerLayout,
            TextView forgotText,
            TextInputLayout emailLayout,
            TextInputLayout passwordLayout,
            TextInputLayout confirmLayout,
            ImageView closeIcon,
            View dividerView) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.emailInput = emailInput;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.eyeIcon = eyeIcon;
        this.formContainer = formContainer;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.forgotText = forgotText;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.confirmLayout = confirmLayout;
        this.closeIcon = closeIcon;
        this.dividerView = dividerView;
    }

    /**
     * Returns the root that was passed to bind, which is the view to place in a window or a
     * parent.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no parent layout params apply and the view stays detached
     * until the caller adds it.
     */
    public static LoginFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginFormBinding2 inflate(
            LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's root rather than container.
        // Attaching is then done by addView when attachToParent is true, which needs a non-null
        // container.
        View root = inflater.inflate(R.layout.login_form, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // If bind throws, a view already added to container above stays there, and the exception
        // propagates out of inflate.
        return bind(root);
    }

    public static LoginFormBinding2 bind(View root) {
        // id is updated before each lookup so the final throw reports the ID that failed. For
        // example, with logo_image and email_input present but login_button absent, the message
        // names login_button.
        int id = R.id.logo_image;
        ImageView logoImage = (ImageView) ViewBindings.findChildViewById(root, id);
        if (logoImage != null) {
            id = R.id.email_input;
            TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
            if (emailInput != null) {
                id = R.id.login_button;
                AppCompatButton loginButton = (AppCompatButton) ViewBindings.findChildViewById(root, id);
                if (loginButton != null) {
                    id = R.id.register_button;
                    AppCompatButton registerButton = (AppCompatButton) ViewBindings.findChildViewById(root, id);
                    if (registerButton != null) {
                        id = R.id.password_input;
                        // The three TextInputEditText lookups share the same cast, so each of
                        // those IDs must be on that class or a subclass.
                        TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                        if (passwordInput != null) {
                            id = R.id.confirm_input;
                            TextInputEditText confirmInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                            if (confirmInput != null) {
                                id = R.id.eye_icon;
                                ImageView eyeIcon = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (eyeIcon != null) {
                                    id = R.id.form_container;
                                    // From here the lookups cover layout containers:
                                    // form_container, row_one, row_two and footer_layout. Each is
                                    // cast to the class declared for its field, ConstraintLayout,
                                    // LinearLayout or RelativeLayout, and a view of another class
                                    // throws ClassCastException.
                                    ConstraintLayout formContainer = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                                    if (formContainer != null) {
                                        id = R.id.row_one;
                                        LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                        if (rowOne != null) {
                                            id = R.id.row_two;
                                            LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                            if (rowTwo != null) {
                                                id = R.id.title_text;
                                                TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (titleText != null) {
                                                    id = R.id.footer_layout;
                                                    RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                                    if (footerLayout != null) {
                                                        id = R.id.forgot_text;
                                                        TextView forgotText = (TextView) ViewBindings.findChildViewById(root, id);
                                                        if (forgotText != null) {
                                                            id = R.id.email_layout;
                                                            // The wrappers are looked up after all inputs, so a
                                                            // layout that has the inputs but no wrappers fails
                                                            // at email_layout.
                                                            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                            if (emailLayout != null) {
                                                                id = R.id.password_layout;
                                                                TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                                if (passwordLayout != null) {
                                                                    id = R.id.confirm_layout;
                                                                    TextInputLayout confirmLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                                    if (confirmLayout != null) {
                                                                        id = R.id.close_icon;
                                                                        ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(root, id);
                                                                        if (closeIcon != null) {
                                                                            id = R.id.divider_view;
                                                                            // Last check before construction. It has no cast, so
                                                                            // only a missing ID can stop it.
                                                                            View dividerView = ViewBindings.findChildViewById(root, id);
                                                                            if (dividerView != null) {
                                                                                // The root is cast to RelativeLayout only after all
                                                                                // eighteen children were found; another root type
                                                                                // throws ClassCastException here.
                                                                                return new LoginFormBinding2(
                                                                                        (RelativeLayout) root,
                                                                                        logoImage,
                                                                                        emailInput,
                                                                                        loginButton,
                                                                                        registerButton,
                                                                                        passwordInput,
                                                                                        confirmInput,
                                                                                        eyeIcon,
                                                                                        formContainer,
                                                                                        rowOne,
                                                                                        rowTwo,
                                                                                        titleText,
                                                                                        footerLayout,
                                                                                        forgotText,
                                                                                        emailLayout,
                                                                                        passwordLayout,
                                                                                        confirmLayout,
                                                                                        closeIcon,
                                                                                        dividerView
                                                                                );
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed check. getResourceName builds the full package:type/entry
        // name from id and throws Resources.NotFoundException if id is not a known resource.
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
