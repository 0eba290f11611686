// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the members the
// older generation calls, written from its callers. An axis: its range, line, grid, labels and how its values are written.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Keeps axis settings as plain fields and does no range work: its setters store values without the
 * checks, unit conversions and derived state that MPAndroidChart's setters add.
 */
public abstract class AxisBase extends ComponentBase {
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private int gridColor = Color.LTGRAY;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float axisMinimum = 0f;
    private float axisMaximum = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean centerAxisLabels;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float[] gridDash;
    private ValueFormatter valueFormatter = new DefaultValueFormatter(0);

    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { this.axisLineColor = color; }
    public float getAxisLineWidth() { return axisLineWidth; }
    public void setAxisLineWidth(float width) { this.axisLineWidth = width; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { this.gridColor = color; }
    public float getGranularity() { return granularity; }
    /**
     * Unlike MPAndroidChart, whose setGranularity also turns granularity on, this stub leaves
     * granularityEnabled unchanged.
     */
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { this.granularityEnabled = enabled; }
    public float getAxisMinimum() { return axisMinimum; }
    /**
     * MPAndroidChart also marks the minimum as custom and recomputes the axis range here; this
     * stub only stores it.
     */
    public void setAxisMinimum(float min) { this.axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { this.axisMaximum = max; }
    public int getLabelCount() { return labelCount; }
    /**
     * MPAndroidChart clamps count to 2..25; this stub stores any count, so 0 or 100 pass through
     * unchanged.
     */
    public void setLabelCount(int count, boolean force) { this.labelCount = count; this.forceLabels = force; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public boolean isCenterAxisLabels() { return centerAxisLabels; }
    public void setCenterAxisLabels(boolean enabled) { this.centerAxisLabels = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { this.drawAxisLine = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawLabels(boolean enabled) { this.drawLabels = enabled; }
    /** Dashes of lineLength, gaps of spaceLength, starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDash = new float[] {lineLength, spaceLength, phase};
    }
    public float[] getGridDash() { return gridDash; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }
}
