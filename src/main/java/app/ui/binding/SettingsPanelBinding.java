/*
 * Binds an already inflated settings panel view tree to typed fields. This class has no inflate
 * and no getter for the root, so the caller supplies and keeps the root view. bind looks up two
 * icons, the section layouts E through Z, a layout with id section, a ConstraintLayout footer and
 * two text views, all by id from the root. It passes the root itself as sectionD, so sectionD and
 * the stored root are the same object. An instance exists only when every lookup succeeds; the
 * first missing id ends bind with an exception naming it.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class SettingsPanelBinding {
    /**
     * Set from the cast rootView in bind. This class offers no accessor for it, so callers reach
     * the root through the View they passed in or through sectionD.
     */
    private final LinearLayout rootLayout;

    /**
     * leftIcon and rightIcon are the first two lookups, made before the root is cast, so they are
     * checked even when the root is not a LinearLayout.
     */
    public final ImageView leftIcon;

    public final ImageView rightIcon;

    /**
     * Not looked up by id: bind passes the root LinearLayout in this position, so sectionD refers
     * to the same object as the root.
     */
    public final LinearLayout sectionD;

    /**
     * sectionE through sectionZ are 22 separate lookups made in alphabetical order, each with its
     * own section_ id; a missing one stops the sequence at that letter.
     */
    public final LinearLayout sectionE;

    public final LinearLayout sectionF;

    public final LinearLayout sectionG;

    public final LinearLayout sectionH;

    public final LinearLayout sectionI;

    public final LinearLayout sectionJ;

    public final LinearLayout sectionK;

    public final LinearLayout sectionL;

    public final LinearLayout sectionM;

    public final LinearLayout sectionN;

    public final LinearLayout sectionO;

    public final LinearLayout sectionP;

    public final LinearLayout sectionQ;

    public final LinearLayout sectionR;

    public final LinearLayout sectionS;

    public final LinearLayout sectionT;

    public final LinearLayout sectionU;

    public final LinearLayout sectionV;

    public final LinearLayout sectionW;

    public final LinearLayout sectionX;

    public final LinearLayout sectionY;

    public final LinearLayout sectionZ;

    /**
     * Filled from the id named section, distinct from the lettered section_ ids.
     */
    public final LinearLayout sectionLayout;

    /**
     * The only ConstraintLayout child; a view of another type under footer_layout makes the cast
     * throw.
     */
    public final ConstraintLayout footerLayout;

    /**
     * titleText and subtitleText are found by the camel-case ids titleText and subtitleText,
     * unlike the snake-case ids used for the other children.
     */
    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Takes the root and sectionD as separate parameters even though bind passes the same object
     * for both. The order must match the call in bind, because 24 parameters are LinearLayout and
     * swapping two would still compile.
     */
    private SettingsPanelBinding(LinearLayout rootView,
            ImageView leftIcon, ImageView rightIcon,
            LinearLayout sectionD, LinearLayout sectionE,
            LinearLayout sectionF, LinearLayout sectionG,
            LinearLayout sectionH, LinearLayout sectionI,
            LinearLayout sectionJ, LinearLayout sectionK,
            LinearLayout sectionL, LinearLayout sectionM,
            LinearLayout sectionN, LinearLayout sectionO,
            LinearLayout sectionP, LinearLayout sectionQ,
            LinearLayout sectionR, LinearLayout sectionS,
            LinearLayout sectionT, LinearLayout sectionU,
            LinearLayout sectionV, LinearLayout sectionW,
            LinearLayout sectionX, LinearLayout sectionY,
            LinearLayout sectionZ, LinearLayout sectionLayout,
            ConstraintLayout footerLayout, TextView titleText,
            TextView subtitleText) {
        this.rootLayout = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.sectionD = sectionD;
        this.sectionE = sectionE;
        this.sectionF = sectionF;
        this.sectionG = sectionG;
        this.sectionH = sectionH;
        this.sectionI = sectionI;
        this.sectionJ = sectionJ;
        this.sectionK = sectionK;
        this.sectionL = sectionL;
        this.sectionM = sectionM;
        this.sectionN = sectionN;
        this.sectionO = sectionO;
        this.sectionP = sectionP;
        this.sectionQ = sectionQ;
        this.sectionR = sectionR;
        this.sectionS = sectionS;
        this.sectionT = sectionT;
        this.sectionU = sectionU;
        this.sectionV = sectionV;
        this.sectionW = sectionW;
        this.sectionX = sectionX;
        this.sectionY = sectionY;
        this.sectionZ = sectionZ;
        this.sectionLayout = sectionLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * rootView must be a LinearLayout whose descendants carry every id below. Unlike the other
     * bindings, the root is cast partway through the lookups rather than at the end.
     */
    public static SettingsPanelBinding bind(View rootView) {
        // Each required child is looked up in turn; a missing one leaves the block and is reported below.
        int id;
        // id is reassigned before each lookup, so after a break it holds the failing id. For
        // example, if both icons and section_E to section_H are found but section_I is missing,
        // the exception names section_I, and section_J onward are never checked.
        missingId: {
            id = R.id.left_icon;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            // The cast happens after the icon checks: if an icon is missing, the missing-view
            // exception is thrown first, and a non-LinearLayout root throws ClassCastException
            // only once both icons are found.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.section_E;
            LinearLayout sectionE = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionE == null) {
                break missingId;
            }

            id = R.id.section_F;
            LinearLayout sectionF = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionF == null) {
                break missingId;
            }

            id = R.id.section_G;
            LinearLayout sectionG = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionG == null) {
                break missingId;
            }

            id = R.id.section_H;
            LinearLayout sectionH = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionH == null) {
                break missingId;
            }

            id = R.id.section_I;
            LinearLayout sectionI = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionI == null) {
                break missingId;
            }

            id = R.id.section_J;
            LinearLayout sectionJ = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionJ == null) {
                break missingId;
            }

            id = R.id.section_K;
            LinearLayout sectionK = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionK == null) {
                break missingId;
            }

            id = R.id.section_L;
            LinearLayout sectionL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionL == null) {
                break missingId;
            }

            id = R.id.section_M;
            LinearLayout sectionM = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionM == null) {
                break missingId;
            }

            id = R.id.section_N;
            LinearLayout sectionN = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionN == null) {
                break missingId;
            }

            id = R.id.section_O;
            LinearLayout sectionO = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionO == null) {
                break missingId;
            }

            id = R.id.section_P;
            LinearLayout sectionP = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionP == null) {
                break missingId;
            }

            id = R.id.section_Q;
            LinearLayout sectionQ = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionQ == null) {
                break missingId;
            }

            id = R.id.section_R;
            LinearLayout sectionR = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionR == null) {
                break missingId;
            }

            id = R.id.section_S;
            LinearLayout sectionS = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionS == null) {
                break missingId;
            }

            id = R.id.section_T;
            LinearLayout sectionT = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionT == null) {
                break missingId;
            }

            id = R.id.section_U;
            LinearLayout sectionU = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionU == null) {
                break missingId;
            }

            id = R.id.section_V;
            LinearLayout sectionV = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionV == null) {
                break missingId;
            }

            id = R.id.section_W;
            LinearLayout sectionW = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionW == null) {
                break missingId;
            }

            id = R.id.section_X;
            LinearLayout sectionX = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionX == null) {
                break missingId;
            }

            id = R.id.section_Y;
            LinearLayout sectionY = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionY == null) {
                break missingId;
            }

            id = R.id.section_Z;
            LinearLayout sectionZ = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionZ == null) {
                break missingId;
            }

            // Checked after all 22 lettered sections, so it is reported only when every lettered
            // section is present.
            id = R.id.section;
            LinearLayout sectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The last two lookups; reaching them means the icons, all sections and the footer
            // were found.
            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // rootLayout appears twice: first as the root and second in the sectionD position, so
            // binding.sectionD is the root view itself.
            return new SettingsPanelBinding(rootLayout, leftIcon, rightIcon, rootLayout,
                    sectionE, sectionF, sectionG, sectionH, sectionI, sectionJ, sectionK, sectionL,
                    sectionM, sectionN, sectionO, sectionP, sectionQ, sectionR, sectionS, sectionT,
                    sectionU, sectionV, sectionW, sectionX, sectionY, sectionZ, sectionLayout,
                    footerLayout, titleText, subtitleText);
        }
        // getResourceName turns the numeric id left by the failed lookup into its
        // package:type/name string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
