/*
 * Wraps a row layout whose root is a LinearLayout and which has three images, three
 * ConstraintLayout cards and six labels, exposing each as a typed public field. bind is the only
 * caller of the private constructor. It looks up twelve children by ID in a fixed order and throws
 * a NullPointerException naming the first ID it cannot find. On success it passes the root both as
 * rootView and as container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;

public final class ItemCounterBinding {
    /**
     * Root of the item, the same LinearLayout object as container; it is private and set only by
     * the constructor.
     */
    private final LinearLayout rootView;

    public final ImageView imageLeft;
    public final ImageView imageCenter;
    public final ImageView imageRight;

    /**
     * Not a separate child: bind stores the root view itself here, cast to LinearLayout.
     */
    public final LinearLayout container;

    /**
     * Each of the three cards is cast to ConstraintLayout in bind, so a card ID on a view of
     * another type fails with ClassCastException rather than the missing-view exception.
     */
    public final ConstraintLayout cardFirst;
    public final ConstraintLayout cardSecond;
    public final ConstraintLayout cardThird;

    /**
     * The six labels are looked up in order from label_one to label_six; the first one that is
     * absent decides which ID the exception reports.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;

    /**
     * Private, so instances come only from bind, which has already checked every view argument for
     * null.
     */
    private ItemCounterBinding(
            LinearLayout rootView,
            ImageView imageLeft,
            ImageView imageCenter,
            ImageView imageRight,
            LinearLayout container,
            ConstraintLayout cardFirst,
            ConstraintLayout cardSecond,
            ConstraintLayout cardThird,
            TextView labelOne,
            TextView labelTwo,
            TextView labelThree,
            TextView labelFour,
            TextView labelFive,
            TextView labelSix) {
        this.rootView = rootView;
        this.imageLeft = imageLeft;
        this.imageCenter = imageCenter;
        this.imageRight = imageRight;
        this.container = container;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    /**
     * Takes a view the caller has already inflated; this method does no inflation itself.
     */
    public static ItemCounterBinding bind(View root) {
        // id is reassigned before every lookup, so when a check fails it still holds the ID that
        // failed. For example, if image_left is found but image_center is absent, the checks stop
        // there and the message names image_center.
        int id = R.id.image_left;
        ImageView imageLeft = (ImageView) ViewBindings.findChildViewById(root, id);
        if (imageLeft != null) {
            id = R.id.image_center;
            ImageView imageCenter = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageCenter != null) {
                id = R.id.image_right;
                ImageView imageRight = (ImageView) ViewBindings.findChildViewById(root, id);
                if (imageRight != null) {
                    // The root is cast after the three images are found and before the cards are
                    // looked up; a root that is not a LinearLayout throws ClassCastException, not
                    // the missing-view exception.
                    LinearLayout container = (LinearLayout) root;
                    id = R.id.card_first;
                    ConstraintLayout cardFirst = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                    if (cardFirst != null) {
                        id = R.id.card_second;
                        ConstraintLayout cardSecond = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                        if (cardSecond != null) {
                            id = R.id.card_third;
                            ConstraintLayout cardThird = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                            if (cardThird != null) {
                                id = R.id.label_one;
                                // Label lookups run only once all three cards exist, so a missing
                                // card is reported even if labels are missing too.
                                TextView labelOne = (TextView) ViewBindings.findChildViewById(root, id);
                                if (labelOne != null) {
                                    id = R.id.label_two;
                                    TextView labelTwo = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (labelTwo != null) {
                                        id = R.id.label_three;
                                        TextView labelThree = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (labelThree != null) {
                                            id = R.id.label_four;
                                            TextView labelFour = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (labelFour != null) {
                                                id = R.id.label_five;
                                                TextView labelFive = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (labelFive != null) {
                                                    id = R.id.label_six;
                                                    TextView labelSix = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (labelSix != null) {
                                                        // container is passed twice, as rootView and as the
                                                        // container field.
                                                        return new ItemCounterBinding(
                                                                container,
                                                                imageLeft,
                                                                imageCenter,
                                                                imageRight,
                                                                container,
                                                                cardFirst,
                                                                cardSecond,
                                                                cardThird,
                                                                labelOne,
                                                                labelTwo,
                                                                labelThree,
                                                                labelFour,
                                                                labelFive,
                                                                labelSix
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
        // Reached when any check fails. getResourceName turns the stored ID into its full
        // package:type/entry name and throws Resources.NotFoundException if root's resources do
        // not know the ID.
        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
