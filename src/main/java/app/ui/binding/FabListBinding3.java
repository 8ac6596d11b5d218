/*
 * Inflates or wraps the fab_list_3 layout and looks up six views under its RelativeLayout root:
 * the add button, three texts, the list and the status panel. The status panel is handed to the
 * nested StatusPanelBinding. bind runs the outer lookups in order and then binds the panel, whose
 * own bind checks its three texts the same way. A missing view at either level throws with that
 * view's resource name. Only one inflate overload exists, and it takes a parent and an attach
 * flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dornevia.digitalservices.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds a wallet statement: its totals panel, the date and reload texts, the list and the add button.
 */
public final class FabListBinding3 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Built from the view under status_panel itself, so that view must be the panel's LinearLayout
   * root.
   */
  @NonNull
  public final StatusPanelBinding statusPanel;

  private FabListBinding3(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton addButton,
      @NonNull TextView countText, @NonNull TextView emptyText, @NonNull TextView footerText,
      @NonNull RecyclerView itemList, @NonNull StatusPanelBinding statusPanel) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.countText = countText;
    this.emptyText = emptyText;
    this.footerText = footerText;
    this.itemList = itemList;
    this.statusPanel = statusPanel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here. A caller that wants no parent passes null and
   * false.
   */
  @NonNull
  public static FabListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the new root. It is added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fab_list_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabListBinding3 bind(@NonNull View rootView) {
    // id tracks the current lookup, so the throw below names the first view that came back null.
    int id;
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.status_panel;
      // Kept as a plain View because StatusPanelBinding.bind takes a View and casts it itself.
      View statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }

      // The panel is bound last, inside this return, so its lookups run only after all six outer
      // ones pass. A missing panel text is reported by the nested bind, not by the throw below.
      return new FabListBinding3((RelativeLayout) rootView, addButton, countText, emptyText,
          footerText, itemList, StatusPanelBinding.bind(statusPanel));
    }
    // Reached only through a break, with id still holding the failed outer lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The totals panel: balance, credits and debits.
   */
  public static final class StatusPanelBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView creditText;

    @NonNull
    public final TextView debitText;

    private StatusPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceText,
        @NonNull TextView creditText, @NonNull TextView debitText) {
      this.rootView = rootView;
      this.balanceText = balanceText;
      this.creditText = creditText;
      this.debitText = debitText;
    }

    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Follows the same pattern as the outer bind: balance, credit and debit texts are looked up in
     * that order, and the first null one is named in the exception.
     */
    @NonNull
    public static StatusPanelBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.balance_text;
        TextView balanceText = ViewBindings.findChildViewById(rootView, id);
        if (balanceText == null) {
          break missingId;
        }

        id = R.id.credit_text;
        TextView creditText = ViewBindings.findChildViewById(rootView, id);
        if (creditText == null) {
          break missingId;
        }

        id = R.id.debit_text;
        TextView debitText = ViewBindings.findChildViewById(rootView, id);
        if (debitText == null) {
          break missingId;
        }

        // The passed view must be a LinearLayout, or this cast throws ClassCastException after all
        // three lookups succeed.
        return new StatusPanelBinding((LinearLayout) rootView, balanceText, creditText, debitText);
      }
      // getResourceName turns the failed panel id into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
