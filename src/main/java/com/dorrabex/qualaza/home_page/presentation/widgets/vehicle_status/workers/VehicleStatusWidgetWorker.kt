/*
 * Refreshes every placed small and big vehicle status home-screen widget from a background
 * WorkManager job. doWork checks once whether an access token exists, looks up the Glance ids of
 * both widget kinds and launches one coroutine per widget through a small or big update job object
 * that receives this worker. handleWidgetUpdates runs three lookups concurrently, each writing
 * into shared Ref holders, waits for all of them, then stores the combined values in the widget's
 * Glance preferences state and redraws it. Any exception that escapes the update is printed and
 * reported to WorkManager as a failure.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui.VehicleStatusWidgetBig
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.ui.VehicleStatusWidgetSmall
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.time.Instant
import kotlin.jvm.internal.Ref
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Besides the Context and WorkerParameters, the constructor takes repositories and helpers. The
 * internal ones can be read by other code in this module, such as the update job classes that are
 * given this worker instance.
 */
class VehicleStatusWidgetWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    internal val connectivityRepository: ConnectivityRepository,
    private val dashboardRepository: DashboardRepository,
    private val mediaDownloaderUtils: MediaDownloaderUtils,
    internal val userPreferencesRepository: UserPreferencesRepository,
    internal val preferencesManager: PreferencesManager,
    internal val garageRepository: GarageRepository
) : CoroutineWorker(context, workerParams) {

    /**
     * Runs on the IO dispatcher. The three lookups are launched as children of this withContext
     * scope, so they run concurrently. Their results come back through mutable Ref holders, which
     * are read only after every job has been joined. The shown range is totalRange only when
     * isServiceAvailable and the range flag are both true. Otherwise it is "n/a": for example,
     * isServiceAvailable = true with the flag left false gives "n/a". Each "active" flag is true
     * only for a non-null state whose status is ACTIVE, so a null state counts as inactive.
     */
    internal suspend fun handleWidgetUpdates(
        id: GlanceId,
        vin: String,
        carColor: String,
        isConnectible: Boolean,
        totalRange: String,
        isServiceAvailable: Boolean,
        isBigWidget: Boolean = false,
        lockUnlockServiceState: LockUnlockServiceState?,
        honkAndFlashServiceState: HonkAndFlashServiceState?,
        remotePreTripClimaServiceState: RemotePreTripClimaServiceState?,
        remoteHeatingServiceState: RemoteHeatingServiceState?,
        isCurrentVehicleInPrivacyMode: Boolean,
        shouldShowLoginLayout: Boolean
    ) = withContext(Dispatchers.IO) {
        // Starts empty, and orEmpty at the write turns a null left by the image job into "". The
        // widget state therefore never receives null.
        val carImagePath = Ref.ObjectRef<String?>().apply { element = "" }
        val rangeUnit = Ref.ObjectRef<String>().apply { element = "" }
        // A BooleanRef starts as false. The range service and the four quick-action services
        // therefore count as unavailable unless the check job sets their flag.
        val isRangeServiceAvailable = Ref.BooleanRef()
        val isLockUnlockServiceAvailable = Ref.BooleanRef()
        val isFlashAndHornServiceAvailable = Ref.BooleanRef()
        val isRemotePreTripClimaServiceAvailable = Ref.BooleanRef()
        val isRemoteHeatingServiceAvailable = Ref.BooleanRef()

        //NOTE: If we don't start these jobs like this they will be ran in sequential order
        val checkServiceAvailableTag =
            launch {
                // Receives every service flag holder together with its matching service state and
                // the privacy-mode flag. These flags are written only here, and read after the
                // joins below.
                termsAndConditionsCheckJob (
                    vin,
                    isRangeServiceAvailable,
                    isConnectible,
                    isBigWidget,
                    isLockUnlockServiceAvailable,
                    lockUnlockServiceState,
                    isCurrentVehicleInPrivacyMode,
                    isFlashAndHornServiceAvailable,
                    honkAndFlashServiceState,
                    isRemotePreTripClimaServiceAvailable,
                    remotePreTripClimaServiceState,
                    isRemoteHeatingServiceAvailable,
                    remoteHeatingServiceState,
                )
            }

        val handleCarImagePopulationTag =
            launch { vehicleImagePathJob(carImagePath, vin, isBigWidget) }
        // Only fills rangeUnit, which starts empty and is passed to the widget as it is left.
        val getUnitsOfMeasurementAwaitedTag = launch { rangeUnitJob(rangeUnit) }

        // All three joins must finish before the state is written; otherwise the default empty and
        // false values could be stored instead of the lookup results. The order of the joins does
        // not change the outcome.
        handleCarImagePopulationTag.join()
        getUnitsOfMeasurementAwaitedTag.join()
        checkServiceAvailableTag.join()

        updateVehicleStatusWidgetState(
            widgetId = id,
            carImagePath = carImagePath.element.orEmpty(),
            carHexColorString = carColor,
            lastUpdate = getFormatedLastUpdate(),
            totalRange = if (isServiceAvailable && isRangeServiceAvailable.element) totalRange else "n/a",
            rangeUnit = rangeUnit.element,
            shouldShowLoginLayout = shouldShowLoginLayout,
            isBigWidget = isBigWidget,
            isLockUnlockServiceAvailable = isLockUnlockServiceAvailable.element,
            isFlashAndHornServiceAvailable = isFlashAndHornServiceAvailable.element,
            isRemotePreTripClimaServiceAvailable = isRemotePreTripClimaServiceAvailable.element,
            isRemoteHeatingServiceAvailable = isRemoteHeatingServiceAvailable.element,
            isLockUnlockServiceActive = lockUnlockServiceState?.status == ConnectedServiceStatus.ACTIVE,
            isFlashAndHornServiceActive = honkAndFlashServiceState?.status == ConnectedServiceStatus.ACTIVE,
            isRemotePreTripClimaServiceActive = remotePreTripClimaServiceState?.status == ConnectedServiceStatus.ACTIVE,
            isRemoteHeatingServiceActive = remoteHeatingServiceState?.status == ConnectedServiceStatus.ACTIVE
        )
    }

    /**
     * Returns the local path from the image downloader, or "" when the identifier is null, the
     * fetch returns Error, or externTop is blank. The blank check always uses externTop, even for
     * the big widget, which downloads externSide.
     */
    internal suspend fun handleCarImagePopulation(
        vehicleIdentifier: String?,
        isBigWidget: Boolean
    ): String {
        if (vehicleIdentifier == null) return ""
        val externSide: String

        val result = dashboardRepository.fetchVehicleImages(vehicleIdentifier)

        when (result) {
            is com.dorrabex.qualaza.core.domain.utils.Result.Error -> return ""
            is com.dorrabex.qualaza.core.domain.utils.Result.Success -> {
                if (result.data.externTop.isBlank()) {
                    return ""
                }

                externSide =
                    if (isBigWidget) result.data.externSide else result.data.externTop
            }
        }

        // Big widgets request externSide at 1280x730 with no rotation. Small widgets request
        // externTop at 600x170, rotated 270 degrees.
        return mediaDownloaderUtils.downloadImageForWidget(
            url = externSide,
            width = if (isBigWidget) 1280 else 600,
            height = if (isBigWidget) 730 else 170,
            degrees = if (isBigWidget) 0f else 270f
        )
    }

    /**
     * Each widget is updated in its own child coroutine. Small jobs are started with run(this) and
     * big jobs by invoking the object with the scope. Both lists are joined before success is
     * returned, so the work finishes only once every widget has been handled.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            withContext(Dispatchers.IO) {
                // Computed once per run and shared by all widgets. A null or empty token makes
                // every widget show its login layout.
                val shouldShowLoginLayout = TokenProvider.getAccessToken().isNullOrEmpty()

                // A separate GlanceAppWidgetManager lookup per widget class. A kind with no placed
                // widgets yields an empty list and launches nothing.
                val smallVehicleStatusWidgetsGlanceIds =
                    GlanceAppWidgetManager(context).getGlanceIds(VehicleStatusWidgetSmall::class.java)
                val bigVehicleStatusWidgetsGlanceIds =
                    GlanceAppWidgetManager(context).getGlanceIds(VehicleStatusWidgetBig::class.java)

                val smallWidgetUpdateJobs = smallVehicleStatusWidgetsGlanceIds.map { id ->
                    launch {
                        SmallVehicleStatusWidgetsUpdatesJob(
                            worker = this@VehicleStatusWidgetWorker,
                            id = id,
                            shouldShowLoginLayout = shouldShowLoginLayout,
                        ).run(this)
                    }
                }
                val bigWidgetUpdateJobs = bigVehicleStatusWidgetsGlanceIds.map { id ->
                    launch {
                        BigVehicleStatusWidgetsUpdatesJob(
                            worker = this@VehicleStatusWidgetWorker,
                            id = id,
                            shouldShowLoginLayout = shouldShowLoginLayout,
                        )(this)
                    }
                }

                smallWidgetUpdateJobs.joinAll()
                bigWidgetUpdateJobs.joinAll()
            }

            ListenableWorker.Result.success()
        } catch (exception: Exception) {
            exception.printStackTrace()
            ListenableWorker.Result.failure()
        }
    }

    /**
     * Timestamp taken when the state is written, not when the data was fetched, and formatted with
     * the dd_MMMM_yy_HH_mm pattern.
     */
    private fun getFormatedLastUpdate(): String =
        DateUtils.format(
            Date.from(Instant.now()),
            DatePattern.dd_MMMM_yy_HH_mm
        )

    /**
     * Writes all values into the widget's preferences-backed Glance state first, then asks the
     * matching widget class to redraw that id. isBigWidget is not stored; it only selects which
     * widget class is updated.
     */
    private suspend fun updateVehicleStatusWidgetState(
        widgetId: GlanceId,
        carImagePath: String,
        carHexColorString: String,
        lastUpdate: String,
        totalRange: String,
        rangeUnit: String,
        shouldShowLoginLayout: Boolean,
        isBigWidget: Boolean,
        isLockUnlockServiceAvailable: Boolean,
        isFlashAndHornServiceAvailable: Boolean,
        isRemotePreTripClimaServiceAvailable: Boolean,
        isRemoteHeatingServiceAvailable: Boolean,
        isLockUnlockServiceActive: Boolean,
        isFlashAndHornServiceActive: Boolean,
        isRemotePreTripClimaServiceActive: Boolean,
        isRemoteHeatingServiceActive: Boolean
    ) {
        // The updateState lambda hands the current preferences to
        // updateVehicleStatusWidgetPreferences along with the new values, in positional order.
        // That order must match that function's parameters.
        updateAppWidgetState(
            context = context,
            definition = PreferencesGlanceStateDefinition,
            glanceId = widgetId,
            updateState = {
                updateVehicleStatusWidgetPreferences(
                    it,
                    carImagePath,
                    carHexColorString,
                    lastUpdate,
                    totalRange,
                    rangeUnit,
                    shouldShowLoginLayout,
                    isLockUnlockServiceAvailable,
                    isFlashAndHornServiceAvailable,
                    isRemotePreTripClimaServiceAvailable,
                    isRemoteHeatingServiceAvailable,
                    isLockUnlockServiceActive,
                    isFlashAndHornServiceActive,
                    isRemotePreTripClimaServiceActive,
                    isRemoteHeatingServiceActive
                )
            }
        )

        // A fresh widget instance of the kind that owns this id is created only to call update.
        // The redraw runs after the state write above, so it sees the new values.
        if (!isBigWidget) {
            VehicleStatusWidgetSmall().update(context, widgetId)
        } else {
            VehicleStatusWidgetBig().update(context, widgetId)
        }
    }
}
