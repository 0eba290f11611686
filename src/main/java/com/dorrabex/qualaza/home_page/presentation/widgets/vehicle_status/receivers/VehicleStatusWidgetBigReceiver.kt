package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.receivers

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui.VehicleStatusWidgetBig
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.cancelWidgetUpdates

class VehicleStatusWidgetBigReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget
        get() = VehicleStatusWidgetBig()

    /**
     * Android calls this when the last big widget is removed, even while small ones remain, so
     * updates are cancelled only when no small widget remains placed.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        if (!hasRemainingWidgets(context)) cancelWidgetUpdates(context)
    }

    private fun hasRemainingWidgets(context: Context): Boolean =
        AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, VehicleStatusWidgetSmallReceiver::class.java))
            .isNotEmpty()
}
