// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the members the
// older generation calls, written from its callers. The legend of the data sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
