/*
 * Binds the profile_frame layout, rooted in a FrameLayout, to eighteen typed fields, one of which
 * is itself a binding. bind resolves the views by ID in a fixed order. For the view at
 * R.id.header_2 it takes the plain View, hands it to ProfileBinding3.bind, and stores the returned
 * object as header. The constructor runs only after every lookup is non-null; the first null makes
 * bind throw a NullPointerException naming the missing ID. The two inflate overloads differ only
 * in whether a parent is supplied and the root attached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevia.digitalservices.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class ProfileFrameBinding {
   /**
    * Private root, cast from the view given to bind. Callers reach it only through getRoot().
    */
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final ImageView avatar;

   @NonNull
   public final ImageView badge;

   @NonNull
   public final CardView card;

   @NonNull
   public final FloatingActionButton actionButton;

   @NonNull
   public final TextView firstLabel;

   @NonNull
   public final TextView secondLabel;

   @NonNull
   public final ImageView icon;

   /**
    * Holds the object that ProfileBinding3.bind returned for the R.id.header_2 child, not the View
    * itself.
    */
   @NonNull
   public final ProfileBinding3 header;

   @NonNull
   public final TextView caption;

   @NonNull
   public final ConstraintLayout constraintContainer;

   @NonNull
   public final RecyclerView recycler;

   @NonNull
   public final LinearLayout firstRow;

   @NonNull
   public final LinearLayout secondRow;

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

   /**
    * Private and reached only from bind, after all eighteen lookups succeed, so no field is ever
    * null.
    */
   private ProfileFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar, @NonNull ImageView badge, @NonNull CardView card, @NonNull FloatingActionButton actionButton, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull ImageView icon, @NonNull ProfileBinding3 header, @NonNull TextView caption, @NonNull ConstraintLayout constraintContainer, @NonNull RecyclerView recycler, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel) {
      this.rootView = rootView;
      this.avatar = avatar;
      this.badge = badge;
      this.card = card;
      this.actionButton = actionButton;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.icon = icon;
      this.header = header;
      this.caption = caption;
      this.constraintContainer = constraintContainer;
      this.recycler = recycler;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.thirdLabel = thirdLabel;
      this.fourthLabel = fourthLabel;
      this.fifthLabel = fifthLabel;
      this.sixthLabel = sixthLabel;
      this.seventhLabel = seventhLabel;
   }

   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ProfileFrameBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given, so the root gets no container layout params and is left unattached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ProfileFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the inflated root comes back for bind. Attaching happens by hand
      // below.
      View root = inflater.inflate(R.layout.profile_frame, parent, false);
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ProfileFrameBinding bind(@NonNull View rootView) {
      // id names the lookup in progress so the final throw can report it. The branches nest one
      // per view, so the order here is the order in which missing views are discovered.
      int id = R.id.avatar;
      ImageView avatar = (ImageView)ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar != null) {
         id = R.id.badge;
         ImageView badge = (ImageView)ViewBindings.findChildViewById(rootView, R.id.badge);
         if (badge != null) {
            id = R.id.card_3;
            CardView card = (CardView)ViewBindings.findChildViewById(rootView, R.id.card_3);
            if (card != null) {
               id = R.id.action_button_4;
               FloatingActionButton actionButton = (FloatingActionButton)ViewBindings.findChildViewById(rootView, R.id.action_button_4);
               if (actionButton != null) {
                  id = R.id.label_first;
                  TextView firstLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_first);
                  if (firstLabel != null) {
                     id = R.id.label_second;
                     TextView secondLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_second);
                     if (secondLabel != null) {
                        id = R.id.icon;
                        ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.icon);
                        if (icon != null) {
                           id = R.id.header_2;
                           // Fetched as a plain View without a cast, because it is handed to
                           // ProfileBinding3.bind instead of being stored directly.
                           View headerView = ViewBindings.findChildViewById(rootView, R.id.header_2);
                           if (headerView != null) {
                              ProfileBinding3 header = ProfileBinding3.bind(headerView);
                              // id moves past header_2 only after ProfileBinding3.bind returns. If
                              // that call throws, the exception at the end of this method is never
                              // reached, and its message never names a view inside the header.
                              id = R.id.title;
                              // caption comes from R.id.title, and constraintContainer below from
                              // R.id.header_row. Several fields in this chain carry names that
                              // differ from their IDs.
                              TextView caption = (TextView)ViewBindings.findChildViewById(rootView, R.id.title);
                              if (caption != null) {
                                 id = R.id.header_row;
                                 ConstraintLayout constraintContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.header_row);
                                 if (constraintContainer != null) {
                                    id = R.id.item_list;
                                    RecyclerView recycler = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.item_list);
                                    if (recycler != null) {
                                       id = R.id.first_row_3;
                                       LinearLayout firstRow = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.first_row_3);
                                       if (firstRow != null) {
                                          id = R.id.second_row_3;
                                          LinearLayout secondRow = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.second_row_3);
                                          if (secondRow != null) {
                                             id = R.id.label_fourth;
                                             // thirdLabel is read from R.id.label_fourth, and
                                             // fourthLabel from R.id.label_fifth, one step off
                                             // from their field names. Keep this pairing in mind
                                             // when editing the layout or the fields.
                                             TextView thirdLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_fourth);
                                             if (thirdLabel != null) {
                                                id = R.id.label_fifth;
                                                TextView fourthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_fifth);
                                                if (fourthLabel != null) {
                                                   id = R.id.text_view20_2;
                                                   TextView fifthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.text_view20_2);
                                                   if (fifthLabel != null) {
                                                      id = R.id.text_view22_2;
                                                      TextView sixthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.text_view22_2);
                                                      if (sixthLabel != null) {
                                                         id = R.id.seventh_label_3;
                                                         TextView seventhLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.seventh_label_3);
                                                         if (seventhLabel != null) {
                                                            // The root is cast to FrameLayout last. A root of
                                                            // another type therefore throws ClassCastException
                                                            // only once every child has been found.
                                                            return new ProfileFrameBinding((FrameLayout)rootView, avatar, badge, card, actionButton, firstLabel, secondLabel, icon, header, caption, constraintContainer, recycler, firstRow, secondRow, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel);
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
                        }
                     }
                  }
               }
            }
         }
      }

      // Example: if everything through item_list resolves but first_row_3 is absent, id holds
      // R.id.first_row_3 when the nested ifs fall through. Its resource name is then appended to
      // the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
