/*
 * Holds typed references to the child views of the list_item_2 layout, so callers reach them as
 * fields instead of searching the hierarchy by id. Either inflate overload inflates the layout and
 * hands its root to bind. bind looks up every child id in one fixed sequence, stops at the first
 * that is absent and throws a NullPointerException naming that id's resource name. Only when every
 * lookup succeeds does bind cast the root to RelativeLayout and pass all the views to the private
 * constructor, which stores them in final fields. Every instance therefore comes from bind, and
 * none of its view fields is ever null or reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Final, with only a private constructor, so inflate and bind are the only ways to get an
 * instance. Neither a subclass nor a direct construction can skip the per-view null checks that
 * bind performs before construction.
 */
public final class ListItemBinding2 {

    /**
     * The inflated layout's own root, the same object that was passed to bind, narrowed to
     * RelativeLayout. It is never looked up by id, so the layout's root element needs no id. It
     * stays private and is exposed through getRootView.
     */
    private final RelativeLayout rootView;

    /**
     * Found under R.id.relative_layout1, the first id bind checks. If this view is absent, the
     * error names this id even when later ids are missing too, because the lookups stop at the
     * first failure.
     */
    public final RelativeLayout relativeLayout1;

    /**
     * textView1 and textView2 come from text_view1 and text_view2. The declared TextView type
     * decides the cast in bind, so a view of an unrelated class under either id fails with
     * ClassCastException rather than the missing-view error.
     */
    public final TextView textView1;

    public final TextView textView2;

    /**
     * Bound from R.id.card_view1_2, not card_view1, unlike the other card views whose ids match
     * their field numbers. When tracing this view in the layout, search for the id rather than the
     * field name. Renaming that id removes the R constant and stops bind from compiling until its
     * lookup is updated.
     */
    public final CardView cardView1;

    /**
     * Declared as MaterialCardView, a subclass of CardView, so the layout must place that class,
     * or a subclass of it, under material_card_view1 and material_card_view2. A plain CardView
     * there passes the null check but fails the implicit cast at the assignment in bind.
     */
    public final MaterialCardView materialCardView1;

    public final MaterialCardView materialCardView2;

    /**
     * cardView2 to cardView4 map directly onto card_view2 to card_view4. Because the declared type
     * is CardView, a MaterialCardView placed under any of these ids is accepted as well.
     */
    public final CardView cardView2;

    public final CardView cardView3;

    public final CardView cardView4;

    /**
     * Taken from constraint_layout1 and typed as ConstraintLayout, so callers can adjust its
     * constraints or children without casting. The binding itself sets nothing on it.
     */
    public final ConstraintLayout constraintLayout1;

    /**
     * Typed only as View, so any widget class under R.id.view1 satisfies the lookup. Code that
     * needs a particular subclass must check and cast the reference itself. The same holds for
     * view2 below.
     */
    public final View view1;

    public final View view2;

    /**
     * Bound from R.id.image_view1_2, not image_view1, while imageView2 onward follow their field
     * numbers. A search by field name in the layout will not find this view.
     */
    public final ImageView imageView1;

    /**
     * imageView2 to imageView12 map one to one onto image_view2 to image_view12 and are looked up
     * in that order in bind. If several are absent, the lowest-numbered one is named in the error.
     */
    public final ImageView imageView2;

    public final ImageView imageView3;

    public final ImageView imageView4;

    public final ImageView imageView5;

    public final ImageView imageView6;

    public final ImageView imageView7;

    public final ImageView imageView8;

    public final ImageView imageView9;

    public final ImageView imageView10;

    public final ImageView imageView11;

    public final ImageView imageView12;

    /**
     * The element under shapeable_image_view1 must be a ShapeableImageView or a subclass, because
     * this field's type drives the cast at the assignment in bind. An ordinary ImageView there
     * passes the null check but fails that cast.
     */
    public final ShapeableImageView shapeableImageView1;

    /**
     * imageView13 to imageView17 follow the regular image_viewN ids. They sit between the
     * shapeable and circle image views in declaration order, and the constructor parameters and
     * the call in bind must keep that same position.
     */
    public final ImageView imageView13;

    public final ImageView imageView14;

    public final ImageView imageView15;

    public final ImageView imageView16;

    public final ImageView imageView17;

    /**
     * Typed as the imported CircleImageView, so the view under circle_image_view1 must be that
     * class or a subclass of it. A plain ImageView under this id fails at the cast in bind, not at
     * the null check.
     */
    public final CircleImageView circleImageView1;

    public final ImageView imageView18;

    public final ImageView imageView19;

    /**
     * A second ConstraintLayout, found under constraint_layout2. It is distinct from
     * constraintLayout1, and each keeps its own id, so the two are not interchangeable despite
     * sharing a type.
     */
    public final ConstraintLayout constraintLayout2;

    /**
     * relativeLayout2 to relativeLayout6 come from relative_layout2 to relative_layout6. They are
     * declared right after constraintLayout2, and that order is repeated in the constructor
     * parameters, the assignments and the final call in bind.
     */
    public final RelativeLayout relativeLayout2;

    public final RelativeLayout relativeLayout3;

    public final RelativeLayout relativeLayout4;

    public final RelativeLayout relativeLayout5;

    public final RelativeLayout relativeLayout6;

    /**
     * textView3 to textView7 map onto text_view3 to text_view7. Their lookups run in the same
     * order as the declarations here.
     */
    public final TextView textView3;

    public final TextView textView4;

    public final TextView textView5;

    public final TextView textView6;

    public final TextView textView7;

    /**
     * imageView20 to imageView29 map onto image_view20 to image_view29. textView8 and imageView30
     * come next and alternate in type, so a new view inserted near them must land in the same slot
     * in all four sequences.
     */
    public final ImageView imageView20;

    public final ImageView imageView21;

    public final ImageView imageView22;

    public final ImageView imageView23;

    public final ImageView imageView24;

    public final ImageView imageView25;

    public final ImageView imageView26;

    public final ImageView imageView27;

    public final ImageView imageView28;

    public final ImageView imageView29;

    /**
     * Declared between two image views. Because ImageView and TextView parameters alternate around
     * here, a swap between neighbours in the constructor call would not compile, but a swap
     * between two TextView or two ImageView arguments would compile.
     */
    public final TextView textView8;

    public final ImageView imageView30;

    public final TextView textView9;

    public final ImageView imageView31;

    public final ImageView imageView32;

    /**
     * relativeLayout7 to relativeLayout14 map onto relative_layout7 to relative_layout14. All
     * share one type, so their relative order in the constructor call can only be checked by name,
     * not by the compiler.
     */
    public final RelativeLayout relativeLayout7;

    public final RelativeLayout relativeLayout8;

    public final RelativeLayout relativeLayout9;

    public final RelativeLayout relativeLayout10;

    public final RelativeLayout relativeLayout11;

    public final RelativeLayout relativeLayout12;

    public final RelativeLayout relativeLayout13;

    public final RelativeLayout relativeLayout14;

    /**
     * textView10 to textView13 come from text_view10 to text_view13. textView13 is separate from
     * textView41, which reads R.id.text13, so an edit meant for one must not be applied to the
     * other because their names look alike.
     */
    public final TextView textView10;

    public final TextView textView11;

    public final TextView textView12;

    public final TextView textView13;

    /**
     * Bound from R.id.footer rather than a relative_layoutN id. It is the only relative layout
     * field whose id does not follow the numbered pattern, so search the layout for footer when
     * tracing it.
     */
    public final RelativeLayout relativeLayout15;

    /**
     * textView14 to textView31 map onto text_view14 to text_view31, a long run of the same type.
     * Keeping the constructor argument order aligned with the field order is the only guard
     * against binding one of them to another's view.
     */
    public final TextView textView14;

    public final TextView textView15;

    public final TextView textView16;

    public final TextView textView17;

    public final TextView textView18;

    public final TextView textView19;

    public final TextView textView20;

    public final TextView textView21;

    public final TextView textView22;

    public final TextView textView23;

    public final TextView textView24;

    public final TextView textView25;

    public final TextView textView26;

    public final TextView textView27;

    public final TextView textView28;

    public final TextView textView29;

    public final TextView textView30;

    public final TextView textView31;

    /**
     * Found under image_view33, the single image view between the long text view run and
     * relativeLayout16.
     */
    public final ImageView imageView33;

    /**
     * relativeLayout16 to relativeLayout19 come from relative_layout16 to relative_layout19.
     */
    public final RelativeLayout relativeLayout16;

    public final RelativeLayout relativeLayout17;

    public final RelativeLayout relativeLayout18;

    public final RelativeLayout relativeLayout19;

    /**
     * imageView34 to imageView46 map onto image_view34 to image_view46. They are checked in that
     * order just before the switch.
     */
    public final ImageView imageView34;

    public final ImageView imageView35;

    public final ImageView imageView36;

    public final ImageView imageView37;

    public final ImageView imageView38;

    public final ImageView imageView39;

    public final ImageView imageView40;

    public final ImageView imageView41;

    public final ImageView imageView42;

    public final ImageView imageView43;

    public final ImageView imageView44;

    public final ImageView imageView45;

    public final ImageView imageView46;

    /**
     * A SwitchCompat from appcompat, found under switch_compat1. The binding stores only the
     * reference. Its checked state and any listener are left to whatever code uses this binding,
     * and rebinding the same root returns the same view with whatever state it already has.
     */
    public final SwitchCompat switchCompat1;

    public final ImageView imageView47;

    public final TextView textView32;

    /**
     * A Material LinearProgressIndicator under linear_progress_indicator1. As with the switch, no
     * progress value or visibility is set here; the field only exposes the view.
     */
    public final LinearProgressIndicator linearProgressIndicator1;

    /**
     * relativeLayout20 to relativeLayout22 map onto relative_layout20 to relative_layout22.
     */
    public final RelativeLayout relativeLayout20;

    public final RelativeLayout relativeLayout21;

    public final RelativeLayout relativeLayout22;

    /**
     * Bound from R.id.back_icon, not image_view48, unlike its neighbour imageView49 which uses
     * image_view49. Look up back_icon when locating this view in the layout.
     */
    public final ImageView imageView48;

    public final ImageView imageView49;

    /**
     * relativeLayout23 to relativeLayout25 come from relative_layout23 to relative_layout25, the
     * last layout containers bound before the final run of text views.
     */
    public final RelativeLayout relativeLayout23;

    public final RelativeLayout relativeLayout24;

    public final RelativeLayout relativeLayout25;

    /**
     * textView33 to textView40 map onto text_view33 to text_view40. Number 41 breaks the pattern.
     */
    public final TextView textView33;

    public final TextView textView34;

    public final TextView textView35;

    public final TextView textView36;

    public final TextView textView37;

    public final TextView textView38;

    public final TextView textView39;

    public final TextView textView40;

    /**
     * Bound from R.id.text13 rather than text_view41. Do not confuse it with textView13, which
     * uses text_view13.
     */
    public final TextView textView41;

    /**
     * textView42 to textView63 map onto text_view42 to text_view63 and are the last lookups in
     * bind.
     */
    public final TextView textView42;

    public final TextView textView43;

    public final TextView textView44;

    public final TextView textView45;

    public final TextView textView46;

    public final TextView textView47;

    public final TextView textView48;

    public final TextView textView49;

    public final TextView textView50;

    public final TextView textView51;

    public final TextView textView52;

    public final TextView textView53;

    public final TextView textView54;

    public final TextView textView55;

    public final TextView textView56;

    public final TextView textView57;

    public final TextView textView58;

    public final TextView textView59;

    public final TextView textView60;

    public final TextView textView61;

    public final TextView textView62;

    /**
     * The last field and the last constructor parameter. Its lookup is the final check before bind
     * builds the instance.
     */
    public final TextView textView63;

    /**
     * Positional: each argument is stored in the field of the same name, and the parameter list
     * follows the field order exactly. Many neighbouring parameters share a type, so swapping two
     * of them in the call in bind still compiles and binds the wrong view. Adding or removing a
     * view means editing the field, this list, the assignment block, the lookup and the call
     * together, in the same position. Nothing is null-checked here because bind has already
     * rejected nulls.
     */
    private ListItemBinding2(
            @NonNull RelativeLayout rootView,
            RelativeLayout relativeLayout1, TextView textView1, TextView textView2, CardView cardView1, MaterialCardView materialCardView1, MaterialCardView materialCardView2, CardView cardView2, CardView cardView3, CardView cardView4, ConstraintLayout constraintLayout1, View view1, View view2, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11, ImageView imageView12, ShapeableImageView shapeableImageView1, ImageView imageView13, ImageView imageView14, ImageView imageView15, ImageView imageView16, ImageView imageView17, CircleImageView circleImageView1, ImageView imageView18, ImageView imageView19, ConstraintLayout constraintLayout2, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, ImageView imageView20, ImageView imageView21, ImageView imageView22, ImageView imageView23, ImageView imageView24, ImageView imageView25, ImageView imageView26, ImageView imageView27, ImageView imageView28, ImageView imageView29, TextView textView8, ImageView imageView30, TextView textView9, ImageView imageView31, ImageView imageView32, RelativeLayout relativeLayout7, RelativeLayout relativeLayout8, RelativeLayout relativeLayout9, RelativeLayout relativeLayout10, RelativeLayout relativeLayout11, RelativeLayout relativeLayout12, RelativeLayout relativeLayout13, RelativeLayout relativeLayout14, TextView textView10, TextView textView11, TextView textView12, TextView textView13, RelativeLayout relativeLayout15, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21, TextView textView22, TextView textView23, TextView textView24, TextView textView25, TextView textView26, TextView textView27, TextView textView28, TextView textView29, TextView textView30, TextView textView31, ImageView imageView33, RelativeLayout relativeLayout16, RelativeLayout relativeLayout17, RelativeLayout relativeLayout18, RelativeLayout relativeLayout19, ImageView imageView34, ImageView imageView35, ImageView imageView36, ImageView imageView37, ImageView imageView38, ImageView imageView39, ImageView imageView40, ImageView imageView41, ImageView imageView42, ImageView imageView43, ImageView imageView44, ImageView imageView45, ImageView imageView46, SwitchCompat switchCompat1, ImageView imageView47, TextView textView32, LinearProgressIndicator linearProgressIndicator1, RelativeLayout relativeLayout20, RelativeLayout relativeLayout21, RelativeLayout relativeLayout22, ImageView imageView48, ImageView imageView49, RelativeLayout relativeLayout23, RelativeLayout relativeLayout24, RelativeLayout relativeLayout25, TextView textView33, TextView textView34, TextView textView35, TextView textView36, TextView textView37, TextView textView38, TextView textView39, TextView textView40, TextView textView41, TextView textView42, TextView textView43, TextView textView44, TextView textView45, TextView textView46, TextView textView47, TextView textView48, TextView textView49, TextView textView50, TextView textView51, TextView textView52, TextView textView53, TextView textView54, TextView textView55, TextView textView56, TextView textView57, TextView textView58, TextView textView59, TextView textView60, TextView textView61, TextView textView62, TextView textView63) {
        // rootView is kept apart from the children: it is the inflated root itself, handed over by
        // bind after its cast, and not one of the looked-up views.
        this.rootView=rootView;
        // One assignment per field, in declaration order. Every field is final, so this is the
        // only place each one is set, and a field left out here would not compile.
        this.relativeLayout1=relativeLayout1;
        this.textView1=textView1;
        this.textView2=textView2;
        this.cardView1=cardView1;
        this.materialCardView1=materialCardView1;
        this.materialCardView2=materialCardView2;
        this.cardView2=cardView2;
        this.cardView3=cardView3;
        this.cardView4=cardView4;
        this.constraintLayout1=constraintLayout1;
        this.view1=view1;
        this.view2=view2;
        this.imageView1=imageView1;
        this.imageView2=imageView2;
        this.imageView3=imageView3;
        this.imageView4=imageView4;
        this.imageView5=imageView5;
        this.imageView6=imageView6;
        this.imageView7=imageView7;
        this.imageView8=imageView8;
        this.imageView9=imageView9;
        this.imageView10=imageView10;
        this.imageView11=imageView11;
        this.imageView12=imageView12;
        this.shapeableImageView1=shapeableImageView1;
        this.imageView13=imageView13;
        this.imageView14=imageView14;
        this.imageView15=imageView15;
        this.imageView16=imageView16;
        this.imageView17=imageView17;
        this.circleImageView1=circleImageView1;
        this.imageView18=imageView18;
        this.imageView19=imageView19;
        this.constraintLayout2=constraintLayout2;
        this.relativeLayout2=relativeLayout2;
        this.relativeLayout3=relativeLayout3;
        this.relativeLayout4=relativeLayout4;
        this.relativeLayout5=relativeLayout5;
        this.relativeLayout6=relativeLayout6;
        this.textView3=textView3;
        this.textView4=textView4;
        this.textView5=textView5;
        this.textView6=textView6;
        this.textView7=textView7;
        this.imageView20=imageView20;
        this.imageView21=imageView21;
        this.imageView22=imageView22;
        this.imageView23=imageView23;
        this.imageView24=imageView24;
        this.imageView25=imageView25;
        this.imageView26=imageView26;
        this.imageView27=imageView27;
        this.imageView28=imageView28;
        this.imageView29=imageView29;
        this.textView8=textView8;
        this.imageView30=imageView30;
        this.textView9=textView9;
        this.imageView31=imageView31;
        this.imageView32=imageView32;
        this.relativeLayout7=relativeLayout7;
        this.relativeLayout8=relativeLayout8;
        this.relativeLayout9=relativeLayout9;
        this.relativeLayout10=relativeLayout10;
        this.relativeLayout11=relativeLayout11;
        this.relativeLayout12=relativeLayout12;
        this.relativeLayout13=relativeLayout13;
        this.relativeLayout14=relativeLayout14;
        this.textView10=textView10;
        this.textView11=textView11;
        this.textView12=textView12;
        this.textView13=textView13;
        this.relativeLayout15=relativeLayout15;
        this.textView14=textView14;
        this.textView15=textView15;
        this.textView16=textView16;
        this.textView17=textView17;
        this.textView18=textView18;
        this.textView19=textView19;
        this.textView20=textView20;
        this.textView21=textView21;
        this.textView22=textView22;
        this.textView23=textView23;
        this.textView24=textView24;
        this.textView25=textView25;
        this.textView26=textView26;
        this.textView27=textView27;
        this.textView28=textView28;
        this.textView29=textView29;
        this.textView30=textView30;
        this.textView31=textView31;
        this.imageView33=imageView33;
        this.relativeLayout16=relativeLayout16;
        this.relativeLayout17=relativeLayout17;
        this.relativeLayout18=relativeLayout18;
        this.relativeLayout19=relativeLayout19;
        this.imageView34=imageView34;
        this.imageView35=imageView35;
        this.imageView36=imageView36;
        this.imageView37=imageView37;
        this.imageView38=imageView38;
        this.imageView39=imageView39;
        this.imageView40=imageView40;
        this.imageView41=imageView41;
        this.imageView42=imageView42;
        this.imageView43=imageView43;
        this.imageView44=imageView44;
        this.imageView45=imageView45;
        this.imageView46=imageView46;
        this.switchCompat1=switchCompat1;
        this.imageView47=imageView47;
        this.textView32=textView32;
        this.linearProgressIndicator1=linearProgressIndicator1;
        this.relativeLayout20=relativeLayout20;
        this.relativeLayout21=relativeLayout21;
        this.relativeLayout22=relativeLayout22;
        this.imageView48=imageView48;
        this.imageView49=imageView49;
        this.relativeLayout23=relativeLayout23;
        this.relativeLayout24=relativeLayout24;
        this.relativeLayout25=relativeLayout25;
        this.textView33=textView33;
        this.textView34=textView34;
        this.textView35=textView35;
        this.textView36=textView36;
        this.textView37=textView37;
        this.textView38=textView38;
        this.textView39=textView39;
        this.textView40=textView40;
        this.textView41=textView41;
        this.textView42=textView42;
        this.textView43=textView43;
        this.textView44=textView44;
        this.textView45=textView45;
        this.textView46=textView46;
        this.textView47=textView47;
        this.textView48=textView48;
        this.textView49=textView49;
        this.textView50=textView50;
        this.textView51=textView51;
        this.textView52=textView52;
        this.textView53=textView53;
        this.textView54=textView54;
        this.textView55=textView55;
        this.textView56=textView56;
        this.textView57=textView57;
        this.textView58=textView58;
        this.textView59=textView59;
        this.textView60=textView60;
        this.textView61=textView61;
        this.textView62=textView62;
        this.textView63=textView63;
    }

    /**
     * Returns the stored root with its RelativeLayout type, so callers can use or attach it
     * without a cast. Despite the shared name, it does not climb the window hierarchy as
     * View.getRootView does. It returns the layout's own root whether or not it has been attached
     * anywhere.
     */
    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater does not turn the root element's layout_
     * attributes into LayoutParams. The caller supplies params, or the container uses its
     * defaults, when the view is added later.
     */
    @NonNull
    public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToParent false, the one
        // combination in which a null parent is accepted.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true, parent.addView is called
     * directly, and a null parent throws NullPointerException before bind runs. With a non-null
     * parent and false, the view gets parent-derived LayoutParams but is not added.
     */
    @NonNull
    public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, so LayoutInflater returns the
        // layout's root instead of parent. A non-null parent is still used to build that root's
        // LayoutParams. bind needs the layout root, both to search beneath it and to cast it to
        // RelativeLayout, which is why attaching waits until the next step.
        View root=inflater.inflate(R.layout.list_item_2, parent, false);
        // Adding the view here uses the LayoutParams already built from parent, so the view ends
        // up in parent with the same params it would get by attaching during inflation.
        if (attachToParent) {
            // Runs before bind. If a required child is then missing, the view is already in parent
            // when the NullPointerException propagates, and the caller must remove it if that
            // matters.
            parent.addView(root);
        }
        // Receives the layout root, not parent, so every lookup stays within this item's own
        // hierarchy even after it has been added to a larger one.
        return bind(root);
    }

    /**
     * Accepts any already-inflated view, not only one produced by inflate. rootView should be the
     * root of a list_item_2 layout: lookups search beneath it, and it must itself be a
     * RelativeLayout, or the final cast throws ClassCastException. That cast runs only after every
     * lookup succeeds, so a missing child is reported before a wrong root type. Each call repeats
     * every lookup, so keeping the returned binding avoids searching the hierarchy again.
     */
    @NonNull
    public static ListItemBinding2 bind(@NonNull View rootView) {
        // Holds the id most recently tried. After a break it identifies the view that was not
        // found. The compiler accepts its use after the block because the first statement inside
        // the block assigns it, and the only way past the block is a break.
        int id;
        // The first view that is not found breaks out with its id for the error message.
        missingId: {
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null if rootView is not a ViewGroup.
            // For a non-group root this first id is the one reported. If an id occurs more than
            // once, the first match in child order wins.
            id=R.id.relative_layout1;
            // The generic return type adopts the variable's type, so a view found under this id
            // but of another class throws ClassCastException at this assignment instead of
            // reaching the null check.
            RelativeLayout relativeLayout1=ViewBindings.findChildViewById(rootView, id);
            // Null is the only failure signal. break skips every later lookup, so one bind call
            // reports at most one missing id: relative_layout1 here if it is absent, regardless of
            // what else is missing.
            if (relativeLayout1 == null) {
                break missingId;
            }
            id=R.id.text_view1;
            TextView textView1=ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }
            id=R.id.text_view2;
            TextView textView2=ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }
            // The lookup for cardView1 uses card_view1_2, the only card view id with a suffix. If
            // that view is missing, the error message names card_view1_2.
            id=R.id.card_view1_2;
            CardView cardView1=ViewBindings.findChildViewById(rootView, id);
            if (cardView1 == null) {
                break missingId;
            }
            // Typed as MaterialCardView, so a view found here that is a plain CardView fails the
            // cast on the next line rather than returning null.
            id=R.id.material_card_view1;
            MaterialCardView materialCardView1=ViewBindings.findChildViewById(rootView, id);
            if (materialCardView1 == null) {
                break missingId;
            }
            id=R.id.material_card_view2;
            MaterialCardView materialCardView2=ViewBindings.findChildViewById(rootView, id);
            if (materialCardView2 == null) {
                break missingId;
            }
            id=R.id.card_view2;
            CardView cardView2=ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }
            id=R.id.card_view3;
            CardView cardView3=ViewBindings.findChildViewById(rootView, id);
            if (cardView3 == null) {
                break missingId;
            }
            id=R.id.card_view4;
            CardView cardView4=ViewBindings.findChildViewById(rootView, id);
            if (cardView4 == null) {
                break missingId;
            }
            id=R.id.constraint_layout1;
            ConstraintLayout constraintLayout1=ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout1 == null) {
                break missingId;
            }
            // view1 and view2 are typed as View, so these two lookups cannot fail on type, only on
            // absence.
            id=R.id.view1;
            View view1=ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            id=R.id.view2;
            View view2=ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            // imageView1 is taken from image_view1_2, and a failure here reports that suffixed id
            // rather than image_view1.
            id=R.id.image_view1_2;
            ImageView imageView1=ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }
            id=R.id.image_view2;
            ImageView imageView2=ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }
            id=R.id.image_view3;
            ImageView imageView3=ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }
            id=R.id.image_view4;
            ImageView imageView4=ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }
            id=R.id.image_view5;
            ImageView imageView5=ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }
            id=R.id.image_view6;
            ImageView imageView6=ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }
            id=R.id.image_view7;
            ImageView imageView7=ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }
            id=R.id.image_view8;
            ImageView imageView8=ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }
            id=R.id.image_view9;
            ImageView imageView9=ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }
            id=R.id.image_view10;
            ImageView imageView10=ViewBindings.findChildViewById(rootView, id);
            if (imageView10 == null) {
                break missingId;
            }
            id=R.id.image_view11;
            ImageView imageView11=ViewBindings.findChildViewById(rootView, id);
            if (imageView11 == null) {
                break missingId;
            }
            id=R.id.image_view12;
            ImageView imageView12=ViewBindings.findChildViewById(rootView, id);
            if (imageView12 == null) {
                break missingId;
            }
            // Assigning to a ShapeableImageView variable casts the result. An ImageView of another
            // class under shapeable_image_view1 throws ClassCastException here and never reaches
            // the missing-id message.
            id=R.id.shapeable_image_view1;
            ShapeableImageView shapeableImageView1=ViewBindings.findChildViewById(rootView, id);
            if (shapeableImageView1 == null) {
                break missingId;
            }
            id=R.id.image_view13;
            ImageView imageView13=ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) {
                break missingId;
            }
            id=R.id.image_view14;
            ImageView imageView14=ViewBindings.findChildViewById(rootView, id);
            if (imageView14 == null) {
                break missingId;
            }
            id=R.id.image_view15;
            ImageView imageView15=ViewBindings.findChildViewById(rootView, id);
            if (imageView15 == null) {
                break missingId;
            }
            id=R.id.image_view16;
            ImageView imageView16=ViewBindings.findChildViewById(rootView, id);
            if (imageView16 == null) {
                break missingId;
            }
            id=R.id.image_view17;
            ImageView imageView17=ViewBindings.findChildViewById(rootView, id);
            if (imageView17 == null) {
                break missingId;
            }
            // Same cast rule for the imported CircleImageView: the element under
            // circle_image_view1 must be that class or a subclass.
            id=R.id.circle_image_view1;
            CircleImageView circleImageView1=ViewBindings.findChildViewById(rootView, id);
            if (circleImageView1 == null) {
                break missingId;
            }
            id=R.id.image_view18;
            ImageView imageView18=ViewBindings.findChildViewById(rootView, id);
            if (imageView18 == null) {
                break missingId;
            }
            id=R.id.image_view19;
            ImageView imageView19=ViewBindings.findChildViewById(rootView, id);
            if (imageView19 == null) {
                break missingId;
            }
            // Second ConstraintLayout lookup. Once it succeeds, every view from the top of the
            // block down to here is known to be present.
            id=R.id.constraint_layout2;
            ConstraintLayout constraintLayout2=ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }
            id=R.id.relative_layout2;
            RelativeLayout relativeLayout2=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }
            id=R.id.relative_layout3;
            RelativeLayout relativeLayout3=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout3 == null) {
                break missingId;
            }
            id=R.id.relative_layout4;
            RelativeLayout relativeLayout4=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout4 == null) {
                break missingId;
            }
            id=R.id.relative_layout5;
            RelativeLayout relativeLayout5=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout5 == null) {
                break missingId;
            }
            id=R.id.relative_layout6;
            RelativeLayout relativeLayout6=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout6 == null) {
                break missingId;
            }
            id=R.id.text_view3;
            TextView textView3=ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }
            id=R.id.text_view4;
            TextView textView4=ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }
            id=R.id.text_view5;
            TextView textView5=ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }
            id=R.id.text_view6;
            TextView textView6=ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }
            id=R.id.text_view7;
            TextView textView7=ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }
            id=R.id.image_view20;
            ImageView imageView20=ViewBindings.findChildViewById(rootView, id);
            if (imageView20 == null) {
                break missingId;
            }
            id=R.id.image_view21;
            ImageView imageView21=ViewBindings.findChildViewById(rootView, id);
            if (imageView21 == null) {
                break missingId;
            }
            id=R.id.image_view22;
            ImageView imageView22=ViewBindings.findChildViewById(rootView, id);
            if (imageView22 == null) {
                break missingId;
            }
            id=R.id.image_view23;
            ImageView imageView23=ViewBindings.findChildViewById(rootView, id);
            if (imageView23 == null) {
                break missingId;
            }
            id=R.id.image_view24;
            ImageView imageView24=ViewBindings.findChildViewById(rootView, id);
            if (imageView24 == null) {
                break missingId;
            }
            id=R.id.image_view25;
            ImageView imageView25=ViewBindings.findChildViewById(rootView, id);
            if (imageView25 == null) {
                break missingId;
            }
            id=R.id.image_view26;
            ImageView imageView26=ViewBindings.findChildViewById(rootView, id);
            if (imageView26 == null) {
                break missingId;
            }
            id=R.id.image_view27;
            ImageView imageView27=ViewBindings.findChildViewById(rootView, id);
            if (imageView27 == null) {
                break missingId;
            }
            id=R.id.image_view28;
            ImageView imageView28=ViewBindings.findChildViewById(rootView, id);
            if (imageView28 == null) {
                break missingId;
            }
            id=R.id.image_view29;
            ImageView imageView29=ViewBindings.findChildViewById(rootView, id);
            if (imageView29 == null) {
                break missingId;
            }
            // Types alternate here: text_view8, image_view30, then text_view9. The lookup order
            // mirrors the field order, so the reported missing id is the first absent one in this
            // sequence.
            id=R.id.text_view8;
            TextView textView8=ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }
            id=R.id.image_view30;
            ImageView imageView30=ViewBindings.findChildViewById(rootView, id);
            if (imageView30 == null) {
                break missingId;
            }
            id=R.id.text_view9;
            TextView textView9=ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }
            id=R.id.image_view31;
            ImageView imageView31=ViewBindings.findChildViewById(rootView, id);
            if (imageView31 == null) {
                break missingId;
            }
            id=R.id.image_view32;
            ImageView imageView32=ViewBindings.findChildViewById(rootView, id);
            if (imageView32 == null) {
                break missingId;
            }
            id=R.id.relative_layout7;
            RelativeLayout relativeLayout7=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout7 == null) {
                break missingId;
            }
            id=R.id.relative_layout8;
            RelativeLayout relativeLayout8=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout8 == null) {
                break missingId;
            }
            id=R.id.relative_layout9;
            RelativeLayout relativeLayout9=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout9 == null) {
                break missingId;
            }
            id=R.id.relative_layout10;
            RelativeLayout relativeLayout10=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout10 == null) {
                break missingId;
            }
            id=R.id.relative_layout11;
            RelativeLayout relativeLayout11=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout11 == null) {
                break missingId;
            }
            id=R.id.relative_layout12;
            RelativeLayout relativeLayout12=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout12 == null) {
                break missingId;
            }
            id=R.id.relative_layout13;
            RelativeLayout relativeLayout13=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout13 == null) {
                break missingId;
            }
            id=R.id.relative_layout14;
            RelativeLayout relativeLayout14=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout14 == null) {
                break missingId;
            }
            id=R.id.text_view10;
            TextView textView10=ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }
            id=R.id.text_view11;
            TextView textView11=ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }
            id=R.id.text_view12;
            TextView textView12=ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }
            id=R.id.text_view13;
            TextView textView13=ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }
            // relativeLayout15 is read from R.id.footer. If that view is absent, the error names
            // footer, not relative_layout15.
            id=R.id.footer;
            RelativeLayout relativeLayout15=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout15 == null) {
                break missingId;
            }
            id=R.id.text_view14;
            TextView textView14=ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }
            id=R.id.text_view15;
            TextView textView15=ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }
            id=R.id.text_view16;
            TextView textView16=ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }
            id=R.id.text_view17;
            TextView textView17=ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }
            id=R.id.text_view18;
            TextView textView18=ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }
            id=R.id.text_view19;
            TextView textView19=ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }
            id=R.id.text_view20;
            TextView textView20=ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }
            id=R.id.text_view21;
            TextView textView21=ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }
            id=R.id.text_view22;
            TextView textView22=ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }
            id=R.id.text_view23;
            TextView textView23=ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }
            id=R.id.text_view24;
            TextView textView24=ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) {
                break missingId;
            }
            id=R.id.text_view25;
            TextView textView25=ViewBindings.findChildViewById(rootView, id);
            if (textView25 == null) {
                break missingId;
            }
            id=R.id.text_view26;
            TextView textView26=ViewBindings.findChildViewById(rootView, id);
            if (textView26 == null) {
                break missingId;
            }
            id=R.id.text_view27;
            TextView textView27=ViewBindings.findChildViewById(rootView, id);
            if (textView27 == null) {
                break missingId;
            }
            id=R.id.text_view28;
            TextView textView28=ViewBindings.findChildViewById(rootView, id);
            if (textView28 == null) {
                break missingId;
            }
            id=R.id.text_view29;
            TextView textView29=ViewBindings.findChildViewById(rootView, id);
            if (textView29 == null) {
                break missingId;
            }
            id=R.id.text_view30;
            TextView textView30=ViewBindings.findChildViewById(rootView, id);
            if (textView30 == null) {
                break missingId;
            }
            id=R.id.text_view31;
            TextView textView31=ViewBindings.findChildViewById(rootView, id);
            if (textView31 == null) {
                break missingId;
            }
            // image_view33 is checked between the text view run and relative_layout16. A failure
            // here means every text view through text_view31 was found.
            id=R.id.image_view33;
            ImageView imageView33=ViewBindings.findChildViewById(rootView, id);
            if (imageView33 == null) {
                break missingId;
            }
            id=R.id.relative_layout16;
            RelativeLayout relativeLayout16=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout16 == null) {
                break missingId;
            }
            id=R.id.relative_layout17;
            RelativeLayout relativeLayout17=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout17 == null) {
                break missingId;
            }
            id=R.id.relative_layout18;
            RelativeLayout relativeLayout18=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout18 == null) {
                break missingId;
            }
            id=R.id.relative_layout19;
            RelativeLayout relativeLayout19=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout19 == null) {
                break missingId;
            }
            id=R.id.image_view34;
            ImageView imageView34=ViewBindings.findChildViewById(rootView, id);
            if (imageView34 == null) {
                break missingId;
            }
            id=R.id.image_view35;
            ImageView imageView35=ViewBindings.findChildViewById(rootView, id);
            if (imageView35 == null) {
                break missingId;
            }
            id=R.id.image_view36;
            ImageView imageView36=ViewBindings.findChildViewById(rootView, id);
            if (imageView36 == null) {
                break missingId;
            }
            id=R.id.image_view37;
            ImageView imageView37=ViewBindings.findChildViewById(rootView, id);
            if (imageView37 == null) {
                break missingId;
            }
            id=R.id.image_view38;
            ImageView imageView38=ViewBindings.findChildViewById(rootView, id);
            if (imageView38 == null) {
                break missingId;
            }
            id=R.id.image_view39;
            ImageView imageView39=ViewBindings.findChildViewById(rootView, id);
            if (imageView39 == null) {
                break missingId;
            }
            id=R.id.image_view40;
            ImageView imageView40=ViewBindings.findChildViewById(rootView, id);
            if (imageView40 == null) {
                break missingId;
            }
            id=R.id.image_view41;
            ImageView imageView41=ViewBindings.findChildViewById(rootView, id);
            if (imageView41 == null) {
                break missingId;
            }
            id=R.id.image_view42;
            ImageView imageView42=ViewBindings.findChildViewById(rootView, id);
            if (imageView42 == null) {
                break missingId;
            }
            id=R.id.image_view43;
            ImageView imageView43=ViewBindings.findChildViewById(rootView, id);
            if (imageView43 == null) {
                break missingId;
            }
            id=R.id.image_view44;
            ImageView imageView44=ViewBindings.findChildViewById(rootView, id);
            if (imageView44 == null) {
                break missingId;
            }
            id=R.id.image_view45;
            ImageView imageView45=ViewBindings.findChildViewById(rootView, id);
            if (imageView45 == null) {
                break missingId;
            }
            id=R.id.image_view46;
            ImageView imageView46=ViewBindings.findChildViewById(rootView, id);
            if (imageView46 == null) {
                break missingId;
            }
            // Assigning to a SwitchCompat variable casts the found view, so the element under
            // switch_compat1 must be SwitchCompat or a subclass. Another compound button under
            // this id fails the cast.
            id=R.id.switch_compat1;
            SwitchCompat switchCompat1=ViewBindings.findChildViewById(rootView, id);
            if (switchCompat1 == null) {
                break missingId;
            }
            id=R.id.image_view47;
            ImageView imageView47=ViewBindings.findChildViewById(rootView, id);
            if (imageView47 == null) {
                break missingId;
            }
            id=R.id.text_view32;
            TextView textView32=ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }
            // The element under linear_progress_indicator1 must be a LinearProgressIndicator or a
            // subclass, for the same reason. The lookup does not touch its progress or visibility.
            id=R.id.linear_progress_indicator1;
            LinearProgressIndicator linearProgressIndicator1=ViewBindings.findChildViewById(rootView, id);
            if (linearProgressIndicator1 == null) {
                break missingId;
            }
            id=R.id.relative_layout20;
            RelativeLayout relativeLayout20=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout20 == null) {
                break missingId;
            }
            id=R.id.relative_layout21;
            RelativeLayout relativeLayout21=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout21 == null) {
                break missingId;
            }
            id=R.id.relative_layout22;
            RelativeLayout relativeLayout22=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout22 == null) {
                break missingId;
            }
            // imageView48 comes from R.id.back_icon. A missing view here is reported as back_icon.
            id=R.id.back_icon;
            ImageView imageView48=ViewBindings.findChildViewById(rootView, id);
            if (imageView48 == null) {
                break missingId;
            }
            id=R.id.image_view49;
            ImageView imageView49=ViewBindings.findChildViewById(rootView, id);
            if (imageView49 == null) {
                break missingId;
            }
            id=R.id.relative_layout23;
            RelativeLayout relativeLayout23=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout23 == null) {
                break missingId;
            }
            id=R.id.relative_layout24;
            RelativeLayout relativeLayout24=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout24 == null) {
                break missingId;
            }
            id=R.id.relative_layout25;
            RelativeLayout relativeLayout25=ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout25 == null) {
                break missingId;
            }
            id=R.id.text_view33;
            TextView textView33=ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }
            id=R.id.text_view34;
            TextView textView34=ViewBindings.findChildViewById(rootView, id);
            if (textView34 == null) {
                break missingId;
            }
            id=R.id.text_view35;
            TextView textView35=ViewBindings.findChildViewById(rootView, id);
            if (textView35 == null) {
                break missingId;
            }
            id=R.id.text_view36;
            TextView textView36=ViewBindings.findChildViewById(rootView, id);
            if (textView36 == null) {
                break missingId;
            }
            id=R.id.text_view37;
            TextView textView37=ViewBindings.findChildViewById(rootView, id);
            if (textView37 == null) {
                break missingId;
            }
            id=R.id.text_view38;
            TextView textView38=ViewBindings.findChildViewById(rootView, id);
            if (textView38 == null) {
                break missingId;
            }
            id=R.id.text_view39;
            TextView textView39=ViewBindings.findChildViewById(rootView, id);
            if (textView39 == null) {
                break missingId;
            }
            id=R.id.text_view40;
            TextView textView40=ViewBindings.findChildViewById(rootView, id);
            if (textView40 == null) {
                break missingId;
            }
            // textView41 is read from R.id.text13, so an error for this step names text13 even
            // though the field is numbered 41.
            id=R.id.text13;
            TextView textView41=ViewBindings.findChildViewById(rootView, id);
            if (textView41 == null) {
                break missingId;
            }
            id=R.id.text_view42;
            TextView textView42=ViewBindings.findChildViewById(rootView, id);
            if (textView42 == null) {
                break missingId;
            }
            id=R.id.text_view43;
            TextView textView43=ViewBindings.findChildViewById(rootView, id);
            if (textView43 == null) {
                break missingId;
            }
            id=R.id.text_view44;
            TextView textView44=ViewBindings.findChildViewById(rootView, id);
            if (textView44 == null) {
                break missingId;
            }
            id=R.id.text_view45;
            TextView textView45=ViewBindings.findChildViewById(rootView, id);
            if (textView45 == null) {
                break missingId;
            }
            id=R.id.text_view46;
            TextView textView46=ViewBindings.findChildViewById(rootView, id);
            if (textView46 == null) {
                break missingId;
            }
            id=R.id.text_view47;
            TextView textView47=ViewBindings.findChildViewById(rootView, id);
            if (textView47 == null) {
                break missingId;
            }
            id=R.id.text_view48;
            TextView textView48=ViewBindings.findChildViewById(rootView, id);
            if (textView48 == null) {
                break missingId;
            }
            id=R.id.text_view49;
            TextView textView49=ViewBindings.findChildViewById(rootView, id);
            if (textView49 == null) {
                break missingId;
            }
            id=R.id.text_view50;
            TextView textView50=ViewBindings.findChildViewById(rootView, id);
            if (textView50 == null) {
                break missingId;
            }
            id=R.id.text_view51;
            TextView textView51=ViewBindings.findChildViewById(rootView, id);
            if (textView51 == null) {
                break missingId;
            }
            id=R.id.text_view52;
            TextView textView52=ViewBindings.findChildViewById(rootView, id);
            if (textView52 == null) {
                break missingId;
            }
            id=R.id.text_view53;
            TextView textView53=ViewBindings.findChildViewById(rootView, id);
            if (textView53 == null) {
                break missingId;
            }
            id=R.id.text_view54;
            TextView textView54=ViewBindings.findChildViewById(rootView, id);
            if (textView54 == null) {
                break missingId;
            }
            id=R.id.text_view55;
            TextView textView55=ViewBindings.findChildViewById(rootView, id);
            if (textView55 == null) {
                break missingId;
            }
            id=R.id.text_view56;
            TextView textView56=ViewBindings.findChildViewById(rootView, id);
            if (textView56 == null) {
                break missingId;
            }
            id=R.id.text_view57;
            TextView textView57=ViewBindings.findChildViewById(rootView, id);
            if (textView57 == null) {
                break missingId;
            }
            id=R.id.text_view58;
            TextView textView58=ViewBindings.findChildViewById(rootView, id);
            if (textView58 == null) {
                break missingId;
            }
            id=R.id.text_view59;
            TextView textView59=ViewBindings.findChildViewById(rootView, id);
            if (textView59 == null) {
                break missingId;
            }
            id=R.id.text_view60;
            TextView textView60=ViewBindings.findChildViewById(rootView, id);
            if (textView60 == null) {
                break missingId;
            }
            id=R.id.text_view61;
            TextView textView61=ViewBindings.findChildViewById(rootView, id);
            if (textView61 == null) {
                break missingId;
            }
            id=R.id.text_view62;
            TextView textView62=ViewBindings.findChildViewById(rootView, id);
            if (textView62 == null) {
                break missingId;
            }
            // Last lookup. Passing this check is what lets control reach the constructor call
            // below instead of falling out of the labelled block.
            id=R.id.text_view63;
            TextView textView63=ViewBindings.findChildViewById(rootView, id);
            if (textView63 == null) {
                break missingId;
            }
            // Reached only when every lookup found a view, so no argument is null. The cast of
            // rootView happens here, after all child checks, and throws ClassCastException for a
            // non-RelativeLayout root. Arguments must stay in the exact order of the constructor
            // parameters.
            return new ListItemBinding2((RelativeLayout) rootView, relativeLayout1, textView1, textView2, cardView1, materialCardView1, materialCardView2, cardView2, cardView3, cardView4, constraintLayout1, view1, view2, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, shapeableImageView1, imageView13, imageView14, imageView15, imageView16, imageView17, circleImageView1, imageView18, imageView19, constraintLayout2, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, relativeLayout6, textView3, textView4, textView5, textView6, textView7, imageView20, imageView21, imageView22, imageView23, imageView24, imageView25, imageView26, imageView27, imageView28, imageView29, textView8, imageView30, textView9, imageView31, imageView32, relativeLayout7, relativeLayout8, relativeLayout9, relativeLayout10, relativeLayout11, relativeLayout12, relativeLayout13, relativeLayout14, textView10, textView11, textView12, textView13, relativeLayout15, textView14, textView15, textView16, textView17, textView18, textView19, textView20, textView21, textView22, textView23, textView24, textView25, textView26, textView27, textView28, textView29, textView30, textView31, imageView33, relativeLayout16, relativeLayout17, relativeLayout18, relativeLayout19, imageView34, imageView35, imageView36, imageView37, imageView38, imageView39, imageView40, imageView41, imageView42, imageView43, imageView44, imageView45, imageView46, switchCompat1, imageView47, textView32, linearProgressIndicator1, relativeLayout20, relativeLayout21, relativeLayout22, imageView48, imageView49, relativeLayout23, relativeLayout24, relativeLayout25, textView33, textView34, textView35, textView36, textView37, textView38, textView39, textView40, textView41, textView42, textView43, textView44, textView45, textView46, textView47, textView48, textView49, textView50, textView51, textView52, textView53, textView54, textView55, textView56, textView57, textView58, textView59, textView60, textView61, textView62, textView63);
        }
        // getResourceName returns the package:type/entry form of the id. For example, if
        // text_view2 were the first absent view, the string ends with :id/text_view2. This works
        // because id holds the value from the failed step.
        String missingId=rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers are not forced to handle it. A layout that
        // lacks any of these ids fails every bind call instead of yielding a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
