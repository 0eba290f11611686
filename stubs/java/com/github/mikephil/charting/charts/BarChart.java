// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the members the
// older generation calls, written from its callers. A bar chart: each entry is a bar centred on its
// x, over the x axis's range; the selected bar takes the data set's highlight colour, and a tap on a
// bar selects it and tells the listener (a tap beside the bars selects nothing).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends Chart {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaleEnabled = true;
    private boolean drawBarShadow;
    private boolean pinchZoom;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public boolean isScaleEnabled() { return scaleEnabled; }
    public void setScaleEnabled(boolean enabled) { this.scaleEnabled = enabled; }
    /**
     * In this stub, the shadow, pinch-zoom and scale flags are only stored and nothing reads them,
     * so no shadow is drawn and no gesture zooms, unlike MPAndroidChart, where they draw a shadow
     * behind each bar and enable zoom gestures.
     */
    public void setDrawBarShadow(boolean enabled) { this.drawBarShadow = enabled; }
    public void setPinchZoom(boolean enabled) { this.pinchZoom = enabled; }

    private float minX() { return getXAxis().getAxisMinimum(); }

    private float maxX(BarDataSet set) {
        float max = getXAxis().getAxisMaximum();
        if (!Float.isNaN(max)) return max;
        float last = minX();
        for (BarEntry e : set.getEntries()) last = Math.max(last, e.getX() + 0.5f);
        return last;
    }

    private float maxY(BarDataSet set) {
        float max = 0f;
        for (BarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        return max <= 0f ? 1f : max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null || data.getDataSets().isEmpty()) {
            canvas.drawText(getNoDataText(), getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        float bottom = getHeight() - getExtraBottomOffset();
        for (int i = 0; i < data.getDataSets().size(); i++) {
            BarDataSet set = data.getDataSets().get(i);
            float span = maxX(set) - minX();
            // In this stub, bars run from zero up to the data set's largest entry, and the left
            // and right axes' settings are never read, unlike MPAndroidChart, where the y axis
            // range sets the bar scale.
            float yMax = maxY(set);
            for (BarEntry e : set.getEntries()) {
                float half = data.getBarWidth() / 2f;
                float left = (e.getX() - half - minX()) / span * getWidth();
                float right = (e.getX() + half - minX()) / span * getWidth();
                float top = bottom - e.getY() / yMax * bottom;
                boolean selected = highlight != null && highlight.getDataSetIndex() == i
                        && (int) highlight.getX() == (int) e.getX();
                barPaint.setColor(selected ? set.getHighLightColor() : set.getColor());
                if (selected) barPaint.setAlpha(set.getHighLightAlpha());
                canvas.drawRect(left, top, right, bottom, barPaint);
                if (set.isDrawValuesEnabled()) {
                    barPaint.setColor(set.getValueTextColor());
                    barPaint.setTextSize(set.getValueTextSize());
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), left, top, barPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BarData data = getData();
        if (event.getAction() != MotionEvent.ACTION_UP || data == null || data.getDataSets().isEmpty()) {
            return true;
        }
        BarDataSet set = data.getDataSets().get(0);
        float x = minX() + event.getX() / getWidth() * (maxX(set) - minX());
        for (BarEntry e : set.getEntries()) {
            if (Math.abs(e.getX() - x) <= data.getBarWidth() / 2f) {
                highlightValue(e.getX(), 0, -1);
                if (selectionListener != null) selectionListener.onValueSelected(e, new Highlight(e.getX(), 0, -1));
                return true;
            }
        }
        highlight = null;
        invalidate();
        if (selectionListener != null) selectionListener.onNothingSelected();
        return true;
    }
}
