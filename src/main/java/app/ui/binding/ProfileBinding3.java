package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import de.hdodenhof.circleimageview.CircleImageView;

// Recebe uma view e a transforma em um objeto de ViewBinding, esse objeto contém todas as views dentro da view recebida
// E possibilita acessá-las para carregar informações diretamente através do Java
public final class ProfileBinding3 {
    /**
     * This is set only from bind's cast of its argument, so it is the same object that bind
     * received.
     */
    private final LinearLayout rootLayout;
    /**
     * The icons, cards and text views are numbered in the order bind looks them up, which is also
     * ascending id order.
     */
    @NonNull
    public final ImageView iconImage1;
    @NonNull
    public final ImageView iconImage2;
    @NonNull
    public final ImageView iconImage3;
    @NonNull
    public final ImageView iconImage4;
    @NonNull
    public final ImageView iconImage5;
    @NonNull
    public final ImageView iconImage6;
    @NonNull
    public final CardView cardView1;
    @NonNull
    public final CardView cardView2;
    /**
     * This is the only field of type CircleImageView. bind fails unless the view found under its
     * id is of that class.
     */
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView20;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TextView textView23;

    /**
     * The 32 view parameters are positional, and 23 of them in a row are TextView. Swapping two of
     * them still compiles and silently binds the wrong text. The constructor is private and called
     * only from bind, which passes nothing it has not checked for null. That is why rootLayout
     * carries no annotation.
     */
    private ProfileBinding3(LinearLayout rootLayout, @NonNull ImageView iconImage1, @NonNull ImageView iconImage2,
                            @NonNull ImageView iconImage3, @NonNull ImageView iconImage4,
                            @NonNull ImageView iconImage5, @NonNull ImageView iconImage6,
                            @NonNull CardView cardView1, @NonNull CardView cardView2,
                            @NonNull CircleImageView avatarImage, @NonNull TextView textView1,
                            @NonNull TextView textView2, @NonNull TextView textView3,
                            @NonNull TextView textView4, @NonNull TextView textView5,
                            @NonNull TextView textView6, @NonNull TextView textView7,
                            @NonNull TextView textView8, @NonNull TextView textView9,
                            @NonNull TextView textView10, @NonNull TextView textView11,
                            @NonNull TextView textView12, @NonNull TextView textView13,
                            @NonNull TextView textView14, @NonNull TextView textView15,
                            @NonNull TextView textView16, @NonNull TextView textView17,
                            @NonNull TextView textView18, @NonNull TextView textView19,
                            @NonNull TextView textView20, @NonNull TextView textView21,
                            @NonNull TextView textView22, @NonNull TextView textView23) {
        this.rootLayout = rootLayout;
        this.iconImage1 = iconImage1; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.iconImage2 = iconImage2; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.iconImage3 = iconImage3; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.iconImage4 = iconImage4; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.iconImage5 = iconImage5; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.iconImage6 = iconImage6; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.cardView1 = cardView1; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.cardView2 = cardView2; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.avatarImage = avatarImage; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView1 = textView1; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView2 = textView2; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView3 = textView3; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView4 = textView4; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView5 = textView5; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView6 = textView6; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView7 = textView7; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView8 = textView8; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView9 = textView9; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView10 = textView10; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView11 = textView11; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView12 = textView12; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView13 = textView13; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView14 = textView14; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView15 = textView15; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView16 = textView16; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView17 = textView17; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView18 = textView18; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView19 = textView19; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView20 = textView20; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView21 = textView21; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView22 = textView22; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
        this.textView23 = textView23; //associa o argumento que foi informado no construtor da classe a esse
        //lugar onde colocamos o mesmo nome do argumento, certo?
    }

    /**
     * bind requires six ImageView, two CardView, one CircleImageView and 23 TextView among the
     * children of rootView, 32 in all. The first one missing stops the search.
     */
    @NonNull
    public static ProfileBinding3 bind(@NonNull View rootView) {
        // This is declared outside the labeled block so that after a break it still holds the id
        // that was just looked up and not found. Every step must set id before its lookup, or the
        // message would name the previous view.
        int id;

        // Qualquer view obrigatória ausente sai do bloco e cai na exceção abaixo
        missingId:
        {
            // findChildViewById is generic, so the declared type is an unchecked cast. A view of
            // another class under this id throws ClassCastException here, rather than reaching the
            // null check. This holds for every lookup in this method.
            id = R.id.icon_image1;
            ImageView iconImage1 = ViewBindings.findChildViewById(rootView, id);
            if (iconImage1 == null) {
                break missingId;
            }

            id = R.id.icon_image2;
            ImageView iconImage2 = ViewBindings.findChildViewById(rootView, id);
            if (iconImage2 == null) {
                break missingId;
            }

            id = R.id.icon_image3;
            ImageView iconImage3 = ViewBindings.findChildViewById(rootView, id);
            if (iconImage3 == null) {
                break missingId;
            }

            id = R.id.icon_image4;
            ImageView iconImage4 = ViewBindings.findChildViewById(rootView, id);
            if (iconImage4 == null) {
                break missingId;
            }

            id = R.id.icon_image5;
            ImageView iconImage5 = ViewBindings.findChildViewById(rootView, id);
            if (iconImage5 == null) {
                break missingId;
            }

            id = R.id.icon_image6;
            ImageView iconImage6 = ViewBindings.findChildViewById(rootView, id);
            if (iconImage6 == null) {
                break missingId;
            }

            id = R.id.card_view1;
            CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
            if (cardView1 == null) {
                break missingId;
            }

            id = R.id.card_view2_2;
            CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }

            // The view under this id must be a CircleImageView, unlike the other icons, which are
            // typed as ImageView. Any other class fails the cast at this assignment.
            id = R.id.avatar_image_4;
            CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // Twenty-three TextView lookups follow in sequence, and textView1 to textView23 are
            // numbered in this order. Inserting a lookup means adding a field and a constructor
            // parameter at the matching position, or every later name shifts by one.
            id = R.id.count_text_2;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.date_text_3;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view3_2;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.text_view4_2;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.text_view5_2;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.text_view6_2;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.text_view7_2;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.text_view8_2;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.text_view9_2;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.text_view10_2;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.text_view11_2;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.text_view12_2;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.text_view13_2;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = R.id.text_view14_2;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = R.id.text_view15_2;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.date_text_6;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.text_view17_2;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.label16;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.text_view19_2;
            TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.text_view20_2;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.text_view21_2;
            TextView textView21 = ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            id = R.id.text_view22_2;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.text21;
            TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            // The arguments must follow the constructor's order exactly. The root is cast to
            // LinearLayout only here, so a root of another type fails with ClassCastException only
            // after all 32 ids were found.
            return new ProfileBinding3((LinearLayout) rootView, iconImage1, iconImage2, iconImage3,
                    iconImage4, iconImage5, iconImage6, cardView1, cardView2,
                    avatarImage, textView1, textView2, textView3,
                    textView4, textView5, textView6,
                    textView7, textView8, textView9, textView10,
                    textView11, textView12, textView13, textView14,
                    textView15, textView16, textView17,
                    textView18, textView19, textView20,
                    textView21, textView22, textView23);
        }
        // getResourceName gives the "package:type/entry" form, so the message reads like "Missing
        // required view with ID: pkg:id/entry". If the id has no name in the resources, this call
        // throws Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(id);
        // This is thrown deliberately, not from a dereference. The ids are checked in ascending
        // numeric order, so it names the smallest missing id, and nothing after it is checked.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
