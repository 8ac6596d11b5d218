/*
 * Gathers the views of a tabbed screen, including a toolbar, a tab strip, a ViewPager2 and a run
 * of text labels, into one object with typed fields. inflate creates the layout and passes it to
 * bind, which also accepts a view that already exists. bind finds the views by ID one after
 * another and creates the object only if every lookup succeeds; the first missing view stops it
 * with an exception that names that view. The coordinator field is taken from the root itself
 * rather than found by ID, so it and getRoot return the same object.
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

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding {
   /**
    * The root, also stored as coordinator; both fields hold the same CoordinatorLayout.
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
    * Not found by ID: bind fills it by casting rootView, so it is the root and not a nested
    * coordinator.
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
    * Private, so an instance exists only after bind has checked every view for null.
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
      // No parent and no attach: the returned root belongs to no container until the caller adds
      // it.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater from attaching; attaching is done on the next lines when
      // asked, before bind runs.
      View root = inflater.inflate(2131558691, parent, false);
      if (attachToParent) {
         // Because this happens before bind, a missing-view exception leaves the new root inside
         // parent.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static TabbedPagerBinding bind(@NonNull View rootView) {
      // id always holds the ID of the current lookup; e.g. if the action button is found but the
      // lookup for 2131362408 returns null, the error names 2131362408.
      int id = 2131362286;
      // A view with this ID that is not an AppCompatButton makes the cast throw ClassCastException
      // rather than the missing-view error.
      AppCompatButton actionButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, 2131362286);
      if (actionButton != null) {
         id = 2131362408;
         CardView headerCard = (CardView)ViewBindings.findChildViewById(rootView, 2131362408);
         if (headerCard != null) {
            id = 2131363843;
            LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131363843);
            if (contentLayout != null) {
               // Taken by casting the root, with no lookup and no change to id; if the root is not
               // a CoordinatorLayout, this line throws ClassCastException before any later view is
               // checked.
               CoordinatorLayout coordinator = (CoordinatorLayout)rootView;
               id = 2131365206;
               // The TabLayout and the ViewPager2 below are only found and stored here; nothing in
               // this class links them to each other.
               TabLayout tabs = (TabLayout)ViewBindings.findChildViewById(rootView, 2131365206);
               if (tabs != null) {
                  id = 2131365372;
                  Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, 2131365372);
                  if (toolbar != null) {
                     id = 2131365494;
                     TextView firstLabel = (TextView)ViewBindings.findChildViewById(rootView, 2131365494);
                     if (firstLabel != null) {
                        id = 2131365495;
                        TextView secondLabel = (TextView)ViewBindings.findChildViewById(rootView, 2131365495);
                        if (secondLabel != null) {
                           id = 2131365525;
                           TextView thirdLabel = (TextView)ViewBindings.findChildViewById(rootView, 2131365525);
                           if (thirdLabel != null) {
                              id = 2131365529;
                              TextView fourthLabel = (TextView)ViewBindings.findChildViewById(rootView, 2131365529);
                              if (fourthLabel != null) {
                                 id = 2131365530;
                                 TextView fifthLabel = (TextView)ViewBindings.findChildViewById(rootView, 2131365530);
                                 if (fifthLabel != null) {
                                    id = 2131365537;
                                    TextView sixthLabel = (TextView)ViewBindings.findChildViewById(rootView, 2131365537);
                                    if (sixthLabel != null) {
                                       id = 2131365544;
                                       TextView seventhLabel = (TextView)ViewBindings.findChildViewById(rootView, 2131365544);
                                       if (seventhLabel != null) {
                                          id = 2131365551;
                                          TextView eighthLabel = (TextView)ViewBindings.findChildViewById(rootView, 2131365551);
                                          if (eighthLabel != null) {
                                             id = 2131365784;
                                             TextView ninthLabel = (TextView)ViewBindings.findChildViewById(rootView, 2131365784);
                                             if (ninthLabel != null) {
                                                id = 2131366123;
                                                // The pager is the last lookup, so it is checked
                                                // only after all nine labels have been found.
                                                ViewPager2 pager = (ViewPager2)ViewBindings.findChildViewById(rootView, 2131366123);
                                                if (pager != null) {
                                                   // Reached only when every lookup returned non-null;
                                                   // rootView is passed twice, as the root and as
                                                   // coordinator.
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

      // Each failed check falls through to here with id still holding the missing view's ID, which
      // getResourceName turns into a name.
      String missingId = rootView.getResources().getResourceName(id);
      // A NullPointerException is thrown instead of returning null, so callers never get a binding
      // with an empty field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
