/*
 * Gives typed access to the views in the fab_list_2 layout, whose root is a RelativeLayout. Both
 * inflate overloads end in bind, and the one-argument form inflates without a parent and never
 * attaches. bind resolves eleven children by ID one after another and builds the binding only if
 * all of them are present. On the first absent child it throws a NullPointerException carrying
 * that view's resource name. A child of the wrong type fails its cast with ClassCastException
 * instead.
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

import com.dornevia.digitalservices.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class FabListBinding2 {
   /**
    * Returned by getRoot(). bind casts the passed view to RelativeLayout, so any other root type
    * fails at that cast.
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
    * Private, with bind as the only caller, and bind passes only non-null lookups. Every field is
    * therefore set once and is never null.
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
      // With no parent, the root gets no layout params from a container and stays detached until
      // the caller adds it somewhere.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static FabListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against the parent with attachToRoot false gives the root the parent's layout
      // params. The method still gets the root view back instead of the parent, which it needs to
      // pass to bind.
      View root = inflater.inflate(R.layout.fab_list_2, parent, false);
      // When this flag is true, parent must not be null, because addView is called on it.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FabListBinding2 bind(@NonNull View rootView) {
      // id tracks the lookup in progress, and each nested branch updates it before searching. The
      // throw below therefore names the first view that was not found.
      int id = R.id.add_button;
      FloatingActionButton fab = (FloatingActionButton)ViewBindings.findChildViewById(rootView, R.id.add_button);
      if (fab != null) {
         id = R.id.first_container;
         RelativeLayout firstContainer = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.first_container);
         if (firstContainer != null) {
            id = R.id.second_container;
            RelativeLayout secondContainer = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.second_container);
            if (secondContainer != null) {
               id = R.id.third_container;
               RelativeLayout thirdContainer = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.third_container);
               if (thirdContainer != null) {
                  id = R.id.card;
                  CardView card = (CardView)ViewBindings.findChildViewById(rootView, R.id.card);
                  if (card != null) {
                     id = R.id.title_text;
                     TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_text);
                     if (titleText != null) {
                        id = R.id.message_text;
                        // subtitleText is resolved from R.id.message_text, and image further down
                        // from R.id.back_icon. The field names do not reveal the layout IDs.
                        TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.message_text);
                        if (subtitleText != null) {
                           id = R.id.list;
                           RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.list);
                           if (list != null) {
                              id = R.id.back_icon;
                              ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, R.id.back_icon);
                              if (image != null) {
                                 id = R.id.input;
                                 EditText input = (EditText)ViewBindings.findChildViewById(rootView, R.id.input);
                                 if (input != null) {
                                    id = R.id.label_2;
                                    TextView label = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_2);
                                    if (label != null) {
                                       // The root is only cast here, after every child has been
                                       // found. A root that is not a RelativeLayout therefore
                                       // surfaces as ClassCastException only when all children
                                       // exist.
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

      // Example: if add_button through message_text resolve but list is absent, id equals
      // R.id.list when control falls out of the nested ifs. The message then ends with that
      // resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
