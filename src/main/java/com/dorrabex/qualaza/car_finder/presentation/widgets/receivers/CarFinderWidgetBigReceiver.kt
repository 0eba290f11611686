/*
 * Connects the app-widget broadcasts for the big car finder widget to a CarFinderWidgetBig
 * instance. It also calls cancelWidgetUpdates once the last widget of this provider is removed.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.receivers

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.dorrabex.qualaza.car_finder.presentation.widgets.ui.CarFinderWidgetBig
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.cancelWidgetUpdates

/**
 * Widget Receiver for the "Big" Car Finder Glance Widget
 **/
class CarFinderWidgetBigReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = CarFinderWidgetBig()

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Runs after the base Glance handling of the disable broadcast has completed.
        cancelWidgetUpdates(context)
    }
}
