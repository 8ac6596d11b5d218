/*
 * Binds the view_login_form layout to typed fields: a container, a label, an icon, a submit button
 * and two text inputs. inflate creates the tree from the layout and passes its RelativeLayout root
 * to bind. bind looks up the six children in order and constructs the binding only when all of
 * them exist. The first missing child aborts with a NullPointerException whose message holds that
 * child's resource name.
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

import com.dornevia.digitalservices.R;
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
    * Private, so only bind creates instances, and it does so after all six lookups are non-null.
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
      // attachToRoot is false so that the inflated root, not the parent, comes back for bind. The
      // parent still supplies the layout params.
      View root = inflater.inflate(R.layout.view_login_form, parent, false);
      // A true flag requires a non-null parent, since addView is called on it directly.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static LoginFormBinding bind(@NonNull View rootView) {
      // form is looked up by R.id.footer, and label by R.id.message_text. id starts at that first
      // ID, so a missing container is reported even though no branch has run yet.
      int id = R.id.footer;
      RelativeLayout form = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.footer);
      if (form != null) {
         id = R.id.message_text;
         TextView label = (TextView)ViewBindings.findChildViewById(rootView, R.id.message_text);
         if (label != null) {
            id = R.id.back_icon;
            ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.back_icon);
            if (icon != null) {
               id = R.id.submit_button_8;
               AppCompatButton submitButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, R.id.submit_button_8);
               if (submitButton != null) {
                  id = R.id.first_input_3;
                  TextInputEditText firstInput = (TextInputEditText)ViewBindings.findChildViewById(rootView, R.id.first_input_3);
                  if (firstInput != null) {
                     id = R.id.second_input_4;
                     TextInputEditText secondInput = (TextInputEditText)ViewBindings.findChildViewById(rootView, R.id.second_input_4);
                     if (secondInput != null) {
                        // The root is cast to RelativeLayout only after all six lookups succeed.
                        // Another root type fails here with ClassCastException.
                        return new LoginFormBinding((RelativeLayout)rootView, form, label, icon, submitButton, firstInput, secondInput);
                     }
                  }
               }
            }
         }
      }

      // Example: with footer, message_text and back_icon present but submit_button_8 absent, id is
      // R.id.submit_button_8 at this point, and that name ends the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
