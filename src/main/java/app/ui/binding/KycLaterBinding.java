/*
 * Holds typed views for a screen that takes a PAN entry: a back image, the input field, a text
 * view for the holder's name and a submit button. inflate builds the layout and passes its root to
 * bind, which looks up the four children in that order. The first one that cannot be found is
 * reported through a NullPointerException that carries its resource name. The LinearLayout root is
 * kept privately and exposed through getRoot for use as the content view.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.kyc_later (PAN check for KYC later), resolved once by
 * bind.
 */
public final class KycLaterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText panInput;

  @NonNull
  public final TextView holderNameText;

  @NonNull
  public final Button submitButton;

  private KycLaterBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull EditText panInput, @NonNull TextView holderNameText,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.panInput = panInput;
    this.holderNameText = holderNameText;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycLaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs. The view joins
    // the parent only when attachToParent is true, and a null parent with that flag set throws at
    // addView.
    View root = inflater.inflate(R.layout.kyc_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycLaterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.backButton;
      // A view found under this id that is not an ImageView throws ClassCastException on
      // assignment. A null result means the id is absent below rootView.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.panInput;
      EditText panInput = ViewBindings.findChildViewById(rootView, id);
      if (panInput == null) {
        break missingId;
      }

      // Example: a layout that has backButton and panInput but no holderNameText breaks here with
      // id set to R.id.holderNameText, so submitButton is never looked up and the error names
      // holderNameText.
      id = R.id.holderNameText;
      TextView holderNameText = ViewBindings.findChildViewById(rootView, id);
      if (holderNameText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups, so a root of another type fails only
      // once every child has been found.
      return new KycLaterBinding((LinearLayout) rootView, backButton, panInput, holderNameText,
          submitButton);
    }
    // This runs only when a break left the block. getResourceName turns the last id tried into the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
