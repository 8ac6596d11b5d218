/*
 * Binds the home screen layout. It has a ConstraintLayout root holding a card, an inner
 * ConstraintLayout, a Lottie animation view, a TextView, a RecyclerView and a RelativeLayout. Both
 * inflate overloads end in bind, which resolves the six children in field order. bind returns the
 * holder only when all six exist, and otherwise throws a NullPointerException naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dornevia.digitalservices.R;

public final class HomeScreenBinding{
   private final ConstraintLayout rootView;

   @NonNull
   public final CardView cardView;

   public final ConstraintLayout contentLayout;

   public final LottieAnimationView animationView;

   public final TextView emptyText;

   /**
    * Only the holder's reference to the list; adapters and layout managers are set elsewhere on
    * this view.
    */
   @NonNull
   public final RecyclerView listView;

   @NonNull
   public final RelativeLayout footerLayout;

   private HomeScreenBinding(@NonNull ConstraintLayout rootView,
                             @NonNull CardView cardView,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull LottieAnimationView animationView,
                             @NonNull TextView emptyText,
                             @NonNull RecyclerView listView,
                             @NonNull RelativeLayout footerLayout) {
     this.rootView = rootView;
     this.cardView = cardView;
     this.contentLayout = contentLayout;
     this.animationView = animationView;
     this.emptyText = emptyText;
     this.listView = listView;
     this.footerLayout = footerLayout;
   }

   @NonNull
   public ConstraintLayout getRoot() {
     return this.rootView;
   }

   /**
    * Inflating without a parent gives the root no parent-derived layout params and attaches
    * nothing.
    */
   public static HomeScreenBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

       // false here keeps attachment under the explicit addView below, so bind always gets the
       // inflated root itself.
       View v = inflater.inflate(R.layout.home_screen, parent, false);

       if (attachToParent) {
           parent.addView(v);
       }

       return bind(v);
   }

   public static HomeScreenBinding bind(@NonNull View rootView) {
       // id always holds the ID of the lookup in progress, so a break leaves it on the first
       // absent view for the exception message.
       int id = R.id.card_view_2;
       missingId: {
         CardView cardView = ViewBindings.findChildViewById(rootView, id);
         if (cardView == null) {
           break missingId;
         }

         id = R.id.content_layout_3;
         ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
         if (contentLayout == null) {
           break missingId;
         }

         id = R.id.animation_view_3;
         LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
         if (animationView == null) {
           break missingId;
         }

         id = R.id.empty_text;
         TextView emptyText = ViewBindings.findChildViewById(rootView, id);
         if (emptyText == null) {
           break missingId;
         }

         id = R.id.list_view_3;
         RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
         if (listView == null) {
           break missingId;
         }

         // Filled from button_layout, whose ID does not match the footerLayout field name.
         id = R.id.button_layout;
         RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
         if (footerLayout == null) {
           break missingId;
         }

         // The root is cast to ConstraintLayout only after all six children are found, so a wrong
         // root type surfaces as ClassCastException here.
         return new HomeScreenBinding((ConstraintLayout) rootView, cardView, contentLayout,
                 animationView, emptyText, listView, footerLayout);
       }

       throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
