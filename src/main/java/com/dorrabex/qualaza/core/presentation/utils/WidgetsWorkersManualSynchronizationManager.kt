package com.dorrabex.qualaza.core.presentation.utils

import com.dorrabex.qualaza.beyond.beyond.presentation.widgets.utils.NewsWidgetWorkerUtils
import com.dorrabex.qualaza.car_finder.presentation.widgets.utils.CarFinderWidgetWorkerUtils
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils.TripStatisticsWidgetWorkerUtils
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetWorkerUtils
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetWorkerUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Centralizes the "trigger widget data-refresh now, if needed" calls for every user-scoped
 * widget; each widget's own worker utils decides whether a refresh is actually needed.
 */
class WidgetsWorkersManualSynchronizationManager(
    private val appScope: CoroutineScope,
    private val carFinderWidgetWorkerUtils: CarFinderWidgetWorkerUtils,
    private val vehicleImageWidgetWorkerUtils: VehicleImageWidgetWorkerUtils,
    private val vehicleStatusWidgetWorkerUtils: VehicleStatusWidgetWorkerUtils,
    private val newsWidgetWorkerUtils: NewsWidgetWorkerUtils,
    private val tripStatisticsWidgetWorkerUtils: TripStatisticsWidgetWorkerUtils,
) {

    /**
     * Requests an immediate data-refresh for every user-scoped widget through its own
     * `triggerWidgetUpdateNowIfNeeded()`.
     *
     * Each refresh is launched on its own concurrent child job and sandboxed with [safeTrigger]:
     * one widget failing does not affect the others.
     */
    fun triggerWidgetUpdatesNowIfNeeded() {
        // The caller does not wait for any refresh to finish. The five children belong to this
        // job, so any throwable escaping safeTrigger (an Error, for example) cancels the siblings.
        appScope.launch {
            // Launch order sets no order of completion. The refreshes run concurrently.
            launch { safeTrigger(widget = "car_finder") { carFinderWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded() } }
            launch { safeTrigger(widget = "vehicle_image") { vehicleImageWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded() } }
            launch { safeTrigger(widget = "vehicle_status") { vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded() } }
            launch { safeTrigger(widget = "news") { newsWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded() } }
            launch { safeTrigger(widget = "trip_statistics") { tripStatisticsWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded() } }
        }
    }

    /**
     * Runs [block]. Rethrows [CancellationException] so structured-concurrency cancellation still
     * propagates; any other exception is logged to Sentry and swallowed.
     */
    private suspend fun safeTrigger(widget: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (exception: CancellationException) {
            // CancellationException is a subclass of Exception, so this catch must come before the
            // general one. Otherwise a cancelled refresh would be logged as a failure and return
            // normally.
            throw exception
        } catch (exception: Exception) {
            // Only the message is logged, without the stack trace. A null message appears as
            // "null" in the text.
            SentryLog.error(
                SentryLogCategory.WIDGET,
                "triggerWidgetUpdateNowIfNeeded failed for $widget: ${exception.message}"
            )
        }
    }
}
