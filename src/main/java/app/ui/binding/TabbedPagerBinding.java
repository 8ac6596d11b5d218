/*
 * Binds the tabbed_pager layout, rooted in a CoordinatorLayout, to sixteen typed fields: a button,
 * a card, a linear layout, the coordinator, tabs, a toolbar, nine labels and a pager. bind
 * resolves the children by ID in order. The coordinator field is taken from the root itself rather
 * than from a child search. The binding is built only when every view is present, and the first
 * missing child makes bind throw a NullPointerException carrying its resource name. Both inflate
 * overloads end in bind, the one-argument form without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dornevia.digitalservices.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding {
   /**
    * The same object as coordinator; both are the view that was passed to bind.
    */
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final AppCompatButton actionButton;

   @NonNull
   public final CardView headerCard;

   @NonNull
   public final LinearLayout contentLayout;

   /**
    * Set from the root cast in bind rather than from a child lookup, so it always equals
    * getRoot().
    */
   @NonNull
   public final CoordinatorLayout coordinator;

   @NonNull
   public final TabLayout tabs;

   @NonNull
   public final Toolbar toolbar;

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

   @NonNull
   public final TextView ninthLabel;

   @NonNull
   public final ViewPager2 pager;

   /**
    * Private, so only bind constructs instances, and only after all fifteen child lookups are
    * non-null.
    */
   private TabbedPagerBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatButton actionButton, @NonNull CardView headerCard, @NonNull LinearLayout contentLayout, @NonNull CoordinatorLayout coordinator, @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel, @NonNull TextView ninthLabel, @NonNull ViewPager2 pager) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.headerCard = headerCard;
      this.contentLayout = contentLayout;
      this.coordinator = coordinator;
      this.tabs = tabs;
      this.toolbar = toolbar;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.fourthLabel = fourthLabel;
      this.fifthLabel = fifthLabel;
      this.sixthLabel = sixthLabel;
      this.seventhLabel = seventhLabel;
      this.eighthLabel = eighthLabel;
      this.ninthLabel = ninthLabel;
      this.pager = pager;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent and false flag, the root is inflated without container layout params
      // and stays detached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the inflated root, not the parent, is what reaches bind.
      // Attaching is done manually below.
      View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
      // parent must be non-null when this is true, because addView is invoked on it.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static TabbedPagerBinding bind(@NonNull View rootView) {
      // id records the ID being searched before each lookup, so the throw at the end names the
      // first view that was not found.
      int id = R.id.action_button_2;
      AppCompatButton actionButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, R.id.action_button_2);
      if (actionButton != null) {
         id = R.id.info_card;
         CardView headerCard = (CardView)ViewBindings.findChildViewById(rootView, R.id.info_card);
         if (headerCard != null) {
            id = R.id.left_column;
            LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.left_column);
            if (contentLayout != null) {
               // The root is cast without a lookup, because findChildViewById searches only
               // beneath the view it is given. A root that is not a CoordinatorLayout fails here
               // with ClassCastException, after the first three children have already been found.
               CoordinatorLayout coordinator = (CoordinatorLayout)rootView;
               id = R.id.tabs;
               TabLayout tabs = (TabLayout)ViewBindings.findChildViewById(rootView, R.id.tabs);
               if (tabs != null) {
                  id = R.id.toolbar_4;
                  Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, R.id.toolbar_4);
                  if (toolbar != null) {
                     id = R.id.subtitle_text_3;
                     // firstLabel reads R.id.subtitle_text_3. Several labels in this chain come
                     // from IDs unrelated to their ordinal names.
                     TextView firstLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.subtitle_text_3);
                     if (firstLabel != null) {
                        id = R.id.second_label;
                        TextView secondLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.second_label);
                        if (secondLabel != null) {
                           id = R.id.label_text_4;
                           TextView thirdLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_text_4);
                           if (thirdLabel != null) {
                              id = R.id.owner_text;
                              TextView fourthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.owner_text);
                              if (fourthLabel != null) {
                                 id = R.id.created_text;
                                 TextView fifthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.created_text);
                                 if (fifthLabel != null) {
                                    id = R.id.fifth_label;
                                    // sixthLabel is bound to R.id.fifth_label, one ordinal off
                                    // from its field name. Keep this pairing in mind when renaming
                                    // either side.
                                    TextView sixthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.fifth_label);
                                    if (sixthLabel != null) {
                                       id = R.id.summary_text;
                                       TextView seventhLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.summary_text);
                                       if (seventhLabel != null) {
                                          id = R.id.eighth_label;
                                          TextView eighthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.eighth_label);
                                          if (eighthLabel != null) {
                                             id = R.id.ninth_label;
                                             TextView ninthLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.ninth_label);
                                             if (ninthLabel != null) {
                                                id = R.id.pager;
                                                // This is the last lookup; the constructor is
                                                // reached only when it also succeeds.
                                                ViewPager2 pager = (ViewPager2)ViewBindings.findChildViewById(rootView, R.id.pager);
                                                if (pager != null) {
                                                   return new TabbedPagerBinding((CoordinatorLayout)rootView, actionButton, headerCard, contentLayout, coordinator, tabs, toolbar, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, ninthLabel, pager);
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

      // Example: if every view through summary_text is found but eighth_label is not, id holds
      // R.id.eighth_label here, and the message ends with its resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
