/*
 * Enqueues an immediate, one-off run of CarFinderWidgetWorker, but only when at least one small or
 * big Glance widget is placed. The placement check is a suspend call, so the method must be called
 * from a coroutine.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.utils

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dorrabex.qualaza.car_finder.presentation.widgets.ui.CarFinderWidgetBig
import com.dorrabex.qualaza.car_finder.presentation.widgets.ui.CarFinderWidgetSmall
import com.dorrabex.qualaza.car_finder.presentation.widgets.workers.CarFinderWidgetWorker

class CarFinderWidgetWorkerUtils(
    private val context: Context,
) {

    /**
     * Trigger an immediate update of the widgets if they are present on the launcher.
     */
    suspend fun triggerWidgetUpdateNowIfNeeded() {
        val manager = GlanceAppWidgetManager(context)
        // Returns early when neither widget type has any instance, so no work is queued.
        if (manager.getGlanceIds(CarFinderWidgetSmall::class.java).isEmpty() &&
            manager.getGlanceIds(CarFinderWidgetBig::class.java).isEmpty()
        ) return

        val request = OneTimeWorkRequest.Builder(CarFinderWidgetWorker::class.java)
            .addTag("car_finder_widgets_update_now")
            .build()
        // REPLACE under a unique name means a repeated trigger cancels any pending run and keeps
        // only the newest request.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "car_finder_widgets_update_now",
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }
}
