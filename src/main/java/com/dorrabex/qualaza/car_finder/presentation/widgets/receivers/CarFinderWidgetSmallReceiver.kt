/*
 * Connects the app-widget broadcasts for the small car finder widget to a CarFinderWidgetSmall
 * instance. It also calls cancelWidgetUpdates once the last widget of this provider is removed.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.receivers

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.dorrabex.qualaza.car_finder.presentation.widgets.ui.CarFinderWidgetSmall
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.cancelWidgetUpdates

/**
 * Widget Receiver for the "Small" Car Finder Glance Widget
 **/
class CarFinderWidgetSmallReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = CarFinderWidgetSmall()

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Runs after the base Glance handling of the disable broadcast has completed.
        cancelWidgetUpdates(context)
    }
}
