/*
 * Binds the profile_list layout. Its ConstraintLayout root holds text views, a RecyclerView, an
 * inner ConstraintLayout and two included sections, one wrapped as a LinearCardBinding and one as
 * a RelativeItemBinding. Both inflate methods inflate the layout and delegate to bind. bind checks
 * nine ids in a fixed order, binds each include right after finding it, and throws
 * NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

public final class ProfileListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  /**
   * Holds a nested binding rather than a view, as does statsSection; their inner views are reached
   * through the nested objects' fields.
   */
  @NonNull
  public final LinearCardBinding profileSection;

  @NonNull
  public final RelativeItemBinding statsSection;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView moreText;

  /**
   * Called only from bind, once every lookup is non-null. Argument order must match that call,
   * since several parameters are TextViews and a swap would still compile.
   */
  private ProfileListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull TextView emailText, @NonNull LinearCardBinding profileSection,
      @NonNull RelativeItemBinding statsSection, @NonNull TextView bioText,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView itemsList,
      @NonNull TextView footerText, @NonNull TextView moreText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.emailText = emailText;
    this.profileSection = profileSection;
    this.statsSection = statsSection;
    this.bioText = bioText;
    this.contentLayout = contentLayout;
    this.itemsList = itemsList;
    this.footerText = footerText;
    this.moreText = moreText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static ProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout's own root, which bind expects, while
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before looking up, so a break leaves it on the absent view. If label_first
    // and label_second exist but header does not, the exception names header.
    missingId: {
      id = R.id.label_first;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.header;
      // The include under header is found as a plain View, then handed to LinearCardBinding.bind
      // for its own views.
      View profileSection = ViewBindings.findChildViewById(rootView, id);
      if (profileSection == null) {
        break missingId;
      }
      LinearCardBinding binding_profileSection = LinearCardBinding.bind(profileSection);

      id = R.id.footer_content;
      View statsSection = ViewBindings.findChildViewById(rootView, id);
      if (statsSection == null) {
        break missingId;
      }
      // This include is bound before title and the later ids are checked. If
      // RelativeItemBinding.bind throws, that exception comes first.
      RelativeItemBinding binding_statsSection = RelativeItemBinding.bind(statsSection);

      id = R.id.title;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.header_row;
      // contentLayout comes from R.id.header_row and must be a ConstraintLayout; a view of another
      // type there throws ClassCastException at this assignment.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.label_fourth;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.label_fifth;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      return new ProfileListBinding((ConstraintLayout) rootView, nameText, emailText,
          binding_profileSection, binding_statsSection, bioText, contentLayout, itemsList,
          footerText, moreText);
    }
    // Runs only after a break; getResourceName turns the id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
