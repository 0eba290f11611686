package com.dorrabex.qualaza.car_finder.presentation.widgets.utils

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.dorrabex.qualaza.car_finder.presentation.widgets.workers.CarFinderWidgetWorker
import java.util.concurrent.TimeUnit

/**
 * Schedule a new work request for updating the widgets.
 */
fun scheduleWidgetUpdates(context: Context) {
    // Thirty minutes is above the 15-minute floor WorkManager enforces for periodic work, so the
    // interval is used as given.
    val request = PeriodicWorkRequest.Builder(
        CarFinderWidgetWorker::class.java,
        30, TimeUnit.MINUTES,
    ).build()
    // REPLACE drops any existing schedule under this name and restarts the timing. The name must
    // match cancelWidgetUpdates.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
        "car_finder_widgets_update",
        ExistingPeriodicWorkPolicy.REPLACE,
        request,
    )
}

/**
 * Cancel all scheduled work requests for updating the widgets.
 */
fun cancelWidgetUpdates(context: Context) {
    WorkManager.getInstance(context).cancelUniqueWork("car_finder_widgets_update")
}
