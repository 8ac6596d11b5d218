/*
 * Holds typed references to the views of the card_item_3 layout so callers do not repeat
 * findViewById calls. inflate builds the view tree and hands its root to bind. bind looks up each
 * required child by ID in a fixed order and constructs the binding only when every lookup
 * succeeds. The root must itself be a CardView, and that same object is exposed both through
 * getRoot() and as the card field. The first missing child ends in a NullPointerException that
 * names that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class CardItemBinding3 {
   /**
    * Kept private and reached only through getRoot(). It is the same CardView instance that is
    * stored in card.
    */
   @NonNull
   private final CardView rootView;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final ConstraintLayout constraintContainer;

   /**
    * This field is not filled by a child lookup. bind casts the root to CardView and stores it
    * here, so it is identical to getRoot().
    */
   @NonNull
   public final CardView card;

   @NonNull
   public final TextView firstLabel;

   @NonNull
   public final TextView secondLabel;

   @NonNull
   public final TextView thirdLabel;

   @NonNull
   public final TextView fourthLabel;

   @NonNull
   public final TextView fifthLabel;

   @NonNull
   public final TextView sixthLabel;

   @NonNull
   public final TextView seventhLabel;

   @NonNull
   public final TextView eighthLabel;

   /**
    * Private, so instances come only from bind, which passes each argument only after its null
    * check. That is why every public field can be read without a null check.
    */
   private CardItemBinding3(@NonNull CardView rootView, @NonNull ImageView icon, @NonNull ConstraintLayout constraintContainer, @NonNull CardView card, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel) {
      this.rootView = rootView;
      this.icon = icon;
      this.constraintContainer = constraintContainer;
      this.card = card;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.fourthLabel = fourthLabel;
      this.fifthLabel = fifthLabel;
      this.sixthLabel = sixthLabel;
      this.seventhLabel = seventhLabel;
      this.eighthLabel = eighthLabel;
   }

   @NonNull
   public CardView getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent while attachToRoot is false lets the parent's layout params apply to
      // the root. The call still returns the inflated root rather than the parent, and attaching
      // is then done by hand below.
      View root = inflater.inflate(R.layout.card_item_3, parent, false);
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static CardItemBinding3 bind(@NonNull View rootView) {
      // id always holds the ID currently being searched, and each branch updates it before its
      // lookup. When a lookup returns null the nested ifs fall through, and the throw at the end
      // reports exactly that ID.
      int id = R.id.icon_2;
      ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.icon_2);
      if (icon != null) {
         id = R.id.constraint_container;
         ConstraintLayout constraintContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.constraint_container);
         if (constraintContainer != null) {
            // A root that is not a CardView fails here with ClassCastException, not with the
            // missing-view exception.
            CardView card = (CardView)rootView;
            id = R.id.first_label_2;
            TextView firstLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.first_label_2);
            if (firstLabel != null) {
               // secondLabel is bound to R.id.subtitle, and eighthLabel further down to
               // R.id.label16, so field names and IDs do not match one for one.
               id = R.id.subtitle;
               TextView secondLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.subtitle);
               if (secondLabel != null) {
                  id = R.id.third_label;
                  TextView thirdLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.third_label);
                  if (thirdLabel != null) {
                     id = R.id.fourth_label;
                     TextView fourthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.fourth_label);
                     if (fourthLabel != null) {
                        id = R.id.fifth_label;
                        TextView fifthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.fifth_label);
                        if (fifthLabel != null) {
                           id = R.id.sixth_label;
                           TextView sixthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.sixth_label);
                           if (sixthLabel != null) {
                              id = R.id.seventh_label;
                              TextView seventhLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.seventh_label);
                              if (seventhLabel != null) {
                                 id = R.id.label16;
                                 TextView eighthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.label16);
                                 if (eighthLabel != null) {
                                    return new CardItemBinding3((CardView)rootView, icon, constraintContainer, card, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel);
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

      // Example: if icon_2 and constraint_container resolve but first_label_2 does not, id was
      // last set to R.id.first_label_2. Its full resource name is then appended to the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
