// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the members the
// older generation calls, written from its callers. A chart view: its data, x axis, legend and
// description, the text shown without data, the selected value and the listener told of taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {
    public static final int PAINT_INFO = 7;

    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private String noDataText = "";
    private BarData data;
    private float extraBottomOffset;
    protected Highlight highlight;
    protected OnChartValueSelectedListener selectionListener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPaint.setColor(Color.GRAY);
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(36f);
    }

    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setNoDataText(String text) { this.noDataText = text; invalidate(); }
    public String getNoDataText() { return noDataText; }
    public BarData getData() { return data; }
    public void setData(BarData data) { this.data = data; highlight = null; invalidate(); }
    public XAxis getXAxis() { return xAxis; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public float getExtraBottomOffset() { return extraBottomOffset; }
    public void setExtraBottomOffset(float offset) { this.extraBottomOffset = offset; }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /** Selects the value at x in the given data set without telling the listener. */
    public void highlightValue(float x, int dataSetIndex, int stackIndex) {
        highlight = new Highlight(x, dataSetIndex, stackIndex);
        invalidate();
    }

    public Highlight getHighlight() { return highlight; }
}
