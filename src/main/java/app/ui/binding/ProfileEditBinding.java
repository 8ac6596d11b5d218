/*
 * Gives typed access to a form rooted in a ScrollView. The form includes eleven TextInputEditText
 * inputs, nine TextInputLayout views, labels, a CircleImageView avatar, and row containers with
 * their icons and texts. inflate creates the layout and passes the root to bind, which looks up
 * thirty-three children in a fixed order. bind builds the binding only if every child is present;
 * otherwise it throws a NullPointerException naming the first missing ID. The ScrollView type of
 * the root is enforced by a cast after all lookups succeed.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ProfileEditBinding {
    /**
     * Private root, exposed through getRootView; the same object bind received.
     */
    private final ScrollView rootView;

    /**
     * Declared in the same order as the constructor parameters and the lookups in bind. Keep the
     * three in step, since the compiler cannot catch two same-typed arguments that trade places.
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
     * The cast in bind requires the imported CircleImageView class, or a subclass of it, at this
     * ID in the layout; any other image view type throws ClassCastException.
     */
    public final CircleImageView avatarImage;

    public final TextView nameLabel;
    public final TextView emailLabel;
    /**
     * Every label and TextInputLayout here is required as strictly as the inputs, so removing one
     * from the layout makes bind fail for the whole form.
     */
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextView addressLabel;
    public final TextInputLayout addressLayout;
    public final TextInputLayout cityLayout;
    public final TextInputLayout postalLayout;
    /**
     * sectionRow and actionRow are RelativeLayout containers kept alongside the views found inside
     * them, so a whole row can be handled as a single view.
     */
    public final RelativeLayout sectionRow;

    public final TextView sectionTitle;
    public final RelativeLayout actionRow;

    public final ImageView actionIcon;
    public final TextView actionLabel;
    public final TextView helperText;
    /**
     * countryLayout and companyLayout are checked near the end of bind, after the row views, even
     * though their inputs are among the first lookups.
     */
    public final TextInputLayout countryLayout;

    public final ImageView cameraIcon;
    public final TextInputLayout companyLayout;

    /**
     * A plain android.widget.Button, unlike the AppCompatButton fields of the other bindings here.
     * The cast accepts any Button subclass, so an AppCompatButton in the layout would also pass.
     */
    public final Button saveButton;
    /**
     * Container for the button area; it is looked up separately from saveButton, so both must
     * exist.
     */
    public final LinearLayout buttonRow;

    /**
     * Checked last in bind, so its absence is reported only after all thirty-two other children
     * were found.
     */
    public final TextInputLayout notesLayout;

    /**
     * Private, with thirty-four parameters stored one to one; bind is the single caller whose
     * argument order has to match.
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
        // Only assignments happen here; building the binding does not touch or alter any view.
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
     * Returns the ScrollView root; the binding does not track whether that root is attached
     * anywhere.
     */
    public ScrollView getRootView() {
        return rootView;
    }

    /**
     * Detached inflation with no parent; the caller is expected to attach or set the root itself.
     */
    public static ProfileEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root only on request. attachToParent true
     * needs a non-null parent, or addView throws.
     */
    public static ProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558702, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required view is missing, the root may already be
        // attached to parent while no binding is returned.
        return bind(root);
    }

    public static ProfileEditBinding bind(View root) {
        // Records the ID passed to the most recent lookup, so the failure path names the view that
        // was absent.
        int id;
        // The eleven input fields come first, so a layout missing one of them is reported before
        // any label, layout or row check runs.
        TextInputEditText nameField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362943);
        if (nameField != null) {
            TextInputEditText emailField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362944);
            if (emailField != null) {
                TextInputEditText phoneField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362945);
                if (phoneField != null) {
                    TextInputEditText addressField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362946);
                    if (addressField != null) {
                        TextInputEditText cityField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362947);
                        if (cityField != null) {
                            TextInputEditText postalField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362948);
                            if (postalField != null) {
                                TextInputEditText countryField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362878);
                                if (countryField != null) {
                                    TextInputEditText companyField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362879);
                                    if (companyField != null) {
                                        TextInputEditText websiteField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362959);
                                        if (websiteField != null) {
                                            TextInputEditText bioField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362960);
                                            if (bioField != null) {
                                                TextInputEditText notesField = (TextInputEditText) ViewBindings.findChildViewById(root, id = 2131362961);
                                                if (notesField != null) {
                                                    // Next come the avatar, labels and TextInputLayouts.
                                                    // For example, if every input exists but emailLabel
                                                    // does not, the error names emailLabel's resource
                                                    // even if notesLayout is also missing.
                                                    CircleImageView avatarImage = (CircleImageView) ViewBindings.findChildViewById(root, id = 2131363297);
                                                    if (avatarImage != null) {
                                                        TextView nameLabel = (TextView) ViewBindings.findChildViewById(root, id = 2131364254);
                                                        if (nameLabel != null) {
                                                            TextView emailLabel = (TextView) ViewBindings.findChildViewById(root, id = 2131364337);
                                                            if (emailLabel != null) {
                                                                TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = 2131364345);
                                                                if (nameLayout != null) {
                                                                    TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = 2131364346);
                                                                    if (emailLayout != null) {
                                                                        TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = 2131364352);
                                                                        if (phoneLayout != null) {
                                                                            TextView addressLabel = (TextView) ViewBindings.findChildViewById(root, id = 2131364356);
                                                                            if (addressLabel != null) {
                                                                                TextInputLayout addressLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = 2131364357);
                                                                                if (addressLayout != null) {
                                                                                    TextInputLayout cityLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = 2131364359);
                                                                                    if (cityLayout != null) {
                                                                                        TextInputLayout postalLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = 2131364362);
                                                                                        if (postalLayout != null) {
                                                                                            // The row containers and their contents follow. Each
                                                                                            // lookup starts from root, not from the row
                                                                                            // container found just before it.
                                                                                            RelativeLayout sectionRow = (RelativeLayout) ViewBindings.findChildViewById(root, id = 2131364367);
                                                                                            if (sectionRow != null) {
                                                                                                TextView sectionTitle = (TextView) ViewBindings.findChildViewById(root, id = 2131364369);
                                                                                                if (sectionTitle != null) {
                                                                                                    RelativeLayout actionRow = (RelativeLayout) ViewBindings.findChildViewById(root, id = 2131364667);
                                                                                                    if (actionRow != null) {
                                                                                                        ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(root, id = 2131364813);
                                                                                                        if (actionIcon != null) {
                                                                                                            TextView actionLabel = (TextView) ViewBindings.findChildViewById(root, id = 2131365986);
                                                                                                            if (actionLabel != null) {
                                                                                                                TextView helperText = (TextView) ViewBindings.findChildViewById(root, id = 2131365987);
                                                                                                                if (helperText != null) {
                                                                                                                    TextInputLayout countryLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = 2131366049);
                                                                                                                    if (countryLayout != null) {
                                                                                                                        ImageView cameraIcon = (ImageView) ViewBindings.findChildViewById(root, id = 2131366058);
                                                                                                                        if (cameraIcon != null) {
                                                                                                                            TextInputLayout companyLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = 2131366073);
                                                                                                                            if (companyLayout != null) {
                                                                                                                                // saveButton is cast to Button before buttonRow is
                                                                                                                                // checked, so a wrong type at this ID throws
                                                                                                                                // ClassCastException even if later views are
                                                                                                                                // missing.
                                                                                                                                Button saveButton = (Button) ViewBindings.findChildViewById(root, id = 2131366047);
                                                                                                                                if (saveButton != null) {
                                                                                                                                    LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(root, id = 2131366098);
                                                                                                                                    if (buttonRow != null) {
                                                                                                                                        TextInputLayout notesLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id = 2131366105);
                                                                                                                                        if (notesLayout != null) {
                                                                                                                                            // The cast to ScrollView runs only after all
                                                                                                                                            // thirty-three children are found, so a root of
                                                                                                                                            // another type throws ClassCastException instead of
                                                                                                                                            // the missing-view error.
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
        // Reached from any failed check. getResourceName resolves the recorded ID against root's
        // resources and would itself throw Resources.NotFoundException for an ID those resources
        // lack.
        String missingName = root.getResources().getResourceName(id);
        // No partial ProfileEditBinding is created, so a caller that catches this exception has no
        // view references from this call to fall back on.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
