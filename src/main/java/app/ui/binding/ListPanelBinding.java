/*
 * Binds the list panel layout: a RelativeLayout root with an ImageView, an inner RelativeLayout, a
 * RecyclerView and a TextView. inflate creates the tree, optionally adds it to the parent and
 * passes it to bind. bind looks up the four children in order and builds the holder, or throws a
 * NullPointerException naming the first ID it could not resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class ListPanelBinding{
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView iconImage;

   /**
    * Filled from header_layout; the field name does not match the ID.
    */
   @NonNull
   public final RelativeLayout contentLayout;

   @NonNull
   public final RecyclerView listView;

   @NonNull
   public final TextView captionText;

   private ListPanelBinding(@NonNull RelativeLayout rootView,
                            @NonNull ImageView iconImage,
                            @NonNull RelativeLayout contentLayout,
                            @NonNull RecyclerView listView,
                            @NonNull TextView captionText) {
     this.rootView = rootView;
     this.iconImage = iconImage;
     this.contentLayout = contentLayout;
     this.listView = listView;
     this.captionText = captionText;
   }

   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   /**
    * Delegates with no parent and no attaching, so the root gets no parent-derived layout params.
    */
   public static ListPanelBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

       // Inflates detached and attaches below only on request. A true flag with a null parent
       // fails at addView.
       View v = inflater.inflate(R.layout.list_panel, parent, false);

       if (attachToParent) {
           parent.addView(v);
       }

       return bind(v);
   }

   @NonNull
   public static ListPanelBinding bind(@NonNull View rootView) {
       // Each lookup below passes the R.id constant directly instead of id. The id assignment and
       // the constant in the call must change together, or the error message names the wrong view.
       int id = R.id.icon_image;
       missingId: {
         ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.icon_image);
         if (iconImage == null) {
           break missingId;
         }

         id = R.id.header_layout;
         RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.header_layout);
         if (contentLayout == null) {
           break missingId;
         }

         id = R.id.list_view_2;
         RecyclerView listView = ViewBindings.findChildViewById(rootView, R.id.list_view_2);
         if (listView == null) {
           break missingId;
         }

         id = R.id.caption_text_5;
         TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.caption_text_5);
         if (captionText == null) {
           break missingId;
         }

         // The root cast comes after all lookups, so a non-RelativeLayout root with all four
         // children fails with ClassCastException here.
         return new ListPanelBinding((RelativeLayout) rootView, iconImage, contentLayout, listView, captionText);
       }

       // Example: if list_view_2 is missing, id was set to it before its lookup returned null, so
       // the message names list_view_2's full resource name.
       throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
     }
}
