// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry): the members the
// older generation calls, written from its callers. A value with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class DefaultValueFormatter extends ValueFormatter {
    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.ROOT, "%." + digits + "f", value);
    }
}
