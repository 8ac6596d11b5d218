/*
 * Binds the profile_edit layout, a ScrollView whose descendants include text inputs, their
 * TextInputLayout wrappers, labels, a circular avatar image, icons and a save button, and exposes
 * each as a final field. The inflate overloads create the tree and call bind. bind looks up every
 * view in a fixed nested order and calls the private constructor only when all were found. The
 * first lookup that returns null ends the search and causes a NullPointerException naming that
 * view's resource. Nothing here reads or writes the views' contents.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Final with a private constructor, so bind is the only way an instance is made, and its fields
 * never change afterward.
 */
public final class ProfileEditBinding {
    /**
     * Typed ScrollView because bind casts the root to that class once every child is found. A
     * ScrollView accepts only one direct child, so every view bound here sits inside that child.
     */
    private final ScrollView rootView;

    /**
     * The editable inputs are found first in bind. TextInputEditText is an EditText, so callers
     * read and set their text through the usual EditText methods.
     */
    public final TextInputEditText nameField;
    public final TextInputEditText emailField;
    public final TextInputEditText phoneField;
    public final TextInputEditText addressField;
    public final TextInputEditText cityField;
    public final TextInputEditText postalField;
    public final TextInputEditText countryField;
    public final TextInputEditText companyField;
    public final TextInputEditText websiteField;
    public final TextInputEditText bioField;
    public final TextInputEditText notesField;

    /**
     * Declared as CircleImageView from the hdodenhof library, so the layout must use that class or
     * a subclass for the cast in bind to succeed.
     */
    public final CircleImageView avatarImage;

    /**
     * nameLabel holds the view with id message_text, so a change to that id in the layout changes
     * which view this field gets.
     */
    public final TextView nameLabel;
    public final TextView emailLabel;
    /**
     * Among the wrappers, phoneLayout is read from id second_layout and addressLayout from
     * input_layout. The others use ids that match their field names.
     */
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextView addressLabel;
    public final TextInputLayout addressLayout;
    public final TextInputLayout cityLayout;
    public final TextInputLayout postalLayout;
    /**
     * sectionRow and actionRow are found by ids section_row and action_row and cast to
     * RelativeLayout, so the layout must declare that class or a subclass for each.
     */
    public final RelativeLayout sectionRow;

    public final TextView sectionTitle;
    public final RelativeLayout actionRow;

    /**
     * actionIcon is read from id back_icon, the same id AuthFormBinding uses for logoImage. Each
     * lookup is confined to the root passed to its own bind, so the two bindings hold different
     * views.
     */
    public final ImageView actionIcon;
    public final TextView actionLabel;
    public final TextView helperText;
    public final TextInputLayout countryLayout;

    public final ImageView cameraIcon;
    public final TextInputLayout companyLayout;

    /**
     * A plain android.widget.Button, so the cast in bind accepts any Button subclass under
     * save_button_2.
     */
    public final Button saveButton;
    public final LinearLayout buttonRow;

    public final TextInputLayout notesLayout;

    /**
     * Called only from bind, with every argument non-null. Many adjacent parameters share a type,
     * so reordering the arguments in bind would still compile but wire views to the wrong fields.
     */
    private ProfileEditBinding(ScrollView rootView, TextInputEditText nameField, TextInputEditText emailField,
            TextInputEditText phoneField, TextInputEditText addressField, TextInputEditText cityField,
            TextInputEditText postalField, TextInputEditText countryField, TextInputEditText companyField,
            TextInputEditText websiteField, TextInputEditText bioField, TextInputEditText notesField,
            CircleImageView avatarImage, TextView nameLabel, TextView emailLabel, TextInputLayout nameLayout,
            TextInputLayout emailLayout, TextInputLayout phoneLayout, TextView addressLabel, TextInputLayout addressLayout,
            TextInputLayout cityLayout, TextInputLayout postalLayout, RelativeLayout sectionRow,
            TextView sectionTitle, RelativeLayout actionRow, ImageView actionIcon,
            TextView actionLabel, TextView helperText, TextInputLayout countryLayout,
            ImageView cameraIcon, TextInputLayout companyLayout, Button saveButton,
            LinearLayout buttonRow, TextInputLayout notesLayout) {
        // Plain assignments with no checks. The non-null guarantee comes entirely from bind.
        this.rootView = rootView;
        this.nameField = nameField;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.addressField = addressField;
        this.cityField = cityField;
        this.postalField = postalField;
        this.countryField = countryField;
        this.companyField = companyField;
        this.websiteField = websiteField;
        this.bioField = bioField;
        this.notesField = notesField;
        this.avatarImage = avatarImage;
        this.nameLabel = nameLabel;
        this.emailLabel = emailLabel;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLabel = addressLabel;
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.postalLayout = postalLayout;
        this.sectionRow = sectionRow;
        this.sectionTitle = sectionTitle;
        this.actionRow = actionRow;
        this.actionIcon = actionIcon;
        this.actionLabel = actionLabel;
        this.helperText = helperText;
        this.countryLayout = countryLayout;
        this.cameraIcon = cameraIcon;
        this.companyLayout = companyLayout;
        this.saveButton = saveButton;
        this.buttonRow = buttonRow;
        this.notesLayout = notesLayout;
    }

    /**
     * Returns the exact ScrollView object that bind received, which is the view to attach when
     * showing this layout.
     */
    public ScrollView getRootView() {
        return rootView;
    }

    /**
     * Passes a null parent, so no layout parameters are generated from the root's XML attributes
     * and nothing is attached.
     */
    public static ProfileEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null because addView is called on it. If it is
     * false, parent only shapes the layout parameters.
     */
    public static ProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns this layout's own root. Attaching, when
        // asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.profile_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a ScrollView holding all the listed ids, not only one
     * produced by inflate. The constructor is reached only if every lookup in the fixed order was
     * non-null.
     */
    public static ProfileEditBinding bind(View root) {
        // Assigned inside each lookup, so at the throw it holds the last id tried, which is the
        // first one found missing.
        int id;
        // Example: if name_field and email_field exist but phone_field does not, id is
        // R.id.phone_field at the throw and none of the later lookups run.
        TextInputEditText nameField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.name_field);
        if (nameField != null) {
            TextInputEditText emailField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.email_field);
            if (emailField != null) {
                TextInputEditText phoneField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.phone_field);
                if (phoneField != null) {
                    TextInputEditText addressField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.address_field);
                    if (addressField != null) {
                        TextInputEditText cityField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.city_field);
                        if (cityField != null) {
                            TextInputEditText postalField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.postal_field);
                            if (postalField != null) {
                                TextInputEditText countryField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.country_field);
                                if (countryField != null) {
                                    TextInputEditText companyField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.company_field);
                                    if (companyField != null) {
                                        TextInputEditText websiteField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.website_field);
                                        if (websiteField != null) {
                                            TextInputEditText bioField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.bio_field);
                                            if (bioField != null) {
                                                TextInputEditText notesField = (TextInputEditText) ViewBindings.findChildViewById(root, id = R.id.notes_field);
                                                if (notesField != null) {
                                                    // A view of another class under avatar_image_3
                                                    // causes a ClassCastException here instead of the
                                                    // missing-view error.
                                                    CircleImageView avatarImage = (CircleImageView) ViewBindings.findChildViewById(root, id = R.id.avatar_image_3);
                                                    if (avatarImage != null) {
                                                        TextView nameLabel = (TextView) ViewBindings.findChildViewById(root, id = R.id.message_text);
                                                        if (nameLabel != null) {
                                                            TextView emailLabel = (TextView) ViewBindings.findChildViewById(root, id = R.id.email_label);
                                                            if (emailLabel != null) {
                                                                TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.name_layout);
                                                                if (nameLayout != null) {
                                                                    TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.email_layout);
                                                                    if (emailLayout != null) {
                                                                        TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.second_layout);
                                                                        if (phoneLayout != null) {
                                                                            TextView addressLabel = (TextView) ViewBindings.findChildViewById(root, id = R.id.address_label);
                                                                            if (addressLabel != null) {
                                                                                // input_layout is also looked up by
                                                                                // FormSectionBinding. Each search is confined to its
                                                                                // own root, so the two bindings never share this
                                                                                // view.
                                                                                TextInputLayout addressLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.input_layout);
                                                                                if (addressLayout != null) {
                                                                                    TextInputLayout cityLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.city_layout);
                                                                                    if (cityLayout != null) {
                                                                                        TextInputLayout postalLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.postal_layout);
                                                                                        if (postalLayout != null) {
                                                                                            RelativeLayout sectionRow = (RelativeLayout) ViewBindings.findChildViewById(root, id = R.id.section_row);
                                                                                            if (sectionRow != null) {
                                                                                                TextView sectionTitle = (TextView) ViewBindings.findChildViewById(root, id = R.id.section_title);
                                                                                                if (sectionTitle != null) {
                                                                                                    RelativeLayout actionRow = (RelativeLayout) ViewBindings.findChildViewById(root, id = R.id.action_row);
                                                                                                    if (actionRow != null) {
                                                                                                        ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(root, id = R.id.back_icon);
                                                                                                        if (actionIcon != null) {
                                                                                                            TextView actionLabel = (TextView) ViewBindings.findChildViewById(root, id = R.id.action_label);
                                                                                                            if (actionLabel != null) {
                                                                                                                // helperText is a separate TextView found by
                                                                                                                // helper_text_3 and is stored like any other label.
                                                                                                                TextView helperText = (TextView) ViewBindings.findChildViewById(root, id = R.id.helper_text_3);
                                                                                                                if (helperText != null) {
                                                                                                                    TextInputLayout countryLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.country_layout);
                                                                                                                    if (countryLayout != null) {
                                                                                                                        // bind only finds views, and it attaches no
                                                                                                                        // listeners to cameraIcon or to any other view it
                                                                                                                        // collects.
                                                                                                                        ImageView cameraIcon = (ImageView) ViewBindings.findChildViewById(root, id = R.id.camera_icon);
                                                                                                                        if (cameraIcon != null) {
                                                                                                                            TextInputLayout companyLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.company_layout);
                                                                                                                            if (companyLayout != null) {
                                                                                                                                // saveButton is read from save_button_2 and, next,
                                                                                                                                // buttonRow from button_row_2.
                                                                                                                                Button saveButton = (Button) ViewBindings.findChildViewById(root, id = R.id.save_button_2);
                                                                                                                                if (saveButton != null) {
                                                                                                                                    LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.button_row_2);
                                                                                                                                    if (buttonRow != null) {
                                                                                                                                        TextInputLayout notesLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = R.id.notes_layout);
                                                                                                                                        if (notesLayout != null) {
                                                                                                                                            // The root is cast only here, after every child
                                                                                                                                            // lookup succeeded. The arguments mirror the
                                                                                                                                            // constructor's parameter list one for one.
                                                                                                                                            return new ProfileEditBinding((ScrollView) root, nameField, emailField, phoneField, addressField,
                                                                                                                                                    cityField, postalField, countryField, companyField, websiteField, bioField,
                                                                                                                                                    notesField, avatarImage, nameLabel, emailLabel, nameLayout, emailLayout,
                                                                                                                                                    phoneLayout, addressLabel, addressLayout, cityLayout, postalLayout,
                                                                                                                                                    sectionRow, sectionTitle, actionRow, actionIcon, actionLabel, helperText,
                                                                                                                                                    countryLayout, cameraIcon, companyLayout, saveButton, buttonRow, notesLayout);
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
        // Reached only when some lookup returned null. getResourceName turns the stored id into
        // its full package:type/entry name for the message.
        String missingName = root.getResources().getResourceName(id);
        // Only the first missing view in lookup order appears in the message, even if later ones
        // are absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
