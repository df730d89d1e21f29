/*
 * Draws a ring-shaped pie chart with a legend on its right. setData stores the labels and values,
 * gives each label a color by cycling through a fixed palette, and requests a redraw. onDraw then
 * sums the values, draws a wedge for each positive value clockwise from the top, covers the middle
 * with a white disc, prints the total there, and lists each label with its percentage. The three
 * paints are created once in the constructors and reconfigured on every draw. The values list must
 * hold at least as many entries as labels.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义饼图 View
 */
public class PieChartView extends View {

    private Paint fillPaint;
    private Paint labelPaint;
    private Paint centerPaint;

    private List<String> labels = new ArrayList<>();
    private List<Double> values = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();

    private final int[] defaultColors = {
            Color.parseColor("#EC914F"),
            Color.parseColor("#5B86E5"),
            Color.parseColor("#43CEA2"),
            Color.parseColor("#9C27B0"),
            Color.parseColor("#FFD200"),
            Color.parseColor("#F44336"),
            Color.parseColor("#009688")
    };

    public PieChartView(Context context) { super(context); initPaints(); }
    public PieChartView(Context context, AttributeSet attrs) { super(context, attrs); initPaints(); }
    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); initPaints(); }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(spToPx(12));
        labelPaint.setColor(Color.parseColor("#333333"));

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setTextSize(spToPx(14));
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps references to the caller's lists rather than copies. Colors are rebuilt per index, so
     * with 9 labels, indices 7 and 8 reuse the first two palette colors.
     */
    public void setData(List<String> labels, List<Double> values) {
        this.labels = labels;
        this.values = values;
        this.colors = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            colors.add(defaultColors[i % defaultColors.length]);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.isEmpty()) return;

        int w = getWidth();
        int h = getHeight();
        int padding = dpToPx(8);

        // 饼图占左半部
        int pieSize = Math.min(w - dpToPx(100) - padding * 2, h - dpToPx(16));
        // The 80dp floor applies even when the view is smaller, so the pie may overflow.
        if (pieSize < dpToPx(80)) pieSize = dpToPx(80);

        float cx = padding + pieSize / 2f;
        float cy = h / 2f;
        float radius = pieSize / 2f;

        double total = 0;
        for (int i = 0; i < labels.size(); i++) total += values.get(i);
        // When the sum is zero or negative, percentages cannot be computed, so a grey placeholder
        // disc with a message is drawn instead.
        if (total <= 0) {
            fillPaint.setColor(Color.parseColor("#EEEEEE"));
            canvas.drawCircle(cx, cy, radius, fillPaint);
            centerPaint.setColor(Color.parseColor("#999999"));
            canvas.drawText("暂无数据", cx, cy + dpToPx(4), centerPaint);
            return;
        }

        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees is the top of the circle, and Canvas angles grow clockwise.
        float startAngle = -90;

        for (int i = 0; i < labels.size(); i++) {
            double val = values.get(i);
            // Skipped entries leave startAngle unchanged, so the drawn wedges stay contiguous. For
            // values 30 and 10, the total is 40 and the sweeps are 270 and 90.
            if (val <= 0) continue;
            float sweep = (float) (val / total * 360);
            fillPaint.setColor(colors.get(i));
            canvas.drawArc(oval, startAngle, sweep, true, fillPaint);
            startAngle += sweep;
        }

        // 中心白色圆（环形效果）
        fillPaint.setColor(Color.WHITE);
        // A disc at 55% of the radius hides the wedge centers, which turns the pie into a ring.
        canvas.drawCircle(cx, cy, radius * 0.55f, fillPaint);

        // 中心文字：合计
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextSize(spToPx(13));
        canvas.drawText("合计", cx, cy - dpToPx(6), centerPaint);
        centerPaint.setTextSize(spToPx(16));
        centerPaint.setColor(Color.parseColor("#EC914F"));
        canvas.drawText(formatValue(total), cx, cy + dpToPx(14), centerPaint);

        // 右侧图例
        float legendLeft = padding + pieSize + dpToPx(12);
        // Centers rows spaced 22dp apart around cy, shifted 14dp because drawText uses y as the
        // baseline. Three rows at density 1 start at cy - 33 + 14.
        float legendTop = cy - labels.size() * dpToPx(22) / 2f + dpToPx(14);
        labelPaint.setTextSize(spToPx(12));

        for (int i = 0; i < labels.size(); i++) {
            // 色块
            fillPaint.setColor(colors.get(i));
            canvas.drawCircle(legendLeft + dpToPx(6), legendTop - dpToPx(4), dpToPx(5), fillPaint);

            // 名称 + 百分比
            labelPaint.setColor(Color.parseColor("#333333"));
            labelPaint.setTextAlign(Paint.Align.LEFT);
            // Non-positive values still get a legend row, showing 0.0% or a negative percentage.
            double pct = values.get(i) / total * 100;
            String text = labels.get(i) + " " + String.format(Locale.CHINA, "%.1f%%", pct);
            canvas.drawText(text, legendLeft + dpToPx(16), legendTop, labelPaint);

            legendTop += dpToPx(22);
        }
    }

    private String formatValue(double val) {
        // For example, 12345 gives "1.2万", 250 gives "250", and 12.6 rounds to "13".
        if (val >= 10000) return String.format(Locale.CHINA, "%.1f万", val / 10000);
        else if (val == (long) val) return String.valueOf((long) val);
        else return String.format(Locale.CHINA, "%.0f", val);
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
