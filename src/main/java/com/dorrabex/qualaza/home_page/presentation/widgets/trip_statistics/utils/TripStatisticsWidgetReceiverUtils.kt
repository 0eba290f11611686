/*
 * Starts and stops a repeating background job that runs TripStatisticsWidgetWorker about every 30
 * minutes under the unique name trip_statistics_widgets_update. Cancelling finds the job by that
 * same string, so both names must stay identical.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.workers.TripStatisticsWidgetWorker
import java.util.concurrent.TimeUnit

fun scheduleWidgetUpdates(context: Context) {
  val request = PeriodicWorkRequestBuilder<TripStatisticsWidgetWorker>(30, TimeUnit.MINUTES)
    .build()
  WorkManager.getInstance(context).enqueueUniquePeriodicWork(
    "trip_statistics_widgets_update",
    ExistingPeriodicWorkPolicy.REPLACE,
    request
  )
}

fun cancelWidgetUpdates(context: Context) {
  WorkManager.getInstance(context).cancelUniqueWork("trip_statistics_widgets_update")
}
