/*
 * Receiver for the small news widget, built like the big and XL receivers and differing only in
 * handing Glance a NewsWidgetSmall. Enabling the provider starts the update schedule and disabling
 * it stops the schedule. Each update broadcast queues one NewsWidgetWorker run to start at once.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.receivers

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.NewsWidgetSmall
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.cancelWidgetUpdates
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.scheduleWidgetUpdates
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers.NewsWidgetWorker

class NewsWidgetSmallReceiver: GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget
        get() = NewsWidgetSmall()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Android calls onEnabled only when the first instance of this provider is added, so
        // scheduling happens once rather than once per widget.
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
        super.onUpdate(context, appWidgetManager, appWidgetIds)


        val oneTimeRequest = OneTimeWorkRequestBuilder<NewsWidgetWorker>()
            .addTag("news_widgets_update_now")
            .build()


        // The unique name "news_widgets_update_now" is shared with the other receivers. REPLACE
        // drops whichever refresh is still pending and keeps only this newest request.
        WorkManager.getInstance(context).enqueueUniqueWork(
            /* uniqueWorkName = */ "news_widgets_update_now",
            /* existingWorkPolicy = */ ExistingWorkPolicy.REPLACE,
            /* work = */ oneTimeRequest
        )

    }

}
