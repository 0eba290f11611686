/*
 * Starts and stops one periodic WorkManager job that runs NewsWidgetWorker. Both functions use the
 * same unique work name, so cancelling reaches the job that scheduling created.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers.NewsWidgetWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules periodic updates for the NewsWidget.
 */
fun scheduleWidgetUpdates(context: Context) {
    val updateRequest = PeriodicWorkRequestBuilder<NewsWidgetWorker>(30, TimeUnit.MINUTES)
        .build()

    // KEEP leaves an already enqueued job with this name in place, so repeated calls do not
    // restart the 30-minute period.
    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
            "news_widgets_update",
            ExistingPeriodicWorkPolicy.KEEP,
            updateRequest
        )
}

/**
 * Cancels periodic updates for the NewsWidget.
 */
fun cancelWidgetUpdates(context: Context) {
    WorkManager.getInstance(context).cancelUniqueWork("news_widgets_update")
}
