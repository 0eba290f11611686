/*
 * Refreshes every placed small and big car finder home-screen widget from a background worker.
 * doWork reads the access token once, collects the Glance ids of both widget types and starts one
 * coroutine per widget. Each coroutine ends in handleWidgetUpdates or its helpers.
 * handleWidgetUpdates checks terms acceptance, fetches the car image, and resolves the map image,
 * the distance and the address concurrently. It then writes the results into the widget's
 * preferences state and redraws that widget. The internal helpers for map download, address,
 * distance and timestamp formatting are exposed so the separate update and deferred classes can
 * reuse this worker's injected dependencies.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.workers

import android.annotation.SuppressLint
import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.car_finder.presentation.widgets.ui.CarFinderWidgetBig
import com.dorrabex.qualaza.car_finder.presentation.widgets.ui.CarFinderWidgetSmall
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.toLatLng
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.data.utils.MapUtils
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.local.Distance
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import technology.cariad.cat.mbb.common.Coordinate

/**
 * Holds the repositories and utilities the update paths need. connectivityRepository and
 * garageRepository are internal rather than private, so collaborators handed this worker can reach
 * them.
 */
class CarFinderWidgetWorker(
    private val context: Context,
    params: WorkerParameters,
    internal val connectivityRepository: ConnectivityRepository,
    private val mediaDownloaderUtils: MediaDownloaderUtils,
    private val dashboardRepository: DashboardRepository,
    internal val garageRepository: GarageRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val preferencesManager: PreferencesManager,
) : CoroutineWorker(
    context,
    params
) {

    /**
     * Update car finder widgets updates jobs.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        // Any exception thrown while refreshing, including a failure in a single widget's
        // coroutine, ends the whole run with retry instead of success.
        return try {
            // Token lookup, Glance id queries and all per-widget work run on the IO dispatcher,
            // and their launched children inherit it.
            withContext(Dispatchers.IO) {
                // No access token means the widgets have to show the login layout
                val shouldShowLoginLayout = TokenProvider.getAccessToken().isNullOrEmpty()
                val manager = GlanceAppWidgetManager(context)

                // An empty list here means no widget of that size is placed, so no jobs start for
                // it.
                val smallCarFinderWidgetIds = manager.getGlanceIds(CarFinderWidgetSmall::class.java)
                val bigCarFinderWidgetIds = manager.getGlanceIds(CarFinderWidgetBig::class.java)

                // One child coroutine per small widget; the update object is built for this worker
                // and widget, then invoked with the current scope so it can launch inside it.
                val smallCarFinderWidgetsRefreshJobs =
                    smallCarFinderWidgetIds.map { glanceId ->
                        launch { CarFinderSmallWidgetUpdates(this@CarFinderWidgetWorker, glanceId, shouldShowLoginLayout)(this) }
                    }
                // Big widgets go straight to updateBigCarFinderWidget with the same login flag
                // computed once above.
                val bigCarFinderWidgetsRefreshJobs =
                    bigCarFinderWidgetIds.map { glanceId ->
                        launch { updateBigCarFinderWidget(this@CarFinderWidgetWorker, glanceId, shouldShowLoginLayout) }
                    }
                // Small jobs are joined before big ones, but both lists already run in parallel,
                // so this only fixes the wait order. A child failure cancels the scope and
                // surfaces as an exception caught below.
                smallCarFinderWidgetsRefreshJobs.joinAll()
                bigCarFinderWidgetsRefreshJobs.joinAll()
            }
            // Success is returned only after every widget job has completed.
            ListenableWorker.Result.success()
        } catch (exception: Exception) {
            exception.printStackTrace()
            // The stack trace is printed and the run is retried rather than failed, leaving
            // rescheduling to WorkManager.
            ListenableWorker.Result.retry()
        }
    }

    /**
     * Handle widget updates.
     *
     * @param id Glance id.
     * @param vin Vin of car.
     * @param carColor Car color.
     * @param isConnectible Widget connectibility.
     * @param carFinderServiceState Car finder service state.
     * @param isServiceAvailable Is service available.
     * @param shouldCalculateAddress Should calculate address.
     * @param mapImageHeight Map image height.
     * @param mapImageWidth Map image width.
     * @param mapImageZoom Map image zoom.
     * @param isBigWidget Is big widget.
     * @param shouldShowLoginLayout Should show login layout.
     */
    @SuppressLint("CheckResult")
    internal suspend fun handleWidgetUpdates(
        id: GlanceId,
        vin: String,
        carColor: String,
        isConnectible: Boolean,
        carFinderServiceState: CarFinderServiceState?,
        isServiceAvailable: Boolean,
        isSearchPoiEnabled: Boolean?,
        shouldCalculateAddress: Boolean = false,
        mapImageHeight: Int,
        mapImageWidth: Int,
        mapImageZoom: Int,
        isBigWidget: Boolean = false,
        shouldShowLoginLayout: Boolean,
    ) = withContext(Dispatchers.Default) {
        // The preference key is per vehicle: the placeholder is replaced by the VIN, so for VIN
        // "ABC123" the key becomes "accept_vehicle_terms_and_conditions/ABC123".
        val termsAndConditionsAccepted =
            preferencesManager.getBooleanOnce(
                key = "accept_vehicle_terms_and_conditions/{identifier}".replace(
                    "{identifier}",
                    vin
                )
            )
        // A car counts as connected only when both the stored terms flag and the caller's
        // connectibility flag are true.
        val isCarConnected = termsAndConditionsAccepted && isConnectible
        var vehicleSelectedImage = ""
        // The car image is fetched sequentially before the concurrent steps, and only for an
        // available service and a connected car. Otherwise the path stays an empty string.
        if (isServiceAvailable && isCarConnected) {
            vehicleSelectedImage = handleCarImagePopulation(vin, carFinderServiceState)
        }

        // Retrieve Map image path
        val mapImagePathDeferred = async {
            // The map, distance and address lookups are started as sibling async children of this
            // scope, so they run concurrently. A failure in any of them cancels the others and
            // propagates to the caller.
            mapImagePathDeferred(
                carFinderServiceState,
                isServiceAvailable,
                isCarConnected,
                mapImageHeight,
                mapImageWidth,
                mapImageZoom
            )
        }

        // The distance helper receives the availability and connection flags plus this worker, and
        // is invoked once to produce its result.
        val distanceFromUserDeferred = async {
            CarFinderWidgetDistanceFromUserDeferred(isServiceAvailable, isCarConnected, this@CarFinderWidgetWorker, carFinderServiceState)()
        }

        // Address resolution additionally depends on shouldCalculateAddress, which defaults to
        // false for callers that don't set it.
        val addressDeferred = async {
            CarFinderWidgetAddressDeferred(isServiceAvailable, isCarConnected, shouldCalculateAddress, carFinderServiceState, this@CarFinderWidgetWorker)()
        }

        // Awaiting all three before building the state means the widget is written once, with
        // every value resolved.
        val mapImagePath = mapImagePathDeferred.await()
        val distance = distanceFromUserDeferred.await()
        val address = addressDeferred.await()

        // "N/A" is shown whenever the distance is null, the service is unavailable or the car
        // isn't connected. Otherwise the distance is formatted in the user's length system and
        // followed by a translated label.
        val distanceText = when {
            (distance == null) || (isServiceAvailable.not()) || (isCarConnected.not()) -> "N/A"
            else -> {
                val measurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
                "${distance.withUnitOfMeasure(measurementSystem)} ${TranslationProvider.translateString("remote_alert_modal_distance_from_car")}"
            }
        }

        // Same condition that gated the car image, so the stored position flag matches whether a
        // car image could have been fetched.
        val isCarPositionAvailable = isServiceAvailable && isCarConnected

        // A null POI setting from the caller is treated as disabled.
        val isSearchPoiEnabled = isSearchPoiEnabled == true

        // A missing service state stores a rotation of 0 degrees.
        updateWidgetState(
            id,
            mapImagePath = mapImagePath,
            carImagePath = vehicleSelectedImage,
            carColor,
            distanceText,
            isCarPositionAvailable,
            shouldShowLoginLayout = shouldShowLoginLayout,
            isSearchPoiEnabled,
            address,
            isBigWidget,
            carFinderServiceState?.vehicleRotation ?: 0,
        )
    }

    /**
     * Update car finder widget states
     *
     * @param widgetId Widget id.
     * @param mapImagePath Map image path.
     * @param carImagePath Car image path.
     * @param carColor Car color.
     * @param distance Distance from car.
     * @param isCarPositionAvailable Is car position available.
     * @param shouldShowLoginLayout Should show login layout.
     * @param calculatedAddress Calculated address.
     * @param isBigWidget Is big widget.
     */
    private suspend fun updateWidgetState(
        widgetId: GlanceId,
        mapImagePath: String?,
        carImagePath: String?,
        carColor: String?,
        distance: String?,
        isCarPositionAvailable: Boolean,
        shouldShowLoginLayout: Boolean,
        isSearchPoiEnabled: Boolean,
        calculatedAddress: String?,
        isBigWidget: Boolean = false,
        carImageRotation: Int,
    ) {
        // The preferences are written first and the widget is redrawn afterwards. The redraw
        // renders from the stored state, so reversing the order would show stale values. Null
        // strings are stored as empty strings, but the address is passed on as it is.
        updateAppWidgetState(
            context = context,
            definition = PreferencesGlanceStateDefinition,
            glanceId = widgetId,
            updateState = { preferences ->
                updateWidgetState(
                    preferences,
                    mapImagePath.orEmpty(),
                    carImagePath.orEmpty(),
                    carColor.orEmpty(),
                    distance.orEmpty(),
                    isCarPositionAvailable,
                    shouldShowLoginLayout,
                    isSearchPoiEnabled,
                    calculatedAddress,
                    carImageRotation,
                )
            }
        )
        // Only the widget class matching isBigWidget is redrawn for this id; the flag defaults to
        // the small widget.
        if (isBigWidget) {
            CarFinderWidgetBig().update(context, widgetId)
        } else {
            CarFinderWidgetSmall().update(context, widgetId)
        }
    }

    /**
     * Handle car image population.
     *
     * @param vehicleIdentifier Vehicle identifier.
     * @param carFinderServiceState Car finder service state.
     */
    private suspend fun handleCarImagePopulation(vehicleIdentifier: String?, carFinderServiceState: CarFinderServiceState?): String =
        vehicleIdentifier?.let { vin ->
            val vehicleImagesResponse = dashboardRepository.fetchVehicleImages(vin)
            // An error response and a blank externTop URL both give an empty path. The trailing
            // elvis also turns a null download result into an empty string.
            val carImagePath = when(vehicleImagesResponse) {
                is Result.Error -> ""
                is com.dorrabex.qualaza.core.domain.utils.Result.Success -> {
                    if (vehicleImagesResponse.data.externTop.isNotBlank()) {
                        val carImageUrl = vehicleImagesResponse.data.externTop
                        // The car image is always downloaded at 600 by 170, rotated by the
                        // vehicle's reported rotation or by 0 degrees when no state is present.
                        val imageHeight = 600
                        val imageWidth = 170
                        val degrees = carFinderServiceState?.vehicleRotation?.toFloat() ?: 0.0f
                        mediaDownloaderUtils.downloadImageForWidget(
                            carImageUrl,
                            height = imageHeight,
                            width = imageWidth,
                            degrees = degrees
                        )
                    } else { "" }
                }
            } ?: ""
            carImagePath
        } ?: ""

    /**
     * Handle map image download.
     *
     * @param carFinderServiceState Car finder service state.
     * @param isServiceAvailable Is service available.
     * @param imageHeight Map image height.
     * @param imageWidth Map image width.
     * @param zoom Map image zoom.
     */
    internal suspend fun handleMapImageDownload(
        carFinderServiceState: CarFinderServiceState?,
        isServiceAvailable: Boolean,
        imageHeight: Int,
        imageWidth: Int,
        zoom: Int,
    ): String? {
        // Without a reported vehicle position, each coordinate falls back to defaultMapPosition,
        // so a map is still produced.
        val latitude =
            carFinderServiceState?.vehiclePosition?.latitude
                ?: defaultMapPosition.latitude
        val longitude =
            carFinderServiceState?.vehiclePosition?.longitude
                ?: defaultMapPosition.longitude
        // The map is drawn disabled when the service is not available.
        val mapImageUrl =
            MapUtils.getMapImageUrl(
                context,
                latitude,
                longitude,
                imageHeight,
                imageWidth,
                zoom,
                isDisabled = !isServiceAvailable
            )
        // The requested height, width and zoom shape only the map URL. The downloaded file is
        // always requested at 1080 by 500, and a null result is returned as it is to the caller.
        return mediaDownloaderUtils.downloadImageForWidget(
            mapImageUrl,
            height = 1080,
            width = 500,
        )
    }

    /**
     * Get formated last update
     *
     * @return Formated last update.
     */
    @SuppressLint("SimpleDateFormat")
    internal fun getFormatedLastUpdate() =
        DateUtils.format(Date.from(Instant.now()), DatePattern.dd_MMMM_yy_HH_mm)

    /**
     * Get address from coordinates
     *
     * @param coordinate Latitude and longitude coordinates.
     *
     * @return Address from coordinates.
     */
    internal suspend fun getAddressFromCoordinates(coordinate: Coordinate): String? =
        geolocationDataSource.getAddressFromPosition(coordinate.toLatLng()).let { response ->
            when(response) {
                is Result.Error -> null
                is com.dorrabex.qualaza.core.domain.utils.Result.Success -> response.data?.completeFormattedAddress
            }
        }

    /**
     * Get distance from coordinates.
     *
     * @param coordinate Coordinate.
     *
     * @return Distance from coordinates.
     */
    internal suspend fun getDistanceFromCoordinates(coordinate: Coordinate?): Distance? =
        geolocationDataSource.getCurrentPositionForWorker().let { currentUserCoordinate ->
            when (currentUserCoordinate) {
                is com.dorrabex.qualaza.core.domain.utils.Result.Success -> {
                    // A null coordinate gives a null distance even when the user's position is
                    // known. A failed position lookup gives null too, which handleWidgetUpdates
                    // renders as "N/A".
                    coordinate?.let { cc ->
                        with(geolocationDataSource) { currentUserCoordinate.data.getDistanceFrom(cc.toLatLng()) }
                    }
                }
                is Result.Error -> null
            }
        }
}
