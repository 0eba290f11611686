/*
 * Connects the big news widget to Glance and WorkManager. Glance draws it with NewsWidgetBig. The
 * update schedule is started when the first widget of this provider is placed and cancelled when
 * the last one is removed. Each update broadcast also queues one immediate NewsWidgetWorker run,
 * under a work name the small and XL receivers use as well.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.receivers

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.NewsWidgetBig
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.cancelWidgetUpdates
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.scheduleWidgetUpdates
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers.NewsWidgetWorker

class NewsWidgetBigReceiver: GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget
        get() = NewsWidgetBig()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scheduleWidgetUpdates(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        cancelWidgetUpdates(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Glance handles its own update of the given widget ids here, and the worker queued below
        // then refreshes the stored data.
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Kick an immediate refresh.
        val oneTimeRequest = OneTimeWorkRequestBuilder<NewsWidgetWorker>()
            .addTag("news_widgets_update_now")
            .build()

        // REPLACE cancels any queued or running work with this name and enqueues this request. A
        // burst of update broadcasts, from this receiver or the other two sizes, therefore ends in
        // a single pending refresh.
        WorkManager.getInstance(context).enqueueUniqueWork(
            /* uniqueWorkName = */ "news_widgets_update_now",
            /* existingWorkPolicy = */ ExistingWorkPolicy.REPLACE,
            /* work = */ oneTimeRequest
        )
    }
}
