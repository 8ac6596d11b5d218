/*
 * Inflates main_screen, or wraps it, and exposes typed handles to its app bar, a button, two
 * cards, images, an avatar and badge, two inner constraint layouts, two lists, two linear layouts,
 * a divider and nine text views. Both inflate overloads end in bind, which resolves twenty-five
 * children by id in a fixed order and takes the coordinator from the root itself. bind returns
 * only a fully populated instance; the first absent id aborts it with NullPointerException. The
 * private constructor makes bind the sole source of instances, so every final field is non-null
 * for the object's life.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding2 {
    @androidx.annotation.NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    @androidx.annotation.NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    /**
     * A CircleImageView from a third-party library; the layout must declare that class, or a
     * subclass of it, under the avatar id.
     */
    @androidx.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;

    @androidx.annotation.NonNull
    public final android.widget.ImageView badge;

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton button;

    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView cardBottom;

    @androidx.annotation.NonNull
    public final androidx.cardview.widget.CardView cardTop;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    /**
     * Not looked up: bind casts the root to fill this field, so getRoot and this field return the
     * same view.
     */
    @androidx.annotation.NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

    /**
     * Typed as plain View, so any view class under the divider id satisfies bind; only its
     * presence is checked.
     */
    @androidx.annotation.NonNull
    public final View divider;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;

    @androidx.annotation.NonNull
    public final android.widget.ImageView headerImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imageLeft;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imageRight;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout linearBottom;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout linearTop;

    /**
     * Two RecyclerViews of the same type, told apart only by the ids listPrimary and
     * listSecondary.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView listPrimary;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView listSecondary;

    /**
     * The nine text views are declared alphabetically here, but they are looked up and passed to
     * the constructor in order from textOne to textNine.
     */
    @androidx.annotation.NonNull
    public final TextView textEight;

    @androidx.annotation.NonNull
    public final TextView textFive;

    @androidx.annotation.NonNull
    public final TextView textFour;

    @androidx.annotation.NonNull
    public final TextView textNine;

    @androidx.annotation.NonNull
    public final TextView textOne;

    @androidx.annotation.NonNull
    public final TextView textSeven;

    @androidx.annotation.NonNull
    public final TextView textSix;

    @androidx.annotation.NonNull
    public final TextView textThree;

    @androidx.annotation.NonNull
    public final TextView textTwo;

    /**
     * Parameters are positional and many share a type: nine TextViews in a row, and pairs of
     * CardViews, ImageViews, ConstraintLayouts, RecyclerViews and LinearLayouts. A swapped
     * argument at the end of bind therefore compiles and binds the wrong view, so keep this list
     * in step with that call.
     */
    private MainScreenBinding2(
            @androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
            @androidx.annotation.NonNull
            com.google.android.material.appbar.AppBarLayout appBar,
            @androidx.annotation.NonNull
            com.google.android.material.button.MaterialButton button,
            @androidx.annotation.NonNull
            android.widget.ImageView headerImage,
            @androidx.annotation.NonNull
            androidx.cardview.widget.CardView cardTop,
            @androidx.annotation.NonNull
            androidx.cardview.widget.CardView cardBottom,
            @androidx.annotation.NonNull
            View divider,
            @androidx.annotation.NonNull
            android.widget.ImageView imageLeft,
            @androidx.annotation.NonNull
            android.widget.ImageView imageRight,
            @androidx.annotation.NonNull
            de.hdodenhof.circleimageview.CircleImageView avatar,
            @androidx.annotation.NonNull
            android.widget.ImageView badge,
            @androidx.annotation.NonNull
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            @androidx.annotation.NonNull
            androidx.constraintlayout.widget.ConstraintLayout footerLayout,
            @androidx.annotation.NonNull
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
            @androidx.annotation.NonNull
            androidx.recyclerview.widget.RecyclerView listPrimary,
            @androidx.annotation.NonNull
            androidx.recyclerview.widget.RecyclerView listSecondary,
            @androidx.annotation.NonNull
            android.widget.LinearLayout linearTop,
            @androidx.annotation.NonNull
            android.widget.LinearLayout linearBottom,
            @androidx.annotation.NonNull
            TextView textOne,
            @androidx.annotation.NonNull
            TextView textTwo,
            @androidx.annotation.NonNull
            TextView textThree,
            @androidx.annotation.NonNull
            TextView textFour,
            @androidx.annotation.NonNull
            TextView textFive,
            @androidx.annotation.NonNull
            TextView textSix,
            @androidx.annotation.NonNull
            TextView textSeven,
            @androidx.annotation.NonNull
            TextView textEight,
            @androidx.annotation.NonNull
            TextView textNine) {
        // Stores the references as given, so later changes made through a field act directly on
        // the live view tree.
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.headerImage = headerImage;
        this.cardTop = cardTop;
        this.cardBottom = cardBottom;
        this.divider = divider;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.avatar = avatar;
        this.badge = badge;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.coordinator = coordinator;
        this.listPrimary = listPrimary;
        this.listSecondary = listSecondary;
        this.linearTop = linearTop;
        this.linearBottom = linearBottom;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
    }

    @androidx.annotation.NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        // After inflate with attachToParent true, this view is already a child of parent; with
        // false, it is returned detached for the caller to add.
        return rootView;
    }

    @androidx.annotation.NonNull
    public static MainScreenBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Shortcut with no parent and no attachment, so the inflater has no parent from which to
        // build layout params for the root.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MainScreenBinding2 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added by hand, so bind receives the inflated root
        // and not parent. parent must be non-null whenever attachToParent is true.
        android.view.View root = inflater.inflate(R.layout.main_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static MainScreenBinding2 bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Leaving the block reports the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.appBar;
            // A view under this id whose class is not AppBarLayout throws ClassCastException at
            // the assignment instead of the missing-view message; the same holds for every typed
            // lookup below.
            com.google.android.material.appbar.AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.button;
            // MaterialButton extends AppCompatButton, so a plain AppCompatButton under this id
            // would fail the assignment's type.
            com.google.android.material.button.MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.headerImage;
            android.widget.ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.cardTop;
            // The cards are checked top before bottom, so if both are absent the message names
            // cardTop.
            androidx.cardview.widget.CardView cardTop = ViewBindings.findChildViewById(rootView, id);
            if (cardTop == null) {
                break missingId;
            }

            id = R.id.cardBottom;
            androidx.cardview.widget.CardView cardBottom = ViewBindings.findChildViewById(rootView, id);
            if (cardBottom == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.imageLeft;
            // imageLeft, imageRight and headerImage are all plain ImageViews, so the compiler
            // cannot flag an id mix-up between them; only the ids keep them apart.
            android.widget.ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageLeft == null) {
                break missingId;
            }

            id = R.id.imageRight;
            android.widget.ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
            if (imageRight == null) {
                break missingId;
            }

            id = R.id.avatar;
            de.hdodenhof.circleimageview.CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.badge;
            // badge is a plain ImageView checked after avatar; with both absent, the error names
            // avatar.
            android.widget.ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            // contentLayout and footerLayout are both children looked up by id, unlike
            // coordinator, which is the root.
            androidx.constraintlayout.widget.ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            androidx.constraintlayout.widget.ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The root is cast after twelve successful lookups and before listPrimary, so a root
            // that is not a CoordinatorLayout fails here with ClassCastException and never reaches
            // the later checks.
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) rootView;

            id = R.id.listPrimary;
            androidx.recyclerview.widget.RecyclerView listPrimary = ViewBindings.findChildViewById(rootView, id);
            if (listPrimary == null) {
                break missingId;
            }

            id = R.id.listSecondary;
            androidx.recyclerview.widget.RecyclerView listSecondary = ViewBindings.findChildViewById(rootView, id);
            if (listSecondary == null) {
                break missingId;
            }

            id = R.id.linearTop;
            android.widget.LinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
            if (linearTop == null) {
                break missingId;
            }

            id = R.id.linearBottom;
            // linearBottom ends the container checks; after it, only the text views remain to be
            // resolved.
            android.widget.LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
            if (linearBottom == null) {
                break missingId;
            }

            id = R.id.textOne;
            // Text views are tried in numeric order, so with textFour and textSeven both absent
            // the error names textFour.
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.textTwo;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.textThree;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.textFour;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.textFive;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.textSix;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.textSeven;
            TextView textSeven = ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = R.id.textEight;
            TextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = R.id.textNine;
            TextView textNine = ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            // Twenty-six views plus the root are passed in; the argument order repeats the lookup
            // order above, with coordinator placed where its cast occurred.
            return new MainScreenBinding2((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, appBar, button,
                    headerImage, cardTop, cardBottom, divider, imageLeft, imageRight, avatar, badge,
                    contentLayout, footerLayout, coordinator, listPrimary, listSecondary, linearTop,
                    linearBottom, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven,
                    textEight, textNine);
        }
        // id keeps the value assigned just before the failed check, so the message names that view
        // as a package:id/name resource string. Callers must catch NullPointerException here, not
        // a custom exception type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
