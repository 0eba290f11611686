/*
 * Connects the large trip statistics Glance widget to the Android app widget framework. When the
 * last widget instance is removed, it runs the base cleanup and then cancels the widget's
 * scheduled updates.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.receivers

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.ui.TripStatisticsWidgetBig
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils.cancelWidgetUpdates

class TripStatisticsWidgetBigReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget
        get() = TripStatisticsWidgetBig()

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // This runs after super.onDisabled, so the base class teardown completes before update
        // work is cancelled.
        cancelWidgetUpdates(context)
    }
}
