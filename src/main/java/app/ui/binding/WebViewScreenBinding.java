/*
 * Holds typed references to the views of a screen whose RelativeLayout root contains an
 * AdvancedWebView, a GIF image view, a Lottie loader, a search field and several header, body and
 * action-bar containers with their text views. inflate builds the hierarchy from
 * R.layout.activity_saved_book_list, optionally adds it to a parent, and passes the root to bind.
 * bind resolves 21 ids in a fixed order and throws a NullPointerException naming the first one not
 * found. A returned binding therefore has every field set to a view of the declared class.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.delight.android.webview.AdvancedWebView;

import pl.droidsonroids.gif.GifImageView;

/**
 * View binding for a layout with a RelativeLayout root that contains a web view.
 */
public final class WebViewScreenBinding {

    /**
     * Each field is final and assigned once in the constructor. All are required, so none of them
     * is ever null on a returned binding.
     */
    public final AppCompatButton buttonAction;
    public final TextInputEditText inputSearch;
    public final GifImageView imageAnimated;
    public final TextView textEmpty;
    public final ImageView imageIcon;
    public final LinearLayout layoutTop;
    public final LinearLayout layoutBottom;
    /**
     * Found under R.id.animation_loading, the same id LottieCardBinding reads for its loading
     * animation, even though the field name differs.
     */
    public final LottieAnimationView animationLoader;
    public final TextInputLayout inputLayoutSearch;
    public final ImageView imageClose;
    public final RelativeLayout layoutHeader;
    public final TextView textHeader;
    public final RelativeLayout layoutBody;
    public final TextView textBodyOne;
    public final TextView textBodyTwo;
    /**
     * Filled from R.id.layout_web_footer, and declared as LinearLayout, so that container must be
     * a LinearLayout or a subclass.
     */
    public final LinearLayout layoutFooter;
    public final RelativeLayout layoutActionBar;
    public final TextView textActionOne;
    public final TextView textActionTwo;
    public final TextView textActionThree;
    /**
     * Held as the concrete AdvancedWebView type. The layout must declare that class or a subclass
     * under R.id.web_content, or the assignment in bind throws ClassCastException.
     */
    public final AdvancedWebView webContent;
    private final RelativeLayout rootView;

    /**
     * Private and assigned purely by position. Several neighbouring parameters share a type, such
     * as the five TextViews near the end, so a reordered argument in bind would compile but land
     * in the wrong field.
     */
    private WebViewScreenBinding(RelativeLayout rootView, AppCompatButton buttonAction,
        TextInputEditText inputSearch, GifImageView imageAnimated, TextView textEmpty,
        ImageView imageIcon, LinearLayout layoutTop, LinearLayout layoutBottom,
        LottieAnimationView animationLoader, TextInputLayout inputLayoutSearch, ImageView imageClose,
        RelativeLayout layoutHeader, TextView textHeader, RelativeLayout layoutBody,
        TextView textBodyOne, TextView textBodyTwo, LinearLayout layoutFooter,
        RelativeLayout layoutActionBar, TextView textActionOne, TextView textActionTwo,
        TextView textActionThree, AdvancedWebView webContent) {
        this.rootView = rootView;
        this.buttonAction = buttonAction;
        this.inputSearch = inputSearch;
        this.imageAnimated = imageAnimated;
        this.textEmpty = textEmpty;
        this.imageIcon = imageIcon;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.animationLoader = animationLoader;
        this.inputLayoutSearch = inputLayoutSearch;
        this.imageClose = imageClose;
        this.layoutHeader = layoutHeader;
        this.textHeader = textHeader;
        this.layoutBody = layoutBody;
        this.textBodyOne = textBodyOne;
        this.textBodyTwo = textBodyTwo;
        this.layoutFooter = layoutFooter;
        this.layoutActionBar = layoutActionBar;
        this.textActionOne = textActionOne;
        this.textActionTwo = textActionTwo;
        this.textActionThree = textActionThree;
        this.webContent = webContent;
    }

    /**
     * Each lookup searches only below the root, never the root itself. The first null result
     * breaks out with id still set, so lookups after it are skipped.
     */
    public static WebViewScreenBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_action;
            // The generic result is cast to AppCompatButton on assignment. A plain Button in the
            // layout under this id throws ClassCastException rather than taking the break path.
            AppCompatButton buttonAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonAction == null) {
                break missingId;
            }

            id = R.id.input_search;
            TextInputEditText inputSearch = ViewBindings.findChildViewById(rootView, id);
            if (inputSearch == null) {
                break missingId;
            }

            id = R.id.image_animated;
            GifImageView imageAnimated = ViewBindings.findChildViewById(rootView, id);
            if (imageAnimated == null) {
                break missingId;
            }

            id = R.id.text_empty;
            TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
            if (textEmpty == null) {
                break missingId;
            }

            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.layout_top;
            LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.animation_loading;
            LottieAnimationView animationLoader = ViewBindings.findChildViewById(rootView, id);
            if (animationLoader == null) {
                break missingId;
            }

            id = R.id.input_layout_search;
            TextInputLayout inputLayoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutSearch == null) {
                break missingId;
            }

            id = R.id.image_close;
            ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
            if (imageClose == null) {
                break missingId;
            }

            id = R.id.layout_header;
            RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.text_header;
            TextView textHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) {
                break missingId;
            }

            id = R.id.layout_body;
            RelativeLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
            if (layoutBody == null) {
                break missingId;
            }

            id = R.id.text_body_one;
            TextView textBodyOne = ViewBindings.findChildViewById(rootView, id);
            if (textBodyOne == null) {
                break missingId;
            }

            id = R.id.text_body_two;
            TextView textBodyTwo = ViewBindings.findChildViewById(rootView, id);
            if (textBodyTwo == null) {
                break missingId;
            }

            id = R.id.layout_web_footer;
            LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFooter == null) {
                break missingId;
            }

            id = R.id.layout_action_bar;
            RelativeLayout layoutActionBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutActionBar == null) {
                break missingId;
            }

            id = R.id.text_action_one;
            TextView textActionOne = ViewBindings.findChildViewById(rootView, id);
            if (textActionOne == null) {
                break missingId;
            }

            id = R.id.text_action_two;
            TextView textActionTwo = ViewBindings.findChildViewById(rootView, id);
            if (textActionTwo == null) {
                break missingId;
            }

            id = R.id.text_action_three;
            TextView textActionThree = ViewBindings.findChildViewById(rootView, id);
            if (textActionThree == null) {
                break missingId;
            }

            // The web view is checked last. A layout missing only this view still passes all 20
            // earlier lookups and then fails naming R.id.web_content.
            id = R.id.web_content;
            AdvancedWebView webContent = ViewBindings.findChildViewById(rootView, id);
            if (webContent == null) {
                break missingId;
            }

            // The root cast happens only after every child lookup succeeded, so a
            // non-RelativeLayout root surfaces as ClassCastException, never as the missing-view
            // error.
            return new WebViewScreenBinding((RelativeLayout) rootView, buttonAction, inputSearch,
                imageAnimated, textEmpty, imageIcon, layoutTop, layoutBottom, animationLoader,
                inputLayoutSearch, imageClose, layoutHeader, textHeader, layoutBody, textBodyOne,
                textBodyTwo, layoutFooter, layoutActionBar, textActionOne, textActionTwo,
                textActionThree, webContent);
        }
        // Example: if R.id.layout_body is absent, the lookups for the views before it succeed, id
        // holds R.id.layout_body, and the message is the prefix followed by that id's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root's own layout attributes have no parent to be resolved
     * against until it is added to one.
     */
    public static WebViewScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot stays false so the returned view is the inflated root that bind needs. A
        // non-null parent still lets the inflater produce matching layout params.
        View root = inflater.inflate(R.layout.activity_saved_book_list, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Because binding happens after addView, a missing view leaves the already attached root
        // inside parent when the exception propagates.
        return bind(root);
    }

    /**
     * Returns the view given to bind, typed as RelativeLayout.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
