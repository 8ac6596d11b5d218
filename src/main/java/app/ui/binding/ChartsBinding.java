/*
 * Binds R.layout.charts, a LinearLayout holding line, pie and bar charts, a button and a summary
 * text, and exposes them as public final fields. inflate builds the layout and delegates to bind.
 * bind finds each child by id beneath the root and fails fast with a NullPointerException naming
 * the first absent id. Only when all five are found is the constructor called, so a built instance
 * has no null view.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Binding untuk sections chart/dashboard.
 */
public final class ChartsBinding {

    private final LinearLayout root;

    public final LineChart lineChart;
    public final Button button;
    public final PieChart pieChart;
    public final BarChart barChart;
    public final TextView summaryView;

    /**
     * Parameters are positional and ordered bar, button, line, pie, summary, which differs from
     * the field declarations above. bind must pass its arguments in exactly this order. Because
     * each parameter has a distinct type, a swap here would fail to compile.
     */
    private ChartsBinding(
            LinearLayout root,
            BarChart barChart,
            Button button,
            LineChart lineChart,
            PieChart pieChart,
            TextView summaryView) {
        this.root = root;
        this.barChart = barChart;
        this.button = button;
        this.lineChart = lineChart;
        this.pieChart = pieChart;
        this.summaryView = summaryView;
    }

    @NonNull
    public static ChartsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only for layout params because attachToRoot is false; the view
        // joins parent in the next step, and only when attachToParent is true.
        View view = inflater.inflate(R.layout.charts, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ChartsBinding bind(@NonNull View view) {
        // Lookups run bar chart, button, line chart, pie chart, summary. If several are missing,
        // the message names the first in this order, starting with R.id.barChart.
        BarChart barChart = (BarChart) ViewBindings.findChildViewById(view, R.id.barChart);
        if (barChart == null) {
            String name = view.getResources().getResourceName(R.id.barChart);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button);
        if (button == null) {
            String name = view.getResources().getResourceName(R.id.button);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        LineChart lineChart = (LineChart) ViewBindings.findChildViewById(view, R.id.lineChart);
        if (lineChart == null) {
            String name = view.getResources().getResourceName(R.id.lineChart);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        PieChart pieChart = (PieChart) ViewBindings.findChildViewById(view, R.id.pieChart);
        if (pieChart == null) {
            String name = view.getResources().getResourceName(R.id.pieChart);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        TextView summaryView = (TextView) ViewBindings.findChildViewById(view, R.id.summaryView);
        if (summaryView == null) {
            String name = view.getResources().getResourceName(R.id.summaryView);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root cast assumes the charts layout's top element is a LinearLayout; any other type
        // throws ClassCastException here.
        return new ChartsBinding((LinearLayout) view, barChart, button, lineChart, pieChart, summaryView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
