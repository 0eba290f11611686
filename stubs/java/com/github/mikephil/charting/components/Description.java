// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the members the
// older generation calls, written from its callers. The chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
