/*
 * Binds one owned vehicle, chosen by VIN, to the repository interface. init or initFirstTime reads
 * the ownership record, picks the backend and its MBBConnector, and stores a ConnectedVehicle;
 * most other methods then forward to that vehicle. Secure PIN calls turn MBBConnector's callback
 * APIs into suspending calls with a CompletableDeferred. VTS configuration and primary-user
 * reassignment call REST endpoints built from the FAL base URL, build country and VIN. The
 * lateinit fields are state written by the init methods, so members that read them need a
 * successful init first, except those that check isInitialized.
 */
package qualaza.lamborghini.core.data.connected_car

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.EncryptedConfiguration
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.VTSConfigUtils
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.VTSConfigurationMapper
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.VTSErrorEntity
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.VTSxProcessHints
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration.VtsConfiguration
import qualaza.lamborghini.core.domain.entities.connected_car.BoardDiariesService
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.Timer
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatusReportService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VehicleTrackingService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.setup.VTSConfiguration
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode.SpecialMode
import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_FULL_ISO_CODE
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleBodyType
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.networking.NetworkConfiguration
import qualaza.lamborghini.core.networking.getEnvironment
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.networking.services.CarServices
import qualaza.lamborghini.core.networking.services.VTSServices
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ClimaPosition
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryRequest
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaRequest
import qualaza.lamborghini.dashboard.util.OperationException

import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.LocalDate
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.simpleframework.xml.core.Persister

import retrofit2.Response

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.SecurityPINVersion
import technology.cariad.cat.mbbauth.AppInformation
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull

import timber.log.Timber

/**
 * Constructor dependencies are injected; useCaseGetUserPreferences is only read once, by the
 * userLenthSystem initializer, and is not kept as a field.
 */
class QualaZaRepositoryImpl @Inject constructor(
    private val quartettRepository: QuartettRepository,
    private val connectedVehiclesRepository: ConnectedVehiclesRepository,
    private val vtsServices: VTSServices,
    private val carServices: CarServices,
    @ApplicationContext private val context: Context,
    private val appInformation: AppInformation,
    private val vtsConfigurationMapper: VTSConfigurationMapper,
    private val ownershipRepository: OwnershipRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences
) : QualaZaRepository {

    /**
     * Set by both init methods and read by every URL builder and logging call, so getVin and those
     * calls throw UninitializedPropertyAccessException before an init has run.
     */
    private lateinit var vin: String
    private lateinit var buildCountry: String
    private lateinit var mbbConnector: MBBConnector
    /**
     * modelType, genericModel and productionYear are written only by init, not by initFirstTime,
     * yet setSpin and migrateSpin read them for their log events, so those two calls need init to
     * have run.
     */
    private lateinit var modelType: String
    private lateinit var genericModel: String
    private lateinit var productionYear: String
    private lateinit var lamboBackend: LamboBackend
    private lateinit var carModel: CarModel
    /**
     * The vehicle that the delegating methods forward to; it is replaced on each successful init
     * call and left untouched when init returns false.
     */
    private lateinit var connectedVehicle: ConnectedVehicle
    /**
     * Nullable; setVtsConfiguration sends a fixed model name instead when this is null or empty.
     */
    private var modelName: String? = null
    /**
     * Read once when the instance is built; any exception from the preference use case falls back
     * to METRIC, and later preference changes are not seen by toggleSpeedAlert.
     */
    private val userLenthSystem: LengthSystem = try {
        val userPreferences = useCaseGetUserPreferences.execute()
        userPreferences.lengthSystem
    } catch (e: Exception) {
        LengthSystem.METRIC
    }

    /**
     * Returns false when no ownership exists for the VIN, and true only when the
     * connected-vehicles repository also has a vehicle for it. Example: a vehicle with null
     * connectivityType gets LamboBackend.MBB and the connector for MBB.
     */
    override suspend fun init(vin: String): Boolean {
        val ownership = ownershipRepository.getOwnershipByVin(vin)
        ?: return false
        // CarModel.from receives the raw, possibly null model type before the empty-string
        // fallback applied on the modelType line.
        carModel = CarModel.from(ownership.vehicle?.modelType)
        this.vin = vin
        modelName = ownership.vehicle?.model
        modelType = ownership.vehicle?.modelType ?: ""
        genericModel = ownership.vehicle?.genericModel?:""
        productionYear = ownership.vehicle?.productionYear.toString()
        buildCountry = ownership.vehicle?.buildCountry ?: ""
        lamboBackend = ownership.vehicle?.connectivityType ?: LamboBackend.MBB
        // The connector is fetched before the connected-vehicle check, so on a false return the
        // scalar fields and mbbConnector already describe the new VIN while connectedVehicle still
        // holds the previous vehicle, or stays uninitialized.
        mbbConnector = quartettRepository.getMbbConnector(lamboBackend)
        return if(connectedVehiclesRepository.getConnectedVehicle(vin)!=null) {
        this.connectedVehicle = connectedVehiclesRepository.getConnectedVehicle(vin)!!
            true
        }else false
    }

    /**
     * Lighter setup that looks the vehicle up through getConnectedVehicleForOSWidget with the
     * backend's value and false. Unlike init, it returns false before fetching the connector when
     * no vehicle is found.
     */
    override suspend fun initFirstTime(vin: String): Boolean {
        val ownership = ownershipRepository.getOwnershipByVin(vin)
            ?: return false
        carModel = CarModel.from(ownership.vehicle?.modelType)
        this.vin = vin
        modelName = ownership.vehicle?.model
        buildCountry = ownership.vehicle?.buildCountry ?: ""
        lamboBackend = ownership.vehicle?.connectivityType ?: LamboBackend.MBB
        // The elvis return leaves mbbConnector untouched on failure, while vin, modelName,
        // buildCountry and lamboBackend are already overwritten.
        connectedVehicle = connectedVehiclesRepository.getConnectedVehicleForOSWidget(vin,lamboBackend.value, false) ?: return false
        mbbConnector = quartettRepository.getMbbConnector(lamboBackend)
        return true
    }

    /**
     * Needs no init: it reads the shared map of all connected vehicles straight from the
     * repository.
     */
    override fun getConnectedVehicles(): SharedFlow<MutableMap<String, ConnectedVehicle>> {
        return connectedVehiclesRepository.getConnectedVehicles()
    }

    /**
     * Throws if neither init method has set vin yet.
     */
    override fun getVin() = this.vin

    // The vehicle's service lists are java.util.List on the JVM, which is what the interface's
    // MutableList stands for.
    @Suppress("UNCHECKED_CAST")
    override suspend fun getAllServices() =
        connectedVehicle.getAllServices() as SharedFlow<Result<out MutableList<out QualaZaService>>>

    override suspend fun toggleLockUnlock(
        isActuallyLocked: Boolean,
        sPin: String,
        isFromUnity: Boolean
    ) = connectedVehicle.toggleLockUnlock(isActuallyLocked, sPin, isFromUnity)

    override fun hasVTS(): Boolean = connectedVehicle.hasVTS()

    override suspend fun getVSR() = connectedVehicle.getVSR()

    override suspend fun getWarningsFlow() = connectedVehicle.getWarningsFlow()

    override suspend fun toggleHonkAndFlash(
        latitude: Double,
        longitude: Double,
        isFromUnity: Boolean
    ) = connectedVehicle.toggleHonkAndFlash(latitude, longitude, isFromUnity)

    /**
     * Checks connectivity before calling the vehicle. The vehicle's nullable result is forced with
     * !!, so a null from it throws instead of returning a Result.
     */
    override suspend fun toggleRemoteHeating(sPin: String,
                                             isQuickAction: Boolean,
                                             minutesBeforeDeparting: Int?,
                                             isCurrentlyActive: Boolean,
                                             timers: List<Timer>?,
                                             isFromUnity: Boolean): Result<Void?> {
        // With no internet the call returns a Failed ConnectionException and the vehicle is never
        // contacted; the same guard opens toggleSpeedAlert, toggleValetAlert, toggleGeofence and
        // setVTSSpecialMode.
        if(!context.isInternetAvailable()){ return Result.Failed(OperationException.Companion.ConnectionException()) }
        return connectedVehicle.toggleRemoteHeating(sPin, isQuickAction, minutesBeforeDeparting, isCurrentlyActive, timers, isFromUnity)!!
    }

    override suspend fun toggleSpeedAlert(
        speed: Int,
        timeActive: Int,
        isCurrentlyActive: Boolean,
    ) : Result<Void?> {
        if(!context.isInternetAvailable()){ return Result.Failed(OperationException.Companion.ConnectionException()) }
        // The length system is the one captured at construction, unlike getRTS, which takes it per
        // call.
        return connectedVehicle.toggleSpeedAlert(speed, timeActive, isCurrentlyActive, userLenthSystem)
    }

    override suspend fun toggleValetAlert(
        speed: Int?,
        meterRange: Int?,
        latitude: Double?,
        longitude: Double?,
        isCurrentlyActive: Boolean,
    ): Result<Void?> {
        if(!context.isInternetAvailable()){ return Result.Failed(OperationException.Companion.ConnectionException()) }
        return connectedVehicle.toggleValetAlert(speed, meterRange, latitude, longitude, isCurrentlyActive)
    }

    override suspend fun getRTS(
        startDate: Date,
        longTrips: Boolean,
        userLengthSystem: LengthSystem
    ) = connectedVehicle.getRTS(startDate, longTrips, userLengthSystem)

    override suspend fun deleteRTS(longTrips: Boolean) = connectedVehicle.deleteRTS(longTrips)

    override fun isRTSEnabled() = connectedVehicle.isRTSEnabled()

    /**
     * Forces the vehicle's nullable result with !!, so a null throws a NullPointerException to the
     * caller.
     */
    override suspend fun getVTSSpecialModes(): Result<List<SpecialMode>> {
        return connectedVehicle.getVTSSpecialModes()!!
    }

    override suspend fun toggleGeofence(
        meterRange: Int?,
        latitude: Double?,
        longitude: Double?,
        isSafeArea: Boolean?,
        minutesActive: Int?,
        isCurrentlyActive: Boolean
    ): Result<Void?> {
        if(!context.isInternetAvailable()){ return Result.Failed(OperationException.Companion.ConnectionException()) }
        return connectedVehicle.toggleGeofence(meterRange, latitude, longitude, isSafeArea, minutesActive, isCurrentlyActive)!!
    }

    /**
     * Turns the callback into a suspend call. A non-null error completes with Failed carrying its
     * description and returns early, so the deferred is completed once. A null error means the PIN
     * was accepted, and the same string is returned.
     */
    override suspend fun isSpinValid(spin: String): Result<String> {
        val deferred = CompletableDeferred<Result<String>>()
        mbbConnector.validateSecurePIN(spin) { error ->
            error?.let { deferred.complete(Result.Failed(Throwable(it.description))); return@validateSecurePIN }
            deferred.complete(Result.Success(spin))
        }
        return deferred.await()
    }

    /**
     * Same callback bridge as isSpinValid, but each outcome also logs an enrollment event carrying
     * the vehicle's model data, with KO and the MBB error description, or OK.
     */
    override suspend fun setSpin(spin: String): Result<String> {
        val deferred = CompletableDeferred<Result<String>>()
        Timber.i("setSpin")
        mbbConnector.setSecurePIN(spin) { error ->
            error?.let {
                Timber.e("setSpin error: ${error.description}")
                SplunkUtils.logEvent(
                    "Enrollment", null, "enroll_spin_set_api",
                    hashMapOf(
                        "FailedDetails" to error.description,
                        "FailedReason" to "mbb",
                    ), "KO", null, SplunkUtils.SplunkModelEnrollment(vin, carModel.value, productionYear, modelType, genericModel), null
                )
                // The caller receives only the fixed key GENERIC_ERROR; the MBB description goes
                // only to Timber and the logged event.
                deferred.complete(Result.Failed(Throwable("GENERIC_ERROR")))
            } ?:run {
                SplunkUtils.logEvent(
                    "Enrollment", null, "enroll_spin_set_api", emptyMap(), "OK", null,SplunkUtils.SplunkModelEnrollment(vin, carModel.value, productionYear, modelType, genericModel), null
                )
                deferred.complete(Result.Success(spin))
            }
        }
        return deferred.await()
    }

    /**
     * Migrates the PIN from version 1 to version 2 and reports the outcome both as a logged
     * enrollment event and as the returned Result.
     */
    override suspend fun migrateSpin(spin: String): Result<String> {
        val deferred = CompletableDeferred<Result<String>>()
        mbbConnector.migrateSecurePINV1ToV2(spin) { error ->
            error?.let {
                // Chooses a translation key by error type: MBBError.SecurePin becomes
                // spin_pin_change_error, and any other error becomes mbb_generic_error.
                val errorString = if (it is MBBError.SecurePin) "spin_pin_change_error" else "mbb_generic_error"
                val error = Exception(errorString)
                SplunkUtils.logEvent(
                    "Enrollment", null, "enroll_spin_migration_api",
                    hashMapOf(
                        "FailedDetails" to it.description,
                        "FailedReason" to "mbb",
                    ), "KO", null,  SplunkUtils.SplunkModelEnrollment(vin, carModel.value, productionYear, modelType, genericModel), null
                )
                deferred.complete(Result.Failed(error))
            } ?: run {
                SplunkUtils.logEvent(
                    "Enrollment", null, "enroll_spin_migration_api", emptyMap(), "OK", null,  SplunkUtils.SplunkModelEnrollment(vin, carModel.value, productionYear, modelType, genericModel), null
                )
                deferred.complete(Result.Success(spin))
            }
        }
        return deferred.await()
    }

    /**
     * The labelled lambda lets the error branch return after completing. On success the new PIN,
     * not the old one, is returned.
     */
    override suspend fun changeCarSpin(oldSpin: String, newSpin: String): Result<String> {
        val deferred = CompletableDeferred<Result<String>>()
        mbbConnector.updateSecurePIN(oldSpin, newSpin) changeCarSpinCallback@{ error ->
            error?.let { deferred.complete(Result.Failed(Throwable(it.description))); return@changeCarSpinCallback }
            deferred.complete(Result.Success(newSpin))
        }
        return deferred.await()
    }

    /**
     * Restores the secure PIN with the same bridge: the error description on failure, the given
     * PIN on success.
     */
    override suspend fun resetCarSpin(spin: String): Result<String> {
        val deferred = CompletableDeferred<Result<String>>()
        mbbConnector.restoreSecurePIN(spin) {
            it?.let { error -> deferred.complete(Result.Failed(Throwable(error.description))); return@restoreSecurePIN }
            deferred.complete(Result.Success(spin))
        }
        return deferred.await()
    }

    /**
     * This and the following delegates need connectedVehicle and throw before a successful init.
     */
    override suspend fun carConnectionStatusFlow() = connectedVehicle.carStatusFlow()

    override suspend fun getCarConnectionStatus(fromEnrollment: Boolean) = connectedVehicle.getCarConnectionStatus(fromEnrollment)

    override fun getCarLoadingStatus() = connectedVehicle.getCarLoadingStatus()

    override suspend fun reloadOperationList() = connectedVehicle.reloadOperationList()

    override suspend fun setVTSSpecialMode(specialMode: SpecialMode, sPIN: String): Result<Void?> {
        if(!context.isInternetAvailable()){ return Result.Failed(OperationException.Companion.ConnectionException()) }
        return connectedVehicle.setVTSSpecialMode(specialMode, sPIN)
    }

    override suspend fun disableVTSSpecialMode(specialMode: SpecialMode, sPIN: String): Result<Void?> {
        return connectedVehicle.disableVTSSpecialMode(specialMode, sPIN)
    }

    /**
     * As with getVTSSpecialModes, a null result from the vehicle becomes a NullPointerException
     * here.
     */
    override suspend fun downloadVTSCertificate(countryIsoCode: String): Result<ByteArray> {
        return connectedVehicle.downloadVTSCertificate(countryIsoCode)!!
    }

    override suspend fun loadVTSSecureCenter() = connectedVehicle.loadVTSSecureCenter()!!

    /**
     * Four steps: require an MBB token, fetch the encrypted configuration, post it to the app
     * backend's decrypt endpoint, then parse the returned XML and map it to the domain type. HTTP
     * failures return Failed with the raw response text; any exception in the network steps ends
     * as Failed("Error").
     */
    override suspend fun getLastVTSConfigData(): Result<VTSConfiguration> {
        val deferred = CompletableDeferred<Result<VTSConfiguration>>()
        // String.format fills the first %s with buildCountry and the second with vin, so the path
        // ends in /{buildCountry}/vehicles/{vin}/configuration.
        val fal_url =
            String.format("${NetworkConfiguration.getMbbApiCredentials(context, lamboBackend).falBaseURL}vts/fal/v1/Lamborghini/%s/vehicles/%s/configuration", buildCountry, vin)
        val endPointConfig = NetworkConfiguration.getAppEndpointConfig(getEnvironment(context))
        val xKeyIdForDecryption = endPointConfig.xKeyIdForDecryption
        // The token value itself is unused; only its presence is checked, and null ends the call
        // with Failed("Error") before any request.
        quartettRepository.getMBBToken(vin, lamboBackend) ?: run {
            deferred.complete(Result.Failed(Throwable("Error")))
            return deferred.await()
        }
        try {
            // The user ID is sent both bare and with an android: prefix. The !! on userID and
            // clientID sit inside the try, so a missing value is caught and reported as
            // Failed("Error").
            val response = vtsServices.getVTSConfiguration(fal_url, appInformation.version, mbbConnector.userID!!, "android:${mbbConnector.userID!!}", xKeyIdForDecryption, mbbConnector.clientID!!)
            if (!response.isSuccessful) {
                deferred.complete(Result.Failed(Throwable(response.raw().toString())))
                return deferred.await()
            }
            // The encrypted body is kept as text and wrapped in EncryptedConfiguration for the
            // decrypt request.
            val vtsEncrypted = String(response.body()!!.bytes())
            Timber.d("Length VTS contract encrypted = ${vtsEncrypted.length}, content = $vtsEncrypted")
            val decryptionUrl = "${NetworkConfiguration.getAppEndpointConfig(getEnvironment(context)).baseUrl}msgservice/vts/config/decrypt"
            val encryptedConfiguration = EncryptedConfiguration(vtsEncrypted)
            val vtsDecryptedResponse = vtsServices.getDecryptedConfigurationAsXml(decryptionUrl, encryptedConfiguration)
            if (vtsDecryptedResponse.isSuccessful) {
                // Simple XML's Persister maps the decrypted XML text onto the annotated
                // VtsConfiguration class, and the mapper then converts it to the domain
                // VTSConfiguration.
                val serializer = Persister()
                val decryptedConfigurationWithNewLine = vtsDecryptedResponse.body()!!.decryptedConfiguration
                val vtsConfig = serializer.read(VtsConfiguration::class.java, decryptedConfigurationWithNewLine)
                Timber.d("Decrypted VTS : $vtsConfig")
                val vtsConfiguration = vtsConfigurationMapper.mapTo(vtsConfig)
                deferred.complete(Result.Success(vtsConfiguration))
                return deferred.await()
            }
            deferred.complete(Result.Failed(Throwable(vtsDecryptedResponse.raw().toString())))
            return deferred.await()
        } catch (e: Exception) {
            Timber.d("Error get VTS configuration : ${e.message}")
            e.printStackTrace()
        }
        deferred.complete(Result.Failed(Throwable("Error")))
        return deferred.await()
    }

    /**
     * Sends a delete to the same configuration URL with the build country as an extra argument.
     * The request is not wrapped in try, so exceptions from it reach the caller; a non-2xx answer
     * gives Failed with an empty Throwable.
     */
    override suspend fun deleteVTSConfiguration(): Result<Void?> {
        val deferred = CompletableDeferred<Result<Void?>>()
        val falBaseUrl = NetworkConfiguration.getMbbApiCredentials(context, lamboBackend).falBaseURL
        val fal_url =
            String.format("$falBaseUrl" + "vts/fal/v1/Lamborghini/%s/vehicles/%s/configuration", buildCountry, vin)
        val endPointConfig = NetworkConfiguration.getAppEndpointConfig(getEnvironment(context))
        val xKeyIdForDecryption = endPointConfig.xKeyIdForDecryption
        quartettRepository.getMBBToken(vin, lamboBackend) ?: run {
            deferred.complete(Result.Failed(Throwable()))
            return deferred.await()
        }
        val response = vtsServices.deleteVTSConfiguration(fal_url, appInformation.version, mbbConnector.userID!!, "android:${mbbConnector.userID!!}", xKeyIdForDecryption, mbbConnector.clientID!!, buildCountry)
        if (response.isSuccessful) {
            deferred.complete(Result.Success(null))
        } else {
            deferred.complete(Result.Failed(Throwable()))
        }
        return deferred.await()
    }

    /**
     * Awaits the deferred handed to GetHereTokenCallback for the given scope string, and maps a
     * null token to an empty string.
     */
    override suspend fun getHereToken(): String {
        val deferred = CompletableDeferred<String?>()
        mbbConnector.accessToken("sc2:here_l_t21-s", resultHandler = GetHereTokenCallback(deferred))
        return deferred.await() ?: ""
    }

    /**
     * These three flags return false instead of throwing when no vehicle is bound yet.
     */
    override fun isSearchPoiEnabled(): Boolean = if(this::connectedVehicle.isInitialized) connectedVehicle.isSearchPoiEnabled() else false

    override fun isTelemetryEnabled(): Boolean = if(this::connectedVehicle.isInitialized) connectedVehicle.isTelemetryEnabled() else false

    override fun isBoardDiaryEnabled(): Boolean = if(this::connectedVehicle.isInitialized) connectedVehicle.isBoardDiariesEnabled() else false

    /**
     * Looks up the v1 service id first and falls back to the older id. Example: a service disabled
     * only for LOCAL_VEHICLE_DISABLED gives status DISABLED_PRIVACY_MODE, isEnabled true and
     * canBePerformed false. serviceId is the v1 id whichever lookup matched.
     */
    override fun getBoardDiaries(): BoardDiariesService {
        var service : OperationList.Service? = connectedVehicle.qualaZa.service(QualaZaServiceType.BOARD_DIARIES_v1.serviceId)
        if (service == null) service = connectedVehicle.qualaZa.service(QualaZaServiceType.BOARD_DIARIES.serviceId)
        Timber.i("getBoardDiaries() isEnabled: ${service?.isEnabled} status: ${service?.status}")
        val status : QualaZaServiceStatus = getServiceStatus(service)
        return BoardDiariesService(
            isEnabled = status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || (service?.isEnabled ?: false),
            expirationDate = service?.license?.expirationDate,
            canBePerformed = service?.isEnabled ?: false,
            requireSpin = false,
            serviceId = QualaZaServiceType.BOARD_DIARIES_v1.serviceId,
            status = status,
        )
    }

    /**
     * Maps the operation-list status to the app's status; a null service or any status other than
     * Disabled or Enabled gives UNAVAILABLE.
     */
    private fun getServiceStatus(service: OperationList.Service?): QualaZaServiceStatus =
        when(service?.status){
            is OperationList.Service.Status.Disabled -> {
                // LICENSE_EXPIRED needs both an EXPIRED license and NO_ACTIVE_LICENSE among the
                // reasons. Example: an expired license whose only reason is LOCAL_VEHICLE_DISABLED
                // falls to the next branch and gives DISABLED_PRIVACY_MODE.
                if (service?.license?.status == OperationList.Service.License.Status.EXPIRED && (service?.status as OperationList.Service.Status.Disabled).reasons?.contains(OperationList.Service.Status.Disabled.Reason.NO_ACTIVE_LICENSE) == true) QualaZaServiceStatus.LICENSE_EXPIRED
                else if ((service?.status as OperationList.Service.Status.Disabled).reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true) QualaZaServiceStatus.DISABLED_PRIVACY_MODE
                else QualaZaServiceStatus.UNAVAILABLE
            }
            is OperationList.Service.Status.Enabled -> QualaZaServiceStatus.ENABLED
            else -> QualaZaServiceStatus.UNAVAILABLE
        }

    /**
     * Builds the request payload and the domain result from the same user data, posts the payload,
     * then lets getVtsActivationResult decide the outcome. The operation list is reloaded only
     * after success, and any exception becomes Failed carrying that exception.
     */
    override suspend fun setVtsConfiguration(
        color: String,
        plateNumber: String,
        user: User,
        question1: String,
        birthDate: LocalDate,
        question: String,
        answear: String?): Result<VTSConfiguration> {
        val deferred = CompletableDeferred<Result<VTSConfiguration>>()
        try {
            val fal_url = String.format("${NetworkConfiguration.getMbbApiCredentials(context, lamboBackend).falBaseURL}vts/fal/v1/Lamborghini/%s/vehicles/%s/configuration", buildCountry, vin)
            // Country ISO code in upper case, or empty; example: country code us becomes US, so
            // the state code is included in the payload below.
            val countryCode = user.address.country?.isoCode?.uppercase() ?: ""
            val vtsPayload = VTSConfigUtils.buildSetVTSConfigurationPayload(context,
                VehicleBodyType.SUV,
                user.address.city ?: "",
                countryCode,
                if (countryCode == "US" || countryCode == "CA") user.address.state?.code?.uppercase() else null,
                user.address.street ?: "",
                buildCountry.uppercase(),
                plateNumber,
                user.name,
                user.surname,
                "${user.mobileNationalPrefix} ${user.mobilePhone}",
                LANGUAGE_FULL_ISO_CODE.fromIsoCodeString(user.preferences.userLanguage.isoCode).isoCode,
                if (modelName.isNullOrEmpty()) "Urus" else modelName!!,
                color.lowercase(),
                user.title?.value ?: "",
                user.address.postalCode ?: "",
                question1,
                birthDate.toString(), question, answear.orEmpty())
            // This is the value returned on success, built locally from the inputs rather than
            // read back from the server.
            val vtsConfiguration = vtsConfigurationMapper.mapFromData(user.address.city ?: "",
                user.address.country?.isoCode?.uppercase() ?: "",
                user.address.state?.code?.uppercase() ?: "",
                user.address.street ?: "",
                buildCountry,
                plateNumber,
                user.name,
                user.surname,
                "${user.mobileNationalPrefix} ${user.mobilePhone}",
                LANGUAGE_FULL_ISO_CODE.fromIsoCodeString(user.preferences.userLanguage.isoCode).isoCode,
                "URUS",
                color.lowercase(),
                user.title?.value ?: "",
                user.address.postalCode ?: "",
                birthDate.toString(), question, answear.orEmpty(), VehicleBodyType.SUV)
            Timber.i("encryptedBody: $vtsPayload")
            // Sent as text/plain; a null payload makes the !! throw, which the catch turns into
            // Failed.
            val encryptedBody = vtsPayload!!.toRequestBody("text/plain".toMediaType())
            val xKeyIdForEncryption = NetworkConfiguration.getAppEndpointConfig(getEnvironment(context)).xKeyIdForEncryption
            // The token check runs only after the payload is built and before the POST; a missing
            // token returns Failed("Error").
            quartettRepository.getMBBToken(vin, lamboBackend) ?: run {
                deferred.complete(Result.Failed(Throwable("Error")))
                return deferred.await()
            }
            // The user's mbbUSerId fills three header arguments, including the client-ID position
            // that other calls fill from the connector.
            val response = vtsServices.setVTSConfiguration(
                fal_url,
                appInformation.version,
                user.mbbUSerId!!,
                "android:${user.mbbUSerId!!}",
                xKeyIdForEncryption,
                user.mbbUSerId!!,
                buildCountry, payload = encryptedBody)
            val result = getVtsActivationResult(response, vtsConfiguration)
            // Reloading before completing means callers resume only after the operation list has
            // been refreshed.
            if (result is Result.Success) reloadOperationList()
            deferred.complete(result)
        } catch (e: Exception) {
            Timber.e(e)
            deferred.complete(Result.Failed(e))
            return deferred.await()
        }
        return deferred.await()
    }

    /**
     * An HTTP success can still be a failure: when the x-ProcessHints header's first value is an
     * error hint, the parsed hint is lowercased and prefixed, so a hint ABC gives vts_abc.
     * Otherwise the error body is read as JSON.
     */
    fun getVtsActivationResult(setVTSConfigurationResult: Response<Unit>, vtsConfig: VTSConfiguration): Result<VTSConfiguration> {
        if (setVTSConfigurationResult.isSuccessful) {
            val headers = setVTSConfigurationResult.headers()
            val headerKey = "x-ProcessHints"

            headers.toMultimap().let {
                // Only the first value of the header is checked.
                if (it.containsKey(headerKey) &&  it[headerKey]?.isNotEmpty() == true && VTSxProcessHints.isHintError(it[headerKey]!![0])) {
                    val vtsError = VTSxProcessHints.fromString(it[headerKey]!![0])?.hint?.lowercase()?.let {"vts_$it"} ?: "mbb_generic_error"
                    return Result.Failed(Throwable(vtsError))
                }
            }
            return Result.Success(vtsConfig)
        }
        return try {
            // Any exception while parsing the error body is caught by the outer try and gives
            // mbb_generic_error.
            val resultString: String = setVTSConfigurationResult.errorBody()?.charStream().let {
                val vtsErrorEntity = Gson().fromJson(it, object : TypeToken<VTSErrorEntity>() {}.type) as VTSErrorEntity?
                Timber.e("VTSErrorEntity: $vtsErrorEntity")
                // Takes the first error code in lower case; example: code E_X becomes e_x. With no
                // entity, no errors or no code it uses mbb_generic_error.
                vtsErrorEntity?.vtsError?.error?.firstOrNull()?.code?.lowercase() ?: "mbb_generic_error"
            }
            try {
                // Check if there is a translation for the produced errorKey
                if (resultString != resultString.translateKey()) {
                    Result.Failed(Throwable(resultString))
                } else {
                    Result.Failed(Throwable("mbb_generic_error"))
                }
            } catch (e: Exception) {
                Timber.e("VTSErrorEntity : ${e.localizedMessage}")
                // If translateKey throws, the raw error key is still returned.
                Result.Failed(Throwable(resultString))
            }
        } catch (e: Exception) {
            Timber.e("VTSErrorEntity : ${e.localizedMessage}")
            Result.Failed(Throwable("mbb_generic_error"))
        }
    }

    /**
     * Uses the v1 revoke endpoint with the build country in upper case; success means only a 2xx
     * HTTP status.
     */
    private suspend fun revokeVehicle(mbbPrimaryUserId: String, falBaseUrl: String): Boolean {
        val revokePrimaryUserUrl = "${falBaseUrl}rolesrights/primaryuser/v1/Lamborghini/%s/vehicles/%s/users/%s/revoked"
        val url = String.format(revokePrimaryUserUrl, buildCountry.uppercase(), vin, mbbPrimaryUserId)
        val revokePrimaryUserResponse = carServices.revokePrimaryUser(url, appInformation.version)
        return revokePrimaryUserResponse.isSuccessful
    }

    /**
     * Uses the v2 assign endpoint and the same path pattern as revokeVehicle; the result is the
     * HTTP success flag.
     */
    private suspend fun assignVehicle(mbbPrimaryUserId: String, falBaseUrl: String): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        val url = String.format("${falBaseUrl}rolesrights/primaryuser/v2/Lamborghini/%s/vehicles/%s/users/%s/assigned", buildCountry.uppercase(), vin, mbbPrimaryUserId)
        val assignPrimaryUserResponse = carServices.assignPrimaryUser(url, appInformation.version)
        deferred.complete(assignPrimaryUserResponse.isSuccessful)
        return deferred.await()
    }

    /**
     * Disconnects the car from the primary user associated with the MBB primary user ID by revoking and reassigning primary user.
     * @param mbbPrimaryUserId The MBB primary user ID to disconnect the car from.
     * @return A boolean indicating the success of the disconnection process.
     */
    override suspend fun disconnectCar(mbbPrimaryUserId: String): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        // ODP_74 vehicles use the SDP credentials
        val connectivityType = if (lamboBackend == LamboBackend.ODP_74) LamboBackend.SDP else lamboBackend
        // The FAL base URL and token lookup both use the mapped backend, so an ODP_74 vehicle
        // calls SDP endpoints.
        val falBaseUrl = NetworkConfiguration.getMbbApiCredentials(context, connectivityType).falBaseURL.toString()
        // Abort if no MBB token is available
        quartettRepository.getMBBToken(vin, connectivityType) ?: run {
            deferred.complete(false)
            return deferred.await()
        }
        // Revoke the primary user and check if the revoke operation was successful
        val resultRevoke = revokeVehicle(mbbPrimaryUserId, falBaseUrl)
        if (!resultRevoke) {
            deferred.complete(false)
            return deferred.await()
        }
        // A successful disconnect therefore takes at least six seconds, because of this pause and
        // the one after assignment.
        delay(3000)
        // Assign the primary user to the vehicle
        val resultDisconnect = assignVehicle(mbbPrimaryUserId, falBaseUrl)
        if(!resultDisconnect) {
            deferred.complete(false)
            return deferred.await()
        }
        delay(3000)
        // Reload car connection status and operation list
        connectedVehicle.getCarConnectionStatus(false)
        connectedVehicle.reloadOperationList()
        deferred.complete(true)
        return deferred.await()
    }

    override fun getPairingCode(): String = connectedVehicle.pairingCode

    /**
     * Reloads the user's secure PIN version once and encodes it: V1 gives 1, V2 gives 2, any other
     * version gives 0. With no value, an MBBError gives -1 and any other error gives 0.
     */
    override suspend fun getSpinVersion(): Int {
        Timber.i("isSpinSet")
        val userSecurePINVersionFlow = mbbConnector.userSecurePINVersion
        val userSpinVersion = userSecurePINVersionFlow.suspendReload()
        val userSpinVersionValue = userSpinVersion.resultOrNull
        return if (userSpinVersionValue != null) {
            Timber.i("isSpinSet : $userSpinVersionValue")
            when (userSpinVersionValue) {
                SecurityPINVersion.V1 -> 1
                SecurityPINVersion.V2 -> 2
                else -> 0
            }
        } else {
            Timber.i("isSpinSet : error ${userSpinVersion.errorOrNull}")
            if (userSpinVersion.errorOrNull is MBBError) -1 else 0
        }
    }

    /**
     * Guarded, so stopping before init does nothing, whereas restartPolling has no guard and
     * throws before init.
     */
    override fun stopPolling() { if(this::connectedVehicle.isInitialized) connectedVehicle.stopPolling() }

    override fun restartPolling() { connectedVehicle.startPolling() }

    override fun getLastCarStatus(): Result<CarConnectionStatus> = connectedVehicle.getLastCarStatus()

    override fun getVTSFromServicesList(): VehicleTrackingService? = connectedVehicle.getVTSFromServicesList()
    /**
     * Migrates only when the version is exactly 1; -1, 0 and 2 skip it. The migration Result is
     * dropped, and failures surface only through migrateSpin's logged event.
     */
    override suspend fun checkSpinVersionMigration(spin: String) {
        if (getSpinVersion() != 1) return
        migrateSpin(spin)
    }

    override fun getVehicleStatusReportServiceWithoutReload(): VehicleStatusReportService {
        return connectedVehicle.getVehicleStatusReportServiceWithoutReload()
    }

    /**
     * Throws before an init method has set the backend.
     */
    override fun getLamboBackend() = lamboBackend

    override suspend fun startBatteryCharge() = connectedVehicle.startBatteryCharge()

    /**
     * The temperature system is passed through per call, unlike the one captured for
     * toggleSpeedAlert.
     */
    override suspend fun startClimatisation(selectedTemperature: Float,
                                    climaStatus: MutableMap<ClimaPosition, Boolean>?,
                                    usertemperatureSystem: TemperatureSystem) = connectedVehicle.startClimatisation(selectedTemperature, climaStatus, usertemperatureSystem)

    override suspend fun stopClimatisation() = connectedVehicle.stopClimatisation()

    override suspend fun setTimerBattery(timerBatteryRequest: TimerBatteryRequest) =
        connectedVehicle.setTimerBattery(timerBatteryRequest)

    override suspend fun setTimerClima(timerClimaRequest: TimerClimaRequest): Flow<Result<RemoteDepartureTime>> =
        connectedVehicle.setTimerClima(timerClimaRequest)

    /**
     * Forwards to the vehicle's allowPlugUnlock with the same flag.
     */
    override suspend fun setPlugUnlock(value: Boolean)= connectedVehicle.allowPlugUnlock(value)

}
