/*
 * Wraps the card item layout's views in final fields so callers skip repeated lookups. inflate
 * builds the view tree detached, optionally adds it to the parent, then hands it to bind. bind
 * finds each required child by ID and builds the holder, or throws a NullPointerException naming
 * the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class CardItemBinding {
   /**
    * Holds the same object as rootCard, because bind passes the cast root for both.
    */
   private final CardView rootView;

   public final CardView card;

   @NonNull
   public final CardView rootCard;

   @NonNull
   public final ImageView image;

   @NonNull
   public final LinearLayout container;

   @NonNull
   public final TextView title;

   private CardItemBinding(@NonNull CardView rootView, @NonNull CardView rootCard,
                           @NonNull CardView card, @NonNull ImageView image,
                           @NonNull LinearLayout container, @NonNull TextView title) {
     this.rootView = rootView;
     this.rootCard = rootCard;
     this.card = card;
     this.image = image;
     this.container = container;
     this.title = title;
   }

   public CardView getRoot() {
       return rootView;
   }

   /**
    * Inflates with attachToRoot false and adds the view itself afterwards, so bind always receives
    * the layout's own root. A true flag with a null parent fails at addView.
    */
   public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

       View v = inflater.inflate(R.layout.view_card_item, parent, false);

       if (attachToParent) {
           parent.addView(v);
       }

       return bind(v);
   }

   @NonNull
   public static CardItemBinding bind(@NonNull View rootView) {

     // This cast runs before any lookup, so a root that is not a CardView fails with
     // ClassCastException instead of the missing-view message.
     CardView rootCard = (CardView) rootView;

     int id = R.id.card_4;
     // Each lookup sets id first, so a break leaves id on the first missing view and the exception
     // below names that view.
     missingId: {
       CardView card = ViewBindings.findChildViewById(rootView, R.id.card_4);

       if (card == null) {
           break missingId;
       }

       id = R.id.image;
       ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);

       if (image == null) {
           break missingId;
       }

       id = R.id.container_3;
       LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container_3);

       if (container == null) {
           break missingId;
       }

       id = R.id.toast_text;
       TextView title = ViewBindings.findChildViewById(rootView, R.id.toast_text);

       if (title == null) {
           break missingId;
       }

       return new CardItemBinding(rootCard, rootCard, card, image, container, title);
     }

     throw new NullPointerException(
           "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
