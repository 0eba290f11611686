/*
 * Requests a one-off widget refresh outside the periodic schedule. It reuses the same worker class
 * and enqueues it only when at least one small or big widget is placed. This must be called from a
 * coroutine because getGlanceIds is a suspending call.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils

import android.content.Context

import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui.VehicleStatusWidgetBig
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui.VehicleStatusWidgetSmall
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers.VehicleStatusWidgetWorker

/**
 * [VehicleStatusWidgetWorkerUtils] class trigger update of the widgets now if they're present.
 */
class VehicleStatusWidgetWorkerUtils(
    private val context: Context
) {
    /**
     * [triggerWidgetUpdateNowIfNeeded] enqueues an immediate widget update
     * if at least one small or big widget is placed.
     */
    suspend fun triggerWidgetUpdateNowIfNeeded() {
        val manager = GlanceAppWidgetManager(context)

        // Because || short-circuits, the big widgets are queried only when no small widget exists.
        if (manager.getGlanceIds(VehicleStatusWidgetSmall::class.java).isNotEmpty() ||
            manager.getGlanceIds(VehicleStatusWidgetBig::class.java).isNotEmpty()
        ) {
            // The tag uses the same string as the unique name, so callers can observe or cancel
            // the work either by tag or by name.
            val updateRequest =
                OneTimeWorkRequestBuilder<VehicleStatusWidgetWorker>()
                    .addTag("vehicle_status_widgets_update_now")
                    .build()

            // REPLACE means a new trigger cancels a pending or running immediate update and queues
            // a new one. This name differs from the periodic one, so the 30-minute schedule is
            // untouched.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "vehicle_status_widgets_update_now",
                    ExistingWorkPolicy.REPLACE,
                    updateRequest
                )
        }
    }
}
