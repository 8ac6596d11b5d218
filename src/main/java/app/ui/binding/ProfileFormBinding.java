/*
 * Gives typed access to the 46 required views of the profile_form layout, whose root is a
 * RelativeLayout. These are four TextInputLayout and four TextInputEditText views, three dividers,
 * three separators, eight icons, twenty labels, three containers and a save button. inflate builds
 * the tree and passes it to bind, which looks up each view by id in a fixed order and stops at the
 * first one missing. The private constructor only stores the 47 references it receives, so bind is
 * the single place where ids are mapped to fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the id message_text, not from an id named after the field.
   */
  @NonNull
  public final TextView labelFirst;

  /**
   * Found by container_first_2; the suffix exists only in the resource id.
   */
  @NonNull
  public final RelativeLayout containerFirst;

  /**
   * Button found by save_button_3. This class attaches no click handling, so that is left to
   * callers.
   */
  @NonNull
  public final Button saveButton;

  @NonNull
  public final RelativeLayout containerThird;

  @NonNull
  public final ImageView iconFirst;

  /**
   * All eight input fields are looked up independently, so nothing here checks that an edit text
   * sits inside the layout of the same ordinal.
   */
  @NonNull
  public final TextInputLayout inputLayoutFirst;

  /**
   * Typed as a plain View, so bind casts nothing for it and accepts any view type under this id.
   * The same holds for every divider and separator field.
   */
  @NonNull
  public final View dividerFirst;

  @NonNull
  public final TextInputEditText inputFirst;

  @NonNull
  public final View separatorFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextInputLayout inputLayoutSecond;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final TextInputEditText inputSecond;

  @NonNull
  public final View separatorSecond;

  @NonNull
  public final TextView labelThird;

  /**
   * The only LinearLayout container; the other two are RelativeLayouts. Its cast in bind fails if
   * the layout gives this id another type.
   */
  @NonNull
  public final LinearLayout containerSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final TextInputLayout inputLayoutThird;

  @NonNull
  public final View dividerThird;

  @NonNull
  public final TextInputEditText inputThird;

  @NonNull
  public final View separatorThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final TextInputLayout inputLayoutFourth;

  @NonNull
  public final TextInputEditText inputFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelSixth;

  /**
   * Filled from back_icon, the same id WebPageBinding maps to actionIcon.
   */
  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final TextView labelSeventh;

  @NonNull
  public final TextView labelEighth;

  @NonNull
  public final ImageView iconSixth;

  @NonNull
  public final TextView labelNinth;

  @NonNull
  public final TextView labelTenth;

  @NonNull
  public final ImageView iconSeventh;

  @NonNull
  public final TextView labelEleventh;

  @NonNull
  public final TextView labelTwelfth;

  @NonNull
  public final ImageView iconEighth;

  @NonNull
  public final TextView labelThirteenth;

  @NonNull
  public final TextView labelFourteenth;

  @NonNull
  public final TextView labelFifteenth;

  @NonNull
  public final TextView labelSixteenth;

  @NonNull
  public final TextView labelSeventeenth;

  @NonNull
  public final TextView labelEighteenth;

  @NonNull
  public final TextView labelNineteenth;

  @NonNull
  public final TextView labelTwentieth;

  /**
   * Takes 47 positional parameters, many of them of the same type. Swapping two TextView arguments
   * still compiles but binds the wrong view, so edits here must match the call at the end of bind.
   */
  private ProfileFormBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelFirst,
      @NonNull RelativeLayout containerFirst, @NonNull Button saveButton,
      @NonNull RelativeLayout containerThird, @NonNull ImageView iconFirst,
      @NonNull TextInputLayout inputLayoutFirst, @NonNull View dividerFirst,
      @NonNull TextInputEditText inputFirst, @NonNull View separatorFirst,
      @NonNull TextView labelSecond, @NonNull ImageView iconSecond,
      @NonNull TextInputLayout inputLayoutSecond, @NonNull View dividerSecond,
      @NonNull TextInputEditText inputSecond, @NonNull View separatorSecond,
      @NonNull TextView labelThird, @NonNull LinearLayout containerSecond,
      @NonNull ImageView iconThird, @NonNull TextInputLayout inputLayoutThird,
      @NonNull View dividerThird, @NonNull TextInputEditText inputThird,
      @NonNull View separatorThird, @NonNull TextView labelFourth, @NonNull ImageView iconFourth,
      @NonNull TextInputLayout inputLayoutFourth, @NonNull TextInputEditText inputFourth,
      @NonNull TextView labelFifth, @NonNull TextView labelSixth, @NonNull ImageView iconFifth,
      @NonNull TextView labelSeventh, @NonNull TextView labelEighth, @NonNull ImageView iconSixth,
      @NonNull TextView labelNinth, @NonNull TextView labelTenth, @NonNull ImageView iconSeventh,
      @NonNull TextView labelEleventh, @NonNull TextView labelTwelfth,
      @NonNull ImageView iconEighth, @NonNull TextView labelThirteenth,
      @NonNull TextView labelFourteenth, @NonNull TextView labelFifteenth,
      @NonNull TextView labelSixteenth, @NonNull TextView labelSeventeenth,
      @NonNull TextView labelEighteenth, @NonNull TextView labelNineteenth,
      @NonNull TextView labelTwentieth) {
    this.rootView = rootView;
    this.labelFirst = labelFirst;
    this.containerFirst = containerFirst;
    this.saveButton = saveButton;
    this.containerThird = containerThird;
    this.iconFirst = iconFirst;
    this.inputLayoutFirst = inputLayoutFirst;
    this.dividerFirst = dividerFirst;
    this.inputFirst = inputFirst;
    this.separatorFirst = separatorFirst;
    this.labelSecond = labelSecond;
    this.iconSecond = iconSecond;
    this.inputLayoutSecond = inputLayoutSecond;
    this.dividerSecond = dividerSecond;
    this.inputSecond = inputSecond;
    this.separatorSecond = separatorSecond;
    this.labelThird = labelThird;
    this.containerSecond = containerSecond;
    this.iconThird = iconThird;
    this.inputLayoutThird = inputLayoutThird;
    this.dividerThird = dividerThird;
    this.inputThird = inputThird;
    this.separatorThird = separatorThird;
    this.labelFourth = labelFourth;
    this.iconFourth = iconFourth;
    this.inputLayoutFourth = inputLayoutFourth;
    this.inputFourth = inputFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.iconFifth = iconFifth;
    this.labelSeventh = labelSeventh;
    this.labelEighth = labelEighth;
    this.iconSixth = iconSixth;
    this.labelNinth = labelNinth;
    this.labelTenth = labelTenth;
    this.iconSeventh = iconSeventh;
    this.labelEleventh = labelEleventh;
    this.labelTwelfth = labelTwelfth;
    this.iconEighth = iconEighth;
    this.labelThirteenth = labelThirteenth;
    this.labelFourteenth = labelFourteenth;
    this.labelFifteenth = labelFifteenth;
    this.labelSixteenth = labelSixteenth;
    this.labelSeventeenth = labelSeventeenth;
    this.labelEighteenth = labelEighteenth;
    this.labelNineteenth = labelNineteenth;
    this.labelTwentieth = labelTwentieth;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater build layout params from parent.
    // Passing true would make inflate return parent rather than the form root that bind expects.
    View root = inflater.inflate(R.layout.profile_form, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing the exception is thrown with the
      // root already inside parent. A true flag needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each step stores its id before looking the view up and breaks on null. The code after the
    // block is reached only through such a break.
    missingId: {
      // Lookups run icons, dividers, input layouts, separators and inputs first, then the rest.
      // When several views are missing, the error names the earliest in this sequence, not the
      // first constructor argument.
      id = R.id.icon_first;
      ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_first);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_second);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.icon_third;
      ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_third);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.divider_first;
      // No cast here, so only a missing id can fail this step.
      View dividerFirst = ViewBindings.findChildViewById(rootView, R.id.divider_first);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.divider_second;
      View dividerSecond = ViewBindings.findChildViewById(rootView, R.id.divider_second);
      if (dividerSecond == null) {
        break missingId;
      }

      id = R.id.divider_third;
      View dividerThird = ViewBindings.findChildViewById(rootView, R.id.divider_third);
      if (dividerThird == null) {
        break missingId;
      }

      id = R.id.input_layout_first;
      // If this id exists on a view that is not a TextInputLayout, the cast throws
      // ClassCastException rather than the NullPointerException below.
      TextInputLayout inputLayoutFirst = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_layout_first);
      if (inputLayoutFirst == null) {
        break missingId;
      }

      id = R.id.input_layout_second;
      TextInputLayout inputLayoutSecond = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_layout_second);
      if (inputLayoutSecond == null) {
        break missingId;
      }

      id = R.id.input_layout_third;
      TextInputLayout inputLayoutThird = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_layout_third);
      if (inputLayoutThird == null) {
        break missingId;
      }

      id = R.id.input_layout_fourth;
      TextInputLayout inputLayoutFourth = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.input_layout_fourth);
      if (inputLayoutFourth == null) {
        break missingId;
      }

      id = R.id.separator_first;
      View separatorFirst = ViewBindings.findChildViewById(rootView, R.id.separator_first);
      if (separatorFirst == null) {
        break missingId;
      }

      id = R.id.separator_second;
      View separatorSecond = ViewBindings.findChildViewById(rootView, R.id.separator_second);
      if (separatorSecond == null) {
        break missingId;
      }

      id = R.id.separator_third;
      View separatorThird = ViewBindings.findChildViewById(rootView, R.id.separator_third);
      if (separatorThird == null) {
        break missingId;
      }

      id = R.id.input_first;
      // Cast to TextInputEditText, so a plain EditText under input_first would fail here.
      TextInputEditText inputFirst = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.input_first);
      if (inputFirst == null) {
        break missingId;
      }

      id = R.id.input_second;
      TextInputEditText inputSecond = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.input_second);
      if (inputSecond == null) {
        break missingId;
      }

      id = R.id.input_third;
      TextInputEditText inputThird = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.input_third);
      if (inputThird == null) {
        break missingId;
      }

      id = R.id.input_fourth;
      TextInputEditText inputFourth = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.input_fourth);
      if (inputFourth == null) {
        break missingId;
      }

      // icon_fourth is looked up after the inputs, apart from the other three numbered icons.
      id = R.id.icon_fourth;
      ImageView iconFourth = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_fourth);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.message_text;
      // message_text supplies labelFirst.
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, R.id.message_text);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.container_first_2;
      RelativeLayout containerFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.container_first_2);
      if (containerFirst == null) {
        break missingId;
      }

      id = R.id.back_icon;
      // back_icon supplies iconFifth; a missing back icon is reported under that id.
      ImageView iconFifth = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_icon);
      if (iconFifth == null) {
        break missingId;
      }

      id = R.id.label_second_3;
      // From here to label_fifteenth the ids match the field names, apart from the suffixes on
      // label_second_3 through label_fifth_2.
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_second_3);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_third_2;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_third_2);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.label_fourth_2;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_fourth_2);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.label_fifth_2;
      TextView labelFifth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_fifth_2);
      if (labelFifth == null) {
        break missingId;
      }

      id = R.id.label_sixth;
      TextView labelSixth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_sixth);
      if (labelSixth == null) {
        break missingId;
      }

      id = R.id.label_seventh;
      TextView labelSeventh = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_seventh);
      if (labelSeventh == null) {
        break missingId;
      }

      id = R.id.label_eighth;
      TextView labelEighth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_eighth);
      if (labelEighth == null) {
        break missingId;
      }

      id = R.id.label_ninth;
      TextView labelNinth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_ninth);
      if (labelNinth == null) {
        break missingId;
      }

      id = R.id.label_tenth;
      TextView labelTenth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_tenth);
      if (labelTenth == null) {
        break missingId;
      }

      id = R.id.label_eleventh;
      TextView labelEleventh = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_eleventh);
      if (labelEleventh == null) {
        break missingId;
      }

      id = R.id.label_twelfth;
      TextView labelTwelfth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_twelfth);
      if (labelTwelfth == null) {
        break missingId;
      }

      id = R.id.label_thirteenth;
      TextView labelThirteenth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_thirteenth);
      if (labelThirteenth == null) {
        break missingId;
      }

      id = R.id.label_fourteenth;
      TextView labelFourteenth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_fourteenth);
      if (labelFourteenth == null) {
        break missingId;
      }

      id = R.id.label_fifteenth;
      TextView labelFifteenth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_fifteenth);
      if (labelFifteenth == null) {
        break missingId;
      }

      id = R.id.icon_sixth;
      ImageView iconSixth = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_sixth);
      if (iconSixth == null) {
        break missingId;
      }

      id = R.id.save_button_3;
      // Any Button subclass under save_button_3 passes this cast.
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, R.id.save_button_3);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.icon_seventh;
      ImageView iconSeventh = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_seventh);
      if (iconSeventh == null) {
        break missingId;
      }

      id = R.id.label_sixteenth;
      TextView labelSixteenth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_sixteenth);
      if (labelSixteenth == null) {
        break missingId;
      }

      id = R.id.label_seventeenth;
      TextView labelSeventeenth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_seventeenth);
      if (labelSeventeenth == null) {
        break missingId;
      }

      id = R.id.label_eighteenth;
      TextView labelEighteenth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_eighteenth);
      if (labelEighteenth == null) {
        break missingId;
      }

      id = R.id.label_nineteenth;
      TextView labelNineteenth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_nineteenth);
      if (labelNineteenth == null) {
        break missingId;
      }

      id = R.id.container_second_2;
      // Only this container is cast to LinearLayout.
      LinearLayout containerSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_second_2);
      if (containerSecond == null) {
        break missingId;
      }

      id = R.id.icon_eighth;
      ImageView iconEighth = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_eighth);
      if (iconEighth == null) {
        break missingId;
      }

      id = R.id.container_third;
      RelativeLayout containerThird = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.container_third);
      if (containerThird == null) {
        break missingId;
      }

      id = R.id.label_twentieth;
      TextView labelTwentieth = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_twentieth);
      if (labelTwentieth == null) {
        break missingId;
      }

      // Reached only after all 46 lookups have succeeded, so a partly filled binding is never
      // returned. The root must be a RelativeLayout or this cast throws.
      return new ProfileFormBinding((RelativeLayout) rootView, labelFirst, containerFirst,
          saveButton, containerThird, iconFirst, inputLayoutFirst, dividerFirst, inputFirst,
          separatorFirst, labelSecond, iconSecond, inputLayoutSecond, dividerSecond, inputSecond,
          separatorSecond, labelThird, containerSecond, iconThird, inputLayoutThird, dividerThird,
          inputThird, separatorThird, labelFourth, iconFourth, inputLayoutFourth, inputFourth,
          labelFifth, labelSixth, iconFifth, labelSeventh, labelEighth, iconSixth, labelNinth,
          labelTenth, iconSeventh, labelEleventh, labelTwelfth, iconEighth, labelThirteenth,
          labelFourteenth, labelFifteenth, labelSixteenth, labelSeventeenth, labelEighteenth,
          labelNineteenth, labelTwentieth);
    }
    // id still holds the value set just before the failed lookup. For example, a null from
    // label_sixth leaves id equal to R.id.label_sixth, and the message ends with id/label_sixth.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
