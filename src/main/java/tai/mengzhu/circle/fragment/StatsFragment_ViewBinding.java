/*
 * Binds StatsFragment's view fields to views in the inflated layout by id and wires the three
 * period tabs to onPeriod. The constructor must run before unbind, because it stores the tab views
 * that unbind later clears.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.view.BarChartView;
import tai.mengzhu.circle.view.LineChartView;
import tai.mengzhu.circle.view.PieChartView;

public class StatsFragment_ViewBinding implements Unbinder {
    /**
     * Each required lookup throws an exception naming the field when the id is missing or the view
     * has the wrong type. A layout mismatch therefore fails at bind time rather than later as a
     * null field.
     */
    public StatsFragment_ViewBinding(final StatsFragment target, View source) {
        target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        // Each tab is fetched once as a plain View, cast for the fragment field, and reused for
        // its click listener and for unbind.
        view = Utils.findRequiredView(source, R.id.tabMonth, "field 'tabMonth' and method 'onPeriod'");
        target.tabMonth = Utils.castView(view, R.id.tabMonth, "field 'tabMonth'", TextView.class);
        tabMonthView = view;
        // Clicks go through a debouncing listener, so a second tap in quick succession is dropped
        // instead of running onPeriod twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPeriod(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabQuarter, "field 'tabQuarter' and method 'onPeriod'");
        target.tabQuarter = Utils.castView(view, R.id.tabQuarter, "field 'tabQuarter'", TextView.class);
        tabQuarterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPeriod(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabYear, "field 'tabYear' and method 'onPeriod'");
        target.tabYear = Utils.castView(view, R.id.tabYear, "field 'tabYear'", TextView.class);
        this.tabYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPeriod(v);
            }
        });
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChartView.class);
        target.tvTrendSummary = Utils.findRequiredViewAsType(source, R.id.tvTrendSummary, "field 'tvTrendSummary'", TextView.class);
        target.pieIncome = Utils.findRequiredViewAsType(source, R.id.pieIncome, "field 'pieIncome'", PieChartView.class);
        target.pieExpense = Utils.findRequiredViewAsType(source, R.id.pieExpense, "field 'pieExpense'", PieChartView.class);
        target.pieBreed = Utils.findRequiredViewAsType(source, R.id.pieBreed, "field 'pieBreed'", PieChartView.class);
        target.barFeed = Utils.findRequiredViewAsType(source, R.id.barFeed, "field 'barFeed'", BarChartView.class);
    }

    /**
     * These are kept only so unbind can detach the click listeners from the same view instances.
     */
    private View tabMonthView;
    private View tabQuarterView;
    private View tabYearView;

    @Override
    public void unbind() {
        tabMonthView.setOnClickListener(null);
        tabQuarterView.setOnClickListener(null);
        tabYearView.setOnClickListener(null);
    }
}
