/*
 * Binds one cc_pl_report_item row: transaction id, status, lead type and date texts, a toggle
 * button, and a details layout with detail, address and income texts. inflate creates the row and
 * passes its root to bind, which resolves all nine views in field order and throws, naming the
 * first one missing. A returned binding therefore has every field set. It does not implement
 * ViewBinding, so callers use it through its own type.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of R.layout.cc_pl_report_item, resolved once by bind.
 */
public final class CcPlReportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txnIdView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView leadTypeView;

  @NonNull
  public final TextView txnDateView;

  @NonNull
  public final Button toggleButton;

  /**
   * detailsLayout and the three texts after it are separate fields. The texts are found from the
   * row root by their own ids, not through detailsLayout.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView detailsView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView incomeView;

  /**
   * The constructor is private, so bind is the only source of instances and the nine-view check
   * always runs first.
   */
  private CcPlReportBinding(@NonNull LinearLayout rootView, @NonNull TextView txnIdView, @NonNull TextView statusView, @NonNull TextView leadTypeView, @NonNull TextView txnDateView, @NonNull Button toggleButton, @NonNull LinearLayout detailsLayout, @NonNull TextView detailsView, @NonNull TextView addressView, @NonNull TextView incomeView) {
    this.rootView = rootView;
    this.txnIdView = txnIdView;
    this.statusView = statusView;
    this.leadTypeView = leadTypeView;
    this.txnDateView = txnDateView;
    this.toggleButton = toggleButton;
    this.detailsLayout = detailsLayout;
    this.detailsView = detailsView;
    this.addressView = addressView;
    this.incomeView = incomeView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcPlReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root comes back unattached, and the caller must add getRoot()
    // where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcPlReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the row layout params from parent. Adding it is left
    // to the caller or, when attachToParent is true, to the step below.
    View root = inflater.inflate(R.layout.cc_pl_report_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcPlReportBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id set to that view. If toggleButton and incomeView are
    // both missing, the break happens at toggleButton, so the message names that id.
    missingId: {
      id = R.id.txnIdView;
      TextView txnIdView = ViewBindings.findChildViewById(rootView, id);
      if (txnIdView == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.leadTypeView;
      TextView leadTypeView = ViewBindings.findChildViewById(rootView, id);
      if (leadTypeView == null) {
        break missingId;
      }

      id = R.id.txnDateView;
      TextView txnDateView = ViewBindings.findChildViewById(rootView, id);
      if (txnDateView == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      Button toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.detailsView;
      TextView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.addressView;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.incomeView;
      TextView incomeView = ViewBindings.findChildViewById(rootView, id);
      if (incomeView == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws ClassCastException after all
      // nine lookups passed.
      return new CcPlReportBinding((LinearLayout) rootView, txnIdView, statusView, leadTypeView, txnDateView, toggleButton, detailsLayout, detailsView, addressView, incomeView);
    }
    // getResourceName gives a name of the form package:id/entry, for example ending in
    // id/detailsView when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
