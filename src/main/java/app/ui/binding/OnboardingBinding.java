/*
 * Gives typed access to a RelativeLayout layout with a ViewPager2, two buttons, four text inputs
 * with four TextInputLayout wrappers, two rows, two images, seven texts and a toolbar. inflate
 * builds the hierarchy and hands its root to bind. bind looks up twenty-three children by ID in
 * the order the fields are declared and throws a NullPointerException naming the first missing
 * one. It then casts the root to RelativeLayout for getRootView.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class OnboardingBinding {
    /**
     * Holds the root from bind, cast to RelativeLayout; it is read through getRootView.
     */
    private final RelativeLayout rootView;

    /**
     * Checked first in bind, so a layout without R.id.pager reports pager whatever else is
     * missing.
     */
    public final ViewPager2 pager;

    public final AppCompatButton nextButton;

    public final AppCompatButton skipButton;

    /**
     * bind does not pair wrappers with inputs. first_layout and second_layout are looked up before
     * any input, while third_layout and fourth_layout are looked up only after button_row and
     * icon_view.
     */
    public final TextInputLayout firstLayout;

    public final TextInputLayout secondLayout;

    public final TextInputEditText firstInput;

    public final TextInputEditText secondInput;

    public final TextInputEditText thirdInput;

    public final TextInputEditText fourthInput;

    public final LinearLayout buttonRow;

    /**
     * ImageView from R.id.icon_view, looked up between button_row and third_layout.
     */
    public final ImageView iconView;

    public final TextInputLayout thirdLayout;

    public final TextInputLayout fourthLayout;

    public final LinearLayout bottomRow;

    /**
     * The seven text fields are looked up in numeric order, so text_one is checked first.
     */
    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public final TextView textSix;

    public final TextView textSeven;

    /**
     * Typed as the AppCompat Toolbar; a platform android.widget.Toolbar under R.id.toolbar would
     * not pass the cast in bind.
     */
    public final Toolbar toolbar;

    /**
     * Last view bind looks up, from R.id.close_icon; it is required like all the others.
     */
    public final ImageView closeIcon;

    /**
     * Private; only bind calls it, after all twenty-three lookups return non-null views.
     */
    private OnboardingBinding(
            RelativeLayout rootView,
            ViewPager2 pager,
            AppCompatButton nextButton,
            AppCompatButton skipButton,
            TextInputLayout firstLayout,
            TextInputLayout secondLayout,
            TextInputEditText firstInput,
            TextInputEditText secondInput,
            TextInputEditText thirdInput,
            TextInputEditText fourthInput,
            LinearLayout buttonRow,
            ImageView iconView,
            TextInputLayout thirdLayout,
            TextInputLayout fourthLayout,
            LinearLayout bottomRow,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            TextView textFour,
            TextView textFive,
            TextView textSix,
            TextView textSeven,
            Toolbar toolbar,
            ImageView closeIcon) {
        this.rootView = rootView;
        this.pager = pager;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.buttonRow = buttonRow;
        this.iconView = iconView;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.bottomRow = bottomRow;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.toolbar = toolbar;
        this.closeIcon = closeIcon;
    }

    /**
     * Returns the root passed to bind, cast to RelativeLayout; this is the view to place in a
     * window or a parent.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root's layout_ params have no parent to apply to and
     * the result is left detached.
     */
    public static OnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * container may be null only when attachToParent is false.
     */
    public static OnboardingBinding inflate(
            LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Passing container with attachToRoot false lets the inflater build layout params from it
        // without attaching. Attaching is left to addView below, which needs a non-null container
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.onboarding, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        // If bind throws, a view already added to container stays there.
        return bind(root);
    }

    public static OnboardingBinding bind(View root) {
        // id is overwritten before each lookup, so after a failed check it holds exactly the ID
        // that was not found. For example, with pager, next_button and skip_button present but
        // first_layout absent, the message names first_layout.
        int id = R.id.pager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, id);
        if (pager != null) {
            id = R.id.next_button;
            // Both buttons must be AppCompatButton or a subclass, or the cast throws
            // ClassCastException instead of the missing-view exception.
            AppCompatButton nextButton = (AppCompatButton) ViewBindings.findChildViewById(root, id);
            if (nextButton != null) {
                id = R.id.skip_button;
                AppCompatButton skipButton = (AppCompatButton) ViewBindings.findChildViewById(root, id);
                if (skipButton != null) {
                    id = R.id.first_layout;
                    TextInputLayout firstLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                    if (firstLayout != null) {
                        id = R.id.second_layout;
                        TextInputLayout secondLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                        if (secondLayout != null) {
                            id = R.id.first_input;
                            // The four TextInputEditText lookups run one after another; if any of
                            // first_input to fourth_input is missing, bind stops before button_row
                            // is searched.
                            TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                            if (firstInput != null) {
                                id = R.id.second_input;
                                TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                                if (secondInput != null) {
                                    id = R.id.third_input;
                                    // third_input and fourth_input are found before their wrappers
                                    // third_layout and fourth_layout are searched.
                                    TextInputEditText thirdInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                                    if (thirdInput != null) {
                                        id = R.id.fourth_input;
                                        TextInputEditText fourthInput = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                                        if (fourthInput != null) {
                                            id = R.id.button_row;
                                            // Looked up only after all four inputs exist, and cast
                                            // to LinearLayout like bottom_row below.
                                            LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                            if (buttonRow != null) {
                                                id = R.id.icon_view;
                                                ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, id);
                                                if (iconView != null) {
                                                    id = R.id.third_layout;
                                                    // Second pair of wrappers, checked only after
                                                    // icon_view, so a missing third_layout is reported
                                                    // only when every view before it was found.
                                                    TextInputLayout thirdLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                    if (thirdLayout != null) {
                                                        id = R.id.fourth_layout;
                                                        // Checked right after third_layout; both are cast to
                                                        // TextInputLayout.
                                                        TextInputLayout fourthLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                                        if (fourthLayout != null) {
                                                            id = R.id.bottom_row;
                                                            // bottom_row comes after all four wrappers and
                                                            // before any text.
                                                            LinearLayout bottomRow = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                                            if (bottomRow != null) {
                                                                id = R.id.text_one;
                                                                // Seven TextView lookups in a row, from text_one to
                                                                // text_seven. A Button or EditText also passes this
                                                                // cast, since both extend TextView.
                                                                TextView textOne = (TextView) ViewBindings.findChildViewById(root, id);
                                                                if (textOne != null) {
                                                                    id = R.id.text_two;
                                                                    TextView textTwo = (TextView) ViewBindings.findChildViewById(root, id);
                                                                    if (textTwo != null) {
                                                                        id = R.id.text_three;
                                                                        TextView textThree = (TextView) ViewBindings.findChildViewById(root, id);
                                                                        if (textThree != null) {
                                                                            id = R.id.text_four;
                                                                            TextView textFour = (TextView) ViewBindings.findChildViewById(root, id);
                                                                            if (textFour != null) {
                                                                                id = R.id.text_five;
                                                                                TextView textFive = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                if (textFive != null) {
                                                                                    id = R.id.text_six;
                                                                                    TextView textSix = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                    if (textSix != null) {
                                                                                        id = R.id.text_seven;
                                                                                        TextView textSeven = (TextView) ViewBindings.findChildViewById(root, id);
                                                                                        if (textSeven != null) {
                                                                                            id = R.id.toolbar;
                                                                                            // Near the end of the chain, so a missing toolbar is
                                                                                            // reported only once all seven texts are present.
                                                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id);
                                                                                            if (toolbar != null) {
                                                                                                id = R.id.close_icon;
                                                                                                // Last lookup; if it succeeds, every local is
                                                                                                // non-null and only the root cast remains.
                                                                                                ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(root, id);
                                                                                                if (closeIcon != null) {
                                                                                                    // The root is cast to RelativeLayout only here;
                                                                                                    // another root type throws ClassCastException after
                                                                                                    // all child lookups succeeded.
                                                                                                    return new OnboardingBinding(
                                                                                                            (RelativeLayout) root,
                                                                                                            pager,
                                                                                                            nextButton,
                                                                                                            skipButton,
                                                                                                            firstLayout,
                                                                                                            secondLayout,
                                                                                                            firstInput,
                                                                                                            secondInput,
                                                                                                            thirdInput,
                                                                                                            fourthInput,
                                                                                                            buttonRow,
                                                                                                            iconView,
                                                                                                            thirdLayout,
                                                                                                            fourthLayout,
                                                                                                            bottomRow,
                                                                                                            textOne,
                                                                                                            textTwo,
                                                                                                            textThree,
                                                                                                            textFour,
                                                                                                            textFive,
                                                                                                            textSix,
                                                                                                            textSeven,
                                                                                                            toolbar,
                                                                                                            closeIcon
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
                        }
                    }
                }
            }
        }
        // Shared exit for all twenty-three checks. getResourceName turns id into its
        // package:type/entry name and throws Resources.NotFoundException for an unknown id.
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
