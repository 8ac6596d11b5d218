/*
 * Binds the rounded_avatar layout, rooted in a RelativeLayout, to seven typed fields. bind finds
 * each child by ID in sequence. The child at R.id.section is passed as a plain View to
 * ItemRowBinding.bind, and the result is kept as footer. The binding is built only when every
 * lookup succeeds; otherwise bind throws a NullPointerException naming the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class RoundedAvatarBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * The cast in bind requires the view at R.id.avatar_image_2 to be a RoundedImageView. Any other
    * image view type there fails with ClassCastException.
    */
   @NonNull
   public final RoundedImageView avatar;

   @NonNull
   public final ImageView firstIcon;

   @NonNull
   public final ImageView secondIcon;

   /**
    * Holds what ItemRowBinding.bind returned for the R.id.section child, rather than the View
    * itself.
    */
   @NonNull
   public final ItemRowBinding footer;

   @NonNull
   public final RecyclerView recycler;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   /**
    * Private, so only bind builds instances, and it passes only values that passed their null
    * checks.
    */
   private RoundedAvatarBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView avatar, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ItemRowBinding footer, @NonNull RecyclerView recycler, @NonNull TextView titleText, @NonNull TextView subtitleText) {
      this.rootView = rootView;
      this.avatar = avatar;
      this.firstIcon = firstIcon;
      this.secondIcon = secondIcon;
      this.footer = footer;
      this.recycler = recycler;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static RoundedAvatarBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static RoundedAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with the parent but attachToRoot false applies the parent's layout params. The
      // root view still comes back for bind.
      View root = inflater.inflate(R.layout.rounded_avatar, parent, false);
      // Requires a non-null parent when true, since addView is called on it directly.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static RoundedAvatarBinding bind(@NonNull View rootView) {
      int id = R.id.avatar_image_2;
      RoundedImageView avatar = (RoundedImageView)ViewBindings.findChildViewById(rootView, R.id.avatar_image_2);
      if (avatar != null) {
         id = R.id.first_icon;
         ImageView firstIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.first_icon);
         if (firstIcon != null) {
            id = R.id.circle_avatar;
            // secondIcon is taken from R.id.circle_avatar, not from an ID that matches its field
            // name.
            ImageView secondIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.circle_avatar);
            if (secondIcon != null) {
               id = R.id.section;
               View footerView = ViewBindings.findChildViewById(rootView, R.id.section);
               if (footerView != null) {
                  ItemRowBinding footer = ItemRowBinding.bind(footerView);
                  // id advances past section only after ItemRowBinding.bind returns. A throw
                  // inside that call therefore leaves this method before the throw below is
                  // reached.
                  id = R.id.recycler;
                  RecyclerView recycler = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.recycler);
                  if (recycler != null) {
                     id = R.id.title_text_13;
                     TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_text_13);
                     if (titleText != null) {
                        id = R.id.subtitle_text_10;
                        TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.subtitle_text_10);
                        if (subtitleText != null) {
                           return new RoundedAvatarBinding((RelativeLayout)rootView, avatar, firstIcon, secondIcon, footer, recycler, titleText, subtitleText);
                        }
                     }
                  }
               }
            }
         }
      }

      // Example: if avatar_image_2, first_icon and circle_avatar exist but section is absent, id
      // is R.id.section here and that name is reported.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
