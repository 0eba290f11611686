/*
 * Bridges the remote park assist library to a vehicle reached over Bluetooth Low Energy, serving
 * as the RemoteVehicleConforming that the library drives. Calls depend on order: setAppNavigation
 * before createRemoteParkAssistConfiguration; setBleInformation, which resolves the BLE VIN and
 * crypto and loads the vehicle image, before registerVehicle; and registerVehicle before the
 * vehicle flows are observed. connect, disconnect and sendData delegate to BLEService. Connection,
 * send-window, advertisement and error flows from the registered Vehicle are turned into calls on
 * the RemoteVehicleDelegate given through setDelegate. Bluetooth and location status are mirrored
 * into LiveData from construction until onCleared.
 */
package qualaza.lamborghini.dashboard.pilopa

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.common.VehicleBleInformation
import qualaza.lamborghini.core.data.connected_car.pilopa.BLEService
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.systemservices.BluetoothServices
import qualaza.lamborghini.core.systemservices.LocationServices
import qualaza.lamborghini.core.systemservices.SystemServiceStatus
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.dashboard.pilopa.configuration.PilopaSceneConfiguration
import qualaza.lamborghini.dashboard.pilopa.configuration.PilopaScreenFragmentFactory
import qualaza.lamborghini.dashboard.pilopa.configuration.RPADebugSettings
import qualaza.lamborghini.dashboard.pilopa.model.Advertisement
import qualaza.lamborghini.dashboard.pilopa.model.PilopaError
import qualaza.lamborghini.dashboard.pilopa.model.PilopaParkAction
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import dagger.hilt.android.qualifiers.ApplicationContext
import technology.cariad.cat.remoteparkassist.RemoteParkAssistConfiguration
import technology.cariad.cat.remoteparkassist.RemoteVehicleConforming
import technology.cariad.cat.remoteparkassist.RemoteVehicleDelegate
import technology.cariad.cat.remoteparkassist.SceneControls
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionErrorType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.SlidingWindowState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionState as RPAConnectionState
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import technology.cariad.cat.genx.Address
import technology.cariad.cat.genx.Car2PhoneMode
import technology.cariad.cat.genx.ConnectionState
import technology.cariad.cat.genx.DeviceInformation
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.SendWindowState
import technology.cariad.cat.genx.SoftwareStackIncompatibility
import technology.cariad.cat.genx.Vehicle
import technology.cariad.cat.genx.protocol.Message
import technology.cariad.cat.genx.vin
import technology.cariad.cat.logger.L
import technology.cariad.cat.observing.addObserver
import technology.cariad.cat.observing.removeObserver
import technology.cariad.cat.utility.extensions.w
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import timber.log.Timber
import kotlin.math.max

class PilopaRPAViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    deviceInformation: DeviceInformation,
    private val ownershipRepository: OwnershipRepository,
    private val pilopaRepository: PilopaRepository,
    private val qualaZaRepository: QualaZaRepository,
    private val bluetoothServices: BluetoothServices,
    private val locationServices: LocationServices,
    private val downloadDataRepository: DownloadDataRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
) : ViewModel(), RemoteVehicleConforming {

    /**
     * Must be set through setAppNavigation before createRemoteParkAssistConfiguration reads it;
     * reading it while unset throws UninitializedPropertyAccessException.
     */
    private lateinit var appNavigation: AppNavigation

    fun setAppNavigation(appNav: AppNavigation) {
        this.appNavigation = appNav
    }

    private var myOwnership: Ownership? = null
    private var remoteVehicleDelegate: RemoteVehicleDelegate? = null
    /**
     * Set only after a successful registerVehicle; addObservers does nothing while it is null.
     */
    internal var vehicle: Vehicle? = null

    internal val _bluetoothStatus = MutableLiveData<Event<SystemServiceStatus>>()
    val bluetoothStatus: LiveData<Event<SystemServiceStatus>> = _bluetoothStatus

    internal val _locationStatus = MutableLiveData<Event<SystemServiceStatus>>()
    val locationStatus: LiveData<Event<SystemServiceStatus>> = _locationStatus

    /**
     * Read once at construction, so a later preference change takes effect only in a new ViewModel
     * instance.
     */
    val userLenthSystem: LengthSystem = useCaseGetUserPreferences.execute().lengthSystem

    private val sceneControls = SceneControls()

    /**
     * Initializers and init blocks run in textual order, so the two status LiveData fields must
     * stay declared above this block; fields declared below it are not yet initialized here.
     */
    init {
        // Both listeners start here and are stopped only in onCleared, so they run for the
        // ViewModel's whole life.
        locationServices.startLocationListener()
        bluetoothServices.registerBluetoothListener()

        viewModelScope.launch {
            bluetoothServices.getBluetoothStatus().collect {
                _bluetoothStatus.postValue(Event(it))
            }
        }

        viewModelScope.launch {
            locationServices.getGpsStatus().collect {
                _locationStatus.postValue(Event(it))
            }
        }
    }

    private val _pilopaError = MutableLiveData<Event<PilopaError>>(Event(PilopaError.NONE))
    /**
     * Starts with an Event holding PilopaError.NONE, so observers receive a value before any
     * incompatibility is reported.
     */
    val pilopaError : LiveData<Event<PilopaError>> = _pilopaError

    internal val bleService = BLEService(
        applicationContext,
        deviceInformation
    )


    var pilopaVIN = ""
    var realCarVin = ""

    /**
     * Passed as the addresses argument of every bleService.connect call.
     */
    private val rpaAddresses = setOf(
        Address.vehicleDataResponse,
        Address.pilotedParkingStaticInforamtionResponse,
        Address.pilotedParkingHighPrioCyclicInfo,
        Address.pilotedParkingNormalPrioManeuverInfo,
        Address.pilotedParkingNormalPrioTrajectoryInfo,
    )

    /**
     * Bluetooth advertisement status of the remote vehicle
     */
    val advertisementStatus = MutableLiveData<Advertisement>(Advertisement.Unknown)

    /**
     * Starts two independent coroutines, so the image may be applied before or after the BLE
     * lookup finishes. realCarVin is set synchronously, while pilopaVIN is set only when the first
     * coroutine completes.
     */
    fun setBleInformation(vin: String) {
        realCarVin = vin
        viewModelScope.launch {
            qualaZaRepository.init(vin)
            qualaZaRepository.stopPolling()
            // pilopaVIN stays empty until this lookup finishes, and registerVehicle reads it, so
            // registration must wait for this coroutine to complete.
            // The interface declares the result nullable; its implementation throws instead of
            // returning null, so it is taken as non-null here.
            val vehicleBleInformation: VehicleBleInformation = pilopaRepository.getVehicleBleInformation(vin)!!

            // From here on, the VIN used for BLE registration can differ from realCarVin, which
            // keeps the VIN passed in.
            pilopaVIN = vehicleBleInformation.vin


            // Called on the BLEService class rather than on the bleService instance, so the
            // information and crypto are not held per instance.
            BLEService.setVehicleInformation(vehicleBleInformation, pilopaRepository.getCrypto(vin))
        }
        viewModelScope.launch {
            // If no ownership exists for the VIN, the coroutine ends and myOwnership keeps its
            // previous value. If the vehicle has no pilopaImage, the coroutine also ends without
            // touching the texture.
            myOwnership = ownershipRepository.getOwnershipByVin(vin) ?: return@launch

            myOwnership?.let {
                if (downloadDataRepository.isFileDownloaded(it.vehicle?.pilopaImage ?: return@launch)){
                    setPilopaImage()
                }
            }
        }
    }

    /**
     * Reads pilopaVIN at call time, so calling this before the lookup in setBleInformation
     * completes registers with its initial value. A failure is dropped, leaving vehicle unset and
     * no observers added.
     */
    fun registerVehicle() {
        bleService.registerVehicle(pilopaVIN) { registerSuccess ->
            when (registerSuccess) {
                is Success -> {
                    vehicle = registerSuccess.result
                    addObservers()
                }
                is Failure -> { /*no-op*/
                }
            }
        }
    }

    fun startScanning() = bleService.startScanningVicinity()
    fun stopScanning() = bleService.stopScanningVicinity()

    private fun setPilopaImage() {
        try {
            if (myOwnership?.vehicle?.pilopaImage.isNullOrEmpty().not()) {
                val file =
                    FileUtils.readFileFromStorage(myOwnership?.vehicle?.pilopaImage!!, applicationContext)

                file?.let {
                    val imageBitmap = BitmapFactory.decodeFile(file.path)

                    // The frame is a 750 by 750 ARGB bitmap cleared to transparent, so any area
                    // the image does not cover stays see-through.
                    val frameImage = Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(frameImage)
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                    val paint = Paint().apply {
                        isAntiAlias = true
                        isFilterBitmap = true
                        isDither = true
                    }

                    // Floating-point division keeps fractional scale factors, so the image covers
                    // the frame whether it is larger or smaller than 750 px.
                    val scale = max(750f / imageBitmap.width, 750f / imageBitmap.height)

                    val scaledWidth = imageBitmap.width * scale
                    val scaledHeight = imageBitmap.height * scale

                    // Centres the scaled image; a negative offset crops the overflow equally on
                    // both sides. Example: a 1000x500 image gives scale max(0.75, 1.5) = 1.5, a
                    // 1500x750 rectangle, x = -375 and y = 0.
                    val x = ((750 - scaledWidth) / 2).toFloat()
                    val y = ((750 - scaledHeight) / 2).toFloat()

                    canvas.drawBitmap(imageBitmap, null, RectF(x, y, x + scaledWidth, y + scaledHeight), paint)

                    val matrix = Matrix()
                    // Rotating a square bitmap by 270 degrees keeps it 750 by 750, and the filter
                    // flag passed below smooths the resampling.
                    matrix.postRotate(270F)
                    val frameImageRotated = Bitmap.createBitmap(
                        frameImage,
                        0,
                        0,
                        frameImage.width,
                        frameImage.height,
                        matrix,
                        true

                    )

                    // Sets the texture on the shared sceneControls, the same instance handed to
                    // the library by createRemoteParkAssistConfiguration.
                    sceneControls.updateEntityTexture(
                        "qm::VehicleProjection",
                        frameImageRotated.toByteArray()
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure while reading, decoding or drawing is only logged, and the texture is
            // left unchanged.
            Timber.e(e)
        }
    }

    private fun Bitmap.toByteArray(): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value of 90.
        compress(Bitmap.CompressFormat.PNG, 90, stream)
        return stream.toByteArray()
    }

    fun createRemoteParkAssistConfiguration(
        context: Context,
    ): RemoteParkAssistConfiguration {
        val configuration = PilopaSceneConfiguration.create(context)
        val localizedStringsAdapter = RemoteParkAssistConfiguration.defaultLocalizedStringsAdapter(context)
        // thumbnail and dashboardImage are null when the ownership lookup in setBleInformation has
        // not finished or found nothing. The distance text is 5m for METRIC and 16ft for every
        // other length system.
        val factory = PilopaScreenFragmentFactory(
            appNavigation,
            myOwnership?.vehicle?.thumbnail, myOwnership?.vehicle?.dashboardImage, if (userLenthSystem == LengthSystem.METRIC) {
                "5m"
            } else {
                "16ft"
            },
        )
        val displayConfiguration = RemoteParkAssistConfiguration.defaultVehicleConfiguration()
        val debugSettings = RPADebugSettings()

        return RemoteParkAssistConfiguration(
            sceneConfiguration = configuration,
            sceneControls = sceneControls,
            vehicleConfiguration = displayConfiguration,
            localizedStringsAdapter = localizedStringsAdapter,
            screenFragmentFactory = factory,
            debugSettings = debugSettings,
        )
    }

    /**
     * The outcome arrives through connectionResultHandler, which reports either CONNECTED or a
     * connecting error to the delegate; incoming messages and dropped links arrive through
     * connectionDelegate.
     */
    override fun connect() =
        bleService.connect(
            connectionDelegate = connectionDelegate,
            addresses = rpaAddresses,
            resultHandler = connectionResultHandler
        )

    override fun disconnect() {
        bleService.disconnect()
        // Reports DISCONNECTED to the delegate right after asking BLEService to disconnect,
        // without waiting for the genx state flow.
        didDisconnect()
    }

    /**
     * Send errors reach only the log through sendCompletionHandler; the delegate is not told about
     * them.
     */
    override fun sendData(
        payload: ArrayList<Byte>,
        address: Long,
        priority: Byte
    ) = bleService.sendData(
        payload = payload,
        address = address,
        priority = priority,
        sendCompletionHandler = sendCompletionHandler
    )

    /**
     * Only the latest delegate receives callbacks. Until this runs, every delegate call in this
     * class is skipped by its safe call.
     */
    override fun setDelegate(delegate: RemoteVehicleDelegate) {
        this.remoteVehicleDelegate = delegate
    }

    /**
     * genx's vehicle hands out its connection state, advertisement mode, send window, errors,
     * software-stack incompatibilities and link parameters as flows; each is collected into the
     * callback that observed it. The two state flows give their current value first.
     */
    private var vehicleFlowsJob: Job? = null

    private fun addObservers() {

        vehicle?.apply {
            // Cancelling the earlier job first stops a second registration from doubling every
            // collector. All collectors are children of one parent job, so removeObservers stops
            // them together.
            vehicleFlowsJob?.cancel()
            vehicleFlowsJob = viewModelScope.launch {
                launch { connectionState.collect { genXConnectionStateObserver(this@apply, it) } }
                // Null modes are skipped, so advertisementStatus keeps its last value until a
                // non-null mode arrives.
                launch { car2PhoneMode.filterNotNull().collect { car2PhoneModeObserver(this@apply, it) } }
                launch { sendWindowState.collect { vehicleObserver.onVehicleChangedWindowState(this@apply, it) } }
                launch { vehicleErrors.collect { vehicleObserver.onVehicleEncounterError(this@apply, it) } }
                launch {
                    softwareStackIncompatibility.collect {
                        when (it) {
                            SoftwareStackIncompatibility.ANTENNA_VERSION -> vehicleObserver.onIncompatibleAntennaVersion(this@apply)
                            SoftwareStackIncompatibility.APPLICATION_VERSION -> vehicleObserver.onIncompatibleAppVersion(this@apply)
                        }
                    }
                }
                launch {
                    linkParameters.collect {
                        vehicleObserver.onVehicleReceivedLinkParametersWithInterval(
                            this@apply, it.interval, it.latency, it.timeout, it.linkParameterStatus
                        )
                    }
                }
            }
        }
    }

    /**
     * Stops only the vehicle flows; the Bluetooth and location listeners keep running until
     * onCleared.
     */
    fun removeObservers() {
        vehicleFlowsJob?.cancel()
        vehicleFlowsJob = null
    }

    private val connectionResultHandler: (Result<Unit, GenXError>) -> Unit = { result ->
        when (result) {
            is Success -> didConnect()
            is Failure -> didFailToConnect(result.error)
        }
    }

    /**
     * A successful send passes null, and nothing happens.
     */
    private val sendCompletionHandler: (GenXError?) -> Unit = { error ->
        error?.let {
            L.w(it) { "***Pilopa*** sendData(): Could not send data" }
        }
    }
    private fun didConnect() {
        onConnectionStateChanged(
            rpaConnectionState = RPAConnectionState.CONNECTED
        )
    }

    private fun didFailToConnect(error: GenXError) {
        remoteVehicleDelegate?.vehicleDidDetectConnectionError(
            connectionErrorType = ConnectionErrorType.CONNECTING_ERROR,
            connectionErrorDescription = error.toString()
        )
    }

    private fun didDisconnect() {
        onConnectionStateChanged(
            rpaConnectionState = RPAConnectionState.DISCONNECTED
        )
    }

    // genx's connection delegate takes plain callbacks (no coroutine context of its own) and hands
    // each received message over whole.
    private val connectionDelegate = object : Vehicle.Connection.Delegate {
        // Reported as CONNECTION_ERROR, which is distinct from the CONNECTING_ERROR used when
        // connect itself fails.
        override fun onConnectionDropped(connection: Vehicle.Connection, error: GenXError) {
            L.d { "***Pilopa*** onConnectionDropped(): with error: $error" }

            remoteVehicleDelegate?.vehicleDidDetectConnectionError(
                connectionErrorType = ConnectionErrorType.CONNECTION_ERROR,
                connectionErrorDescription = error.toString()
            )
        }

        override fun onConnectionReceived(
            connection: Vehicle.Connection,
            message: Message,
        ) {
            // Copies the message bytes into a new ArrayList and passes the raw address and
            // priority values in the form the delegate's API takes.
            remoteVehicleDelegate?.vehicleDidReceiveMessage(
                payload = ArrayList<Byte>(message.data.toList()),
                address = message.address.rawValue,
                priority = message.priority.value,
            )
        }
    }

    /**
     * Forwards GenX connection state changes to the RPA delegate while the BLE service is connected.
     */
    private val genXConnectionStateObserver: (Vehicle, ConnectionState) -> Unit = { _: Vehicle, genXConnectionState: ConnectionState ->
        CoroutineScope(Dispatchers.Main).launch {
            // The connected check runs when the main-thread coroutine executes, not when the state
            // was emitted, so a state arriving just before a connect or disconnect may be dropped
            // or forwarded.
            if (bleService.isConnected) {
                onConnectionStateChanged(
                    rpaConnectionState = genXConnectionState.asRPAConnectionState()
                )
            }
        }
    }

    /**
     * Maps the vehicle's [Car2PhoneMode] to [advertisementStatus]
     */
    private val car2PhoneModeObserver: (Vehicle, Car2PhoneMode) -> Unit = { _: Vehicle, car2PhoneMode: Car2PhoneMode ->
        L.i { "***Pilopa*** onVehicleAdvertisementInfoReceived(): Received advertisement data for vehicle with vin='${vehicle?.vin}'. Received Data: $car2PhoneMode}" }
        CoroutineScope(Dispatchers.Main).launch {
            // Assigned on the main dispatcher because LiveData.value may only be set on the main
            // thread. Example: functionActive gives Present(Parking), sleep gives
            // Present(PullOut), and any mode not listed gives Unknown.
            advertisementStatus.value =
                when {
                    car2PhoneMode == Car2PhoneMode.batteryProtectionCan -> {
                        Advertisement.PlayProtection
                    }
                    car2PhoneMode == Car2PhoneMode.functionActive -> {
                        Advertisement.Present(PilopaParkAction.Parking)
                    }
                    car2PhoneMode == Car2PhoneMode.batteryProtectionAntenna ||
                        car2PhoneMode == Car2PhoneMode.mainControllerAwakeBusOff ||
                        car2PhoneMode == Car2PhoneMode.mainControllerAwakeBusOn ||
                        car2PhoneMode == Car2PhoneMode.sleep -> {
                        Advertisement.Present(PilopaParkAction.PullOut)
                    }
                    else -> {
                        Advertisement.Unknown
                    }
                }
        }
    }

    /**
     * The single path by which connection states reach the delegate; connect success, disconnect
     * and the genx state observer all go through it.
     */
    internal fun onConnectionStateChanged(
        rpaConnectionState: RPAConnectionState
    ) {
        remoteVehicleDelegate?.vehicleChangedConnectionState(
            connectionState = rpaConnectionState
        )
    }

    /**
     * A private anonymous object, so its methods stay callable inside this class. It turns
     * incompatibilities into pilopaError events, and send-window state and errors into delegate
     * calls; link parameters are only logged.
     */
    private val vehicleObserver = object {

        fun onIncompatibleAntennaVersion(vehicle: Vehicle) {
            L.w { "***Pilopa*** onIncompatibleAntennaVersion() between RPA and vehicle: ${vehicle.vin}" }
            _pilopaError.postValue(Event(PilopaError.IncompatibleAntennaVersion))
        }

        fun onIncompatibleAppVersion(vehicle: Vehicle) {
            L.w { "***Pilopa*** onIncompatibleAppVersion() between RPA and vehicle: ${vehicle.vin}" }
            _pilopaError.postValue(Event(PilopaError.IncompatibleAppVersion))
        }

        fun onVehicleChangedWindowState(vehicle: Vehicle, state: SendWindowState) {
            remoteVehicleDelegate?.vehicleChangedSlidingWindowState(state.asRPASendWindowState())
        }

        fun onVehicleEncounterError(vehicle: Vehicle, error: GenXError) {
            remoteVehicleDelegate?.vehicleDidDetectConnectionError(
                connectionErrorType = ConnectionErrorType.CONNECTION_ERROR,
                connectionErrorDescription = error.toString()
            )

        }

        fun onVehicleReceivedLinkParametersWithInterval(
            vehicle: Vehicle,
            interval: Int,
            latency: Int,
            timeout: Int,
            linkParameterStatus: Byte
        ) {
            L.i { "***Pilopa*** onVehicleReceivedLinkParametersWithInterval() for vehicle ${vehicle.vin}: [interval: $interval, latency: $latency, timeout: $timeout, linkParameterStatus: $linkParameterStatus]" }

        }
    }

    private fun SendWindowState.asRPASendWindowState(): SlidingWindowState {
        return when (this) {
            SendWindowState.CAPACITY_AVAILABLE -> {
                SlidingWindowState.AVAILABLE_FOR_SENDING
            }
            SendWindowState.FULL -> {
                SlidingWindowState.WAITING_FOR_ACKNOWLEDGEMENT
            }
        }
    }

    /**
     * The when has no else branch, so a new genx state fails to compile until it is mapped here.
     */
    internal fun ConnectionState.asRPAConnectionState(): RPAConnectionState {
        return when (this) {
            // Being reachable, unreachable, invalidated or awaiting pairing all count as
            // disconnected because none of them means a link is open.
            ConnectionState.REACHABLE,
            ConnectionState.UNREACHABLE,
            ConnectionState.INVALIDATED,
            ConnectionState.AWAITING_PAIRING
                -> RPAConnectionState.DISCONNECTED
            ConnectionState.CONNECTING
                -> RPAConnectionState.CONNECTING
            ConnectionState.DISCONNECTING
                -> RPAConnectionState.DISCONNECTING
            ConnectionState.CONNECTED
                -> RPAConnectionState.CONNECTED
        }
    }

    /**
     * Undoes the two listeners started in init; the collectors running in viewModelScope are
     * cancelled when the ViewModel is cleared.
     */
    override fun onCleared() {
        bluetoothServices.unRegisterBluetoothListener()
        locationServices.stopLocationListener()
        super.onCleared()
    }
}
