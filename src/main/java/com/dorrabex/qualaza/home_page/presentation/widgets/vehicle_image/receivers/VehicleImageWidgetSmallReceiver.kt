/*
 * Glance receiver that supplies the small vehicle image widget. When the last instance of this
 * widget is removed, it stops the scheduled vehicle image updates.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.receivers

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.ui.VehicleImageWidgetSmall
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.cancelWidgetUpdates

class VehicleImageWidgetSmallReceiver : GlanceAppWidgetReceiver() {

  override val glanceAppWidget: GlanceAppWidget
    get() = VehicleImageWidgetSmall()

  override fun onDisabled(context: Context) {
    // The base class handling runs before the updates are cancelled.
    super.onDisabled(context)
    cancelWidgetUpdates(context)
  }
}
