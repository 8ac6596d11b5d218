/*
 * Binds the list_screen_4 layout, rooted at a RelativeLayout, into typed fields for a floating add
 * button, four panels, a card, a recycler view, a search input, five labels, an image and a nested
 * FooterBinding. inflate creates the layout and calls bind. bind checks fifteen ids in order,
 * wraps the one included view through FooterBinding.bind, and only then constructs the instance.
 * The first missing id ends bind with a NullPointerException naming it.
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

import com.dornevia.digitalservices.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListScreenBinding4 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final CardView card;

  /**
   * Holds the FooterBinding built from the view under R.id.inner_panel; the raw view is not kept.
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
   * The parameters follow bind's lookup order, with card and label1 placed between panel3 and
   * panel4, which differs from the field order. The four RelativeLayout panels share one type, as
   * do the five TextView labels, so a reordered call would still compile and silently swap views.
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
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout root, then attaches by addView
   * when asked. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_screen_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding4 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    // id is updated before each lookup, so after a break it names the failed one. For example, a
    // missing R.id.item_list leaves id at that value even though inner_panel and its FooterBinding
    // were already built.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // Field names do not follow the ids here: panel1 and panel2 come from R.id.second_container
      // and R.id.third_container, while panel4 below comes from R.id.panel1.
      id = R.id.second_container;
      RelativeLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.third_container;
      RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.panel3;
      RelativeLayout panel3 = ViewBindings.findChildViewById(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.panel1;
      RelativeLayout panel4 = ViewBindings.findChildViewById(rootView, id);
      if (panel4 == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.inner_panel;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // FooterBinding.bind runs before item_list and the later ids are looked up.
      FooterBinding binding_emptyState = FooterBinding.bind(emptyState);

      id = R.id.item_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.tab_a;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.tab_b;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.tab_c;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // Requires a RelativeLayout root. The order of the arguments must match the constructor's
      // parameter list exactly.
      return new ListScreenBinding4((RelativeLayout) rootView, addButton, panel1, panel2, panel3,
          card, label1, panel4, label2, binding_emptyState, recyclerView, image, searchInput, label3,
          label4, label5);
    }
    // Reached only after a break. The message carries the resource name of id rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
