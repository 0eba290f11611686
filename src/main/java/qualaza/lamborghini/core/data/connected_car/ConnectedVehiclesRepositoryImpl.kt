/*
 * Keeps a registry of connected vehicles keyed by VIN and publishes it, along with home-screen car
 * entries and SPIN versions, as flows. initVehicles takes ownership records and skips VINs it has
 * already seen. It then prepares one connector per distinct connectivity type, adds a
 * NOT_CONNECTED entry for each car and hands each vehicle on to be initialized. initVehicle builds
 * a ConnectedVehicle, publishes a new copy of the map and starts three coroutines on the shared
 * scope. logout cancels that scope, installs a fresh one and clears every cache, so a later
 * initVehicles call treats all VINs as new.
 */
package qualaza.lamborghini.core.data.connected_car

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SpecialModeMapper
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.native_widget.util.sendBroadcastUpdateToAllWidget

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import technology.cariad.cat.mbb.Vehicle

import timber.log.Timber

/**
 * Hilt supplies every dependency; most are internal rather than private so that code in the same
 * module can reach them.
 */
class ConnectedVehiclesRepositoryImpl @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val specialModeMapper: SpecialModeMapper,
    internal val ownershipRepository: OwnershipRepository,
    internal val pilopaRepository: PilopaRepository,
    internal val quartettRepository: QuartettRepository,
    internal val telemetryRepository: TelemetryRepository,
    internal val boardDiariesRepository: BoardDiariesRepository,
    internal val driveRecorderRepository: DriveRecorderRepository,
    private val marketPlaceRepository: MarketPlaceRepository,
    internal val sharedPreferencesStorage: SharedPreferencesStorage
) : ConnectedVehiclesRepository {

    /**
     * Opens the preference file named "ENV" in private mode, visible only to this app.
     */
    internal val sharedPrefEnv = context.getSharedPreferences(
        "ENV", Context.MODE_PRIVATE
    )
    /**
     * Read from assets once, during construction, and handed to every ConnectedVehicle this class
     * creates; it stays empty if the JSON cannot be parsed.
     */
    private val warningActions: Map<String, String> = getWarningAction()
    /**
     * Always replaced with a new map and never changed in place, because a StateFlow only notifies
     * collectors when its value changes by assignment.
     */
    private val connectedVehicles = MutableStateFlow<MutableMap<String, ConnectedVehicle>>(mutableMapOf())
    /**
     * A var because logout swaps in a new scope; the SupervisorJob keeps one failed child
     * coroutine from cancelling its siblings.
     */
    internal var coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds at most one entry per VIN from initVehicles; it is emptied only by logout.
     */
    internal val carInfoList = mutableListOf<HomeCarInfo>()
    /**
     * Lets repeated initVehicles calls skip vehicles that were already started.
     */
    private val connectedVechileVins = mutableListOf<String>() // VINs of the connected vehicles

    internal val homeCarInfoFlow = MutableStateFlow(listOf<HomeCarInfo>())
    internal val spinVersionsFlow = MutableStateFlow<List<Int>>(mutableListOf())
    override fun getSpinVersions(): StateFlow<List<Int>> = spinVersionsFlow.asStateFlow()

    override fun getHomeCarInfo(): StateFlow<List<HomeCarInfo>> {
        return homeCarInfoFlow.asStateFlow()
    }

    /**
     * Exposed as a SharedFlow over the StateFlow, so a new collector gets the current map at once.
     */
    override fun getConnectedVehicles(): SharedFlow<MutableMap<String, ConnectedVehicle>> {
        return connectedVehicles.asSharedFlow()
    }

    /**
     * Always validates against the ODP backend; the call suspends until the callback completes
     * this call's own deferred.
     */
    override suspend fun isSpinValid(spin: String): Result<String> {
        val mbbConnector = quartettRepository.getMbbConnector(LamboBackend.ODP)
        val deferred = CompletableDeferred<Result<String>>()

        mbbConnector.validateSecurePIN(spin) { SpinValidCallback(deferred, spin)(it) }
        return deferred.await()
    }

    override suspend fun changeCarSpin(oldSpin: String, newSpin: String): Result<String> {
        val mbbConnector = quartettRepository.getMbbConnector(LamboBackend.ODP)
        val deferred = CompletableDeferred<Result<String>>()

        // The callback receives newSpin, so the result can refer to the new PIN instead of the old
        // one.
        mbbConnector.updateSecurePIN(oldSpin, newSpin) { SpinChangeResultCallback(deferred, newSpin)(it) }
        return deferred.await()
    }

    override suspend fun resetCarSpin(spin: String): Result<String> {
        val mbbConnector = quartettRepository.getMbbConnector(LamboBackend.ODP)
        val deferred = CompletableDeferred<Result<String>>()

        // Same deferred-bridging pattern as isSpinValid, applied to restoring the PIN.
        mbbConnector.restoreSecurePIN(spin) { ResetCarSpinCallback(deferred, spin)(it) }
        return deferred.await()
    }

    override fun initVehicles(ownershipsList: MutableList<Ownership>) {
        // Example: if "A" was already seen and the list holds VINs "A" and "B" plus an ownership
        // without a vehicle, only "B" passes.
        val filteredOwnershipList = ownershipsList.filter { it.vehicle?.vin != null && it.vehicle?.vin !in connectedVechileVins }
        // VINs are recorded before the coroutine starts, so an immediate second call already skips
        // them.
        connectedVechileVins.addAll(filteredOwnershipList.filter { it.vehicle?.vin != null }.map { it.vehicle?.vin!! })
        if (filteredOwnershipList.isNotEmpty()) {
            // Widgets are told to refresh before any vehicle is initialized.
            sendBroadcastUpdateToAllWidget(context, true)
            coroutineScope.launch {
                // Every connector must be ready before any vehicle initialization uses it.
                prepareMBBConnectors(filteredOwnershipList)

                filteredOwnershipList.forEach { ownership ->
                    val vin = ownership.vehicle?.vin!!
                    if (carInfoList.none { it.vin == ownership.vehicle?.vin }) {
                        carInfoList += HomeCarInfo(
                            vin,
                            ownership.vehicle!!.model,
                            CarConnectionStatus.NOT_CONNECTED,
                            null,
                            false,
                            null
                        )
                    }

                    // withContext waits for all children launched in its scope, so the vehicles
                    // are initialized one after another, in list order.
                    withContext(Dispatchers.IO) {
                        launchVehicleInit(this, ownership)
                    }
                }
            }
        }
    }

    /**
     * Runs one preparation per distinct connectivity type, so types [X, X, Y] trigger two
     * preparations; awaitAll then waits for both.
     */
    private suspend fun prepareMBBConnectors(ownershipsList: List<Ownership>) {
        ownershipsList
            .map { ownership -> ownership.vehicle?.connectivityType }
            .distinct()
            .map { connectivityType ->
                withContext(Dispatchers.IO) {
                    prepareMbbConnector(coroutineScope, connectivityType)
                }
            }
            .awaitAll()
    }

    /**
     * Can be called directly for a single VIN; it does not check connectedVechileVins or
     * carInfoList.
     */
    override suspend fun initVehicle(lamboBackend: LamboBackend, vin: String) {
        Timber.i("initVehicle with vin: $vin")
        val mbbConnector = quartettRepository.getMbbConnector(lamboBackend)
        Timber.i("create ConnectedVehicle")
        val vehicle = ConnectedVehicle(
            Vehicle(mbbConnector, vin),
            specialModeMapper,
            context,
            coroutineScope,
            warningActions,
            quartettRepository,
            marketPlaceRepository,
            lamboBackend
        )
        // Copies the map before adding the vehicle so that assigning the copy emits; calling again
        // for the same VIN replaces the earlier vehicle.
        val newMap = HashMap(connectedVehicles.value)
        newMap[vin] = vehicle
        connectedVehicles.value = newMap

        // These three coroutines run independently of each other, with no ordering among them.
        coroutineScope.launch {
            collectCarStatus(vehicle, vin)
        }
        coroutineScope.launch {
            InitVehicleLambda(
                vehicle,
                this@ConnectedVehiclesRepositoryImpl,
                vin,
                lamboBackend
            )()
        }
        coroutineScope.launch {
            initVehicleBleCollection()
        }
    }

    /**
     * Returns null for a VIN that has not been initialized yet or after logout.
     */
    override fun getConnectedVehicle(vin: String): ConnectedVehicle? {
        return connectedVehicles.value[vin]
    }

    /**
     * Builds a separate ConnectedVehicle that is not stored in the registry, and passes the
     * initForOSWidgets flag through to its constructor.
     */
    override suspend fun getConnectedVehicleForOSWidget(
        vin: String,
        connectivityType: String,
        initForOSWidgets: Boolean
    ): ConnectedVehicle {
        val lamboBackend = LamboBackend.fromString(connectivityType)
        val mbbConnector = quartettRepository.getMbbConnector(lamboBackend)
        return ConnectedVehicle(
            Vehicle(mbbConnector, vin),
            specialModeMapper,
            context,
            coroutineScope,
            warningActions,
            quartettRepository,
            marketPlaceRepository,
            lamboBackend,
            initForOSWidgets
        )
    }

    /**
     * Parses the asset as a flat string-to-string map; on a syntax error it logs and returns an
     * empty map.
     */
    private fun getWarningAction(): Map<String, String> {
        val filename = "warning_actions.json"
        var map = HashMap<String, String>()

        context.assets.open(filename).use { inputStream ->
            val jsonStr = inputStream.bufferedReader().use { it.readText() }
            try {
                map = Gson().fromJson(jsonStr, HashMap::class.java) as HashMap<String, String>
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            } catch (e: IOException) {
                Timber.e(e)
            }
        }
        return map
    }

    /**
     * The remote logout runs before the scope is cancelled. Every coroutine started by this class
     * is then stopped, and later work runs on the new scope.
     */
    override suspend fun logout() {
        pilopaRepository.logout()
        coroutineScope.cancel("User logged out")
        coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        connectedVehicles.value = mutableMapOf()
        carInfoList.clear()
        connectedVechileVins.clear()
        homeCarInfoFlow.value = listOf<HomeCarInfo>()
    }
}
