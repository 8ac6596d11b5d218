/*
 * Binds the chart layout to typed fields: inflate builds the view tree from the layout resource
 * and hands its root to bind. bind finds the single AnyChartView by id and casts the root to
 * ConstraintLayout.
 */
package app.ui.binding;

import com.dornevia.digitalservices.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.anychart.AnyChartView;

public final class ChartBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnyChartView chartView;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private ChartBinding(@NonNull ConstraintLayout rootView, @NonNull AnyChartView chartView,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build layout params, but it returns
    // the inflated root rather than parent, and bind needs that root. Any attach is done by hand
    // afterward, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartBinding bind(@NonNull View rootView) {
    int id = R.id.chart_view;
    AnyChartView chartView = ViewBindings.findChildViewById(rootView, id);
    if (chartView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
    return new ChartBinding(contentLayout, chartView, contentLayout);
  }
}
