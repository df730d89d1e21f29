/*
 * Custom view that draws a line chart over a shared y scale. The first series is a line with a
 * shaded area down to the axis and ringed dots, and the second is a plain line with dots. Each
 * point has its x label under it, and a two-entry legend sits on top. setData stores both series
 * and the legend texts, always turns the second series on, and requests a redraw. onDraw then lays
 * everything out on each pass, with niceMax and formatValue setting the scale and tick text.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineChartView extends View {

    /**
     * Paints are built once in init. pointPaint is recoloured for every dot, white for the ring
     * and then the series colour for the centre.
     */
    private Paint linePaint, secondaryLinePaint, areaPaint, pointPaint, labelPaint, gridPaint, axisPaint;
    private List<String> labels = new ArrayList<>();
    private List<Double> values = new ArrayList<>();
    private List<Double> secondaryValues = new ArrayList<>();
    private boolean hasSecondarySeries = false;
    private String primaryLegend = "收入";
    private String secondaryLegend = "支出";
    private int primaryColor = 0xFFEC914F;
    private int secondaryColor = 0xFF5B86E5;

    public LineChartView(Context context) {
        super(context);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(2.5f));
        linePaint.setColor(primaryColor);

        secondaryLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryLinePaint.setStyle(Paint.Style.STROKE);
        secondaryLinePaint.setStrokeWidth(dpToPx(2.5f));
        secondaryLinePaint.setColor(secondaryColor);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setStyle(Paint.Style.FILL);
        // The fill is the primary colour at low alpha, so grid lines stay visible through the
        // shaded area.
        areaPaint.setColor(0x33EC914F);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(spToPx(11));
        labelPaint.setColor(0xFF999999);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0xFFF0F0F0);
        gridPaint.setStrokeWidth(dpToPx(1));

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(0xFFDDDDDD);
        axisPaint.setStrokeWidth(dpToPx(1));
    }

    /**
     * Stores the caller's lists by reference. values and secondaryValues each need at least
     * labels.size() entries, because onDraw indexes both by label position.
     */
    public void setData(List<String> labels, List<Double> values, List<Double> secondaryValues, String primaryLegend, String secondaryLegend) {
        this.labels = labels;
        this.values = values;
        this.secondaryValues = secondaryValues;
        this.hasSecondarySeries = true;
        this.primaryLegend = primaryLegend;
        this.secondaryLegend = secondaryLegend;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.isEmpty()) return;

        int w = getWidth();
        int h = getHeight();
        int paddingLeft = dpToPx(40);
        int paddingRight = dpToPx(12);
        int paddingTop = dpToPx(16);
        int paddingBottom = dpToPx(34);
        int chartW = w - paddingLeft - paddingRight;
        int chartH = h - paddingTop - paddingBottom;

        // Both series feed the maximum, so they share one y scale. With first-series values up to
        // 3700 and second-series values up to 4200, the axis tops out at 5000.
        double maxVal = 0;
        for (double v : values) maxVal = Math.max(maxVal, v);
        if (hasSecondarySeries) {
            for (double v : secondaryValues) maxVal = Math.max(maxVal, v);
        }
        if (maxVal <= 0)
            maxVal = 1;

        double niceMax = niceMax(maxVal);

        labelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float yVal = paddingTop + chartH - (chartH * i / 4);
            canvas.drawLine(paddingLeft, yVal, paddingLeft + chartW, yVal, gridPaint);
            String label = formatValue(niceMax * i / 4);
            canvas.drawText(label, paddingLeft - dpToPx(4), yVal + dpToPx(4), labelPaint);
        }

        canvas.drawLine(paddingLeft, paddingTop + chartH, paddingLeft + chartW, paddingTop + chartH, axisPaint);

        int count = labels.size();
        // A single point cannot form a line or area, so it is drawn as one dot at the horizontal
        // centre with its label. The method then returns before the second series and the legend.
        if (count == 1) {
            float cx = paddingLeft + chartW / 2f;
            float cy = paddingTop + chartH - (float) (values.get(0) / niceMax * chartH);
            pointPaint.setColor(primaryColor);
            canvas.drawCircle(cx, cy, dpToPx(4), pointPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(labels.get(0), cx, paddingTop + chartH + dpToPx(20), labelPaint);
            return;
        }

        // Points span the chart width, with the first on the left edge and the last on the right.
        // For example, chartW 300 and 6 labels give stepX 60 and x offsets 0, 60, ..., 300.
        float stepX = chartW / (count - 1);
        Path linePath = new Path();
        Path areaPath = new Path();

        // The area path starts on the axis under the first point and climbs through every point.
        // It then drops back to the axis under the last point, closing into a polygon under the
        // line.
        for (int i = 0; i < count; i++) {
            float x = paddingLeft + i * stepX;
            float y = paddingTop + chartH - (float) (values.get(i) / niceMax * chartH);
            if (i == 0) {
                linePath.moveTo(x, y);
                areaPath.moveTo(x, paddingTop + chartH);
            } else {
                linePath.lineTo(x, y);
            }
            areaPath.lineTo(x, y);
        }
        areaPath.lineTo(paddingLeft + (count - 1) * stepX, paddingTop + chartH);
        areaPath.close();

        // The area is drawn before the line so the stroke stays on top of the fill.
        canvas.drawPath(areaPath, areaPaint);
        canvas.drawPath(linePath, linePaint);

        // Each dot is a white 4dp circle with a 3dp coloured circle on top, which leaves a white
        // ring. The dots come after the lines so they cover the joints.
        for (int i = 0; i < count; i++) {
            float x = paddingLeft + i * stepX;
            float y = paddingTop + chartH - (float) (values.get(i) / niceMax * chartH);
            pointPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, dpToPx(4), pointPaint);
            pointPaint.setColor(primaryColor);
            canvas.drawCircle(x, y, dpToPx(3), pointPaint);
        }

        // The second series gets a line and dots but no shaded area.
        if (hasSecondarySeries) {
            Path secondaryPath = new Path();
            for (int i = 0; i < count; i++) {
                float x = paddingLeft + i * stepX;
                float y = paddingTop + chartH - (float) (secondaryValues.get(i) / niceMax * chartH);
                if (i == 0) {
                    secondaryPath.moveTo(x, y);
                } else {
                    secondaryPath.lineTo(x, y);
                }
            }
            canvas.drawPath(secondaryPath, secondaryLinePaint);

            for (int i = 0; i < count; i++) {
                float x = paddingLeft + i * stepX;
                float y = paddingTop + chartH - (float) (secondaryValues.get(i) / niceMax * chartH);
                pointPaint.setColor(0xFFFFFFFF);
                canvas.drawCircle(x, y, dpToPx(4), pointPaint);
                pointPaint.setColor(secondaryColor);
                canvas.drawCircle(x, y, dpToPx(3), pointPaint);
            }
        }

        // Alignment is set to centre here because the tick labels above left labelPaint
        // right-aligned.
        labelPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float x = paddingLeft + i * stepX;
            canvas.drawText(labels.get(i), x, paddingTop + chartH + dpToPx(20), labelPaint);
        }

        // The legend row sits 8dp from the top, and the second entry starts 80dp right of the
        // chart's left margin.
        if (hasSecondarySeries) {
            float legendY = dpToPx(8);
            pointPaint.setColor(primaryColor);
            canvas.drawCircle(paddingLeft + dpToPx(5), legendY, dpToPx(4), pointPaint);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(primaryLegend, paddingLeft + dpToPx(12), legendY + dpToPx(4), labelPaint);

            float offsetX = paddingLeft + dpToPx(80);
            pointPaint.setColor(secondaryColor);
            canvas.drawCircle(offsetX + dpToPx(5), legendY, dpToPx(4), pointPaint);
            canvas.drawText(secondaryLegend, offsetX + dpToPx(12), legendY + dpToPx(4), labelPaint);
        }
    }

    /**
     * For example, 42 has magnitude 10 and ratio 4.2, so the axis maximum is 50, and 120 has ratio
     * 1.2, giving 200.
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
     * With a maximum of 50 the ticks are 0, 12.5, 25, 37.5 and 50. The fractional ones print
     * rounded half-up as "13" and "38".
     */
    private String formatValue(double val) {
        if (val >= 10000) {
            return String.format(Locale.CHINA, "%.1f万", val / 10000);
        }
        if (val == (long) val) return String.valueOf((long) val);
        return String.format(Locale.CHINA, "%.0f", val);
    }

    /**
     * Rounds to the nearest pixel: at density 3, the 2.5dp stroke gives 7.5 + 0.5 = 8 px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses scaledDensity, so text follows the user's font-size setting as well as screen density.
     */
    private int spToPx(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
