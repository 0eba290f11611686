/*
 * Prepares a vehicle for remote parking over Bluetooth Low Energy and acts as the vehicle link for
 * the park-assist library. preparePilopa loads the VIN, vehicle images and length unit, refreshes
 * repository data and builds the BleService from the repository key pair. It then polls every 3.4
 * s, pushing vehicle and antenna information to BleService again and restarting the scan. Through
 * RemoteVehicleConforming the library calls connect, disconnect and sendData, while a connection
 * delegate and coroutine collectors on the registered Vehicle pass messages, connection state,
 * send-window changes and errors to the RemoteVehicleDelegate. bleService and appNavigation are
 * lateinit, so preparePilopa must build the service before registerVehicle, scanning or connect
 * run, and setAppNavigation must run before createRemoteParkAssistConfiguration.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.data.PilopaSceneConfiguration
import com.dorrabex.qualaza.pilopa.data.PilopaScreenFragmentFactory
import com.dorrabex.qualaza.pilopa.data.VehicleBleInformation
import com.dorrabex.qualaza.pilopa.domain.BleService
import com.dorrabex.qualaza.pilopa.domain.PilopaRepository
import com.dorrabex.qualaza.pilopa.domain.model.Advertisement
import com.dorrabex.qualaza.pilopa.domain.model.PilopaParkAction
import com.dorrabex.qualaza.pilopa.domain.toGenXAddress
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import technology.cariad.cat.genx.Car2PhoneMode
import technology.cariad.cat.genx.DeviceInformation
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.SendWindowState
import technology.cariad.cat.genx.Vehicle
import technology.cariad.cat.genx.vin
import technology.cariad.cat.genx.protocol.Address
import technology.cariad.cat.genx.protocol.Message
import technology.cariad.cat.genx.protocol.Priority
import technology.cariad.cat.logger.L
import technology.cariad.cat.remoteparkassist.RemoteParkAssistConfiguration
import technology.cariad.cat.remoteparkassist.RemoteVehicleConforming
import technology.cariad.cat.remoteparkassist.RemoteVehicleDelegate
import technology.cariad.cat.remoteparkassist.SceneControls
import technology.cariad.cat.remoteparkassist.configuration.DisabledDebugSettings
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionErrorType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.SlidingWindowState
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success

/**
 * applicationContext is kept for the view model's lifetime; it goes to BleService and is used to
 * find the external files directory for the vehicle image.
 */
class PilopaMainViewModel(private val pilopaRepository: PilopaRepository,
                          private val applicationContext: Context,
                          private val deviceInformation: DeviceInformation,
                          private val dashboardRepository: DashboardRepository,
                          private val userPreferencesRepository: UserPreferencesRepository,
                          private val preferencesManager: PreferencesManager) :
    ViewModel(), RemoteVehicleConforming {

    /**
     * Only createRemoteParkAssistConfiguration reads this, and reading it before setAppNavigation
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appNavigation: AppNavigation
    /**
     * Held so that startPollingPairingStatus never starts a second loop while one is active, and
     * so that stopPollingBle can cancel the loop.
     */
    private var reloadBlePollingIntervalJob: Job? = null

    /**
     * One shared instance: setPilopaImage writes the vehicle texture into it, and
     * createRemoteParkAssistConfiguration hands this same object to the library, so the texture
     * reaches the scene the library renders.
     */
    private val sceneControls = SceneControls()

    /**
     * preparePilopa fills in the image URLs first and sets canStartPilopa only after BleService
     * exists and polling has started.
     */
    val pilopaMainState = MutableStateFlow(PilopaMainState())

    /**
     * Becomes true once registerVehicle has a vehicle and has attached observers; nothing here
     * sets it back to false.
     */
    val vehicleRegistered = MutableStateFlow(false)

    /**
     * VIN taken from the repository's BLE information. It stays empty until both the BLE and
     * antenna information exist for _vin, and it is the VIN passed to bleService.registerVehicle.
     */
    private var pilopaVIN = ""

    private lateinit var bleService: BleService

    /**
     * Starts as Unknown and is then driven by the car2PhoneMode collector through asAdvertisement.
     */
    internal val advertisementStatus: MutableLiveData<Advertisement> = MutableLiveData(Advertisement.Unknown)

    /**
     * Dashboard VIN, or empty when the dashboard has none; it is the key for every repository
     * lookup of BLE and antenna information.
     */
    private var _vin: String = ""

    /**
     * Top-view image URL; setPilopaImage turns it into the scene texture, and it also goes to the
     * screen fragment factory.
     */
    private var _carImage = ""

    private var _carExternal: String = ""
    private var _carouselImages: List<String> = emptyList()

    /**
     * Empty until getPrerequisites picks one of the two constants below from the user's unit
     * preference.
     */
    var maxDistance = ""

    val PILOPA_CORRECTION_MAX_DISTANCE_METRIC = "5m"
    val PILOPA_CORRECTION_MAX_DISTANCE_IMPERIAL = "16ft"

    fun setAppNavigation(appNav: AppNavigation) {
        appNavigation = appNav
    }

    fun markTutorialSeen() {
        viewModelScope.launch {
            preferencesManager.putBoolean("pilopa_tutorial_intro_seen", true)
        }
    }

    /**
     * The steps run in order inside one coroutine: prerequisites must load before the state gets
     * image URLs, and BleService must exist before polling scans through it. bleInfoReady is not
     * called here; it is called from every polling tick with the current BLE information or null.
     */
    fun preparePilopa(bleInfoReady: (VehicleBleInformation?) -> Unit = {}) {
        viewModelScope.launch {
            getPrerequisites()
            pilopaMainState.update(vehicleImageUrl = _carExternal, vehicleImages = _carouselImages)
            getVehicleInfo()

            // If no key pair exists, the coroutine stops here: bleService stays uninitialized,
            // polling never starts and canStartPilopa is never set.
            val appKeyPair = pilopaRepository.vehicleManagerKeyPair
            if (appKeyPair == null) {
                L.e { "***Pilopa*** " +
                    "preparePilopa(): keypair unavailable after generation attempt, aborting BLE init" }
                return@launch
            }
            bleService = BleService(applicationContext, deviceInformation, appKeyPair)
            initBleVehicleInformation()
            startPollingPairingStatus(bleInfoReady)
            pilopaMainState.update(canStartPilopa = true)
        }
    }

    /**
     * The delay comes first, so the first tick runs 3.4 s after start. Each tick refreshes
     * repository data and then calls engagePilopa. When engagePilopa reports null, the callback
     * looks up _vin once more before calling bleInfoReady, so a caller may still get null.
     */
    private fun startPollingPairingStatus(bleInfoReady: (VehicleBleInformation?) -> Unit) {
        if (reloadBlePollingIntervalJob?.isActive == true) {
            return
        }

        reloadBlePollingIntervalJob = viewModelScope.launch {
            while (isActive) {
                delay(3400L)
                getVehicleInfo()
                engagePilopa { bleInfo ->
                    if (bleInfo == null) {
                        bleInfoReady(pilopaRepository.getVehicleBleInformation(_vin))
                    } else {
                        bleInfoReady(bleInfo)
                    }
                }
            }
        }
    }

    /**
     * Clearing the reference after cancel lets the next startPollingPairingStatus pass its guard
     * and start a new loop.
     */
    fun stopPollingBle() {
        reloadBlePollingIntervalJob?.cancel()
        reloadBlePollingIntervalJob = null
    }

    /**
     * The agreement is reloaded only when no BLE information is stored yet for _vin, but
     * downloadDdaData runs on every call, both at prepare time and on each polling tick.
     */
    private suspend fun getVehicleInfo() {
        if (pilopaRepository.getVehicleBleInformation(_vin) == null) {
            pilopaRepository.reloadAgreement()
        }
        pilopaRepository.downloadDdaData()
    }

    /**
     * Each first() suspends until the flow emits; the image flow is filtered so that the coroutine
     * waits past null emissions for real image data.
     */
    private suspend fun getPrerequisites() {
        _vin = dashboardRepository.getMyDashboardData().first()?.vin ?: ""

        val carImages = dashboardRepository.getVehicleImages().filterNotNull().first()
        _carExternal = carImages.externThreeQuartersFront
        _carImage = carImages.externTop
        // The order here is the carousel order, and blank URLs are dropped; for example, if only
        // externThreeQuartersRearCut is blank, the list has 12 entries.
        _carouselImages = listOf(
            carImages.externThreeQuartersFront,
            carImages.externThreeQuartersRear,
            carImages.externThreeQuartersRearCut,
            carImages.externThreeQuartersTop,
            carImages.externThreeQuartersTopCut,
            carImages.externFront,
            carImages.externSide,
            carImages.externSideFrontCut,
            carImages.externSideTop,
            carImages.externTop,
            carImages.internalPassengerBackward,
            carImages.internalPassengerSide,
            carImages.internalPilot
        ).filter { it.isNotBlank() }

        // A metric preference gives "5m"; anything else gives "16ft".
        maxDistance = if (userPreferencesRepository.getLengthMeasurementSystemPreference().isMetric) {
            PILOPA_CORRECTION_MAX_DISTANCE_METRIC
        } else {
            PILOPA_CORRECTION_MAX_DISTANCE_IMPERIAL
        }
    }

    /**
     * setBleInformation, and with it bleInfoReady, runs on the caller's thread before the IO
     * coroutine is launched, so the callback always runs before scanning starts.
     */
    private fun engagePilopa(bleInfoReady: (VehicleBleInformation?) -> Unit = {}) {
        setBleInformation(bleInfoReady)
        // Scanning is started on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            startScanning()
        }
    }

    /**
     * Pushes information to BleService only when both lookups succeed; otherwise pilopaVIN keeps
     * its earlier value and BleService is left unchanged.
     */
    private fun initBleVehicleInformation() {
        val vehicleBleInformation = pilopaRepository.getVehicleBleInformation(_vin)
        val antennaInformation = pilopaRepository.getAntennaInformation(_vin)
        if (antennaInformation != null && vehicleBleInformation != null) {
            pilopaVIN = vehicleBleInformation.vin
            BleService.setVehicleInformation(vehicleBleInformation, antennaInformation)
        }
    }

    /**
     * Does the same as initBleVehicleInformation and also rebuilds the scene texture, but it calls
     * bleInfoReady every time, passing null when the BLE information is missing.
     */
    private fun setBleInformation(bleInfoReady: (VehicleBleInformation?) -> Unit = {}) {
        val vehicleBleInformation = pilopaRepository.getVehicleBleInformation(_vin)
        val antennaInformation = pilopaRepository.getAntennaInformation(_vin)
        if (antennaInformation != null && vehicleBleInformation != null) {
            L.i { "***Pilopa*** bleInfo not null"}
            pilopaVIN = vehicleBleInformation.vin
            BleService.setVehicleInformation(vehicleBleInformation, antennaInformation)
            setPilopaImage()
        }
        L.i { "***Pilopa*** PilopaVIN: $pilopaVIN BLEInfo ${vehicleBleInformation}" }
        bleInfoReady(vehicleBleInformation)
    }

    /**
     * Cached after the first successful registration, so later registerVehicle calls do not
     * register again.
     */
    private var vehicle: Vehicle? = null
    /**
     * Set only after addObservers has launched the collectors, and cleared by removeObservers.
     */
    private var observersAdded = false
    internal var remoteVehicleDelegate: RemoteVehicleDelegate? = null

    /**
     * Gives each priority a byte from 0 to 3; received messages reach the delegate with their
     * priority in this form.
     */
    fun Priority.toByte(): Byte {
        return when (this) {
            Priority.LOW -> 0
            Priority.MIDDLE -> 1
            Priority.HIGH -> 2
            Priority.HIGHEST -> 3
        }
    }

    /**
     * When a vehicle is cached, this reattaches observers (a no-op if they are already attached)
     * and raises the flag at once. Otherwise it asks BleService to register pilopaVIN, and a
     * non-Success result leaves vehicle null and vehicleRegistered false.
     */
    fun registerVehicle() {


        if (vehicle != null) {
            addObservers()
            vehicleRegistered.value = true

            return
        }

        bleService.registerVehicle(pilopaVIN) { result ->
            if (result is Success) {
                vehicle = result.result as Vehicle
                addObservers()
                vehicleRegistered.value = true
            }
        }
    }

    fun startScanning() {
        bleService.startScanningVicinity()
    }


    fun stopScanning() {
        bleService.stopScanningVicinity()
    }

    /**
     * Looks for a local file named from _carImage, scales it to cover a 750x750 square, turns it a
     * quarter turn and sends it as PNG bytes to the scene entity. Any exception is printed and
     * swallowed; for example, a missing file makes decodeFile return null, and assigning that to
     * the non-null Bitmap throws NullPointerException, which the catch ends, leaving the texture
     * unchanged.
     */
    private fun setPilopaImage() {
        try {
            val file = readFileFromUrl(_carImage, applicationContext)
            if (file != null) {
                val originalBitmap: Bitmap = BitmapFactory.decodeFile(file.path)
                val squareBitmap: Bitmap =
                    Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(squareBitmap)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                val paint = Paint()
                paint.isAntiAlias = true
                paint.isFilterBitmap = true
                paint.isDither = true

                // Floating-point division, so the image covers the frame: a 300x200 image gives
                // max(750/300, 750/200) = max(2.5, 3.75) = 3.75, newWidth 1125, newHeight 750,
                // left -187.5, top 0; a 1500x1000 image gives 0.75.
                val ratio: Float =
                    Math.max(750f / originalBitmap.width, 750f / originalBitmap.height)
                val newWidth = originalBitmap.width * ratio
                val newHeight = originalBitmap.height * ratio
                val left = (750 - newWidth) / 2
                val top = (750 - newHeight) / 2

                canvas.drawBitmap(
                    originalBitmap,
                    null,
                    RectF(left, top, left + newWidth, top + newHeight),
                    paint
                )

                // On a square bitmap a 270° turn keeps the size at 750x750.
                val matrix = Matrix().apply {
                    postRotate(270f)
                }

                val rotatedBitmap: Bitmap = Bitmap.createBitmap(
                    squareBitmap, 0, 0, squareBitmap.width, squareBitmap.height,
                    matrix, true
                )
                // The entity name must match a node in the scene that the library renders.
                sceneControls.updateEntityTexture(
                    "qm::VehicleProjection",
                    toByteArray(rotatedBitmap)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only builds a path from the external files directory and the guessed file name; it neither
     * checks that the file exists nor fetches anything. It returns null when the external files
     * directory is unavailable.
     */
    fun readFileFromUrl(url: String, context: Context): File? {
        val externalFilesDir = context.getExternalFilesDir(null)
        return if (externalFilesDir != null) {
            File(externalFilesDir.toString() + File.separator + getFileNameFromUrl(url))
        } else null
    }

    /**
     * A null URL gives an empty name, which makes readFileFromUrl point at the external files
     * directory itself.
     */
    fun getFileNameFromUrl(url: String?): String {
        return if (url != null) URLUtil.guessFileName(url, null, null) ?: "" else ""
    }
    /**
     * PNG is lossless, so Android ignores the quality value 90.
     */
    private fun toByteArray(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
        return stream.toByteArray()
    }
    /**
     * The factory receives _carExternal, _carImage and maxDistance as they are now, so calling
     * this before preparePilopa has loaded them passes empty strings. The same sceneControls
     * instance links this configuration to setPilopaImage.
     */
    fun createRemoteParkAssistConfiguration(context: Context): RemoteParkAssistConfiguration {
        val strings = RemoteParkAssistConfiguration.defaultLocalizedStringsAdapter(context)

        val navigationConfiguration = PilopaSceneConfiguration.create(context)
        val screenFragmentFactory = PilopaScreenFragmentFactory(appNavigation, _carExternal, _carImage, maxDistance)
        val vehicleConfiguration = RemoteParkAssistConfiguration.defaultVehicleConfiguration()

        val debugSettings = DisabledDebugSettings()

        return RemoteParkAssistConfiguration(
            navigationConfiguration,
            sceneControls,
            vehicleConfiguration,
            strings,
            screenFragmentFactory,
            debugSettings
        )
    }

    /**
     * Cancels any pending retry from an earlier attempt before starting a fresh first attempt.
     */
    override fun connect() {
        autoRetryJob?.cancel()
        attemptConnect(isRetry = false)
    }

    private var autoRetryJob: Job? = null

    /**
     * Each attempt restarts the vicinity scan before connecting. The first failure schedules one
     * retry after 3000 ms, stored in autoRetryJob so that connect and disconnect can cancel it; if
     * the retry fails too, it is reported as CONNECTING_ERROR. Example: a failure at t, a retry at
     * t+3 s and a second failure reach didFailToConnect.
     */
    private fun attemptConnect(isRetry: Boolean) {
        bleService.startScanningVicinity()
        bleService.connect(
            connectionDelegate,
            rpaAddresses) { result ->
            if (result is Success) {
                didConnect()
                return@connect
            }

            if (result is Failure) {
                if (!isRetry) {
                    autoRetryJob = viewModelScope.launch {
                        delay(3000)
                        attemptConnect(isRetry = true)
                    }
                } else {
                    didFailToConnect(result.error)
                }
            }
        }
    }

    /**
     * Reports DISCONNECTED right after asking the service to disconnect, without waiting for any
     * state change from the vehicle.
     */
    override fun disconnect() {
        autoRetryJob?.cancel()
        bleService.disconnect()
        didDisconnect()
    }

    /**
     * Send failures reach only the log through sendCompletionHandler; the library is not told
     * about them.
     */
    override fun sendData(payload: ArrayList<Byte>, address: Long, priority: Byte) {
        bleService.sendData(payload, address, priority, sendCompletionHandler)
    }

    override fun setDelegate(delegate: RemoteVehicleDelegate) {
        remoteVehicleDelegate = delegate
    }

    // region Connection

    private val rpaAddresses = setOf(
        Address.vehicleDataResponse,
        5931312177519525888L.toGenXAddress(),
        5931312181814493184L.toGenXAddress(),
        5931312186109460480L.toGenXAddress(),
        5931312190404427776L.toGenXAddress()
    )

    /**
     * Only logs; a null error means the send succeeded and nothing happens.
     */
    private val sendCompletionHandler: (GenXError?) -> Unit = { e ->
        if (e != null) {
            L.e { "***Pilopa*** sendData(): Could not send data: $e" }
        }
    }

    /**
     * Turns link events into delegate calls: a dropped link is reported as CONNECTION_ERROR, and
     * each received message is passed on as a copied byte list with its raw address and its
     * priority mapped through Priority.toByte.
     */
    private val connectionDelegate = object : Vehicle.Connection.Delegate {
        override fun onConnectionDropped(
            connection: Vehicle.Connection,
            error: GenXError
        ) {
            L.d {"***Pilopa*** " + "onConnectionDropped(): with error: $error" }
            remoteVehicleDelegate?.vehicleDidDetectConnectionError(
                ConnectionErrorType.CONNECTION_ERROR,
                error.toString()
            )
        }

        override fun onConnectionReceived(
            connection: Vehicle.Connection,
            message: Message
        ) {
            remoteVehicleDelegate?.vehicleDidReceiveMessage(
                ArrayList(message.data.toList()),
                message.address.rawValue,
                message.priority.toByte()
            )
        }
    }

    /**
     * The flag is set inside run, so calling this with no vehicle leaves observersAdded false and
     * a later call can still attach. All six collectors are children of one job, so cancelling
     * vehicleFlowsJob stops them together.
     */
    private fun addObservers() {
        if (observersAdded) return

        vehicle?.run {
            vehicleFlowsJob?.cancel()

            vehicleFlowsJob = viewModelScope.launch {
                launch {
                    this@run.connectionState.collect {
                        // Connection-state changes are forwarded only while BleService reports a
                        // connection, so states emitted before connecting or after disconnecting
                        // do not reach the delegate.
                        if (bleService.isConnected) {
                            onConnectionStateChanged(it.asRPAConnectionState())
                        }
                    }
                }
                launch {
                    this@run.car2PhoneMode.collect {
                        L.d { "***Pilopa*** " + "onVehicleAdvertisementInfoReceived(): vin='${this@run.vin}' data=${it}" }
                        // LiveData.value must be set on the main thread; viewModelScope runs on
                        // the main dispatcher, which allows it here.
                        advertisementStatus.value = it.asAdvertisement()
                    }
                }
                launch {
                    this@run.sendWindowState.collect {
                        remoteVehicleDelegate?.vehicleChangedSlidingWindowState(it.asRPASendWindowState())
                    }
                }
                launch {
                    this@run.vehicleErrors.collect {
                        remoteVehicleDelegate?.vehicleDidDetectConnectionError(
                            ConnectionErrorType.CONNECTION_ERROR,
                            it.toString()
                        )
                    }
                }
                launch {
                    this@run.softwareStackIncompatibility.collect {
                        L.d { "***Pilopa*** " + "onSoftwareStackIncompatibilityChanged() for vehicle ${this@run.vin}: $it" }
                    }
                }
                launch {
                    this@run.linkParameters.collect {
                        L.d { "***Pilopa*** " + "onVehicleReceivedLinkParametersWithInterval() for vehicle ${this@run.vin}: $it" }
                    }
                }
            }
            observersAdded = true
        }
    }

    /**
     * Parent job of all the vehicle flow collectors.
     */
    private var vehicleFlowsJob: Job? = null

    /**
     * Resets the flag so that addObservers can launch the collectors again; the cached vehicle and
     * vehicleRegistered are left as they are.
     */
    fun removeObservers() {

        vehicleFlowsJob?.cancel()
        vehicleFlowsJob = null
        observersAdded = false
    }

    private fun didConnect() {
        onConnectionStateChanged(ConnectionState.CONNECTED)
    }

    private fun didFailToConnect(error: GenXError) {
        remoteVehicleDelegate?.vehicleDidDetectConnectionError(
            ConnectionErrorType.CONNECTING_ERROR,
            error.toString()
        )
    }

    private fun didDisconnect() {
        onConnectionStateChanged(ConnectionState.DISCONNECTED)
    }

    private fun onConnectionStateChanged(rpaConnectionState: ConnectionState) {
        remoteVehicleDelegate?.vehicleChangedConnectionState(rpaConnectionState)
    }

    /**
     * FULL means no send capacity is left, which the library reads as waiting for acknowledgement.
     */
    private fun SendWindowState.asRPASendWindowState(): SlidingWindowState = when (this) {
        SendWindowState.CAPACITY_AVAILABLE -> SlidingWindowState.AVAILABLE_FOR_SENDING
        SendWindowState.FULL -> SlidingWindowState.WAITING_FOR_ACKNOWLEDGEMENT
    }


    /**
     * Only CONNECTING, CONNECTED and DISCONNECTING have direct counterparts; for example,
     * REACHABLE or AWAITING_PAIRING both reach the library as DISCONNECTED.
     */
    private fun technology.cariad.cat.genx.ConnectionState.asRPAConnectionState(): ConnectionState =
        when (this) {
            technology.cariad.cat.genx.ConnectionState.CONNECTING -> ConnectionState.CONNECTING
            technology.cariad.cat.genx.ConnectionState.CONNECTED -> ConnectionState.CONNECTED
            technology.cariad.cat.genx.ConnectionState.DISCONNECTING -> ConnectionState.DISCONNECTING

            technology.cariad.cat.genx.ConnectionState.UNREACHABLE,
            technology.cariad.cat.genx.ConnectionState.REACHABLE,
            technology.cariad.cat.genx.ConnectionState.INVALIDATED,
            technology.cariad.cat.genx.ConnectionState.AWAITING_PAIRING -> ConnectionState.DISCONNECTED
        }

    /**
     * CAN battery protection maps to PlayProtection, an active function maps to Parking, and
     * antenna battery protection, the two awake controller modes and sleep map to PullOut.
     * Pairing, null and any other mode give Unknown.
     */
    private fun Car2PhoneMode?.asAdvertisement(): Advertisement {
        return when (this) {
            Car2PhoneMode.batteryProtectionCan -> Advertisement.PlayProtection
            Car2PhoneMode.functionActive -> Advertisement.Present(advertisementData = PilopaParkAction.Parking)
            Car2PhoneMode.batteryProtectionAntenna, Car2PhoneMode.mainControllerAwakeBusOff,
            Car2PhoneMode.mainControllerAwakeBusOn,
            Car2PhoneMode.sleep -> Advertisement.Present(advertisementData = PilopaParkAction.PullOut)

            Car2PhoneMode.pairingActive, null -> Advertisement.Unknown

            else -> Advertisement.Unknown
        }
    }
    // endregion

    override fun onCleared() {
        // Cancels the vehicle flow collectors before the base class clears the view model; jobs in
        // viewModelScope are cancelled when the view model is cleared as well.
        removeObservers()
        super.onCleared()
    }
}
