package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.receivers

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui.VehicleStatusWidgetSmall
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.cancelWidgetUpdates

class VehicleStatusWidgetSmallReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget
        get() = VehicleStatusWidgetSmall()

    /**
     * Android calls this when the last small widget is removed, even while big ones remain, so
     * updates are cancelled only when no big widget is still placed.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        if (!hasOtherWidgetsPlaced(context)) cancelWidgetUpdates(context)
    }

    private fun hasOtherWidgetsPlaced(context: Context): Boolean =
        AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, VehicleStatusWidgetBigReceiver::class.java))
            .isNotEmpty()
}
