/*
 * Works with the BLE Ident backend for a logged-in MBB user. The Connector sends authenticated
 * requests through the AuthenticationManager's HTTP client and keeps two observable loadables:
 * whether an agreement exists, and BLE information per vehicle. Both loadables can start from
 * persisted data, and every result they emit is collected in init and passed to the optional
 * persistence delegate as a fresh PersistableData snapshot. Calls that change state update or
 * reload the loadables only after their request succeeds. A client key pair is kept in the
 * Keychain, tagged with the client and user IDs it was created for. PersistableData writes a
 * version number that instantiate checks before decoding.
 */
package technology.cariad.cat.bleident

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.httpclient.ConnectorError
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.httpclient.performEmptyResultRequest
import technology.cariad.cat.httpclient.performRequest
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.mbbauth.AuthenticationManager
import technology.cariad.cat.mbbauth.MBBAuthProvider
import technology.cariad.cat.observing.CancellableError
import technology.cariad.cat.observing.Loadable
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.loadableProxy
import technology.cariad.cat.observing.loadableResultOrNull
import technology.cariad.cat.observing.newValueUnchangedOrError
import technology.cariad.cat.observing.result
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.observing.suspendReset
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.utility.error.withReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.extensions.e
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.getMap
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.persistence.PersistenceDelegate
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert

/**
 * Module tag used by the L logger calls throughout this file.
 */
internal val MODULE_NAME = L.ModuleName("BLEIdent")

/**
 * Keys for attaching client and vehicle identifiers to a ContextualizedErrorContext. The getters
 * below read the values back.
 */
internal val ContextualizedErrorContextKey.Companion.bleIdentClientIdentifier
    get() =
        ContextualizedErrorContextKey("bleIdentClientIdentifier")

internal val ContextualizedErrorContextKey.Companion.bleIdentVehicleIdentifier
    get() =
        ContextualizedErrorContextKey("bleIdentVehicleIdentifier")

/**
 * Returns null both when the entry is missing and when it holds something other than a String,
 * because of the as? cast.
 */
internal val ContextualizedErrorContext.bleIdentClientIdentifier: String?
    get() {
        return this[ContextualizedErrorContextKey.bleIdentClientIdentifier] as? String
    }

internal val ContextualizedErrorContext.bleIdentVehicleIdentifier: String?
    get() {
        return this[ContextualizedErrorContextKey.bleIdentVehicleIdentifier] as? String
    }

internal val Header.Companion.xAppName get() = Header("X-App-Name")

internal val Header.Companion.xAppVersion get() = Header("X-App-Version")

/**
 * Interface for the BLE Ident service
 */
interface BLEIdent {

    /**
     * The connector of the BLE Ident service
     *
     * @param keychain The Keychain used for storing and loading the key pair.
     * @param authenticationManager Authentication module that provides AuthProvider to the MBBAuth module
     * @param baseUrl A valid Url to the BLEIdent service.
     * @param keyPairProvider A provider for generation new key pairs and deserialization existing
     * @param keychainKey Tag for the key pair in the Keychain.
     *
     * @param persistenceDelegate Lambda for caching the results
     * @param persistableData cached results from a previous run
     */
    class Connector(

        private val keychain: Keychain,
        val authenticationManager: AuthenticationManager,
        val baseUrl: Uri,
        private val keyPairProvider: KeyPairProvider,
        internal val keychainKey: String,

        internal val persistenceDelegate: PersistenceDelegate<PersistableData>? = null,
        persistableData: PersistableData? = null,

    ) : CoroutineScope by WorkerScope {

        /**
         * The loader asks the backend whether an agreement exists. The cached value from persisted
         * data seeds the loadable, so a previous answer is visible before the first load
         * completes.
         */
        internal val agreementProxy = loadableProxy<Boolean, Error>(
            cachedValue = persistableData?.agreement
        ) {
            checkAgreementExists().newValueUnchangedOrError(this)
        }

        /**
         * The loader fetches the DDA info list and then each vehicle's data. The cached map from
         * persisted data seeds the loadable.
         */
        internal val bleInformationProxy = loadableProxy<Map<String, BLEInformationState>, Error>(
            cachedValue = persistableData?.bleInformation
        ) {
            loadBLEInformation().newValueUnchangedOrError(this)
        }

        /**
         * One collector is shared by both result flows. It ignores the emitted value and persists
         * the full snapshot, so a change to either loadable writes both.
         */
        private val loadableObserver: (LoadableResult<*>?) -> Unit = {
            notifyUnderlyingDataChanged()
        }

        /**
         * The collectors run in WorkerScope for as long as that scope lives. They read agreement
         * and bleInformation, which read the proxies, so this block must stay below the proxy and
         * observer declarations; Kotlin runs initializers top to bottom, and moving it up would
         * reach uninitialized properties.
         */
        init {
            launch {
                agreement.resultFlow.collect(loadableObserver)
            }

            launch {
                bleInformation.resultFlow.collect(loadableObserver)
            }
        }

        // Constructor for the BleIdent Connector
        constructor(
            context: Context,
            authenticationManager: AuthenticationManager,
            baseUrl: Uri,
            keyPairProvider: KeyPairProvider,
            keychainKey: String,
            persistenceDelegate: PersistenceDelegate<PersistableData>? = null,
            persistableData: PersistableData? = null,
        ) : this(
            keychain = Keychain(context = context),
            authenticationManager = authenticationManager,
            baseUrl = baseUrl,
            keyPairProvider = keyPairProvider,
            keychainKey = keychainKey,
            persistenceDelegate = persistenceDelegate,
            persistableData = persistableData
        )

        /**
         * Keeps information about the existence of an agreement.
         *
         * This is observable in order to clarify the existence of an agreement.
         */
        val agreement: Loadable<Boolean, Error>
            get() = agreementProxy.loadable

        /**
         * Keeps all BLE Ident related information available to the user.
         *
         * This is observable in order to clarify the existence of the information.
         */
        val bleInformation: Loadable<Map<String, BLEInformationState>, Error>
            get() = bleInformationProxy.loadable

        /**
         * Built anew on each read from the loadables' current results; the persistence delegate
         * receives it after every change.
         */
        val persistableData: PersistableData
            get() = PersistableData(
                agreement = agreement.result,
                bleInformation = bleInformation.result,
            )

        /**
         * Retrieves the local [KeyPair]
         *
         * @return The stored [KeyPair], or null if none is stored or the client or user has changed.
         */
        fun getKeyPair(): KeyPair? {
            // With no logged-in client or user there is nothing to match against, so null is
            // returned and the stored pair is left untouched.
            val previousClientID = authenticationManager.clientID ?: return null
            val previousUserID = authenticationManager.userID ?: return null

            val storedKeyPair = ClientKeyPair.readFromKeychain(
                keychain = keychain,
                keyPairProvider = keyPairProvider,
                key = keychainKey
            ) ?: return null

            // A stored pair belongs to the client and user it was written for. If either differs,
            // for example after another user logs in, the pair is deleted and null is returned,
            // and a new pair has to be generated and uploaded.
            val hasNoEqualClientID = storedKeyPair.clientID != previousClientID
            val hasNoEqualUserID = storedKeyPair.userID != previousUserID

            if (hasNoEqualClientID || hasNoEqualUserID) {
                L.i(MODULE_NAME) {
                    "keyPair: Either clientID ($hasNoEqualClientID) or userID ($hasNoEqualUserID) has changed. -> Deleting stored keyPair"
                }
                ClientKeyPair.deleteFromKeychain(
                    keychain = keychain,
                    key = keychainKey
                )
                return null
            }

            return storedKeyPair.keypair
        }

        /**
         * Throws IllegalStateException when no client is logged in. generateAndUploadKey calls
         * this after the upload, so that call surfaces an exception here rather than an Error.
         */
        internal fun getClientID(): String {
            val clientID = authenticationManager.clientID
            return if (clientID == null) {
                val msg = "BLEIdent service is used before any user was logged into MBB!"
                L.e(MODULE_NAME) { "clientID: $msg" }
                throw IllegalStateException(msg)
            } else clientID
        }

        internal fun getUserID(): String {
            val userID = authenticationManager.userID
            return if (userID == null) {
                val msg = "BLEIdent service is used before any user was logged into MBB!"
                L.e(MODULE_NAME) { "userID: $msg" }
                throw IllegalStateException(msg)
            } else userID
        }

        /**
         * Created on first use and reused for the lifetime of this connector.
         */
        internal val authorizationProvider: MBBAuthProvider by lazy {
            MBBAuthProvider(authenticationManager)
        }

        /**
         * Does nothing without a delegate. It is triggered by the collectors started in init.
         */
        internal fun notifyUnderlyingDataChanged() {
            persistenceDelegate?.invoke(persistableData)
        }

        // Public functions

        suspend fun clearKeychain(): Error? {
            // The loadables are reset before the key is removed. A removal failure is wrapped as
            // Error.Other, and success returns null.
            reset()

            return withContext(Dispatchers.IO) {
                when (val result = keychain.remove(keychainKey)) {
                    is Success -> null
                    is Failure -> Error.Other(result.error)
                }
            }
        }

        suspend fun reset() {
            // Both proxies are reset with the same cancellation error, a LoadingCancelled with no
            // reason, agreement first and then BLE information.
            val error = CancellableError<Error>(Error.LoadingCancelled())
            agreementProxy.suspendReset(error)
            bleInformationProxy.suspendReset(error)
        }

        /**
         * Gives the agreements to use the BLEIdent service.
         */
        suspend fun giveAgreement(): Error? {
            // The agreement is set to true only when the request returns no error. Otherwise the
            // error is returned and the cached value stays as it was.
            return performEmptyRequest(request = GiveAgreementRequest(connector = this))
                .also {
                    if (it == null) {
                        agreementProxy.suspendSet(true)
                    }
                }
        }

        /**
         * Revokes the agreements to use the BLEIdent service.
         */
        suspend fun revokeAgreement(): Error? {
            // On failure this returns early and leaves the agreement unchanged. On success the
            // agreement becomes false and BLE information is reloaded from the backend before null
            // is returned.
            performEmptyRequest(request = RevokeAgreementRequest(connector = this))?.let {
                return it
            }

            agreementProxy.suspendSet(false)
            bleInformation.suspendReload()
            return null
        }

        /**
         * Generate a new key pair locally and upload the public key to the DDA.
         */
        suspend fun generateAndUploadKey(): Error? {
            // The order is generate, upload the public key, then store the pair locally. A failed
            // upload returns before the keychain write, so any previously stored pair stays. A
            // failed write after a successful upload returns Error.Other even though the new
            // public key was already sent.
            val keyPair = when (val result = keyPairProvider.generateKeyPair()) {
                is Success -> result.result
                is Failure -> return Error.Other(result.error)
            }

            performEmptyRequest(
                request = PublicKeyUploadRequest(
                    connector = this,
                    publicKeyData = keyPair.publicKeyData
                )
            )?.let {
                return it
            }

            // The pair is stored with the current client and user IDs so getKeyPair can discard it
            // later if either changes. A null result from writeToKeychain becomes a null return
            // here.
            return ClientKeyPair(
                clientID = getClientID(),
                userID = getUserID(),
                keypair = keyPair
            ).writeToKeychain(
                keychain = keychain,
                key = keychainKey
            )?.let {
                Error.Other(it)
            }
        }

        /**
         * Set the beacon information
         *
         * @param vin The vehicle identification number of the information
         * @param major the major part of the beacon information
         * @param minor the minor part of the beacon information
         *
         * @return The updated [BeaconInformation] or error on failure
         */
        suspend fun setBeaconInformation(
            vin: String,
            major: Int,
            minor: Int
        ): Result<BeaconInformation, Error> {
            // BLE information is reloaded only on success. The request result, whether success or
            // failure, is returned unchanged.
            performRequest(
                request = SetBeaconInformationRequest(
                    connector = this,
                    major = major,
                    minor = minor,
                    vin = vin
                )
            ).also {
                if (it is Success) {
                    bleInformation.suspendReload()
                }

                return it
            }
        }

        // Private functions

        private suspend fun loadBLEInformation(): Result<Map<String, BLEInformationState>, Error> {
            // If fetching the DDA info list fails, the whole load fails, with the error converted
            // to this function's result type.
            val infos = when (val fetchResult = fetchDDAInfo()) {
                is Success -> fetchResult.result
                is Failure -> return fetchResult.convert()
            }

            // The values held before this load are the fallback. A vehicle whose DDA data fails to
            // load keeps its previous information marked Outdated, or becomes NotAvailable if
            // there was none.
            val currentBLEInformation = bleInformation.value ?: emptyMap()

            // Each entry is loaded in its own scope, one after the other
            val loadedData = infos.map { info ->
                coroutineScope {
                    // coroutineScope returns only after its async child completes, so the await
                    // calls below find every Deferred already finished. An exception thrown inside
                    // the block propagates out of coroutineScope and ends the whole load.
                    async(Dispatchers.IO) {
                        val currentInfo = currentBLEInformation[info.vin]?.bleInformation

                        // On success, Available is built from the loaded DDA fields plus the
                        // revision number taken from the info list entry, not from the DDA data.
                        val state: BLEInformationState = when (val result = loadDDAData(vin = info.vin)) {
                            is Success -> BLEInformationState.Available(
                                BLEInformation(
                                    vin = info.vin,
                                    publicKey = result.result.publicKey,
                                    symmetricTransceiverSecret = result.result.symmetricTransceiverSecret,
                                    symmetricTransceiverSecretInfotainment = result.result.symmetricTransceiverSecretInfotainment,
                                    infotainmentPublicKey = result.result.infotainmentPublicKey,
                                    conModMobileDeviceSTS = result.result.conModMobileDeviceSTS,
                                    infotainmentMobileDeviceSTS = result.result.infotainmentMobileDeviceSTS,
                                    beaconInformation = result.result.beaconInformation,
                                    revision = info.ddaDataRevisionNr
                                )
                            )
                            is Failure -> {
                                L.e(MODULE_NAME, result) {
                                    "loadBLEInformation(): Failed to load DDA data for ${info.vin}"
                                }

                                if (currentInfo != null) {
                                    BLEInformationState.Outdated(bleInformation = currentInfo)
                                } else {
                                    BLEInformationState.NotAvailable
                                }
                            }
                        }

                        info.vin to state
                    }
                }
            }

            // Results are keyed by VIN and sorted. For example, infos for "B" then "A" give a map
            // ordered A, B. If a VIN appears twice in the info list, toMap keeps the later entry.
            return Success(loadedData.map { it.await() }.toMap().toSortedMap())
        }

        private suspend fun fetchDDAInfo(): Result<List<DDA.Info>, Error> {
            return performRequest(request = FetchDDAInfoRequest(connector = this))
        }

        private suspend fun loadDDAData(vin: String): Result<DDA.Data, Error> {
            return performRequest(request = LoadDDADataRequest(connector = this, vin = vin))
        }

        private suspend fun checkAgreementExists(): Result<Boolean, Error> {
            return performRequest(request = CheckAgreementRequest(connector = this))
        }

        /**
         * Every request goes through the AuthenticationManager's HTTP client. The callers in this
         * class treat a null result from performEmptyRequest as success.
         */
        private suspend fun <ResultType : Any> performRequest(request: Request<ResultType>): Result<ResultType, Error> {
            return authenticationManager.httpClient.performRequest(request = request)
        }

        private suspend fun performEmptyRequest(request: Request<EmptyResult>): Error? {
            return authenticationManager.httpClient.performEmptyResultRequest(request = request)
        }

    }

    // Either field is null when nothing was loaded or cached for it. The connector builds this
    // from its loadables' current results.
    data class PersistableData(
        internal val agreement: LoadableResult<Boolean>?,
        internal val bleInformation: LoadableResult<Map<String, BLEInformationState>>?,
    ) : technology.cariad.cat.utility.persistence.PersistableData {
        /**
         * The layout is serializedVersion, then agreement {value: {value}, loadedAt} and
         * bleInformation {value: {values}, loadedAt}, with null parts left out by encodeNonNull.
         * instantiate reads the same keys and rejects any other version, so a layout change goes
         * together with a new serializedVersion.
         */
        override fun serialize(): JSONObject {
            return JSONObject()
                .encode(serializedVersion, "serializedVersion")
                .encodeNonNull(agreement?.let { loadableResult ->
                    JSONObject()
                        .encodeNonNull(loadableResult.value?.let {
                            JSONObject().encode(it, "value")
                        }, "value")
                        .encode(loadableResult.loadedAt, "loadedAt")
                }, "agreement")
                .encodeNonNull(bleInformation?.let { loadableResult ->
                    JSONObject()
                        .encodeNonNull(loadableResult.value?.let {
                            JSONObject().encode(it, "values")
                        }, "value")
                        .encode(loadableResult.loadedAt, "loadedAt")
                }, "bleInformation")
        }

        internal companion object : JSONInstantiator<PersistableData> {
            private const val serializedVersion = 1

            @Throws(JSONException::class)
            override fun instantiate(jsonObject: JSONObject): PersistableData {
                // Data written with another version throws JSONException instead of being read.
                // For example, stored version 2 against serializedVersion 1 fails.
                val version = jsonObject.int("serializedVersion")

                if (version != serializedVersion) {
                    throw JSONException(
                        "Invalid version of PersistableData has been tried to decode. Expected $serializedVersion, found = $version."
                    )
                }

                return PersistableData(
                    agreement = jsonObject.loadableResultOrNull("agreement") {
                        it.boolean("value")
                    },
                    bleInformation = jsonObject.loadableResultOrNull("bleInformation") {
                        // Map values are decoded through BLEInformationState's instantiator, and
                        // null values are filtered out before the map is stored.
                        it.getMap<BLEInformationState>(
                            BLEInformationState,
                            "values"
                        ).filterNotNullValues()
                    }
                )
            }
        }
    }

    /**
     * Error that might return from the BLE Ident Service
     */
    abstract class Error private constructor(
        override val context: ContextualizedErrorContext
    ) : ContextualizedError, ConnectorError  {
        /**
         * Wraps an SDK failure as the underlying error. In this connector it is used for key
         * generation, keychain write and keychain removal failures.
         */
        class Other(error: SDKError) : Error(ContextualizedErrorContext.withUnderlyingError(error))

        /**
         * reset passes this in with a null reason as the cancellation error for both loadables.
         */
        data class LoadingCancelled(
            val reason: String? = null
        ) : Error(ContextualizedErrorContext.withReason(reason))

        /**
         * The constructor is internal, so only this module can create it from an HttpError.
         */
        class Http internal constructor(
            val httpError: HttpError
        ) : Error(httpError.asUnderlyingError)
    }

    /**
     * A Key Pair
     *
     * The BLEIdent module requires a key pair to be provided.
     */
    interface KeyPair : JSONSerializable {

        /**
         * The private key data
         */
        val privateKeyData: ByteArray

        /**
         * The public key data
         */
        val publicKeyData: ByteArray
    }

    /**
     * A Key Pair provider
     */
    interface KeyPairProvider {
        /**
         * Create a new key pair
         *
         * @return a new [KeyPair]
         */
        suspend fun generateKeyPair(): Result<KeyPair, SDKError>

        /**
         * Deserialize the key pair from its stringified form into a [KeyPair] object.
         *
         * @param jsonObject The json object representing the key pair to deserialize.
         * @return An instance of [KeyPair].
         */
        @Throws(JSONException::class)
        fun deserializeKeyPair(jsonObject: JSONObject): KeyPair
    }
}
