// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the members the
// older generation calls, written from its callers. A vertical axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
