/*
 * Statistics screen that reads aggregated figures from StatisticsHelper and feeds them into one
 * line chart, three pie charts and one bar chart, and puts a feed ad in the top container. The
 * only state is currentPeriod (0 month, 1 quarter, 2 year). It picks which report the trend chart
 * and its summary text use, and which tab looks selected. initViews and onResume redraw every
 * chart. A tab click changes currentPeriod and redraws only the trend chart, because the pie and
 * bar charts take no period.
 */
package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.stats.StatisticsHelper;
import tai.mengzhu.circle.view.BarChartView;
import tai.mengzhu.circle.view.LineChartView;
import tai.mengzhu.circle.view.PieChartView;

public class StatsFragment extends AdFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;

    @BindView(R.id.tabMonth)
    TextView tabMonth;
    @BindView(R.id.tabQuarter)
    TextView tabQuarter;
    @BindView(R.id.tabYear)
    TextView tabYear;
    @BindView(R.id.tvTrendSummary)
    TextView tvTrendSummary;
    @BindView(R.id.lineChart)
    LineChartView lineChart;
    @BindView(R.id.pieIncome)
    PieChartView pieIncome;
    @BindView(R.id.pieExpense)
    PieChartView pieExpense;
    @BindView(R.id.pieBreed)
    PieChartView pieBreed;
    @BindView(R.id.barFeed)
    BarChartView barFeed;

    /**
     * Period codes are 0 for month, 1 for quarter and 2 for year. Any other value behaves as month
     * in refreshTrendChart and selects no tab in updateTabs.
     */
    private int currentPeriod = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stats_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("统计分析");
        showFeedAd(fl_feed);
        updateTabs();
        refreshAllCharts();
    }

    /**
     * Maps the clicked tab id to a period code. Any id other than month or quarter counts as year,
     * which holds because only these three ids are bound to this method.
     */
    @OnClick({R.id.tabMonth, R.id.tabQuarter, R.id.tabYear})
    public void onPeriod(View view) {
        currentPeriod = view.getId() == R.id.tabMonth ? 0 : view.getId() == R.id.tabQuarter ? 1 : 2;
        updateTabs();
        refreshTrendChart();
    }

    @Override
    public void onResume() {
        // Every chart is rebuilt each time the fragment resumes, so the charts show
        // StatisticsHelper's figures as of that moment.
        super.onResume();
        refreshAllCharts();
    }

    private void refreshAllCharts() {
        refreshTrendChart();
        refreshIncomeChart();
        refreshExpenseChart();
        refreshBreedChart();
        refreshFeedChart();
    }

    /**
     * Exactly one tab gets the selected drawable and white text. Passing 0 as the background
     * resource clears the drawable from the other two.
     */
    private void updateTabs() {
        tabMonth.setBackgroundResource(currentPeriod == 0 ? R.drawable.bg_period_sel : 0);
        tabMonth.setTextColor(currentPeriod == 0 ? 0xFFFFFFFF : 0xFF666666);
        tabQuarter.setBackgroundResource(currentPeriod == 1 ? R.drawable.bg_period_sel : 0);
        tabQuarter.setTextColor(currentPeriod == 1 ? 0xFFFFFFFF : 0xFF666666);
        tabYear.setBackgroundResource(currentPeriod == 2 ? R.drawable.bg_period_sel : 0);
        tabYear.setTextColor(currentPeriod == 2 ? 0xFFFFFFFF : 0xFF666666);
    }

    /**
     * Each report row is read as [label, income, expense] strings. The period picks the report and
     * how many entries it asks for: 6 months, 4 quarters or 3 years.
     */
    private void refreshTrendChart() {
        List<String[]> data;
        if (currentPeriod == 1) {
            data = StatisticsHelper.quarterlyReport(4);
        } else if (currentPeriod == 2) {
            data = StatisticsHelper.yearlyReport(3);
        } else {
            data = StatisticsHelper.monthlyReport(6);
        }

        List<String> labels = new ArrayList<>();
        List<Double> incomeList = new ArrayList<>();
        List<Double> expenseList = new ArrayList<>();
        double totalIncome = 0;
        double totalExpense = 0;

        // Amounts are parsed again for the totals, and a field that fails to parse counts as 0 in
        // both its point and the total. For example, rows (100, 40) and ("abc", 10) give income
        // 100, expense 50 and net profit 50.
        for (String[] row : data) {
            labels.add(row[0]);
            incomeList.add(parseAmount(row[1]));
            expenseList.add(parseAmount(row[2]));
            totalIncome += parseAmount(row[1]);
            totalExpense += parseAmount(row[2]);
        }
        lineChart.setData(labels, incomeList, expenseList, "收入", "支出");
        tvTrendSummary.setText(String.format("本期收入 %s 元，支出 %s 元，净利润 %s 元",
                StatisticsHelper.formatAmount(totalIncome),
                StatisticsHelper.formatAmount(totalExpense),
                StatisticsHelper.formatAmount(totalIncome - totalExpense)));
    }

    private void refreshIncomeChart() {
        Map<String, Double> incomeData = StatisticsHelper.incomeByCategory();
        // Labels and values are built from the key and value views of the same map, so the pie
        // pairs each category with its amount by position.
        List<String> labels = new ArrayList<>(incomeData.keySet());
        List<Double> values = new ArrayList<>(incomeData.values());
        pieIncome.setData(labels, values);
    }

    private void refreshExpenseChart() {
        Map<String, Double> expenseData = StatisticsHelper.expenseByCategory();
        List<String> labels = new ArrayList<>(expenseData.keySet());
        List<Double> values = new ArrayList<>(expenseData.values());
        pieExpense.setData(labels, values);
    }

    private void refreshBreedChart() {
        // Head counts arrive as Integer and are widened to double to fit the List<Double> that the
        // pie charts take.
        Map<String, Integer> breedData = StatisticsHelper.countActiveSheepByBreed();
        List<String> labels = new ArrayList<>(breedData.keySet());
        List<Double> values = new ArrayList<>();
        for (int v : breedData.values()) {
            values.add((double) v);
        }
        pieBreed.setData(labels, values);
    }

    private void refreshFeedChart() {
        Map<String, Double> feedData = StatisticsHelper.feedCostByName();
        List<String> labels = new ArrayList<>(feedData.keySet());
        List<Double> values = new ArrayList<>(feedData.values());
        barFeed.setData(labels, values, 0xFFEC914F);
    }

    /**
     * Returns 0 for null or unparsable text, since any exception from parseDouble is caught; for
     * example "12.5" gives 12.5 and "n/a" gives 0.
     */
    private double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
