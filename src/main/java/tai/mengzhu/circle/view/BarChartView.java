/*
 * Custom view that draws a bar chart: a y-axis rounded up to a tidy maximum with five grid lines,
 * one bar per label, and each label under its bar. setData stores the data and requests a redraw,
 * and onDraw reads it on every pass. niceMax and formatValue decide the scale and its tick text,
 * and the dp/sp helpers turn sizes into pixels for the current screen. A second bar per group and
 * a legend are drawn only when hasSecondarySeries is set, and setData clears that series and turns
 * the flag off.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BarChartView extends View {

    /**
     * Paints are created once in init and only recoloured or realigned while drawing.
     */
    private Paint barPaint, secondaryBarPaint, labelPaint, xLabelPaint, axisPaint, gridPaint;
    private List<String> labels = new ArrayList<>();
    private List<Double> values = new ArrayList<>();
    private List<Double> secondaryValues = new ArrayList<>();
    /**
     * When true, each group holds two bars and a legend row is drawn. secondaryValues must then
     * have at least as many entries as labels.
     */
    private boolean hasSecondarySeries = false;
    private String primaryLegend = "";
    private String secondaryLegend = "";
    private int barColor = 0xFFEC914F;
    private int secondaryColor = 0xFF5B86E5;

    public BarChartView(Context context) {
        super(context);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Text sizes scale from sp and stroke widths from dp, so the chart keeps its proportions
     * across densities and font-size settings.
     */
    private void init() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);

        secondaryBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryBarPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(spToPx(11));
        labelPaint.setColor(0xFF666666);

        xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xLabelPaint.setTextSize(spToPx(11));
        xLabelPaint.setColor(0xFF999999);
        xLabelPaint.setTextAlign(Paint.Align.CENTER);

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(0xFFDDDDDD);
        axisPaint.setStrokeWidth(dpToPx(1));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0xFFF0F0F0);
        gridPaint.setStrokeWidth(dpToPx(1));
    }

    /**
     * Stores the caller's lists by reference, so changes to them appear on the next draw. values
     * needs at least labels.size() entries, and color replaces the bar colour.
     */
    public void setData(List<String> labels, List<Double> values, int color) {
        this.labels = labels;
        this.values = values;
        this.secondaryValues = new ArrayList<>();
        this.hasSecondarySeries = false;
        this.barColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for an empty label list, which also keeps count from being zero in the
        // width division below.
        if (labels.isEmpty()) return;

        int w = getWidth();
        int h = getHeight();
        int paddingLeft = dpToPx(40);
        int paddingRight = dpToPx(12);
        int paddingTop = dpToPx(16);
        int paddingBottom = dpToPx(34);
        // The left margin leaves room for tick text and the bottom margin for x labels. For
        // example, at density 2 a 400x300 px view gives chartW 400-80-24 = 296 and chartH
        // 300-32-68 = 200.
        int chartW = w - paddingLeft - paddingRight;
        int chartH = h - paddingTop - paddingBottom;

        double maxVal = 0;
        for (double v : values) maxVal = Math.max(maxVal, v);
        if (hasSecondarySeries) {
            for (double v : secondaryValues) maxVal = Math.max(maxVal, v);
        }
        // With no positive value the scale falls back to 1, so the bar-height division never
        // divides by zero.
        if (maxVal <= 0)
            maxVal = 1;

        double niceMax = niceMax(maxVal);

        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // Draws five grid lines at 0, 1/4, 1/2, 3/4 and the full scale; with niceMax 5000 the
        // ticks read 0, 1250, 2500, 3750 and 5000.
        for (int i = 0; i <= 4; i++) {
            float yVal = paddingTop + chartH - (chartH * i / 4);
            canvas.drawLine(paddingLeft, yVal, paddingLeft + chartW, yVal, gridPaint);
            String label = formatValue(niceMax * i / 4);
            canvas.drawText(label, paddingLeft - dpToPx(4), yVal + dpToPx(4), labelPaint);
        }

        canvas.drawLine(paddingLeft, paddingTop + chartH, paddingLeft + chartW, paddingTop + chartH, axisPaint);

        int count = labels.size();
        // Each label gets an equal slice of the width, with its bar centred in it. For example,
        // chartW 296 and 4 labels give groupWidth 74, and a single bar takes 0.45 of that, about
        // 33 px, starting half its width left of cx.
        float groupWidth = chartW / count;
        float barWidth = groupWidth * (hasSecondarySeries ? 0.3f : 0.45f);
        // gap between the two bars of a group when a second series is shown
        float barGap = hasSecondarySeries ? dpToPx(2) : 0;

        for (int i = 0; i < count; i++) {
            float cx = paddingLeft + groupWidth * (i + 0.5f);
            // Height is the value's share of the rounded maximum: 2500 of 5000 with chartH 200
            // gives 100 px. Negatives are clamped to 0, so no bar reaches below the axis.
            float barH = (float) (values.get(i) / niceMax * chartH);
            if (barH < 0) barH = 0;
            // In a pair, the primary bar ends barGap left of the centre and the secondary bar
            // starts barGap right of it.
            float left = hasSecondarySeries ? cx - barWidth - barGap : cx - barWidth / 2;

            barPaint.setColor(barColor);
            RectF rect = new RectF(left, paddingTop + chartH - barH, left + barWidth, paddingTop + chartH);
            canvas.drawRoundRect(rect, dpToPx(3), dpToPx(3), barPaint);

            if (hasSecondarySeries) {
                float secondaryH = (float) (secondaryValues.get(i) / niceMax * chartH);
                if (secondaryH < 0) secondaryH = 0;
                float secondaryLeft = cx + barGap;
                secondaryBarPaint.setColor(secondaryColor);
                RectF secondaryRect = new RectF(secondaryLeft, paddingTop + chartH - secondaryH, secondaryLeft + barWidth, paddingTop + chartH);
                canvas.drawRoundRect(secondaryRect, dpToPx(3), dpToPx(3), secondaryBarPaint);
            }

            canvas.drawText(labels.get(i), cx, paddingTop + chartH + dpToPx(20), xLabelPaint);
        }

        // The legend sits 8dp from the top, each entry a 4dp dot followed by its text, with the
        // second entry 80dp right of the chart's left margin.
        if (hasSecondarySeries) {
            float legendY = dpToPxFloat(8);
            barPaint.setColor(barColor);
            canvas.drawCircle(paddingLeft + dpToPx(5), legendY, dpToPx(4), barPaint);
            canvas.drawText(primaryLegend, paddingLeft + dpToPx(12), legendY + dpToPx(4), labelPaint);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(primaryLegend, paddingLeft + dpToPx(12), legendY + dpToPx(4), labelPaint);

            float offsetX = paddingLeft + dpToPx(80);
            secondaryBarPaint.setColor(secondaryColor);
            canvas.drawCircle(offsetX + dpToPx(5), legendY, dpToPx(4), secondaryBarPaint);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(secondaryLegend, offsetX + dpToPx(12), legendY + dpToPx(4), labelPaint);
        }
    }

    /**
     * Rounds up to 1, 2, 5 or 10 times the power of ten at or below maxVal. For example, 3700 has
     * magnitude 1000 and ratio 3.7, giving 5000. For values under 1 the magnitude is forced to 1,
     * so 0.5 gives 1.
     */
    private double niceMax(double maxVal) {
        if (maxVal <= 0) return 1;
        long mag = (long) Math.pow(10, (int) Math.log10(maxVal));
        if (mag < 1) mag = 1;
        double ratio = maxVal / mag;
        if (ratio <= 1) ratio = 1;
        else if (ratio <= 2) ratio = 2;
        else if (ratio <= 5) ratio = 5;
        else ratio = 10;
        return ratio * mag;
    }

    /**
     * Values from 10000 up are shown in units of 万 with one decimal, so 25000 becomes "2.5万".
     * Whole numbers below that print without decimals, and other values are rounded to a whole
     * number.
     */
    private String formatValue(double val) {
        if (val >= 10000) {
            return String.format(Locale.CHINA, "%.1f万", val / 10000);
        }
        if (val == (long) val) return String.valueOf((long) val);
        return String.format(Locale.CHINA, "%.0f", val);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; at density 1.5, 11dp gives 16.5 +
     * 0.5 = 17 px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the rounded integer pixel count widened to float.
     */
    private float dpToPxFloat(int dp) {
        return dpToPx(dp);
    }

    private int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
