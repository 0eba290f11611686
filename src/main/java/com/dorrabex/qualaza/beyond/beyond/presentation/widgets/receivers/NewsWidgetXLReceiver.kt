/*
 * Ties the XL news widget to Glance and WorkManager. NewsWidgetXL draws it, and the update
 * schedule follows the provider's enabled state. Every update broadcast additionally requests an
 * immediate NewsWidgetWorker refresh.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.widgets.receivers

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.ui.NewsWidgetXL
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.cancelWidgetUpdates
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.scheduleWidgetUpdates
import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.workers.NewsWidgetWorker

class NewsWidgetXLReceiver: GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget
        get() = NewsWidgetXL()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scheduleWidgetUpdates(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // onDisabled fires only after the last XL widget is removed, so this cancel never runs
        // while an XL instance is still placed.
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


        // With REPLACE, several update broadcasts in a row, from this or the other two receivers,
        // collapse onto one unique work item, and the latest request wins.
        WorkManager.getInstance(context).enqueueUniqueWork(
            /* uniqueWorkName = */ "news_widgets_update_now",
            /* existingWorkPolicy = */ ExistingWorkPolicy.REPLACE,
            /* work = */ oneTimeRequest
        )
    }
}
