/*
 * Refreshes every placed vehicle-image home screen widget, small and big, with the chosen
 * vehicle's picture, brand logo, colour and a login flag. doWork collects the Glance ids of both
 * widget kinds and starts one coroutine per widget, each running handleVehicleImageWidgetsUpdates.
 * That method reads the widget's stored VIN and fetches garage data and the car image in parallel.
 * It then passes the results to updateWidgetState, which writes them into the widget's Preferences
 * state and then redraws the widget. Any exception makes the whole run ask WorkManager to retry.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.workers

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.ui.VehicleImageWidgetBig
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.ui.VehicleImageWidgetSmall
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetStateKeys
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * With assisted injection, WorkManager supplies Context and WorkerParameters when it creates the
 * worker, and the repositories and downloader come from the Hilt graph.
 */
@HiltWorker
class VehicleImageWidgetWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    private val dashboardRepository: DashboardRepository,
    private val garageRepository: GarageRepository,
    private val mediaDownloaderUtils: MediaDownloaderUtils
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            // Ids are read once, so a widget added after this point is not refreshed until the
            // next run.
            val vehicleImageWidgetsSmallIds =
                GlanceAppWidgetManager(context).getGlanceIds(VehicleImageWidgetSmall::class.java)
            val vehicleImageWidgetsBigIds =
                GlanceAppWidgetManager(context).getGlanceIds(VehicleImageWidgetBig::class.java)
            // Each widget gets its own child coroutine, so network work for several widgets
            // overlaps. Both joinAll calls must finish before the block returns, and success is
            // reported only after that.
            withContext(Dispatchers.Default) {
                val smallVehicleImageWidgetsUpdatesJob = vehicleImageWidgetsSmallIds.map { id ->
                    launch { handleVehicleImageWidgetsUpdates(id) }
                }

                val bigVehicleImageWidgetsUpdatesJob = vehicleImageWidgetsBigIds.map { id ->
                    launch { handleVehicleImageWidgetsUpdates(id, isBigWidget = true) }
                }

                smallVehicleImageWidgetsUpdatesJob.joinAll()
                bigVehicleImageWidgetsUpdatesJob.joinAll()
            }
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            ListenableWorker.Result.retry()
        }
    }

    /**
     * Small and big widgets share this path. isBigWidget changes only which car image is
     * downloaded and which widget class is redrawn.
     */
    private suspend fun handleVehicleImageWidgetsUpdates(id: GlanceId, isBigWidget: Boolean = false) {
        withContext(Dispatchers.Default) {
            val currentPrefs =
                getAppWidgetState(context, PreferencesGlanceStateDefinition, id)
            // With no VIN stored, the empty string is used both for the garage lookup and for the
            // image fetch.
            val vin = currentPrefs[VehicleImageWidgetStateKeys.chosenVin] ?: ""

            // Fetch vehicle logo and color from the garage
            val garageDataDeferred = async(Dispatchers.IO) {
                // Any result other than Success yields an empty logo path and an empty colour.
                when (val result = garageRepository.getAllVehicles()) {
                    is com.dorrabex.qualaza.core.domain.utils.Result.Success -> {
                        // Only owned vehicles are searched, and the first one with a matching VIN
                        // wins.
                        val vehicle = result.data.owned.find { it.vin == vin }
                        val logoUrl = vehicle?.logo ?: ""
                        val hexColor = vehicle?.colorHex?.toString() ?: ""
                        // A blank logo URL skips the download, so the stored logo path is the
                        // empty string.
                        val logoPath = if (logoUrl.isNotBlank()) {
                            mediaDownloaderUtils.downloadImageForWidget(
                                url = logoUrl,
                                width = 1100,
                                height = 120
                            )
                        } else ""
                        // The pair is ordered as logo path first and colour second, matching the
                        // destructuring of garageDataDeferred below.
                        logoPath to hexColor
                    }
                    else -> "" to ""
                }
            }

            // Fetch vehicle image
            val carImageDeferred = async(Dispatchers.IO) {
                when (val result = dashboardRepository.fetchVehicleImages(vin)) {
                    is com.dorrabex.qualaza.core.domain.utils.Result.Success -> {
                        // Small widgets use the plain front image. Big widgets use the side-front
                        // cut, which downloadSideCutCarImage requests through a second
                        // fetchVehicleImages call.
                        if (!isBigWidget) {
                            mediaDownloaderUtils.downloadImageForWidget(
                                url = result.data.externFront,
                                width = 1280,
                                height = 730
                            )
                        } else {
                            downloadSideCutCarImage(vin)
                        }
                    }
                    else -> ""
                }
            }

            // Both deferreds were started before either await, so the garage and image requests
            // run at the same time.
            val (logo, color) = garageDataDeferred.await()
            val carImagePath = carImageDeferred.await()
            // The value is true when no access token is held (null or empty), and it is stored as
            // shouldShowLoginLayout.
            val isLoggedIn = TokenProvider.getAccessToken().isNullOrEmpty()

            updateWidgetState(
                widgetId = id,
                carImagePath = carImagePath,
                carImageLogoPath = logo,
                carColor = color,
                shouldShowLoginLayout = isLoggedIn,
                isBigWidget = isBigWidget
            )
        }
    }

    /**
     * An Error result maps to an empty path, so callers always get a String to store.
     */
    private suspend fun downloadSideCutCarImage(identifier: String): String {
        return when (val result = dashboardRepository.fetchVehicleImages(identifier)) {
            is com.dorrabex.qualaza.core.domain.utils.Result.Error -> ""
            is com.dorrabex.qualaza.core.domain.utils.Result.Success -> {
                mediaDownloaderUtils.downloadImageForWidget(
                    url = result.data.externSideFrontCut,
                    width = 1280,
                    height = 730
                )
            }
        }
    }

    /**
     * The state is written before update is called, so the redraw reads the new values. A new
     * widget instance is enough for this because update is keyed by widgetId.
     */
    private suspend fun updateWidgetState(
        widgetId: GlanceId,
        carImagePath: String,
        carImageLogoPath: String,
        carColor:String,
        shouldShowLoginLayout: Boolean,
        isBigWidget: Boolean =false
    ) {
        // update the widget state
        updateAppWidgetState(
            context = context,
            glanceId = widgetId,
            definition = PreferencesGlanceStateDefinition
        ) { preferences ->
            preferences.toMutablePreferences().apply {
                set(VehicleImageWidgetStateKeys.carImagePath, carImagePath)
                set(VehicleImageWidgetStateKeys.carLogoPath, carImageLogoPath)
                set(VehicleImageWidgetStateKeys.carHexColorString, carColor)
                set(VehicleImageWidgetStateKeys.shouldShowLoginLayout, shouldShowLoginLayout)
            }
        }

        // Trigger the UI composition
        if (isBigWidget)
            VehicleImageWidgetBig().update(context, widgetId)
        else
            VehicleImageWidgetSmall().update(context, widgetId)
    }
}
