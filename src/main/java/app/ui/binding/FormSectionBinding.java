/*
 * Binds the form_section layout. inflate builds the view tree, and bind collects its required
 * children into final fields, throwing on the first one it cannot find. The row found under id
 * section is bound through ItemRowBinding.bind, so that row's own required views are checked as
 * well, and a failure among them is thrown from there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class FormSectionBinding {
    /**
     * Typed FrameLayout because bind casts the root to that class once all children are found.
     */
    private final FrameLayout rootView;

    public final AppCompatButton submitButton;
    public final TextInputEditText inputField;
    public final LinearLayout contentRow;

    /**
     * Binding for the view under id section, whose RelativeLayout root and children are reached
     * through this object.
     */
    public final ItemRowBinding headerSection;

    public final ImageView iconImage;
    public final TextInputLayout inputLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    private FormSectionBinding(FrameLayout rootView, AppCompatButton submitButton, TextInputEditText inputField,
            LinearLayout contentRow, ItemRowBinding headerSection, ImageView iconImage,
            TextInputLayout inputLayout, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.contentRow = contentRow;
        this.headerSection = headerSection;
        this.iconImage = iconImage;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Only the three-argument form exists here. attachToParent true needs a non-null parent, and
     * attachToRoot false keeps the returned view as this layout's own root.
     */
    public static FormSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormSectionBinding bind(View root) {
        // Holds the id of the latest lookup. For example, if input_layout is absent, id equals
        // R.id.input_layout when control reaches the throw.
        int id;
        AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(root, id = R.id.submit_button_2);
        if (submitButton != null) {
            TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.input_field_2);
            if (inputField != null) {
                LinearLayout contentRow = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.content_row);
                if (contentRow != null) {
                    // ItemRowBinding.bind casts this view to RelativeLayout and throws its own
                    // missing-view error. A failure here can therefore name an id that is never
                    // looked up in this method.
                    View headerView = ViewBindings.findChildViewById(root, id = R.id.section);
                    if (headerView != null) {
                        ItemRowBinding headerSection = ItemRowBinding.bind(headerView);
                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, id = R.id.icon_image_4);
                        if (iconImage != null) {
                            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.input_layout);
                            if (inputLayout != null) {
                                // titleText is read from id text_view47, and subtitleText from
                                // subtitle_text_8.
                                TextView titleText = (TextView) ViewBindings.findChildViewById(root, id = R.id.text_view47);
                                if (titleText != null) {
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id = R.id.subtitle_text_8);
                                    if (subtitleText != null) {
                                        return new FormSectionBinding((FrameLayout) root, submitButton, inputField, contentRow,
                                                headerSection, iconImage, inputLayout, titleText, subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Built only when some lookup returned null, using the full resource name of that id.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
