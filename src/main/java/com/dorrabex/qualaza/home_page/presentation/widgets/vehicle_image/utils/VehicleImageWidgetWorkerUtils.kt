/*
 * Asks for an immediate vehicle image widget refresh, but only when at least one small or big
 * widget is placed. It reads the placed ids of each size from GlanceAppWidgetManager, then
 * enqueues a one-time worker. The worker uses its own unique name, so it and the scheduled update
 * cannot replace or cancel each other.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.ui.VehicleImageWidgetBig
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.ui.VehicleImageWidgetSmall
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.workers.VehicleImageWidgetWorker

class VehicleImageWidgetWorkerUtils(private val context: Context) {

    /**
     * This is a suspend function because the Glance id lookups suspend, so it must be called from
     * a coroutine.
     */
    suspend fun triggerWidgetUpdateNowIfNeeded() {
        val glanceAppWidgetManager = GlanceAppWidgetManager(context)
        val smallGlanceIds = glanceAppWidgetManager.getGlanceIds(VehicleImageWidgetSmall::class.java)

        // Big widgets are only looked up when no small widget is placed
        if (smallGlanceIds.isEmpty() &&
            glanceAppWidgetManager.getGlanceIds(VehicleImageWidgetBig::class.java).isEmpty()
        ) {
            // With no widget of either size placed, nothing is queued.
            return
        }

        val workRequest = OneTimeWorkRequestBuilder<VehicleImageWidgetWorker>()
            .addTag("vehicle_image_widgets_update_now")
            .build()

        // REPLACE drops an earlier pending or running "now" request, so several quick calls end in
        // a single refresh.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "vehicle_image_widgets_update_now",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }
}
