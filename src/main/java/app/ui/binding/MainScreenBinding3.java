/*
 * Keeps direct references to the views of the main_screen_3 layout, including a nested
 * FooterBinding for one included section. The inflate overloads build the layout, optionally
 * attach it to a parent, and pass the root to bind. bind looks up each child in order, and for the
 * included section it first finds the container view and then hands it to FooterBinding.bind. The
 * constructor runs only after all lookups succeed, so every field, including the nested binding,
 * is set and never reassigned.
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

public final class MainScreenBinding3 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView emptyText;

  /**
   * Holds a nested binding rather than a View. Callers reach the included section's widgets
   * through its fields.
   */
  @NonNull
  public final FooterBinding includedBar;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView tabA;

  @NonNull
  public final TextView tabB;

  @NonNull
  public final TextView tabC;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private MainScreenBinding3(@NonNull final RelativeLayout rootView,
      @NonNull final RelativeLayout headerLayout, @NonNull final RelativeLayout listLayout,
      @NonNull final RelativeLayout emptyLayout, @NonNull final ImageView iconImage,
      @NonNull final CardView cardView, @NonNull final FloatingActionButton addButton,
      @NonNull final TextView titleText, @NonNull final RelativeLayout toolbarLayout,
      @NonNull final RecyclerView listView, @NonNull final TextView emptyText,
      @NonNull final FooterBinding includedBar, @NonNull final RecyclerView gridView,
      @NonNull final EditText searchInput, @NonNull final TextView tabA,
      @NonNull final TextView tabB, @NonNull final TextView tabC) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.listLayout = listLayout;
    this.emptyLayout = emptyLayout;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.addButton = addButton;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
    this.listView = listView;
    this.emptyText = emptyText;
    this.includedBar = includedBar;
    this.gridView = gridView;
    this.searchInput = searchInput;
    this.tabA = tabA;
    this.tabB = tabB;
    this.tabC = tabC;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root gets no layout params from its own layout_
   * attributes until a container adds it.
   */
  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent. The add, if requested, is done explicitly on the next lines and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.main_screen_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view; throws if one of them is missing.
  @NonNull
  public static MainScreenBinding3 bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message after the block can name the first view that
    // was not found.
    int id;
    missingId: {
      // Field names do not follow the ids: headerLayout, listLayout and emptyLayout come from
      // first_container, second_container and third_container.
      id = R.id.first_container;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.second_container;
      RelativeLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.third_container;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // toolbarLayout is bound from R.id.panel1.
      id = R.id.panel1;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.inner_panel;
      // The included section is first found as a plain View, so a missing inner_panel is reported
      // through the same missingId path as the other views.
      View includedBarView = ViewBindings.findChildViewById(rootView, id);
      if (includedBarView == null) {
        break missingId;
      }
      // Any exception thrown by FooterBinding.bind leaves this method directly and does not go
      // through the missingId message below.
      FooterBinding includedBar = FooterBinding.bind(includedBarView);

      id = R.id.grid_view;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // searchInput is bound from R.id.input and typed as EditText.
      id = R.id.input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.tab_a;
      TextView tabA = ViewBindings.findChildViewById(rootView, id);
      if (tabA == null) {
        break missingId;
      }

      id = R.id.tab_b;
      TextView tabB = ViewBindings.findChildViewById(rootView, id);
      if (tabB == null) {
        break missingId;
      }

      id = R.id.tab_c;
      TextView tabC = ViewBindings.findChildViewById(rootView, id);
      if (tabC == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The argument order must match the constructor,
      // where several RelativeLayout and TextView parameters share a type.
      return new MainScreenBinding3((RelativeLayout) rootView, headerLayout, listLayout,
          emptyLayout, iconImage, cardView, addButton, titleText, toolbarLayout, listView,
          emptyText, includedBar, gridView, searchInput, tabA, tabB, tabC);
    }
    // Reports only the first missing id in lookup order, as a full package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
