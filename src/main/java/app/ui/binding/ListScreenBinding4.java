/*
 * Binds a RelativeLayout-rooted list layout to a floating add button, four panels, a card, five
 * labels, an image, a search field, a RecyclerView, and an included empty-state part held as a
 * FooterBinding. Inflation passes the layout root to bind, which looks up each child in a fixed
 * order and wraps the included view with FooterBinding.bind. It then calls the private
 * constructor, or stops at the first missing child and raises a NullPointerException naming its
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListScreenBinding4 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final CardView card;

  /**
   * Nested binding for the included empty-state layout; the raw view found in bind is not kept.
   */
  @NonNull
  public final FooterBinding emptyStateBinding;

  @NonNull
  public final ImageView image;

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
  public final RelativeLayout panel1;

  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final RelativeLayout panel3;

  @NonNull
  public final RelativeLayout panel4;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchInput;

  /**
   * Parameter order differs from the field declarations and follows the lookup order in bind, so
   * for example panel4 sits between label1 and label2. The call in bind must keep exactly this
   * order. Several same-typed views sit side by side, so a swap would compile and misassign
   * fields.
   */
  private ListScreenBinding4(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull RelativeLayout panel1,
      @NonNull RelativeLayout panel2, @NonNull RelativeLayout panel3, @NonNull CardView card,
      @NonNull TextView label1, @NonNull RelativeLayout panel4, @NonNull TextView label2,
      @NonNull FooterBinding emptyStateBinding, @NonNull RecyclerView recyclerView,
      @NonNull ImageView image, @NonNull EditText searchInput, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.card = card;
    this.emptyStateBinding = emptyStateBinding;
    this.image = image;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.panel4 = panel4;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(2131558473, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must hold this layout with a RelativeLayout as its root, and every child
   * looked up below must be among its descendants.
   */
  @NonNull
  public static ListScreenBinding4 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = 2131362058;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = 2131362070;
      RelativeLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = 2131362071;
      RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = 2131362072;
      RelativeLayout panel3 = ViewBindings.findChildViewById(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = 2131362138;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131363118;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131363646;
      RelativeLayout panel4 = ViewBindings.findChildViewById(rootView, id);
      if (panel4 == null) {
        break missingId;
      }

      id = 2131364254;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131364482;
      // Found as a plain View and turned into a FooterBinding at once, before the later lookups
      // run.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      FooterBinding binding_emptyState = FooterBinding.bind(emptyState);

      id = 2131364768;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364813;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131365094;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131365474;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131365660;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131365696;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the arguments follow the
      // constructor's parameter order.
      return new ListScreenBinding4((RelativeLayout) rootView, addButton, panel1, panel2, panel3,
          card, label1, panel4, label2, binding_emptyState, recyclerView, image, searchInput, label3,
          label4, label5);
    }
    // Converts the failed id to its resource name for the message. If the search field were
    // absent, for example, the eleven earlier lookups pass and its id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
