/*
 * Collects the views of a list screen with an action button, several containers, text fields and
 * an input box into one object with typed fields. inflate creates the layout from a LayoutInflater
 * and passes the result to bind; bind can also be called on a view that already exists. bind looks
 * up eleven views by ID in a fixed order, stopping at the first one that is missing and throwing
 * an exception that names it. The root is stored as well and is returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class FabListBinding2 {
   /**
    * The layout's root; it is cast to RelativeLayout only in the constructor call at the end of
    * bind, after all lookups have succeeded.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final FloatingActionButton fab;

   @NonNull
   public final RelativeLayout firstContainer;

   @NonNull
   public final RelativeLayout secondContainer;

   @NonNull
   public final RelativeLayout thirdContainer;

   @NonNull
   public final CardView card;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final RecyclerView list;

   @NonNull
   public final ImageView image;

   @NonNull
   public final EditText input;

   @NonNull
   public final TextView label;

   /**
    * Private, so bind is the only way to build an instance, and each argument has already been
    * checked for null.
    */
   private FabListBinding2(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton fab, @NonNull RelativeLayout firstContainer, @NonNull RelativeLayout secondContainer, @NonNull RelativeLayout thirdContainer, @NonNull CardView card, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull RecyclerView list, @NonNull ImageView image, @NonNull EditText input, @NonNull TextView label) {
      this.rootView = rootView;
      this.fab = fab;
      this.firstContainer = firstContainer;
      this.secondContainer = secondContainer;
      this.thirdContainer = thirdContainer;
      this.card = card;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.list = list;
      this.image = image;
      this.input = input;
      this.label = label;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static FabListBinding2 inflate(@NonNull LayoutInflater inflater) {
      // Uses no parent and no attach, so the returned root is not inside any container until the
      // caller adds it.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static FabListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater from attaching the view; attaching is handled on the next
      // lines so bind always receives the new root, whichever way the flag is set.
      View root = inflater.inflate(2131558561, parent, false);
      if (attachToParent) {
         // When attachToParent is true the root is added before bind runs, so a later missing-view
         // exception leaves it in parent.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FabListBinding2 bind(@NonNull View rootView) {
      // id is updated before each lookup, so when a step fails it holds that step's ID; e.g. if
      // fab and all three containers are found but the lookup for 2131362138 returns null, the
      // error names 2131362138.
      int id = 2131362058;
      // ViewBindings.findChildViewById searches below rootView; a view with this ID but of a class
      // other than FloatingActionButton makes the cast throw ClassCastException.
      FloatingActionButton fab = (FloatingActionButton)ViewBindings.findChildViewById(rootView, 2131362058);
      if (fab != null) {
         id = 2131362069;
         RelativeLayout firstContainer = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131362069);
         if (firstContainer != null) {
            id = 2131362070;
            RelativeLayout secondContainer = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131362070);
            if (secondContainer != null) {
               id = 2131362071;
               RelativeLayout thirdContainer = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131362071);
               if (thirdContainer != null) {
                  id = 2131362138;
                  CardView card = (CardView)ViewBindings.findChildViewById(rootView, 2131362138);
                  if (card != null) {
                     id = 2131363118;
                     TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, 2131363118);
                     if (titleText != null) {
                        id = 2131364254;
                        TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, 2131364254);
                        if (subtitleText != null) {
                           id = 2131364767;
                           RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131364767);
                           if (list != null) {
                              id = 2131364813;
                              ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, 2131364813);
                              if (image != null) {
                                 id = 2131365094;
                                 // The input is cast to EditText, so a view with this ID that is
                                 // not an EditText fails here with ClassCastException rather than
                                 // with the missing-view error.
                                 EditText input = (EditText)ViewBindings.findChildViewById(rootView, 2131365094);
                                 if (input != null) {
                                    id = 2131365892;
                                    TextView label = (TextView)ViewBindings.findChildViewById(rootView, 2131365892);
                                    if (label != null) {
                                       // Reached only when all eleven lookups returned non-null;
                                       // if rootView is not a RelativeLayout, this cast is the
                                       // first point that throws.
                                       return new FabListBinding2((RelativeLayout)rootView, fab, firstContainer, secondContainer, thirdContainer, card, titleText, subtitleText, list, image, input, label);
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
      }

      // Any failed check ends up here; the resource name of the last attempted ID is used to build
      // the message.
      String missingId = rootView.getResources().getResourceName(id);
      // A NullPointerException is thrown instead of returning null, so no caller ever gets an
      // instance with an empty field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
