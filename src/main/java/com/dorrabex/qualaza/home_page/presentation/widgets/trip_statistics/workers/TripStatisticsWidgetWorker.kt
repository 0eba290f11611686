/*
 * Refreshes every placed trip statistics widget in the background. For each widget, it reads the
 * VIN stored in that widget's Glance state and finds that vehicle in the garage. It connects to
 * the vehicle when the vehicle is connectable, waits for the RTS service to stop loading, and
 * serializes the short-term trips to JSON. Widgets are handled at the same time in child
 * coroutines on the IO dispatcher, and success is reported only after all of them finish. Each
 * widget's logo is downloaded to a local path, the results are written to its preferences, and the
 * widget is redrawn.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.workers

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicleStatus
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.RtsService
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.ui.TripStatisticsWidgetBig
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils.TripStatisticsWidgetStateKeys
import com.dorrabex.qualaza.home_page.rts.data.mapper.toDistanceRTS
import com.dorrabex.qualaza.home_page.rts.data.mapper.toRTSElementDtoList
import com.dorrabex.qualaza.home_page.rts.data.models.RTSElementDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Besides Context and WorkerParameters the constructor takes repositories and utilities, so
 * WorkManager's default reflective factory cannot build it; a WorkerFactory that supplies these is
 * required.
 */
internal class TripStatisticsWidgetWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val mediaDownloaderUtils: MediaDownloaderUtils,
    private val connectivityRepository: ConnectivityRepository,
    private val preferencesManager: PreferencesManager,
    private val garageRepository: GarageRepository
    ) : CoroutineWorker(context, workerParams) {

    /**
     * Any exception from the token lookup, the repositories, the download or the state writes ends
     * in Result.retry, so WorkManager reschedules the whole refresh for every widget.
     */
    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                val accessToken = TokenProvider.getAccessToken()
                // Computed once and shared by all widgets. When true, the RTS wait below is
                // skipped, so stateRts stays null and no trips are shown.
                val shouldShowLoginLayout = accessToken.isNullOrEmpty()

                val glanceAppWidgetManager = GlanceAppWidgetManager(context)
                // With no placed widgets the list is empty, joinAll returns at once and the work
                // still succeeds.
                val glanceIds = glanceAppWidgetManager.getGlanceIds(TripStatisticsWidgetBig::class.java)

                // Each launch is a child of the withContext scope, so one failing widget cancels
                // its siblings and rethrows into the catch below.
                glanceIds.map { glanceId ->
                    launch {

                        val currentState  = getAppWidgetState(
                            context = applicationContext,
                            definition = PreferencesGlanceStateDefinition,
                            glanceId = glanceId
                        )

                        // Null when the widget has no VIN set; then no connection is attempted and
                        // an empty VIN is passed on.
                        val chosenVin = currentState [TripStatisticsWidgetStateKeys.chosenVin]

                        var vehicle: ConnectedVehicle? = null
                        var carImageLogoPath: String? = null

                        // On Error, vehicle and carImageLogoPath stay null, which later yields an
                        // unavailable RTS flag and an empty logo path.
                        when (val result = garageRepository.getAllVehicles()) {
                            is com.dorrabex.qualaza.core.domain.utils.Result.Success -> {
                                val selectedVehicle = result.data.owned.firstOrNull {
                                    it.vin == chosenVin
                                }
                                val connectorType = ConnectorType.fromString(selectedVehicle?.connectivity?.type)
                                val carModelType = CarModel.from(selectedVehicle?.modelType)
                                // A blank model year becomes null here and then "" through orEmpty
                                // when connecting.
                                val regDate = selectedVehicle?.modelYear.takeIf { !it.isNullOrBlank() }
                                val isConnectable = selectedVehicle?.connectivity?.isConnectible == true
                                carImageLogoPath = selectedVehicle?.logo

                                // Both the garage's connectivity flag and a stored VIN are
                                // required before connecting.
                                if (isConnectable && chosenVin != null) {
                                    vehicle = connectivityRepository.connectAndGetConnectedVehicle(
                                        connectorType,
                                        chosenVin,
                                        carModelType,
                                        regDate.orEmpty()
                                    )
                                }
                            }
                            is com.dorrabex.qualaza.core.domain.utils.Result.Error -> {}
                        }
                        var stateRts: RtsServiceState? = null
                        if(!shouldShowLoginLayout){
                            // The vehicle's first refresh runs in the service's own scope: it is awaited, since the state begins as not loading.
                            vehicle?.getService(ConnectedServiceType.RTS)?.scope?.coroutineContext?.job?.children?.forEach { it.join() }
                            // Poll the RTS state until it is no longer loading
                            do{
                                val rtsService = vehicle?.getService(ConnectedServiceType.RTS) as RtsService?
                                stateRts = rtsService?.state?.first()
                            }
                            // If the vehicle or its RTS service is missing, stateRts is null and
                            // the condition falls back to the isLoading of a freshly built
                            // RtsServiceState. Each pass reads the flow's current first emission,
                            // with no delay between passes.
                            while (stateRts?.isLoading ?: RtsServiceState().isLoading)
                        }

                        val rtsTrips = stateRts?.shortTermTrips
                        // All five checks must hold. For example, a paired vehicle that has trips
                        // but is in PRIVACY_MODE gives false, so no trip JSON is produced.
                        val isRtsServiceAvailable = stateRts?.isAvailable == true
                                && !rtsTrips.isNullOrEmpty()
                                && vehicle?.status != ConnectedVehicleStatus.PRIVACY_MODE
                                && vehicle != null
                                && (vehicle?.isPaired == true)

                        // When unavailable this is null, and updateWidgetState then leaves any
                        // previously stored trip entries untouched.
                        val entriesJson = if (isRtsServiceAvailable) {
                            Json.encodeToString(
                                ListSerializer(RTSElementDto.serializer()).nullable,
                                stateRts?.shortTermTrips?.toDistanceRTS()?.toRTSElementDtoList()
                            )
                        } else null

                        handleTripStatisticsWidgetsUpdates(
                            glanceId,
                            chosenVin.orEmpty(),
                            isRtsServiceAvailable,
                            entriesJson,
                            shouldShowLoginLayout,
                            carImageLogoPath,
                        )
                    }
                }.joinAll()
                Result.success()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.retry()
        }
    }


    /**
     * Per-widget finishing step. It combines RTS availability with a stored terms flag for the VIN
     * and turns the logo URL into a local file path before writing state.
     */
    private suspend fun handleTripStatisticsWidgetsUpdates(
        id: GlanceId,
        vin: String,
        isRtsServiceAvailable: Boolean,
        entries: String?,
        shouldShowLoginLayout: Boolean,
        carFamilyImageUrl: String?,
    ){
        // The key is built by substituting the VIN, for example VIN "ABC" reads
        // "accept_vehicle_terms_and_conditions/ABC". For an empty VIN the key ends in a bare
        // slash.
        val areDataAvailable = preferencesManager.getBooleanOnce("accept_vehicle_terms_and_conditions/{identifier}".replace("{identifier}", vin))
        var carImageLogoPath = ""
        carFamilyImageUrl?.let {
            // The image is fetched at 1100 by 120. Without a URL the path stays "", which is still
            // written to state.
            carImageLogoPath = mediaDownloaderUtils.downloadImageForWidget(
                url = it,
                width = 1100,
                height = 120,
            )
        }

        updateWidgetState(
            widgetId = id,
            carImageLogoPath = carImageLogoPath,
            shouldShowLoginLayout = shouldShowLoginLayout,
            areDataAvailable = isRtsServiceAvailable && areDataAvailable,
            entries = entries,
        )
    }

    /**
     * The preferences are written first and update runs afterwards, so the recomposed widget reads
     * the new values.
     */
    private suspend fun updateWidgetState(
        widgetId: GlanceId,
        carImageLogoPath: String,
        shouldShowLoginLayout: Boolean,
        areDataAvailable: Boolean,
        entries: String?,
    ) {
        updateAppWidgetState(context, PreferencesGlanceStateDefinition, widgetId) {
            it.toMutablePreferences().apply {
                set(TripStatisticsWidgetStateKeys.carLogoPath, carImageLogoPath)
                set(TripStatisticsWidgetStateKeys.shouldShowLoginLayout, shouldShowLoginLayout)
                set(TripStatisticsWidgetStateKeys.areDataAvailable, areDataAvailable)
                // Only non-null JSON is stored, so a refresh with no trips keeps the last saved
                // entries while areDataAvailable turns false.
                entries?.let {
                    set(TripStatisticsWidgetStateKeys.tripEntries, it)
                }

            }
        }
        TripStatisticsWidgetBig().update(context, widgetId)
    }
}
