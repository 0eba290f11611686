/*
 * Starts and stops the periodic refresh of the vehicle status widgets. Both functions address the
 * job by the same unique work name, so the two strings must match.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers.VehicleStatusWidgetWorker

import java.util.concurrent.TimeUnit

/**
 * [scheduleWidgetUpdates] schedules work to update Vehicle Status Widget.
 */
fun scheduleWidgetUpdates(context: Context) {
    // Periodic work in WorkManager cannot run more often than every 15 minutes, so this interval
    // is above that minimum.
    val updateTime = 30L

    val updateRequest =
        PeriodicWorkRequestBuilder<VehicleStatusWidgetWorker>(updateTime, TimeUnit.MINUTES)
            .build()

    // REPLACE cancels any existing job with this name, so each call restarts the 30-minute cycle.
    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
            "vehicle_status_widgets_update",
            ExistingPeriodicWorkPolicy.REPLACE,
            updateRequest
        )
}

/**
 * [cancelWidgetUpdates] cancels the work that updates Vehicle Status Widget.
 */
fun cancelWidgetUpdates(context: Context) {
    WorkManager.getInstance(context).cancelUniqueWork("vehicle_status_widgets_update")
}
