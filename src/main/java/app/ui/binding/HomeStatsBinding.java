/*
 * Holds typed references to the views inside a card sub-layout, built only through bind from a
 * root that must be a CardView. bind looks up title_text_2, row_one to row_nine, footer_row_2,
 * item_list and footer_text_2 among the root's descendants in that order. It throws a
 * NullPointerException naming the first id it cannot find and wraps item_list with
 * FooterBinding4.bind. HomeFragmentBinding.bind calls it on its stats_section view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

/**
 * Does not change after construction: every field is final and set only through the private
 * constructor that bind calls.
 */
public final class HomeStatsBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView titleText;

    /**
     * row_one through row_nine are bound to rowOne through rowNine in numeric order, and each must
     * be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final LinearLayout rowThree;

    @NonNull
    public final LinearLayout rowFour;

    @NonNull
    public final LinearLayout rowFive;

    @NonNull
    public final LinearLayout rowSix;

    @NonNull
    public final LinearLayout rowSeven;

    @NonNull
    public final LinearLayout rowEight;

    @NonNull
    public final LinearLayout rowNine;

    /**
     * Not found by id: bind assigns the root itself, so this is the only public handle to the root
     * view.
     */
    @NonNull
    public final CardView footerCard;

    @NonNull
    public final LinearLayout footerRow;

    /**
     * Built by FooterBinding4.bind from the descendant with id item_list, not from an id named for
     * a footer.
     */
    @NonNull
    public final FooterBinding4 footerSection;

    /**
     * From id footer_text_2.
     */
    @NonNull
    public final TextView footerText;

    /**
     * Parameter order matches the field order and the call at the end of bind. Ten parameters are
     * LinearLayout, so swapping two rows in that call compiles but mislabels them.
     */
    private HomeStatsBinding(@NonNull CardView rootView,
                             @NonNull TextView titleText,
                             @NonNull LinearLayout rowOne,
                             @NonNull LinearLayout rowTwo,
                             @NonNull LinearLayout rowThree,
                             @NonNull LinearLayout rowFour,
                             @NonNull LinearLayout rowFive,
                             @NonNull LinearLayout rowSix,
                             @NonNull LinearLayout rowSeven,
                             @NonNull LinearLayout rowEight,
                             @NonNull LinearLayout rowNine,
                             @NonNull CardView footerCard,
                             @NonNull LinearLayout footerRow,
                             @NonNull FooterBinding4 footerSection,
                             @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.footerCard = footerCard;
        this.footerRow = footerRow;
        this.footerSection = footerSection;
        this.footerText = footerText;
    }

    @NonNull
    public static HomeStatsBinding bind(@NonNull View rootView) {
        int btnId = R.id.title_text_2;
        View btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView titleText = (TextView) btnView;

        btnId = R.id.row_one;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowOne = (LinearLayout) btnView;

        btnId = R.id.row_two;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowTwo = (LinearLayout) btnView;

        btnId = R.id.row_three;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowThree = (LinearLayout) btnView;

        btnId = R.id.row_four;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowFour = (LinearLayout) btnView;

        btnId = R.id.row_five;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowFive = (LinearLayout) btnView;

        btnId = R.id.row_six;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowSix = (LinearLayout) btnView;

        btnId = R.id.row_seven;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowSeven = (LinearLayout) btnView;

        btnId = R.id.row_eight;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowEight = (LinearLayout) btnView;

        btnId = R.id.row_nine;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout rowNine = (LinearLayout) btnView;

        // First cast of the root: ClassCastException here if it is not a CardView, after
        // title_text_2 and all nine rows were found; footer_row_2 is then never searched.
        CardView footerCard = (CardView) rootView;

        btnId = R.id.footer_row_2;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        LinearLayout footerRow = (LinearLayout) btnView;

        // item_list is wrapped by FooterBinding4 instead of being cast, and any exception from
        // that bind propagates out of this method.
        btnId = R.id.item_list;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        FooterBinding4 footerSection = FooterBinding4.bind(btnView);

        btnId = R.id.footer_text_2;
        btnView = ViewBindings.findChildViewById(rootView, btnId);
        if (btnView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(btnId));
        }
        TextView footerText = (TextView) btnView;

        // The root is cast again and passed twice, as rootView and as footerCard.
        return new HomeStatsBinding(
                (CardView) rootView,
                titleText,
                rowOne,
                rowTwo,
                rowThree,
                rowFour,
                rowFive,
                rowSix,
                rowSeven,
                rowEight,
                rowNine,
                footerCard,
                footerRow,
                footerSection,
                footerText
        );
    }
}
