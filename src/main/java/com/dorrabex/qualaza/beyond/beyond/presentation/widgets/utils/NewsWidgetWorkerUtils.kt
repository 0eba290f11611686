package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.NewsWidgetBig
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.NewsWidgetSmall
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.NewsWidgetXL
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers.NewsWidgetWorker

/**
 * A utility class for triggering news widget updates.
 *
 * @param context Context used to look up widgets and enqueue work.
 */
class NewsWidgetWorkerUtils(
    private val context: Context
) {

    /**
     * Triggers an immediate update for the news widgets if any of them has been added to the launcher.
     */
    suspend fun triggerWidgetUpdateNowIfNeeded() {
        val widgetManager = GlanceAppWidgetManager(context)
        // Stops querying as soon as one widget type is found
        val hasWidgets = widgetManager.getGlanceIds(NewsWidgetSmall::class.java).isNotEmpty() ||
            widgetManager.getGlanceIds(NewsWidgetBig::class.java).isNotEmpty() ||
            widgetManager.getGlanceIds(NewsWidgetXL::class.java).isNotEmpty()
        // With no news widget placed, no work is enqueued.
        if (!hasWidgets) return

        val workManager = WorkManager.getInstance(context)
        val workRequest = OneTimeWorkRequestBuilder<NewsWidgetWorker>()
            .addTag("news_widgets_update_now")
            .build()
        // REPLACE cancels any pending or running update of this name and starts the new one, so
        // rapid calls collapse into one. The name differs from the periodic "news_widgets_update"
        // work, so the periodic schedule is left alone.
        workManager.enqueueUniqueWork(
            "news_widgets_update_now",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }
}
