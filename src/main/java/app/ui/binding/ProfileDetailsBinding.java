/*
 * Binds the profile details layout, whose root is a CardView holding an inner ConstraintLayout, a
 * LinearLayout, a RelativeLayout, an ImageView and seven TextViews. inflate builds the tree,
 * optionally adds it to the parent and passes it to bind. bind resolves the eleven children in the
 * order the constructor takes them. On success it returns a holder with every reference set.
 * Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class ProfileDetailsBinding {
   /**
    * The CardView cast from the root in bind and returned by getRoot.
    */
   private final CardView rootView;

   @NonNull
   public final TextView dateText;

   @NonNull
   public final TextView detailText;

   @NonNull
   public final LinearLayout headerLayout;

   @NonNull
   public final ImageView avatarImage;

   @NonNull
   public final RelativeLayout footerLayout;

   @NonNull
   public final TextView priceText;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView timeText;

   @NonNull
   public final TextView titleText;

   public final ConstraintLayout contentLayout;

   /**
    * Parameter order differs from the field declaration order, and bind passes its arguments in
    * this constructor order. Seven parameters are TextViews, so swapping two of them compiles and
    * silently mislabels the texts.
    */
   private ProfileDetailsBinding(@NonNull CardView rootView,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull LinearLayout headerLayout,
                                 @NonNull RelativeLayout footerLayout,
                                 @NonNull TextView titleText,
                                 @NonNull ImageView avatarImage,
                                 @NonNull TextView subtitleText,
                                 @NonNull TextView dateText,
                                 @NonNull TextView timeText,
                                 @NonNull TextView priceText,
                                 @NonNull TextView statusText,
                                 @NonNull TextView detailText) {
     this.rootView = rootView;
     this.contentLayout = contentLayout;
     this.headerLayout = headerLayout;
     this.footerLayout = footerLayout;
     this.titleText = titleText;
     this.avatarImage = avatarImage;
     this.subtitleText = subtitleText;
     this.dateText = dateText;
     this.timeText = timeText;
     this.priceText = priceText;
     this.statusText = statusText;
     this.detailText = detailText;
   }

   @NonNull
   public CardView getRoot() {
     return this.rootView;
   }

   public static ProfileDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

       // attachToRoot is false so the explicit addView below decides attachment, while a non-null
       // parent still supplies the root's layout params.
       View v = inflater.inflate(R.layout.profile_details, parent, false);

       if (attachToParent) {
           // Throws NullPointerException if parent is null while attachToParent is true.
           parent.addView(v);
       }

       return bind(v);
   }

   @NonNull
   public static ProfileDetailsBinding bind(@NonNull View rootView) {
       // id starts at the first lookup's ID and is reassigned before each later lookup, so the
       // error path always reports the view that failed.
       int id = R.id.constraint_container;
       missingId: {
         // findChildViewById searches the root's descendants and returns null when the ID is not
         // found, which breaks out to the throw.
         ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) {
           break missingId;
         }

         id = R.id.header_layout_2;
         LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
         if (headerLayout == null) {
           break missingId;
         }

         // Every ID in this bind carries a numeric suffix. Use the suffixed resource names as they
         // appear here when changing lookups.
         id = R.id.footer_layout_3;
         RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
         if (footerLayout == null) {
           break missingId;
         }

         // The TextView lookups follow the constructor's parameter order, so a missing view's
         // position here decides which ID the error reports when several are absent.
         id = R.id.title_text_5;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
           break missingId;
         }

         id = R.id.avatar_image_5;
         ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
         if (avatarImage == null) {
           break missingId;
         }

         id = R.id.subtitle_text_9;
         TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
         if (subtitleText == null) {
           break missingId;
         }

         id = R.id.date_text_7;
         TextView dateText = ViewBindings.findChildViewById(rootView, id);
         if (dateText == null) {
           break missingId;
         }

         id = R.id.time_text_2;
         TextView timeText = ViewBindings.findChildViewById(rootView, id);
         if (timeText == null) {
           break missingId;
         }

         id = R.id.price_text_3;
         TextView priceText = ViewBindings.findChildViewById(rootView, id);
         if (priceText == null) {
           break missingId;
         }

         id = R.id.status_text_5;
         TextView statusText = ViewBindings.findChildViewById(rootView, id);
         if (statusText == null) {
           break missingId;
         }

         id = R.id.detail_text_3;
         TextView detailText = ViewBindings.findChildViewById(rootView, id);
         if (detailText == null) {
           break missingId;
         }

         // The CardView cast happens only after every child lookup succeeds, so a wrong root type
         // fails here with ClassCastException.
         return new ProfileDetailsBinding((CardView) rootView, contentLayout, headerLayout,
                 footerLayout, titleText, avatarImage, subtitleText, dateText, timeText, priceText,
                 statusText, detailText);
       }

       // Example: if avatar_image_5 is missing, the four views before it resolve and id is set to
       // avatar_image_5. The null result breaks here, and getResourceName supplies its full
       // package:type/entry name for the message.
       throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
