/*
 * Holds typed references to 46 views of a form layout with a RelativeLayout root: images, dividers
 * and spacers, four text input layouts with four edit texts, many text views, a submit button and
 * nested layouts. inflate builds the hierarchy from R.layout.list_sync_item, optionally adds it to
 * a parent, and hands the root to bind, which finds every view by id in a fixed order. If any id
 * is absent, bind throws a NullPointerException naming the first missing one, so a returned
 * binding has every field non-null. getRoot exposes the root for callers that need to place or
 * inspect it.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for a layout with a RelativeLayout root.
 */
public final class ProfileFormBinding2 {

    /**
     * Every public field is final and set once by the constructor from a view bind found, so
     * holding the binding keeps those views reachable for as long as the binding lives.
     */
    public final ImageView imageAvatar;
    public final ImageView imageCover;
    public final ImageView imageBadge;
    /**
     * The three dividers here and the three spacers below are typed as plain View, so any view
     * class under their ids passes the assignment. Only the null check in bind can reject them.
     */
    public final View dividerTop;
    public final View dividerMiddle;
    public final View dividerBottom;
    /**
     * The four TextInputLayout fields and the four TextInputEditText fields further down are
     * looked up independently by their own ids. bind does not check that an edit text sits inside
     * the matching layout.
     */
    public final TextInputLayout inputLayoutName;
    public final TextInputLayout inputLayoutEmail;
    public final TextInputLayout inputLayoutPhone;
    public final TextInputLayout inputLayoutAddress;
    public final View viewSpacerA;
    public final View viewSpacerB;
    public final View viewSpacerC;
    public final TextInputEditText inputName;
    public final TextInputEditText inputEmail;
    public final TextInputEditText inputPhone;
    public final TextInputEditText inputAddress;
    public final ImageView iconStatus;
    public final TextView textTitle;
    public final RelativeLayout layoutFooter;
    /**
     * Filled from the view with id R.id.image_close, not from an id matching the field name.
     * Renaming or removing image_close in the layout therefore breaks this field and makes bind
     * throw with that id's name.
     */
    public final ImageView iconFooter;
    public final TextView textSubtitle;
    public final TextView textDescription;
    public final TextView textLabel;
    public final TextView textValue;
    public final TextView textAmount;
    public final TextView textDate;
    public final TextView textTime;
    public final TextView textCount;
    public final TextView textTotal;
    public final TextView textFee;
    public final TextView textTax;
    public final TextView textDiscount;
    public final TextView textNote;
    public final TextView textCode;
    public final ImageView imageBanner;
    public final Button buttonSubmit;
    public final ImageView imageArrow;
    public final TextView textHint;
    public final TextView textError;
    public final TextView textWarning;
    public final TextView textInfo;
    public final LinearLayout layoutDetails;
    public final ImageView imageFooterIcon;
    public final RelativeLayout layoutExtra;
    public final TextView textExtra;
    /**
     * Kept private and returned by getRoot. It is the same view bind received, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, directly or through inflate. Arguments are
     * assigned purely by position, and many parameters share a type. Swapping two TextView
     * arguments in the call from bind would still compile but would silently store each view under
     * the other's field.
     */
    private ProfileFormBinding2(RelativeLayout rootView, ImageView imageAvatar, ImageView imageCover, ImageView imageBadge, View dividerTop, View dividerMiddle, View dividerBottom, TextInputLayout inputLayoutName, TextInputLayout inputLayoutEmail, TextInputLayout inputLayoutPhone, TextInputLayout inputLayoutAddress, View viewSpacerA, View viewSpacerB, View viewSpacerC, TextInputEditText inputName, TextInputEditText inputEmail, TextInputEditText inputPhone, TextInputEditText inputAddress, ImageView iconStatus, TextView textTitle, RelativeLayout layoutFooter, ImageView iconFooter, TextView textSubtitle, TextView textDescription, TextView textLabel, TextView textValue, TextView textAmount, TextView textDate, TextView textTime, TextView textCount, TextView textTotal, TextView textFee, TextView textTax, TextView textDiscount, TextView textNote, TextView textCode, ImageView imageBanner, Button buttonSubmit, ImageView imageArrow, TextView textHint, TextView textError, TextView textWarning, TextView textInfo, LinearLayout layoutDetails, ImageView imageFooterIcon, RelativeLayout layoutExtra, TextView textExtra) {
        this.rootView = rootView;
        this.imageAvatar = imageAvatar;
        this.imageCover = imageCover;
        this.imageBadge = imageBadge;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.inputLayoutName = inputLayoutName;
        this.inputLayoutEmail = inputLayoutEmail;
        this.inputLayoutPhone = inputLayoutPhone;
        this.inputLayoutAddress = inputLayoutAddress;
        this.viewSpacerA = viewSpacerA;
        this.viewSpacerB = viewSpacerB;
        this.viewSpacerC = viewSpacerC;
        this.inputName = inputName;
        this.inputEmail = inputEmail;
        this.inputPhone = inputPhone;
        this.inputAddress = inputAddress;
        this.iconStatus = iconStatus;
        this.textTitle = textTitle;
        this.layoutFooter = layoutFooter;
        this.iconFooter = iconFooter;
        this.textSubtitle = textSubtitle;
        this.textDescription = textDescription;
        this.textLabel = textLabel;
        this.textValue = textValue;
        this.textAmount = textAmount;
        this.textDate = textDate;
        this.textTime = textTime;
        this.textCount = textCount;
        this.textTotal = textTotal;
        this.textFee = textFee;
        this.textTax = textTax;
        this.textDiscount = textDiscount;
        this.textNote = textNote;
        this.textCode = textCode;
        this.imageBanner = imageBanner;
        this.buttonSubmit = buttonSubmit;
        this.imageArrow = imageArrow;
        this.textHint = textHint;
        this.textError = textError;
        this.textWarning = textWarning;
        this.textInfo = textInfo;
        this.layoutDetails = layoutDetails;
        this.imageFooterIcon = imageFooterIcon;
        this.layoutExtra = layoutExtra;
        this.textExtra = textExtra;
    }

    /**
     * Looks up the 46 required views in the order of the field list, each by its id, and returns a
     * binding only when all are found. The work is linear in the number of ids, and each call to
     * findChildViewById walks the root's children again.
     */
    public static ProfileFormBinding2 bind(View rootView) {
        int id;
        // Leaving this block early through any break skips the return and falls through to the
        // exception below. The only normal exit from the block is the return.
        missingId: {
            id = R.id.image_avatar;
            // The generic result of findChildViewById is cast to ImageView on assignment. If the
            // layout puts a different view class under R.id.image_avatar, a ClassCastException is
            // thrown here instead of the missing-view NullPointerException.
            ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageAvatar == null) {
                break missingId;
            }

            id = R.id.image_cover;
            ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
            if (imageCover == null) {
                break missingId;
            }

            id = R.id.image_badge;
            ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
            if (imageBadge == null) {
                break missingId;
            }

            id = R.id.divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.divider_middle;
            View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
            if (dividerMiddle == null) {
                break missingId;
            }

            id = R.id.divider_bottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.input_layout_name;
            TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutName == null) {
                break missingId;
            }

            id = R.id.input_layout_email;
            TextInputLayout inputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutEmail == null) {
                break missingId;
            }

            id = R.id.input_layout_phone;
            TextInputLayout inputLayoutPhone = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPhone == null) {
                break missingId;
            }

            id = R.id.input_layout_address;
            TextInputLayout inputLayoutAddress = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutAddress == null) {
                break missingId;
            }

            id = R.id.view_spacer_a;
            View viewSpacerA = ViewBindings.findChildViewById(rootView, id);
            if (viewSpacerA == null) {
                break missingId;
            }

            id = R.id.view_spacer_b;
            View viewSpacerB = ViewBindings.findChildViewById(rootView, id);
            if (viewSpacerB == null) {
                break missingId;
            }

            id = R.id.view_spacer_c;
            View viewSpacerC = ViewBindings.findChildViewById(rootView, id);
            if (viewSpacerC == null) {
                break missingId;
            }

            // The edit text lookups run after the input layouts and spacers. If both an input
            // layout and its edit text are missing, the error names the input layout's id, because
            // it is checked first.
            id = R.id.input_name;
            TextInputEditText inputName = ViewBindings.findChildViewById(rootView, id);
            if (inputName == null) {
                break missingId;
            }

            id = R.id.input_email;
            TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputEmail == null) {
                break missingId;
            }

            id = R.id.input_phone;
            TextInputEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
            if (inputPhone == null) {
                break missingId;
            }

            id = R.id.input_address;
            TextInputEditText inputAddress = ViewBindings.findChildViewById(rootView, id);
            if (inputAddress == null) {
                break missingId;
            }

            id = R.id.icon_status;
            ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
            if (iconStatus == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // RelativeLayout type is required here. Changing the layout's footer container to
            // another ViewGroup class makes this assignment throw ClassCastException.
            id = R.id.layout_footer;
            RelativeLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFooter == null) {
                break missingId;
            }

            id = R.id.image_close;
            ImageView iconFooter = ViewBindings.findChildViewById(rootView, id);
            if (iconFooter == null) {
                break missingId;
            }

            id = R.id.text_subtitle;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = R.id.text_description;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = R.id.text_label;
            TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            id = R.id.text_value;
            TextView textValue = ViewBindings.findChildViewById(rootView, id);
            if (textValue == null) {
                break missingId;
            }

            id = R.id.text_amount;
            TextView textAmount = ViewBindings.findChildViewById(rootView, id);
            if (textAmount == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.text_time;
            TextView textTime = ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break missingId;
            }

            id = R.id.text_count;
            TextView textCount = ViewBindings.findChildViewById(rootView, id);
            if (textCount == null) {
                break missingId;
            }

            id = R.id.text_total;
            TextView textTotal = ViewBindings.findChildViewById(rootView, id);
            if (textTotal == null) {
                break missingId;
            }

            id = R.id.text_fee;
            TextView textFee = ViewBindings.findChildViewById(rootView, id);
            if (textFee == null) {
                break missingId;
            }

            id = R.id.text_tax;
            TextView textTax = ViewBindings.findChildViewById(rootView, id);
            if (textTax == null) {
                break missingId;
            }

            id = R.id.text_discount;
            TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
            if (textDiscount == null) {
                break missingId;
            }

            id = R.id.text_note;
            TextView textNote = ViewBindings.findChildViewById(rootView, id);
            if (textNote == null) {
                break missingId;
            }

            id = R.id.text_code;
            TextView textCode = ViewBindings.findChildViewById(rootView, id);
            if (textCode == null) {
                break missingId;
            }

            id = R.id.image_banner;
            ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
            if (imageBanner == null) {
                break missingId;
            }

            // Declared as Button, so the layout may place a Button or any subclass under
            // R.id.button_submit. A plain TextView there would fail the cast.
            id = R.id.button_submit;
            Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.image_arrow;
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.text_hint;
            TextView textHint = ViewBindings.findChildViewById(rootView, id);
            if (textHint == null) {
                break missingId;
            }

            id = R.id.text_error;
            TextView textError = ViewBindings.findChildViewById(rootView, id);
            if (textError == null) {
                break missingId;
            }

            id = R.id.text_warning;
            TextView textWarning = ViewBindings.findChildViewById(rootView, id);
            if (textWarning == null) {
                break missingId;
            }

            id = R.id.text_info;
            TextView textInfo = ViewBindings.findChildViewById(rootView, id);
            if (textInfo == null) {
                break missingId;
            }

            // layoutDetails must be a LinearLayout, while layoutFooter and layoutExtra must be
            // RelativeLayouts. Each container's declared class in the layout has to match its
            // field type.
            id = R.id.layout_details;
            LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
            if (layoutDetails == null) {
                break missingId;
            }

            id = R.id.image_footer_icon;
            ImageView imageFooterIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageFooterIcon == null) {
                break missingId;
            }

            id = R.id.layout_extra;
            RelativeLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
            if (layoutExtra == null) {
                break missingId;
            }

            // This is the last required id. Reaching the return below means all 46 lookups
            // returned non-null views of the expected types.
            id = R.id.text_extra;
            TextView textExtra = ViewBindings.findChildViewById(rootView, id);
            if (textExtra == null) {
                break missingId;
            }

            // The root cast runs only after every child lookup has succeeded. A missing child is
            // therefore always reported before a wrong root type, which shows up as a
            // ClassCastException from this cast.
            return new ProfileFormBinding2((RelativeLayout) rootView, imageAvatar, imageCover,
                imageBadge, dividerTop, dividerMiddle, dividerBottom, inputLayoutName,
                inputLayoutEmail, inputLayoutPhone, inputLayoutAddress, viewSpacerA, viewSpacerB,
                viewSpacerC, inputName, inputEmail, inputPhone, inputAddress, iconStatus, textTitle,
                layoutFooter, iconFooter, textSubtitle, textDescription, textLabel, textValue,
                textAmount, textDate, textTime, textCount, textTotal, textFee, textTax, textDiscount,
                textNote, textCode, imageBanner, buttonSubmit, imageArrow, textHint, textError,
                textWarning, textInfo, layoutDetails, imageFooterIcon, layoutExtra, textExtra);
        }
        // Example: if everything up to text_discount is found but R.id.text_note is missing, id
        // still holds R.id.text_note. The message becomes the prefix followed by that id's full
        // resource name, and the 35 views found earlier are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent. LayoutInflater then has no parent to build layout params from, so
     * the root's own layout attributes are not applied until the root is added to a container.
     */
    public static ProfileFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the inflated root itself rather
        // than the parent, which is the view bind needs. A non-null parent still lets the inflater
        // create layout params of the parent's type for the root.
        View root = inflater.inflate(R.layout.list_sync_item, parent, false);
        // Attaching is done by hand. With attachToParent true and a null parent, parent.addView
        // throws NullPointerException, so callers must pass a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. If a required view is missing, the root has already been added
        // to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Returns the same view that was passed to bind, typed as RelativeLayout so callers need no
     * cast.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
