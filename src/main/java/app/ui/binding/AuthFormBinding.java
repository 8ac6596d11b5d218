/*
 * Wraps one inflated auth_form layout and exposes its required child views as final fields, so
 * callers never look them up by id. The inflate overloads build the view tree and pass it to bind.
 * bind finds each child in a fixed order, stops at the first one it cannot find and throws, and
 * otherwise hands everything to the private constructor. The included header is bound through
 * ProgressCardBinding, and that binding's result is stored next to the plain views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Final with a private constructor, so bind is the only way to get an instance, and every field is
 * set once there and never reassigned.
 */
public final class AuthFormBinding {
    /**
     * Typed RelativeLayout because bind casts the root to that class. A layout with another root
     * class fails with ClassCastException, but only after every child has been found.
     */
    private final RelativeLayout rootView;

    /**
     * Every public field is non-null once constructed, because bind calls the constructor only
     * after each lookup returned a view.
     */
    public final LottieAnimationView animationView;
    public final ConstraintLayout contentLayout;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final EditText emailField;
    public final EditText passwordField;
    /**
     * Field names and layout ids differ here: titleText holds the view with id subtitle_text, and
     * subtitleText holds the one with id hint_text. Trace widgets by the ids used in bind.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final LottieAnimationView loadingAnimation;

    /**
     * Not a view but the binding built from the view with id included_binding, so that layout's
     * views are reached through this object.
     */
    public final ProgressCardBinding headerBinding;

    public final CardView cardView;
    public final RelativeLayout actionRow;

    public final TextView actionText;
    public final RelativeLayout footerRow;
    /**
     * logoImage holds the view with id back_icon, and detailText holds the one with id
     * old_price_text.
     */
    public final ImageView logoImage;
    public final FrameLayout bannerFrame;
    public final TextView detailText;
    public final TextView linkText;
    public final TextView noticeText;
    public final TextView footerText;
    public final TextView statusText;

    /**
     * Called only from bind. Several neighbouring parameters share a type, so a swapped argument
     * there would still compile but wire a view to the wrong field.
     */
    private AuthFormBinding(RelativeLayout rootView, LottieAnimationView animationView, ConstraintLayout contentLayout,
            AppCompatButton firstButton, AppCompatButton secondButton, EditText emailField, EditText passwordField,
            TextView titleText, TextView subtitleText, TextView captionText, LottieAnimationView loadingAnimation,
            ProgressCardBinding headerBinding, CardView cardView, RelativeLayout actionRow,
            TextView actionText, RelativeLayout footerRow, ImageView logoImage,
            FrameLayout bannerFrame, TextView detailText, TextView linkText, TextView noticeText,
            TextView footerText, TextView statusText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.loadingAnimation = loadingAnimation;
        this.headerBinding = headerBinding;
        this.cardView = cardView;
        this.actionRow = actionRow;
        this.actionText = actionText;
        this.footerRow = footerRow;
        this.logoImage = logoImage;
        this.bannerFrame = bannerFrame;
        this.detailText = detailText;
        this.linkText = linkText;
        this.noticeText = noticeText;
        this.footerText = footerText;
        this.statusText = statusText;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater builds no layout parameters from the root's XML
     * attributes and attaches nothing.
     */
    public static AuthFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null because addView is called on it. If it is
     * false, parent only supplies layout parameters.
     */
    public static AuthFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns this layout's own root rather than
        // parent. Attaching, when asked for, is done by hand just below.
        View root = inflater.inflate(R.layout.auth_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each cast assumes the layout declares that widget class or a subclass. Otherwise a
     * ClassCastException is thrown instead of the missing-view error.
     */
    public static AuthFormBinding bind(View root) {
        // Reassigned inside every lookup expression, so when the nesting falls through it still
        // holds the id that came back null, and the error message reports that id.
        int id;
        // Example: if animation_view is found but content_layout_4 is not, id equals
        // R.id.content_layout_4 at the throw, and no later id is checked.
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(root, id = R.id.animation_view);
        if (animationView != null) {
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id = R.id.content_layout_4);
            if (contentLayout != null) {
                AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(root, id = R.id.first_button_2);
                if (firstButton != null) {
                    AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(root, id = R.id.button_2);
                    if (secondButton != null) {
                        EditText emailField = (EditText) ViewBindings.findChildViewById(root, id = R.id.edit_text);
                        if (emailField != null) {
                            EditText passwordField = (EditText) ViewBindings.findChildViewById(root, id = R.id.password_field);
                            if (passwordField != null) {
                                TextView titleText = (TextView) ViewBindings.findChildViewById(root, id = R.id.subtitle_text);
                                if (titleText != null) {
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id = R.id.hint_text);
                                    if (subtitleText != null) {
                                        TextView captionText = (TextView) ViewBindings.findChildViewById(root, id = R.id.footer_text);
                                        if (captionText != null) {
                                            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(root, id = R.id.loading_animation);
                                            if (loadingAnimation != null) {
                                                // The include is found as a plain View and passed
                                                // whole to ProgressCardBinding.bind, and the binding
                                                // it returns is stored as is.
                                                View headerView = ViewBindings.findChildViewById(root, id = R.id.included_binding);
                                                if (headerView != null) {
                                                    ProgressCardBinding headerBinding = ProgressCardBinding.bind(headerView);
                                                    // The header binding is built before the remaining
                                                    // lookups, so it is created even when a later view
                                                    // is missing and the whole call throws.
                                                    CardView cardView = (CardView) ViewBindings.findChildViewById(root, id = R.id.card_view_7);
                                                    if (cardView != null) {
                                                        RelativeLayout actionBlock = (RelativeLayout) ViewBindings.findChildViewById(root, id = R.id.action_block);
                                                        if (actionBlock != null) {
                                                            TextView actionText = (TextView) ViewBindings.findChildViewById(root, id = R.id.footer_title);
                                                            if (actionText != null) {
                                                                RelativeLayout footerSection = (RelativeLayout) ViewBindings.findChildViewById(root, id = R.id.footer_section);
                                                                if (footerSection != null) {
                                                                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(root, id = R.id.back_icon);
                                                                    if (logoImage != null) {
                                                                        FrameLayout bannerFrame = (FrameLayout) ViewBindings.findChildViewById(root, id = R.id.banner_frame);
                                                                        if (bannerFrame != null) {
                                                                            TextView detailText = (TextView) ViewBindings.findChildViewById(root, id = R.id.old_price_text);
                                                                            if (detailText != null) {
                                                                                TextView linkText = (TextView) ViewBindings.findChildViewById(root, id = R.id.link_text);
                                                                                if (linkText != null) {
                                                                                    TextView noticeText = (TextView) ViewBindings.findChildViewById(root, id = R.id.notice_text);
                                                                                    if (noticeText != null) {
                                                                                        TextView footerText = (TextView) ViewBindings.findChildViewById(root, id = R.id.footer_text_3);
                                                                                        if (footerText != null) {
                                                                                            TextView statusText = (TextView) ViewBindings.findChildViewById(root, id = R.id.status_text_6);
                                                                                            if (statusText != null) {
                                                                                                // The root is cast only here, after every child
                                                                                                // lookup succeeded. The arguments follow the
                                                                                                // constructor's parameter order one for one.
                                                                                                return new AuthFormBinding((RelativeLayout) root, animationView,
                                                                                                        contentLayout, firstButton, secondButton, emailField, passwordField,
                                                                                                        titleText, subtitleText, captionText, loadingAnimation, headerBinding,
                                                                                                        cardView, actionBlock, actionText, footerSection, logoImage,
                                                                                                        bannerFrame, detailText, linkText, noticeText, footerText, statusText);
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
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full package:type/entry name. This runs
        // only on the failure path.
        String missingName = root.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
