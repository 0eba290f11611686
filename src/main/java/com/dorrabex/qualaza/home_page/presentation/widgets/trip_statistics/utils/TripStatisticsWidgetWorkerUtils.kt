/*
 * Requests an immediate one-off run of TripStatisticsWidgetWorker, but only when at least one
 * TripStatisticsWidgetBig widget is placed. This one-off work uses a unique name different from
 * the periodic schedule's name, so enqueuing it does not replace the periodic job.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.ui.TripStatisticsWidgetBig
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.workers.TripStatisticsWidgetWorker

class TripStatisticsWidgetWorkerUtils(private val context: Context) {

  suspend fun triggerWidgetUpdateNowIfNeeded() {
    val manager = GlanceAppWidgetManager(context)
    // Only big widget instances are counted, so placed widgets of other classes never trigger this
    // refresh.
    if (manager.getGlanceIds(TripStatisticsWidgetBig::class.java).isEmpty()) return
    val request = OneTimeWorkRequestBuilder<TripStatisticsWidgetWorker>()
      .addTag("trip_statistics_widgets_update_now")
      .build()
    // REPLACE cancels an earlier unfinished request with this name, so rapid repeated calls
    // collapse into one run.
    WorkManager.getInstance(context).enqueueUniqueWork(
      "trip_statistics_widgets_update_now",
      ExistingWorkPolicy.REPLACE,
      request
    )
  }
}
