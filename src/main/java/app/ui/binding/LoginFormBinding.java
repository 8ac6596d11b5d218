/*
 * Binds a form layout that has a label, an icon, a submit button and two text inputs, and stores
 * typed references to them next to the root. inflate creates the view and passes it to bind, which
 * can also be given a view that already exists. bind finds each view by ID in a fixed order and
 * creates the binding only when all six are found. Otherwise it throws an exception naming the
 * first view that is missing.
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
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final RelativeLayout form;

   @NonNull
   public final TextView label;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final AppCompatButton submitButton;

   @NonNull
   public final TextInputEditText firstInput;

   @NonNull
   public final TextInputEditText secondInput;

   /**
    * Private constructor; bind calls it only after each argument has been checked for null.
    */
   private LoginFormBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout form, @NonNull TextView label, @NonNull ImageView icon, @NonNull AppCompatButton submitButton, @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput) {
      this.rootView = rootView;
      this.form = form;
      this.label = label;
      this.icon = icon;
      this.submitButton = submitButton;
      this.firstInput = firstInput;
      this.secondInput = secondInput;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater does not attach the view; when attachToParent is true it is added to parent
      // on the next line, before bind runs.
      View root = inflater.inflate(2131558695, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static LoginFormBinding bind(@NonNull View rootView) {
      // id is set before each lookup, so a failure reports the view being searched for at that
      // moment.
      int id = 2131364142;
      RelativeLayout form = (RelativeLayout)ViewBindings.findChildViewById(rootView, 2131364142);
      if (form != null) {
         id = 2131364254;
         TextView label = (TextView)ViewBindings.findChildViewById(rootView, 2131364254);
         if (label != null) {
            id = 2131364813;
            ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, 2131364813);
            if (icon != null) {
               // The button's ID is looked up before the two input IDs even though it is the
               // larger number; lookup order alone decides which view the error names when several
               // are missing.
               id = 2131365432;
               AppCompatButton submitButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, 2131365432);
               if (submitButton != null) {
                  id = 2131365430;
                  // The casts to TextInputEditText throw ClassCastException if a view with this ID
                  // exists but is of another class.
                  TextInputEditText firstInput = (TextInputEditText)ViewBindings.findChildViewById(rootView, 2131365430);
                  if (firstInput != null) {
                     id = 2131365431;
                     TextInputEditText secondInput = (TextInputEditText)ViewBindings.findChildViewById(rootView, 2131365431);
                     if (secondInput != null) {
                        // Reached only when all six lookups succeed; rootView itself is cast to
                        // RelativeLayout here, not looked up.
                        return new LoginFormBinding((RelativeLayout)rootView, form, label, icon, submitButton, firstInput, secondInput);
                     }
                  }
               }
            }
         }
      }

      // Every failed check leads here; getResourceName turns the ID held in id into a readable
      // name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
