/*
 * Holds typed references to a form rooted at a FrameLayout: a card, a button, thirty-five text
 * inputs, an included row, an image, two linear layouts and a title. The class exposes only bind,
 * so the caller supplies an already inflated root. bind looks up forty-two children by id in a
 * fixed order, wraps the included row in an ItemRowBinding, and passes everything to the private
 * constructor in that same order. The first id not found stops the lookup and is reported by
 * resource name in a NullPointerException.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class RegistrationFormBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child found under R.id.card, not the root itself.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatButton button;

  /**
   * The fields are declared in string order of their names (input1, input10 to input19, input2,
   * input20 and so on), while the constructor and bind handle them in numeric order. Each field
   * inputN holds the view with id R.id.inputN.
   */
  @NonNull
  public final TextInputEditText input1;

  @NonNull
  public final TextInputEditText input10;

  @NonNull
  public final TextInputEditText input11;

  @NonNull
  public final TextInputEditText input12;

  @NonNull
  public final TextInputEditText input13;

  @NonNull
  public final TextInputEditText input14;

  @NonNull
  public final TextInputEditText input15;

  @NonNull
  public final TextInputEditText input16;

  @NonNull
  public final TextInputEditText input17;

  @NonNull
  public final TextInputEditText input18;

  @NonNull
  public final TextInputEditText input19;

  @NonNull
  public final TextInputEditText input2;

  @NonNull
  public final TextInputEditText input20;

  @NonNull
  public final TextInputEditText input21;

  @NonNull
  public final TextInputEditText input22;

  @NonNull
  public final TextInputEditText input23;

  @NonNull
  public final TextInputEditText input24;

  @NonNull
  public final TextInputEditText input25;

  @NonNull
  public final TextInputEditText input26;

  @NonNull
  public final TextInputEditText input27;

  @NonNull
  public final TextInputEditText input28;

  @NonNull
  public final TextInputEditText input29;

  @NonNull
  public final TextInputEditText input3;

  @NonNull
  public final TextInputEditText input30;

  @NonNull
  public final TextInputEditText input31;

  @NonNull
  public final TextInputEditText input32;

  @NonNull
  public final TextInputEditText input33;

  @NonNull
  public final TextInputEditText input34;

  @NonNull
  public final TextInputEditText input35;

  @NonNull
  public final TextInputEditText input4;

  @NonNull
  public final TextInputEditText input5;

  @NonNull
  public final TextInputEditText input6;

  @NonNull
  public final TextInputEditText input7;

  @NonNull
  public final TextInputEditText input8;

  @NonNull
  public final TextInputEditText input9;

  /**
   * Wraps the view found under R.id.includedRow, bound through ItemRowBinding.bind, so the field
   * name and the id differ.
   */
  @NonNull
  public final ItemRowBinding includedLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Found under R.id.footerLayout. It is separate from contentLayout, but both are LinearLayouts,
   * so swapping their arguments at the constructor call would still compile.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Takes the views in bind's lookup order: card, button, input1 through input35 in numeric order,
   * then the row binding, image, content layout, footer layout and title. There are forty-three
   * parameters, and a swapped pair of same-typed inputs would still compile, so the argument order
   * here and at the call in bind must stay in step.
   */
  private RegistrationFormBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card,
      @NonNull AppCompatButton button, @NonNull TextInputEditText input1,
      @NonNull TextInputEditText input2, @NonNull TextInputEditText input3,
      @NonNull TextInputEditText input4, @NonNull TextInputEditText input5,
      @NonNull TextInputEditText input6, @NonNull TextInputEditText input7,
      @NonNull TextInputEditText input8, @NonNull TextInputEditText input9,
      @NonNull TextInputEditText input10, @NonNull TextInputEditText input11,
      @NonNull TextInputEditText input12, @NonNull TextInputEditText input13,
      @NonNull TextInputEditText input14, @NonNull TextInputEditText input15,
      @NonNull TextInputEditText input16, @NonNull TextInputEditText input17,
      @NonNull TextInputEditText input18, @NonNull TextInputEditText input19,
      @NonNull TextInputEditText input20, @NonNull TextInputEditText input21,
      @NonNull TextInputEditText input22, @NonNull TextInputEditText input23,
      @NonNull TextInputEditText input24, @NonNull TextInputEditText input25,
      @NonNull TextInputEditText input26, @NonNull TextInputEditText input27,
      @NonNull TextInputEditText input28, @NonNull TextInputEditText input29,
      @NonNull TextInputEditText input30, @NonNull TextInputEditText input31,
      @NonNull TextInputEditText input32, @NonNull TextInputEditText input33,
      @NonNull TextInputEditText input34, @NonNull TextInputEditText input35,
      @NonNull ItemRowBinding includedLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.card = card;
    this.button = button;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.input4 = input4;
    this.input5 = input5;
    this.input6 = input6;
    this.input7 = input7;
    this.input8 = input8;
    this.input9 = input9;
    this.input10 = input10;
    this.input11 = input11;
    this.input12 = input12;
    this.input13 = input13;
    this.input14 = input14;
    this.input15 = input15;
    this.input16 = input16;
    this.input17 = input17;
    this.input18 = input18;
    this.input19 = input19;
    this.input20 = input20;
    this.input21 = input21;
    this.input22 = input22;
    this.input23 = input23;
    this.input24 = input24;
    this.input25 = input25;
    this.input26 = input26;
    this.input27 = input27;
    this.input28 = input28;
    this.input29 = input29;
    this.input30 = input30;
    this.input31 = input31;
    this.input32 = input32;
    this.input33 = input33;
    this.input34 = input34;
    this.input35 = input35;
    this.includedLayout = includedLayout;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleView = titleView;
  }

  /**
   * rootView must be the FrameLayout root of the form, because the lookups search beneath it.
   * Passing an inner view instead makes them see only that view's subtree, and the final cast
   * fails.
   */
  @NonNull
  public static RegistrationFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order below. For a layout lacking both input2 and titleView, the
      // exception names input2, because the block is left at the first null.
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // A view found under R.id.button that is not an AppCompatButton fails at this assignment
      // with ClassCastException.
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The thirty-five inputs are checked one per block, from input1 to input35. Adding or
      // removing an input means updating the field, the constructor parameter, the constructor
      // argument and this sequence together.
      id = R.id.input1;
      // findChildViewById returns whatever type the assignment asks for, and the cast is checked
      // here. A view under R.id.input1 that is not a TextInputEditText therefore throws
      // ClassCastException, not the missing-view exception.
      TextInputEditText input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input2;
      TextInputEditText input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.input3;
      TextInputEditText input3 = ViewBindings.findChildViewById(rootView, id);
      if (input3 == null) {
        break missingId;
      }

      id = R.id.input4;
      TextInputEditText input4 = ViewBindings.findChildViewById(rootView, id);
      if (input4 == null) {
        break missingId;
      }

      id = R.id.input5;
      TextInputEditText input5 = ViewBindings.findChildViewById(rootView, id);
      if (input5 == null) {
        break missingId;
      }

      id = R.id.input6;
      TextInputEditText input6 = ViewBindings.findChildViewById(rootView, id);
      if (input6 == null) {
        break missingId;
      }

      id = R.id.input7;
      TextInputEditText input7 = ViewBindings.findChildViewById(rootView, id);
      if (input7 == null) {
        break missingId;
      }

      id = R.id.input8;
      TextInputEditText input8 = ViewBindings.findChildViewById(rootView, id);
      if (input8 == null) {
        break missingId;
      }

      id = R.id.input9;
      TextInputEditText input9 = ViewBindings.findChildViewById(rootView, id);
      if (input9 == null) {
        break missingId;
      }

      // input10 is checked after input9, not after input1 as the field order might suggest, so
      // numeric order decides which missing input is reported.
      id = R.id.input10;
      TextInputEditText input10 = ViewBindings.findChildViewById(rootView, id);
      if (input10 == null) {
        break missingId;
      }

      id = R.id.input11;
      TextInputEditText input11 = ViewBindings.findChildViewById(rootView, id);
      if (input11 == null) {
        break missingId;
      }

      id = R.id.input12;
      TextInputEditText input12 = ViewBindings.findChildViewById(rootView, id);
      if (input12 == null) {
        break missingId;
      }

      id = R.id.input13;
      TextInputEditText input13 = ViewBindings.findChildViewById(rootView, id);
      if (input13 == null) {
        break missingId;
      }

      id = R.id.input14;
      TextInputEditText input14 = ViewBindings.findChildViewById(rootView, id);
      if (input14 == null) {
        break missingId;
      }

      id = R.id.input15;
      TextInputEditText input15 = ViewBindings.findChildViewById(rootView, id);
      if (input15 == null) {
        break missingId;
      }

      id = R.id.input16;
      TextInputEditText input16 = ViewBindings.findChildViewById(rootView, id);
      if (input16 == null) {
        break missingId;
      }

      id = R.id.input17;
      TextInputEditText input17 = ViewBindings.findChildViewById(rootView, id);
      if (input17 == null) {
        break missingId;
      }

      id = R.id.input18;
      TextInputEditText input18 = ViewBindings.findChildViewById(rootView, id);
      if (input18 == null) {
        break missingId;
      }

      id = R.id.input19;
      TextInputEditText input19 = ViewBindings.findChildViewById(rootView, id);
      if (input19 == null) {
        break missingId;
      }

      id = R.id.input20;
      TextInputEditText input20 = ViewBindings.findChildViewById(rootView, id);
      if (input20 == null) {
        break missingId;
      }

      id = R.id.input21;
      TextInputEditText input21 = ViewBindings.findChildViewById(rootView, id);
      if (input21 == null) {
        break missingId;
      }

      id = R.id.input22;
      TextInputEditText input22 = ViewBindings.findChildViewById(rootView, id);
      if (input22 == null) {
        break missingId;
      }

      id = R.id.input23;
      TextInputEditText input23 = ViewBindings.findChildViewById(rootView, id);
      if (input23 == null) {
        break missingId;
      }

      id = R.id.input24;
      TextInputEditText input24 = ViewBindings.findChildViewById(rootView, id);
      if (input24 == null) {
        break missingId;
      }

      id = R.id.input25;
      TextInputEditText input25 = ViewBindings.findChildViewById(rootView, id);
      if (input25 == null) {
        break missingId;
      }

      id = R.id.input26;
      TextInputEditText input26 = ViewBindings.findChildViewById(rootView, id);
      if (input26 == null) {
        break missingId;
      }

      id = R.id.input27;
      TextInputEditText input27 = ViewBindings.findChildViewById(rootView, id);
      if (input27 == null) {
        break missingId;
      }

      id = R.id.input28;
      TextInputEditText input28 = ViewBindings.findChildViewById(rootView, id);
      if (input28 == null) {
        break missingId;
      }

      id = R.id.input29;
      TextInputEditText input29 = ViewBindings.findChildViewById(rootView, id);
      if (input29 == null) {
        break missingId;
      }

      id = R.id.input30;
      TextInputEditText input30 = ViewBindings.findChildViewById(rootView, id);
      if (input30 == null) {
        break missingId;
      }

      id = R.id.input31;
      TextInputEditText input31 = ViewBindings.findChildViewById(rootView, id);
      if (input31 == null) {
        break missingId;
      }

      id = R.id.input32;
      TextInputEditText input32 = ViewBindings.findChildViewById(rootView, id);
      if (input32 == null) {
        break missingId;
      }

      id = R.id.input33;
      TextInputEditText input33 = ViewBindings.findChildViewById(rootView, id);
      if (input33 == null) {
        break missingId;
      }

      id = R.id.input34;
      TextInputEditText input34 = ViewBindings.findChildViewById(rootView, id);
      if (input34 == null) {
        break missingId;
      }

      // Last of the inputs. Reaching the next step means the card, the button and all thirty-five
      // inputs were found.
      id = R.id.input35;
      TextInputEditText input35 = ViewBindings.findChildViewById(rootView, id);
      if (input35 == null) {
        break missingId;
      }

      id = R.id.includedRow;
      // Fetched as a plain View and handed to ItemRowBinding.bind only after the null check, so
      // that bind never receives null.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      ItemRowBinding binding_includedLayout = ItemRowBinding.bind(includedLayout);

      // Found under R.id.formImage, so the field name imageView and the id differ.
      id = R.id.formImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The final required lookup. Only after it passes does the method return instead of falling
      // through to the throw.
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout throws ClassCastException
      // only after all forty-two lookups have passed, not with the missing-view message.
      return new RegistrationFormBinding((FrameLayout) rootView, card, button, input1, input2,
          input3, input4, input5, input6, input7, input8, input9, input10, input11, input12,
          input13, input14, input15, input16, input17, input18, input19, input20, input21, input22,
          input23, input24, input25, input26, input27, input28, input29, input30, input31, input32,
          input33, input34, input35, binding_includedLayout, imageView, contentLayout, footerLayout,
          titleView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view that failed rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: callers get either a complete holder or this exception carrying the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
