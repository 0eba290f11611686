/*
 * Manages one user's vehicle Bluetooth data for the repository interface: it makes sure a mobile
 * key pair exists and is uploaded, gives the agreement, then downloads per-vehicle BLE information
 * through a lazily built BLEIdent connector. The chain runs exchangeKeyAndDownloadBleInfo, then
 * downloadDdaData, then generateKey, giveAgreement and reloadBleInformation, each starting the
 * next on success inside a shared IO scope. Results land in mutable maps shared by all methods:
 * one holds the beacon values published to collectors, the other the raw state that getCrypto
 * reads for keys. When the PILOPA_MASTER_KEY preference is set, the network chain is skipped and
 * one fixed entry backed by PilopaMasterKeys is used instead. logout tears down the connector, the
 * scope and the registered vehicles so that a later call starts from scratch.
 */
package qualaza.lamborghini.core.data.connected_car.pilopa

import android.content.Context
import android.content.SharedPreferences
import qualaza.lamborghini.core.common.VehicleBleInformation
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository
import qualaza.lamborghini.core.networking.NetworkConfiguration
import qualaza.lamborghini.core.networking.getEnvironment
import com.dorrabex.qualaza.pilopa.data.PilopaRepositoryImpl.BLEIdentKeyPair as PersistedKeyPair
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Arrays
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import technology.cariad.cat.bleident.BLEIdent
import technology.cariad.cat.bleident.BLEInformation
import technology.cariad.cat.bleident.BLEInformationState
import technology.cariad.cat.genx.DeviceInformation
import technology.cariad.cat.genx.CryptoInterface
import technology.cariad.cat.genx.crypto.Crypto
import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.httpclient.httpResponseStatusCode
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbbauth.AppInformation
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.utility.extensions.asHex
import technology.cariad.cat.utility.extensions.e
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull
import timber.log.Timber

class PilopaRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceInformation: DeviceInformation,
    private val appInformation: AppInformation,
    private val quartettRepository: QuartettRepository,
) : PilopaRepository {

    /**
     * Built on first use by getBleIdentConnector and set back to null by logout, so the next call
     * builds a new connector with the credentials current at that time.
     */
    private var bleIdentConnector: BLEIdent.Connector? = null
    /**
     * Set only by keyPairProvider, when a stored pair is deserialized or a new one is generated;
     * getCrypto needs it to be non-null outside master key mode.
     */
    internal var keyPair: BLEIdentKeyPair? = null

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings or the scope. The variable
     * is reassigned in logout because a cancelled scope would not run any later launch.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Read only for the PILOPA_MASTER_KEY flag, which defaults to false when the key is absent.
     */
    private val sharedPrefEnv: SharedPreferences = context.getSharedPreferences(
        "ENV",
        Context.MODE_PRIVATE
    )

    /**
     * Maps a vin to its beacon values; a null value means the state was NotAvailable, which is
     * different from the vin being absent.
     */
    private var mapBleInformation: HashMap<String, VehicleBleInformation?> = HashMap()

    /**
     * Receives mapBleInformation after each reload or logout and is exposed read-only through
     * getVehiclesBleInformation.
     */
    private val vehicleBleInformation =
        MutableStateFlow<HashMap<String, VehicleBleInformation?>>(hashMapOf())

    /**
     * The raw state from the last successful reload, keyed like the library result; getCrypto and
     * logBleInformation read key material from it.
     */
    private var crptoInformation: HashMap<String, BLEInformationState?> = HashMap()

    /**
     * True only after the last key upload or reload failed with an HTTP status from 500 to 599; a
     * success resets it.
     */
    private var is500Error: Boolean = false

    override fun isThere500Error(): Boolean {
        return is500Error
    }

    override fun getVehiclesBleInformation(): SharedFlow<HashMap<String, VehicleBleInformation?>> {
        return vehicleBleInformation.asSharedFlow()
    }

    /**
     * Throws NullPointerException when the vin has no entry or its entry is null. In master key
     * mode the argument is ignored and the fixed entry is returned.
     */
    override fun getVehicleBleInformation(vin: String): VehicleBleInformation {
        return if (!sharedPrefEnv.getBoolean("PILOPA_MASTER_KEY", false)){
            mapBleInformation[vin]!!
        } else {
            mapBleInformation["SUPERQ70000000000"]!!
        }
    }

    override fun exchangeKeyAndDownloadBleInfo() {
        Timber.i("exchangeKeyAndDownloadBleInfo")
        if (!sharedPrefEnv.getBoolean("PILOPA_MASTER_KEY", false)) {
            coroutineScope.launch {
                // Nothing starts without an available token for the ODP backend, so before login
                // this call does nothing.
                if (quartettRepository.getMbbConnector(LamboBackend.ODP).isTokenAvailable) {
                    val agreement = getBleIdentConnector().agreement
                    // The cached agreement flag is refreshed from the server first, so
                    // downloadDdaData can skip giveAgreement when consent already exists.
                    agreement.reloadAsync { result ->
                        Timber.i("agreement.reload: ${result.resultOrNull}")
                        result.resultOrNull?.let { agreementGiven ->
                            this@PilopaRepositoryImpl.agreementGiven = agreementGiven
                            // A new coroutine is needed because downloadDdaData suspends and this
                            // callback is not a coroutine.
                            coroutineScope.launch {
                                downloadDdaData()
                            }
                        }
                    }
                }
            }
        } else {
            // Master key mode: a fixed vehicle entry backed by the master keys
            coroutineScope.launch {
                // In master key mode no network call is made; the entry gets major and minor 0 and
                // its crypto comes from PilopaMasterKeys.
                val information =
                    VehicleBleInformation("SUPERQ70000000000", 0, 0)
                mapBleInformation["SUPERQ70000000000"] = information
                vehicleBleInformation.emit(mapBleInformation)
                BLEService.setVehicleInformation(information, getCrypto("SUPERQ70000000000"))
            }
        }
    }

    /**
     * Picks the first unfinished step, and each step starts the next one on success. Example: a
     * key exists but agreementGiven is false, so giveAgreement runs and then reloadBleInformation.
     * The method does nothing in master key mode.
     */
    override suspend fun downloadDdaData() {
        if (!sharedPrefEnv.getBoolean("PILOPA_MASTER_KEY", false)) {
            if (!isKeyGenerated()) {
                generateKey()
            } else if (!agreementGiven) {
                giveAgreement()
            } else {
                reloadBleInformation()
            }
        }
    }

    private fun isKeyGenerated(): Boolean {
        L.i { "***Pilopa*** mobilePublicKey: ${getBleIdentConnector().getKeyPair()?.publicKeyData?.asHex(true)}  *****  string bytes : ${Arrays.toString(getBleIdentConnector().getKeyPair()?.publicKeyData)}" }
        // True when the connector holds a key pair whose public key data is non-null.
        return getBleIdentConnector().getKeyPair()?.publicKeyData?.asHex(true) != null
    }

    private fun generateKey() {
        coroutineScope.launch(Dispatchers.IO) {
            val error = getBleIdentConnector().generateAndUploadKey()
            if (error != null) {
                L.e(L.DEFAULT_MODULE, error) { "***Pilopa*** Keys could not be generated and uploaded. " }
                // The error is cast to ContextualizedError, and a missing underlying HTTP status
                // counts as 0. Example: 503 sets is500Error to true, while 401 or no status sets
                // it to false.
                val errorStatus =
                    (error as ContextualizedError).asUnderlyingError?.httpResponseStatusCode?.statusCode ?: 0
                is500Error =
                    errorStatus in 500..599

            } else {
                is500Error = false
                giveAgreement()
            }
        }
    }

    private var agreementGiven: Boolean = false

    /**
     * Does nothing when no key exists, and it leaves agreementGiven unchanged in that case.
     */
    private fun giveAgreement() {
        if (isKeyGenerated()) {
            coroutineScope.launch(Dispatchers.IO) {
                val error = getBleIdentConnector().giveAgreement()
                if (error != null) {
                    L.e(L.DEFAULT_MODULE, error) { "***Pilopa*** Agreement could not be given. " }
                    agreementGiven = false

                } else {
                    agreementGiven = true
                    Timber.i("agreement true")
                    reloadBleInformation()
                }
            }
        }
    }

    /**
     * The vin list is copied before the map is replaced, so the unregistering coroutine works on a
     * snapshot. It runs in GlobalScope and therefore keeps going after coroutineScope is cancelled
     * a few lines below.
     */
    override fun logout() {
        if (mapBleInformation.isNotEmpty()) {
            val previousBleInformation = HashMap(mapBleInformation)
            mapBleInformation = HashMap()
            GlobalScope.launch {
                val bleService = BLEService(context, deviceInformation)
                previousBleInformation.forEach { (vin, _) ->
                    bleService.unregisterVehicle(vin)
                }
                previousBleInformation.clear()
            }
        }
        bleIdentConnector = null
        // This cancels any chain step still running, so a key upload or reload started before
        // logout cannot write state for the next user.
        coroutineScope.cancel("User logged out")
        coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        agreementGiven = false
        // Collectors get an empty map right away, even while the unregistering is still running.
        vehicleBleInformation.value = hashMapOf()
    }

    private fun reloadBleInformation() {
        if (agreementGiven) {
            coroutineScope.launch(Dispatchers.IO) {
                getBleIdentConnector().bleInformation.reloadAsync { result ->
                    result.resultOrNull?.let{ bleInformation ->
                        is500Error = false
                        // Each successful reload starts from an empty map, so vehicles missing
                        // from the new result are dropped.
                        mapBleInformation= HashMap()
                        Timber.i("bleInformation: $bleInformation")
                        crptoInformation =  HashMap(bleInformation)
                        var vin: String? = null
                        var major = 0
                        var minor = 0
                        // The loop overwrites the three variables on each pass, so they end with
                        // the values of whichever entry it visits last. Only that vin is
                        // pre-filled below, with 0 for a missing beacon value.
                        bleInformation.forEach { (_, bleInformationState) ->
                            vin = bleInformationState.bleInformation?.vin
                            major = bleInformationState.bleInformation?.beaconInformation?.major ?: 0
                            minor = bleInformationState.bleInformation?.beaconInformation?.minor ?: 0
                        }
                        vin?.let { lastVin ->
                            mapBleInformation[lastVin] = VehicleBleInformation(lastVin, major, minor)
                        }
                        // This second pass overwrites entries by state: Available and Outdated
                        // entries go through logBleInformation, and NotAvailable entries become
                        // null.
                        bleInformation.forEach { (vin, bleInformationState) ->
                            checkBleStatus(vin, bleInformationState)
                        }
                        coroutineScope.launch {
                            vehicleBleInformation.emit(mapBleInformation)
                        }
                    } ?:run {
                        // On failure the map is left as it was and is still emitted, so collectors
                        // waiting for a result get one.
                        val errorStatus =
                            result.errorOrNull?.let { (it as ContextualizedError).asUnderlyingError }?.httpResponseStatusCode?.statusCode ?: 0
                        is500Error =
                            errorStatus in 500..599
                        coroutineScope.launch {
                            vehicleBleInformation.emit(mapBleInformation)
                            L.e { "***Pilopa*** reload finish loading with no result" }
                        }
                    }
                }
            }
        }
    }

    private fun checkBleStatus(
        vin: String,
        bleInformationState: BLEInformationState
    ) {
        // Outdated is treated the same as Available, so stale key material is still used.
        when (bleInformationState) {
            is BLEInformationState.Available,
            is BLEInformationState.Outdated -> {
                logBleInformation(vin, bleInformationState.bleInformation)
            }
            is BLEInformationState.NotAvailable -> {
                mapBleInformation[vin] = null
            }
        }
    }

    /**
     * Builds an EdDSA public key from the stored hex form, which checks that the key is usable
     * before the vehicle is registered with BLEService. Any exception, including a null key or
     * secret, is logged and skips both the map update and the registration for that vin.
     */
    private fun logBleInformation(vin: String, myVehicleBleInformation: BLEInformation?) {
        myVehicleBleInformation?.let { vehicleBleInformation ->
            L.i { "***Pilopa***  logBleInformation for vin : $vin" }
            L.i { "***Pilopa***  publicKey:  ${vehicleBleInformation.publicKey?.asHex(true)}" }
            L.i { "***Pilopa***  sharedTransceiverSecret size:  ${vehicleBleInformation.symmetricTransceiverSecret?.size}" }
            L.i { "***Pilopa***  revision:  ${vehicleBleInformation.revision}" }
            L.i { "***Pilopa***  major:  ${vehicleBleInformation.beaconInformation.major}" }
            L.i { "***Pilopa***  minor:  ${vehicleBleInformation.beaconInformation.minor}" }
            try {
                Timber.i("publicKey hex: ${crptoInformation[vin]!!.bleInformation!!.publicKey?.asHex(true)}")
                Timber.i("sharedTransceiverSecret size: ${crptoInformation[vin]!!.bleInformation!!.symmetricTransceiverSecret?.size}")
                val key = EdDSASigning.PublicKey(crptoInformation[vin]!!.bleInformation!!.publicKey!!.asHex(true))!!
                Timber.i(key.toString())
                val information =
                    VehicleBleInformation(
                        vin,
                        vehicleBleInformation.beaconInformation.major,
                        vehicleBleInformation.beaconInformation.minor
                    )
                mapBleInformation[vin] = information

                BLEService.setVehicleInformation(information, getCrypto(vin))
            } catch (e: Exception) {
                Timber.e(e.localizedMessage)
            }
        }
    }

    /**
     * Outside master key mode this needs keyPair to be set and a reloaded state for the vin that
     * has a public key and a transceiver secret. If any of these is missing it throws
     * NullPointerException, because of the non-null assertions.
     */
    override fun getCrypto(vin: String): CryptoInterface {
        val crypto: Crypto
        if (!sharedPrefEnv.getBoolean("PILOPA_MASTER_KEY", false)) {
            L.i { "***Pilopa*** getCrypto for vin : $vin" }
            L.i { "***Pilopa*** mobilePublicKey: ${Arrays.toString(getBleIdentConnector().getKeyPair()!!.publicKeyData)}" }
            L.i { "***Pilopa*** car PublicKey: ${crptoInformation[vin]!!.bleInformation!!.publicKey?.asHex(true)}" }
            L.i { "***Pilopa*** STS size: ${crptoInformation[vin]!!.bleInformation!!.symmetricTransceiverSecret?.size}" }
            crypto =
                Crypto(
                    keyPair!!.genxKeyPair,
                    EdDSASigning.PublicKey(crptoInformation[vin]!!.bleInformation!!.publicKey!!.asHex(true))!!,
                    crptoInformation[vin]!!.bleInformation!!.symmetricTransceiverSecret!!
                )
        } else {
            crypto = Crypto(
                PilopaMasterKeys.keyPair,
                PilopaMasterKeys.remotePublicKey,
                PilopaMasterKeys.transceiverSecret
            )
        }
        return crypto
    }

    /**
     * Not synchronized, so two threads that call it at the same time could each create a
     * connector.
     */
    private fun getBleIdentConnector(): BLEIdent.Connector {
        if (bleIdentConnector == null) {
            bleIdentConnector = createBLEIdentConnector()
        }
        return bleIdentConnector!!
    }

    /**
     * The identifier argument joins the app id, the environment name and a suffix; for example, id
     * "app" and environment "prod" give "app.prod.BLEIdent".
     */
    private fun createBLEIdentConnector(): BLEIdent.Connector {
        val mbbApiCredentials = NetworkConfiguration.getMbbApiCredentials(context, LamboBackend.ODP)

        return BLEIdent.Connector(
            context,
            quartettRepository.getAuthentificationManager(LamboBackend.ODP),
            mbbApiCredentials.malBaseURL,
            keyPairProvider,
            "${appInformation.id}.${
                getEnvironment(context).environment
            }.BLEIdent",
            null,
            null
        )
    }

    /**
     * The connector calls back into this provider for its keys, and each path also stores the pair
     * in the keyPair field that getCrypto uses.
     */
    private val keyPairProvider: BLEIdent.KeyPairProvider = object : BLEIdent.KeyPairProvider {
        override fun deserializeKeyPair(jsonObject: JSONObject): BLEIdent.KeyPair {
            val keyPair =
                BLEIdentKeyPair(PersistedKeyPair.fromJson(jsonObject).genxKeyPair)
            this@PilopaRepositoryImpl.keyPair = keyPair
            return keyPair
        }

        override suspend fun generateKeyPair(): Result<BLEIdent.KeyPair, SDKError> {
            // Returns the cached pair, so repeated generate calls in one session give the same key
            // instead of a new one.
            if(keyPair != null) {
                return Success(keyPair!!)
            }
            return when (val genKeyPair = EdDSASigning.KeyPair.generate()) {
                is Success -> {
                    val keyPair = BLEIdentKeyPair(genKeyPair.result)
                    this@PilopaRepositoryImpl.keyPair = keyPair
                    Success(keyPair)
                }
                is Failure -> Failure(GenXAsSDKError(genKeyPair.error))
            }
        }
    }

    /**
     * Adapts an EdDSA key pair to BLEIdent: the raw public key bytes serve as the public key data,
     * and the JSON form is the one the app's key pair (pilopa.data) stores.
     */
    data class BLEIdentKeyPair(val genxKeyPair: EdDSASigning.KeyPair) :
        BLEIdent.KeyPair {
        /**
         * Raw bytes from the EdDSA key; isKeyGenerated checks this value.
         */
        override val publicKeyData: ByteArray
            get() = genxKeyPair.publicKey.rawValue

        override val privateKeyData: ByteArray
            get() = genxKeyPair.privateKey.rawValue

        /**
         * Uses the same persisted form that deserializeKeyPair reads back through
         * PersistedKeyPair.fromJson.
         */
        override fun serialize(): JSONObject {
            return PersistedKeyPair(genxKeyPair).serialize()
        }
    }

    /**
     * Wraps a key generation failure so it can be returned where the BLEIdent provider expects an
     * SDKError.
     */
    private data class GenXAsSDKError(val cause: Throwable) : SDKError
}
