// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the members the
// older generation calls, written from its callers. The horizontal axis and where its labels sit.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
}
