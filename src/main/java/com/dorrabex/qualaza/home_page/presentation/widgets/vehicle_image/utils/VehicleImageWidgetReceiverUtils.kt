/*
 * Starts and stops the vehicle image widget refresh by enqueuing or cancelling a one-time
 * VehicleImageWidgetWorker request. Both functions use the same unique work name, so cancelling
 * reaches whatever scheduling queued.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.workers.VehicleImageWidgetWorker

fun scheduleWidgetUpdates(context: Context) {
    val workRequest = OneTimeWorkRequestBuilder<VehicleImageWidgetWorker>()
        .addTag("vehicle_image_widgets_update")
        .build()

    // REPLACE cancels any pending or running request under this name before queuing the new one,
    // so repeated calls leave only one job.
    WorkManager.getInstance(context).enqueueUniqueWork(
        "vehicle_image_widgets_update",
        ExistingWorkPolicy.REPLACE,
        workRequest
    )
}

fun cancelWidgetUpdates(context: Context) {
    // This cancels only this name; work queued under "vehicle_image_widgets_update_now" keeps
    // running.
    WorkManager.getInstance(context).cancelUniqueWork("vehicle_image_widgets_update")
}
