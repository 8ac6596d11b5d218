/*
 * Wraps the views of the home_screen_2 layout, whose root is a RelativeLayout, in one object with
 * typed public fields. inflate builds the layout and calls bind. bind looks up twenty-five
 * children under the root, wraps two of them in ProgressCardBinding and ItemRowBinding objects for
 * the included sub-layouts, and hands everything to the private constructor. Callers reach the
 * included views through those nested binding objects, not through plain View fields. A missing
 * required view stops bind with an exception naming its id, so no partly filled instance is
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dornevia.digitalservices.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HomeScreenBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FragmentContainerView recyclerNav;

  /**
   * Holds a ProgressCardBinding built from the view found under R.id.section, not that view
   * itself.
   */
  @NonNull
  public final ProgressCardBinding includedFooter;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final RelativeLayout panel1;

  @NonNull
  public final RelativeLayout panel2;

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
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Built the same way from the view found under R.id.included_binding, using ItemRowBinding
   * rather than ItemRowBinding2.
   */
  @NonNull
  public final ItemRowBinding includedToolbar;

  /**
   * The parameter order matches the order in which bind finds the views, with the two included
   * views already converted to their binding types. bind's call must keep this order because many
   * parameters share a type, such as twelve TextView labels and two EditText inputs.
   */
  private HomeScreenBinding2(@NonNull RelativeLayout rootView, @NonNull ViewPager2 pager,
      @NonNull FragmentContainerView recyclerNav, @NonNull ProgressCardBinding includedFooter,
      @NonNull LinearLayout container, @NonNull CheckBox checkBox,
      @NonNull AppCompatButton submitButton, @NonNull EditText nameInput,
      @NonNull EditText secondInput, @NonNull TextView statusLabel,
      @NonNull RelativeLayout panel1, @NonNull RelativeLayout panel2,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull TextView label10, @NonNull TextView label11, @NonNull TextView label12,
      @NonNull RoundedImageView avatar, @NonNull ItemRowBinding includedToolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.recyclerNav = recyclerNav;
    this.includedFooter = includedFooter;
    this.container = container;
    this.checkBox = checkBox;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.secondInput = secondInput;
    this.statusLabel = statusLabel;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.avatar = avatar;
    this.includedToolbar = includedToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is created detached and without container layout parameters.
   */
  @NonNull
  public static HomeScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false keeps the returned view equal to the layout root, which
   * bind requires; parent only lends layout parameters. When attachToParent is true, parent must
   * be non-null for addView to succeed.
   */
  @NonNull
  public static HomeScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // Any failure leaves the block with id set to the last id tried. For example, if R.id.section
    // exists but R.id.container_2 does not, id equals R.id.container_2 when execution reaches the
    // message lookup after the block.
    missingId: {
      id = R.id.view_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // recyclerNav is taken from R.id.fragment_container. Further down, avatar comes from
      // R.id.private_icon and label1 from R.id.label1_2. Field names follow the constructor, not
      // the ids.
      id = R.id.fragment_container;
      FragmentContainerView recyclerNav = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNav == null) {
        break missingId;
      }

      // The included layout's root is fetched as a plain View because only its nested binding is
      // kept.
      id = R.id.section;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      // This nested bind runs in the middle of the sequence, before container_2 and the later ids
      // are looked up, so whatever it does happens first.
      ProgressCardBinding binding_includedFooter = ProgressCardBinding.bind(includedFooter);

      id = R.id.container_2;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.check_box_2;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.submit_button_6;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.name_input_2;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.second_input_3;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.panel1_2;
      RelativeLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.panel2_2;
      RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.label1_2;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.label9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.label10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.label11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.label12;
      TextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.private_icon;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.included_binding;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      ItemRowBinding binding_includedToolbar = ItemRowBinding.bind(includedToolbar);

      // The cast requires a RelativeLayout root. The arguments pass the nested binding objects,
      // not the raw included views.
      return new HomeScreenBinding2((RelativeLayout) rootView, pager, recyclerNav,
          binding_includedFooter, container, checkBox, submitButton, nameInput, secondInput,
          statusLabel, panel1, panel2, label1, label2, label3, label4, label5, label6, label7,
          label8, label9, label10, label11, label12, avatar, binding_includedToolbar);
    }
    // Runs only after a break. getResourceName converts id to its package:id/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
