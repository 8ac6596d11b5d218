package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

// Recebe uma view e a transforma em um objeto de ViewBinding, esse objeto contém todas as views dentro da view recebida
// E possibilita acessá-las para carregar informações diretamente através do Java
public final class FormBinding6 {
    /**
     * This is the same object that was passed to bind, narrowed to RelativeLayout. It is never
     * null, because an instance exists only after every lookup succeeded.
     */
    private final RelativeLayout rootView;
    /**
     * This field is filled from the local editText1 in bind, not from a local of the same name.
     */
    @NonNull
    public final TextInputEditText inputEditText;
    @NonNull
    public final TextInputLayout inputLayout1;
    @NonNull
    public final TextInputLayout inputLayout2;
    @NonNull
    public final TextInputLayout inputLayout3;
    @NonNull
    public final TextInputLayout inputLayout4;
    @NonNull
    public final TextInputLayout inputLayout5;
    @NonNull
    public final RelativeLayout sectionLayout1;
    @NonNull
    public final RelativeLayout sectionLayout2;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextInputLayout inputLayout6;
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final CardView primaryCard;
    @NonNull
    public final TextView primaryCardText;
    @NonNull
    public final CardView secondaryCard;
    @NonNull
    public final TextView secondaryCardText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextInputEditText editText2;
    @NonNull
    public final TextInputEditText editText3;
    @NonNull
    public final TextInputEditText editText4;
    @NonNull
    public final TextInputEditText editText5;
    @NonNull
    public final TextInputEditText editText6;
    @NonNull
    public final LinearLayout listLayout;
    @NonNull
    public final RelativeLayout panelLayout1;
    @NonNull
    public final RelativeLayout panelLayout2;
    @NonNull
    public final TextView hintText;
    /**
     * This field is filled from the local panelLayout3 in bind.
     */
    @NonNull
    public final RelativeLayout callout1;
    @NonNull
    public final TextView labelText1;
    @NonNull
    public final TextView labelText2;
    @NonNull
    public final TextView labelText3;
    @NonNull
    public final TextView labelText4;
    @NonNull
    public final TextView labelText5;
    @NonNull
    public final CardView summaryCard;
    @NonNull
    public final LinearLayout summaryLayout;
    @NonNull
    public final TextView summaryText1;
    @NonNull
    public final TextView summaryText2;
    @NonNull
    public final Button actionButton1;
    @NonNull
    public final Button actionButton2;
    @NonNull
    public final TextView footerText1;
    @NonNull
    public final TextView footerText2;

    /**
     * The parameters are positional, and many share a type: six TextInputLayout, five
     * TextInputEditText and long runs of TextView. Swapping two of the same type still compiles
     * and silently binds the wrong view. The constructor is private, so bind is the only caller,
     * and it passes only views it has already checked for null.
     */
    private FormBinding6(RelativeLayout rootView, TextInputEditText inputEditText, TextInputLayout inputLayout1,
                         TextInputLayout inputLayout2, TextInputLayout inputLayout3, TextInputLayout inputLayout4,
                         TextInputLayout inputLayout5, RelativeLayout sectionLayout1, RelativeLayout sectionLayout2,
                         TextView titleText, ImageView iconImage, TextInputLayout inputLayout6,
                         AppCompatButton primaryButton, AppCompatButton secondaryButton, CardView primaryCard,
                         TextView primaryCardText, CardView secondaryCard, TextView secondaryCardText,
                         LinearLayout contentLayout, RelativeLayout footerLayout, TextInputEditText editText2,
                         TextInputEditText editText3, TextInputEditText editText4, TextInputEditText editText5,
                         TextInputEditText editText6, LinearLayout listLayout, RelativeLayout panelLayout1,
                         RelativeLayout panelLayout2, TextView hintText, RelativeLayout callout1,
                         TextView labelText1, TextView labelText2, TextView labelText3, TextView labelText4,
                         TextView labelText5, CardView summaryCard, LinearLayout summaryLayout, TextView summaryText1,
                         TextView summaryText2, Button actionButton1, Button actionButton2, TextView footerText1,
                         TextView footerText2) {
        this.rootView = rootView;
        this.inputEditText = inputEditText;
        this.inputLayout1 = inputLayout1; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.inputLayout2 = inputLayout2; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.inputLayout3 = inputLayout3; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.inputLayout4 = inputLayout4; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.inputLayout5 = inputLayout5; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.sectionLayout1 = sectionLayout1; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.sectionLayout2 = sectionLayout2; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.titleText = titleText; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.iconImage = iconImage; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.inputLayout6 = inputLayout6; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.primaryButton = primaryButton; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.secondaryButton = secondaryButton; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.primaryCard = primaryCard; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.primaryCardText = primaryCardText; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.secondaryCard = secondaryCard; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.secondaryCardText = secondaryCardText; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.contentLayout = contentLayout; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.footerLayout = footerLayout; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.editText2 = editText2; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.editText3 = editText3; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.editText4 = editText4; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.editText5 = editText5; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.editText6 = editText6; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.listLayout = listLayout; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.panelLayout1 = panelLayout1; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.panelLayout2 = panelLayout2; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.hintText = hintText; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.callout1 = callout1; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.labelText1 = labelText1; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.labelText2 = labelText2; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.labelText3 = labelText3; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.labelText4 = labelText4; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.labelText5 = labelText5; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.summaryCard = summaryCard; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.summaryLayout = summaryLayout; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.summaryText1 = summaryText1; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.summaryText2 = summaryText2; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.actionButton1 = actionButton1; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.actionButton2 = actionButton2; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.footerText1 = footerText1; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.footerText2 = footerText2; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
    }

    /**
     * bind looks up each required child of rootView by a fixed id and builds a binding only when
     * all 42 are found. rootView itself must be a RelativeLayout.
     */
    @NonNull
    public static FormBinding6 bind(@NonNull View rootView) {
        // This is declared outside the labeled block so that after a break it still holds the id
        // whose lookup just failed. Each step must assign id before its lookup, or the message
        // would name the view checked one step earlier.
        int id;

        // Qualquer view obrigatória ausente sai do bloco e cai na exceção abaixo
        missingId:
        {
            id = R.id.edit_text1_2;
            // findChildViewById is generic, so the declared type here is an unchecked cast. If the
            // view under this id is of a different class, ClassCastException is thrown at this
            // assignment instead of taking the null branch. The same applies to every lookup
            // below.
            TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
            if (editText1 == null) {
                break missingId;
            }

            id = R.id.name_layout;
            TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout1 == null) {
                break missingId;
            }

            id = R.id.email_layout;
            TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout2 == null) {
                break missingId;
            }

            id = R.id.second_layout;
            TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout3 == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout4 == null) {
                break missingId;
            }

            id = R.id.city_layout;
            TextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout5 == null) {
                break missingId;
            }

            id = R.id.section_layout1;
            RelativeLayout sectionLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout1 == null) {
                break missingId;
            }

            id = R.id.section_layout2;
            RelativeLayout sectionLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout2 == null) {
                break missingId;
            }

            id = R.id.title_text_4;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.back_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.input_layout6_2;
            TextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout6 == null) {
                break missingId;
            }

            id = R.id.primary_button_2;
            AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondary_button_2;
            AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.primary_card;
            CardView primaryCard = ViewBindings.findChildViewById(rootView, id);
            if (primaryCard == null) {
                break missingId;
            }

            id = R.id.primary_card_text;
            TextView primaryCardText = ViewBindings.findChildViewById(rootView, id);
            if (primaryCardText == null) {
                break missingId;
            }

            id = R.id.secondary_card;
            CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
            if (secondaryCard == null) {
                break missingId;
            }

            id = R.id.secondary_card_text;
            TextView secondaryCardText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryCardText == null) {
                break missingId;
            }

            id = R.id.content_layout_6;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout_4;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.edit_text2_2;
            TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }

            id = R.id.edit_text3_2;
            TextInputEditText editText3 = ViewBindings.findChildViewById(rootView, id);
            if (editText3 == null) {
                break missingId;
            }

            id = R.id.edit_text4_2;
            TextInputEditText editText4 = ViewBindings.findChildViewById(rootView, id);
            if (editText4 == null) {
                break missingId;
            }

            id = R.id.edit_text5_2;
            TextInputEditText editText5 = ViewBindings.findChildViewById(rootView, id);
            if (editText5 == null) {
                break missingId;
            }

            id = R.id.edit_text6;
            TextInputEditText editText6 = ViewBindings.findChildViewById(rootView, id);
            if (editText6 == null) {
                break missingId;
            }

            id = R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.panel_layout1;
            RelativeLayout panelLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout1 == null) {
                break missingId;
            }

            id = R.id.panel_layout2;
            RelativeLayout panelLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout2 == null) {
                break missingId;
            }

            id = R.id.hint_text_2;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // This local is named panelLayout3, but it is stored in the field callout1. No field
            // called panelLayout3 exists.
            id = R.id.panel_layout3;
            RelativeLayout panelLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout3 == null) {
                break missingId;
            }

            id = R.id.label_text1;
            TextView labelText1 = ViewBindings.findChildViewById(rootView, id);
            if (labelText1 == null) {
                break missingId;
            }

            id = R.id.label_text2;
            TextView labelText2 = ViewBindings.findChildViewById(rootView, id);
            if (labelText2 == null) {
                break missingId;
            }

            id = R.id.label_text3;
            TextView labelText3 = ViewBindings.findChildViewById(rootView, id);
            if (labelText3 == null) {
                break missingId;
            }

            id = R.id.label_text4;
            TextView labelText4 = ViewBindings.findChildViewById(rootView, id);
            if (labelText4 == null) {
                break missingId;
            }

            id = R.id.label_text5;
            TextView labelText5 = ViewBindings.findChildViewById(rootView, id);
            if (labelText5 == null) {
                break missingId;
            }

            id = R.id.summary_card;
            CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }

            id = R.id.summary_layout;
            LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = R.id.summary_text1;
            TextView summaryText1 = ViewBindings.findChildViewById(rootView, id);
            if (summaryText1 == null) {
                break missingId;
            }

            id = R.id.summary_text2;
            TextView summaryText2 = ViewBindings.findChildViewById(rootView, id);
            if (summaryText2 == null) {
                break missingId;
            }

            // These two are typed as plain Button. A view of any Button subclass, including
            // AppCompatButton, passes this lookup. primaryButton and secondaryButton instead
            // require an AppCompatButton.
            id = R.id.action_button1;
            Button actionButton1 = ViewBindings.findChildViewById(rootView, id);
            if (actionButton1 == null) {
                break missingId;
            }

            id = R.id.action_button2;
            Button actionButton2 = ViewBindings.findChildViewById(rootView, id);
            if (actionButton2 == null) {
                break missingId;
            }

            id = R.id.footer_text1;
            TextView footerText1 = ViewBindings.findChildViewById(rootView, id);
            if (footerText1 == null) {
                break missingId;
            }

            id = R.id.footer_text2;
            TextView footerText2 = ViewBindings.findChildViewById(rootView, id);
            if (footerText2 == null) {
                break missingId;
            }

            // The arguments must follow the constructor's order exactly. The local editText1 goes
            // into the field inputEditText, and panelLayout3 goes into callout1. The cast of
            // rootView to RelativeLayout happens only here. A root of another type therefore fails
            // with ClassCastException only after all 42 ids were found.
            return new FormBinding6((RelativeLayout) rootView, editText1, inputLayout1, inputLayout2, inputLayout3,
                inputLayout4, inputLayout5, sectionLayout1, sectionLayout2, titleText,
                iconImage, inputLayout6, primaryButton, secondaryButton,
                primaryCard, primaryCardText, secondaryCard, secondaryCardText,
                contentLayout, footerLayout, editText2, editText3,
                editText4, editText5, editText6, listLayout,
                panelLayout1, panelLayout2, hintText, panelLayout3,
                labelText1, labelText2, labelText3, labelText4,
                labelText5, summaryCard, summaryLayout, summaryText1,
                summaryText2, actionButton1, actionButton2, footerText1,
                footerText2);
        }
        // getResourceName turns the id into the "package:type/entry" form, so the message reads
        // like "Missing required view with ID: pkg:id/entry". If the id has no name in the
        // resources, this call throws Resources.NotFoundException instead of the exception below.
        String resourceName = rootView.getResources().getResourceName(id);
        // This is thrown deliberately rather than from a dereference. The ids are checked in
        // ascending numeric order, so the one named is the smallest missing id. Ids after it are
        // never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This inflates with no parent and without attaching. Layout attributes on the root are
     * therefore not turned into LayoutParams, and the caller must add the view somewhere itself.
     */
    @NonNull
    public static FormBinding6 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false. This lets the inflater build LayoutParams
        // from parent, while still returning the inflated view itself. With true it would return
        // parent, and bind would then search and cast the wrong view.
        View view = inflater.inflate(R.layout.form_6, parent, false);
        // The view is added before bind runs. A missing child therefore throws only after the view
        // is already inside parent. When attachToParent is true, parent must be non-null because
        // addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * This returns the view given to bind, typed as RelativeLayout rather than View.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
