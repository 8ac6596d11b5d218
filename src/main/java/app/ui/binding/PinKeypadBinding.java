/*
 * Binds a keypad layout to typed fields: a PinView, ten digit key buttons, a backspace button,
 * action and submit buttons, five labels, a title, two images, two inner ConstraintLayouts, and an
 * included toolbar wrapped in ItemRowBinding. The inflate overloads inflate the layout without
 * attaching it, attach it to the parent on request, and pass the root to bind. bind resolves all
 * twenty-five children in a fixed order and calls the private constructor only when every one is
 * present. The first absent id is reported in a NullPointerException. Every field is final and set
 * once, so a binding stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;

import com.dornevia.digitalservices.R;

public final class PinKeypadBinding {
  /**
   * Returned by getRoot. It is the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout actionRow;

  @NonNull
  public final ConstraintLayout animationView;

  @NonNull
  public final ImageButton backspaceButton;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Holds the ItemRowBinding built from the view found at included_toolbar, not that view itself.
   */
  @NonNull
  public final ItemRowBinding includedToolbar;

  /**
   * keyButton0 through keyButton9 each come from the matching key_button_N id. bind looks these up
   * first, in ascending digit order, so a missing key button is reported ahead of any other
   * missing view.
   */
  @NonNull
  public final AppCompatButton keyButton0;

  @NonNull
  public final AppCompatButton keyButton1;

  @NonNull
  public final AppCompatButton keyButton2;

  @NonNull
  public final AppCompatButton keyButton3;

  @NonNull
  public final AppCompatButton keyButton4;

  @NonNull
  public final AppCompatButton keyButton5;

  @NonNull
  public final AppCompatButton keyButton6;

  @NonNull
  public final AppCompatButton keyButton7;

  @NonNull
  public final AppCompatButton keyButton8;

  @NonNull
  public final AppCompatButton keyButton9;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final TextView titleLabel;

  /**
   * Parameters follow alphabetical field order, not the lookup order in bind. Many share a type
   * and all are positional, so a swapped argument in the call from bind still compiles; keep the
   * signature, the assignments and that call aligned when adding a view.
   */
  private PinKeypadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout actionRow,
      @NonNull ConstraintLayout animationView, @NonNull ImageButton backspaceButton,
      @NonNull ImageView decorImage, @NonNull AppCompatImageView iconView,
      @NonNull ItemRowBinding includedToolbar,
      @NonNull AppCompatButton keyButton0, @NonNull AppCompatButton keyButton1,
      @NonNull AppCompatButton keyButton2, @NonNull AppCompatButton keyButton3,
      @NonNull AppCompatButton keyButton4, @NonNull AppCompatButton keyButton5,
      @NonNull AppCompatButton keyButton6, @NonNull AppCompatButton keyButton7,
      @NonNull AppCompatButton keyButton8, @NonNull AppCompatButton keyButton9,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull PinView pinView,
      @NonNull AppCompatButton submitButton, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionRow = actionRow;
    this.animationView = animationView;
    this.backspaceButton = backspaceButton;
    this.decorImage = decorImage;
    this.iconView = iconView;
    this.includedToolbar = includedToolbar;
    this.keyButton0 = keyButton0;
    this.keyButton1 = keyButton1;
    this.keyButton2 = keyButton2;
    this.keyButton3 = keyButton3;
    this.keyButton4 = keyButton4;
    this.keyButton5 = keyButton5;
    this.keyButton6 = keyButton6;
    this.keyButton7 = keyButton7;
    this.keyButton8 = keyButton8;
    this.keyButton9 = keyButton9;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.pinView = pinView;
    this.submitButton = submitButton;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and attachToParent false, so the root has no
   * parent-derived layout params.
   */
  @NonNull
  public static PinKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because true would make LayoutInflater return the
    // parent instead of the keypad root that bind needs. Attaching is done by addView only when
    // asked, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.pin_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked case: if key_button_0 through key_button_9 are all present but backspace_button is not,
   * the eleventh check breaks with id equal to R.id.backspace_button, nothing is constructed, and
   * the exception names backspace_button.
   */
  @NonNull
  public static PinKeypadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: each break jumps past the return straight to the exception code after the
    // block, so the return is reached only when all checks pass.
    missingId: {
      id = R.id.key_button_0;
      AppCompatButton keyButton0 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton0 == null) {
        break missingId;
      }
      id = R.id.key_button_1;
      AppCompatButton keyButton1 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton1 == null) {
        break missingId;
      }
      id = R.id.key_button_2;
      AppCompatButton keyButton2 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton2 == null) {
        break missingId;
      }
      id = R.id.key_button_3;
      AppCompatButton keyButton3 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton3 == null) {
        break missingId;
      }
      id = R.id.key_button_4;
      AppCompatButton keyButton4 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton4 == null) {
        break missingId;
      }
      id = R.id.key_button_5;
      AppCompatButton keyButton5 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton5 == null) {
        break missingId;
      }
      id = R.id.key_button_6;
      AppCompatButton keyButton6 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton6 == null) {
        break missingId;
      }
      id = R.id.key_button_7;
      AppCompatButton keyButton7 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton7 == null) {
        break missingId;
      }
      id = R.id.key_button_8;
      AppCompatButton keyButton8 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton8 == null) {
        break missingId;
      }
      id = R.id.key_button_9;
      AppCompatButton keyButton9 = ViewBindings.findChildViewById(rootView, id);
      if (keyButton9 == null) {
        break missingId;
      }
      id = R.id.backspace_button;
      ImageButton backspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (backspaceButton == null) {
        break missingId;
      }
      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.pin_view;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }
      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.decor_image;
      ImageView decorImage = ViewBindings.findChildViewById(rootView, id);
      if (decorImage == null) {
        break missingId;
      }
      id = R.id.included_toolbar;
      // Fetched as a plain View because it is wrapped rather than stored. The null check runs
      // before ItemRowBinding.bind, so that call never receives null.
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Called before the remaining eight lookups, so a toolbar binding may already be built when
      // a later view such as title_label is missing and the method throws.
      ItemRowBinding binding__includedToolbar = ItemRowBinding.bind(includedToolbar);
      id = R.id.action_row;
      ConstraintLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }
      id = R.id.animation_view;
      ConstraintLayout animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }
      id = R.id.label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }
      id = R.id.submit_button;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }
      id = R.id.label_3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }
      id = R.id.label_4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }
      id = R.id.label_5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }
      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }
      // rootView is cast here, after every lookup has succeeded; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new PinKeypadBinding((ConstraintLayout) rootView, actionButton, actionRow,
          animationView, backspaceButton, decorImage, iconView, binding__includedToolbar,
          keyButton0, keyButton1, keyButton2, keyButton3, keyButton4, keyButton5, keyButton6,
          keyButton7, keyButton8, keyButton9, label1, label2, label3, label4, label5, pinView,
          submitButton, titleLabel);
    }
    // Reached only through a break, so id holds the last recorded id, which is the one that
    // failed. getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
