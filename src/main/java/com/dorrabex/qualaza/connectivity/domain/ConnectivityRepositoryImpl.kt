/*
 * Builds, caches and tears down the SDK connectors and authentication managers, and publishes the
 * connected vehicle on a StateFlow. Connector types fall into three families, each with one lazily
 * created connector and manager kept until logout: SDP, ODP together with ODP_74, and MBB for
 * everything else. A connect call gets the family connector, which on first use is created and
 * authenticated and, for ODP, sends a last-usage timestamp. It then requests a token, wraps the
 * VIN in a Vehicle and builds a ConnectedVehicle. The SDK's callback APIs become suspend calls
 * through suspendCancellableCoroutine and the small callback classes.
 */
package com.dorrabex.qualaza.connectivity.domain

import android.content.Context
import android.provider.Settings
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.networking.models.Environment
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.networking.utils.EnvironmentUtils
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.util.Locale
import technology.cariad.cat.bleident.BLEIdent
import technology.cariad.cat.hereconnector.Here
import technology.cariad.cat.httpclient.HttpClient
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.mobiledevicemanagment.MobileDeviceManagementService
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbbauth.AppInformation
import technology.cariad.cat.mbbauth.AuthenticationManager
import technology.cariad.cat.observing.value

/**
 * Scope used for every FAL token request in this class and for the ID token in
 * AuthenticationManagerCallback.
 */
const val SCOPE_FAL = "sc2:fal"
/**
 * Equal to the scope string that getHereConnector passes to HereConnectorAccessTokenProvider.
 */
const val SCOPE_HERE = "sc2:here_l_t21-s"

class ConnectivityRepositoryImpl(
    private val applicationContext: Context,
    private val appInformation: AppInformation,
    private val httpClient: HttpClient,
    private val disconnectDataSource: DisconnectDataSource,
    private val vehicleDataSource: VehicleDataSource,
    private val userPreferencesRepository: UserPreferencesRepository
) : ConnectivityRepository {

    /**
     * Connector cache: mbbConnector serves any type other than SDP, ODP and ODP_74, and
     * odpConnector serves both ODP and ODP_74. logout sets all of them back to null.
     */
    private var mbbConnector: MBBConnector? = null
    private var odpConnector: MBBConnector? = null
    private var sdpConnector: MBBConnector? = null
    /**
     * Built by the first getHereConnector call and returned for every type until logout clears it.
     */
    private var hereConnector: Here.Connector? = null

    /**
     * Grouped like the connectors. Within a group, whichever type is requested first decides the
     * keychain prefix of the shared manager.
     */
    private var mbbAuthenticationManager: AuthenticationManager? = null
    private var sdpAuthenticationManager: AuthenticationManager? = null
    private var odpAuthenticationManager: AuthenticationManager? = null

    /**
     * Null before any connection and after resetConnectedVehicle. disconnectVehicle and
     * isUserInVehicle read the user ID from the held vehicle.
     */
    private val _connectedVehicleStateFlow = MutableStateFlow<ConnectedVehicle?>(null)
    override val connectedVehicleStateFlow = _connectedVehicleStateFlow.asStateFlow()
    /**
     * All false at start. initConnector writes the outcome and copies the ODP outcome to ODP_74.
     */
    private val connectorsAuthenticationStatus = ConnectorType.entries.associateWith { false }.toMutableMap()
    /**
     * Records, per environment and type, whether the last-usage timestamp went out. Only ODP
     * entries ever become true, and logout does not reset them, so the send happens at most once
     * per environment for this instance.
     */
    private val lastUsageTimestampSent = Environment.entries.associateWith {
        ConnectorType.entries.associateWith { false }.toMutableMap()
    }.toMutableMap()

    /** Retrieves the endpoints for the specified [connectorType] based on the current environment. */

    private suspend fun getConnectorEndpoints(connectorType: ConnectorType): ConnectorEndpoints {
        // getValue throws NoSuchElementException when the type or the current environment has no
        // entry. The found URLs pass through onLocalBackend on every call.
        return ConnectorsEndpoints.connectorsEndpoints.getValue(connectorType).getValue(EnvironmentUtils.getEnvironment())
            .onLocalBackend()
    }

    /** Connects to a vehicle and builds the [ConnectedVehicle] object. */

    override suspend fun connectVehicle(
        connectorType: ConnectorType,
        vin: String,
        carModel: CarModel,
        modelYear: String
    ) {
        // The first call for a family creates and authenticates its connector, which waits on
        // network callbacks.
        val mbbConnector = getConnector(connectorType)
        requestToken(mbbConnector, vin)
        val vehicle = Vehicle(mbbConnector, vin)
        val lengthMeasurementSystemPreference =
            userPreferencesRepository.getLengthMeasurementSystemPreference()
        val temperatureMeasurementSystemPreference =
            userPreferencesRepository.getTemperatureMeasurementSystemPreference()

        // Replaces any previously held vehicle. Clearing services happens only in
        // resetConnectedVehicle.
        _connectedVehicleStateFlow.update {
            ConnectedVehicle.buildWith(
                vehicle,
                connectorType,
                carModel,
                modelYear,
                lengthMeasurementSystemPreference,
                temperatureMeasurementSystemPreference,
                applicationContext
            )
        }
    }

    /**
     * Runs the same steps as connectVehicle but only returns the vehicle, leaving
     * connectedVehicleStateFlow unchanged.
     */
    override suspend fun connectAndGetConnectedVehicle(
        connectorType: ConnectorType,
        vin: String,
        carModel: CarModel,
        modelYear: String
    ): ConnectedVehicle {
        val mbbConnector = getConnector(connectorType)
        requestToken(mbbConnector, vin)
        val vehicle = Vehicle(mbbConnector, vin)
        val lengthMeasurementSystemPreference =
            userPreferencesRepository.getLengthMeasurementSystemPreference()
        val temperatureMeasurementSystemPreference =
            userPreferencesRepository.getTemperatureMeasurementSystemPreference()
        return ConnectedVehicle.buildWith(
            vehicle,
            connectorType,
            carModel,
            modelYear,
            lengthMeasurementSystemPreference,
            temperatureMeasurementSystemPreference,
            applicationContext
        )
    }

    /** Disconnects the vehicle associated with the specified [connectorType]. */

    override suspend fun disconnectVehicle(
        buildCountry: String,
        connectorType: ConnectorType,
        vin: String
    ): Boolean {
        val connectorEndpoints = getConnectorEndpoints(connectorType)
        val falBaseURL = connectorEndpoints.falBaseURL.toString()
        // Null when no vehicle is connected or its operation list has no value yet. The URLs below
        // would then contain the text null, but the check further down returns before they are
        // used.
        val userId = connectedVehicleStateFlow.value?.vehicle?.operationList?.value?.userId
        // FAL bases end with a slash, so the path is appended without one. The country is
        // upper-cased, e.g. de becomes DE.
        val revokePrimaryUserUrl = String.format(
            falBaseURL +
                    "rolesrights/primaryuser/v1/Lamborghini/%s/vehicles/%s/users/%s/revoked",
            buildCountry.uppercase(), vin, userId
        )
        val assignPrimaryUserUrl = String.format(
            falBaseURL +
                    "rolesrights/primaryuser/v2/Lamborghini/%s/vehicles/%s/users/%s/assigned",
            buildCountry.uppercase(), vin, userId
        )
        val mbbConnector = getConnector(connectorType)
        val token = requestToken(mbbConnector, vin)
        // Returns before any network call when the token is null or blank or no user ID is known.
        if (token.isNullOrBlank() || userId == null) return false
        val isRevoked = disconnectDataSource.revokePrimaryUser(revokePrimaryUserUrl, appInformation.version, token)
        // The assign step runs only after a successful revoke.
        if (!isRevoked) return false
        // Wait before assigning the primary user again
        delay(3400L)
        val isAssigned = disconnectDataSource.assignPrimaryUser(assignPrimaryUserUrl, appInformation.version, token)
        // Example: for ODP_74, revoke and assign run on the shared ODP connector with ODP
        // endpoints, and the assign result is dropped. The method then calls itself once with SDP
        // and returns that result. SDP is not ODP_74, so the recursion stops there.
        if (connectorType != ConnectorType.ODP_74) return isAssigned
        // ODP_74 vehicles are disconnected on the SDP connector as well
        return disconnectVehicle(buildCountry, ConnectorType.SDP, vin)
    }

    /**
     * Looks up the current user[userId] among the users of the vehicle. Returns false for
     * non-ODP connectors or if for some reason it was not possible to verify the user,
     * otherwise true unless the user is reported as being in the vehicle.
     * @param vin The vin of the vehicle. [vin]
     * @param connectorType The vehicle current connector. [connectorType]
     */

    override suspend fun isUserInVehicle(connectorType: ConnectorType, vin: String): Boolean {
        // ODP_74 also returns false here, as does any other type.
        if (connectorType != ConnectorType.ODP) return false
        val userId = connectedVehicleStateFlow.value?.vehicle?.operationList?.value?.userId
        // ODP MAL bases have no trailing slash, and the path below starts with one.
        val malBaseURL = getConnectorEndpoints(connectorType).malBaseURL.toString()
        val getVehicleUsersUrl = String.format(
            malBaseURL +
                    "/usermanagement/users/v2/vehicles/%s/users",
            vin
        )
        val token = requestToken(getConnector(connectorType), vin)
        if (token.isNullOrBlank() || userId.isNullOrBlank()) return false

        return when (val result = vehicleDataSource.getVehicleUsers(getVehicleUsersUrl, token, userId)) {
            is Result.Success -> {
                val matchingUser = result.data.vehicleUsers.user.firstOrNull { it.mbbUserId == userId }
                // Example: if no listed user has the current ID, matchingUser is null and null !=
                // true gives true. Only a match whose isInVehicle is true gives false.
                matchingUser?.isInVehicle != true
            }
            is Result.Error -> false
        }
    }

        /**
         * Services are cleared while the vehicle is still reachable, before the update drops it.
         * Connectors and managers stay cached.
         */
        override fun resetConnectedVehicle() {
            _connectedVehicleStateFlow.value?.clearAllServices()
            _connectedVehicleStateFlow.update { null }
        }

    /** Retrieves the access token for the specified [connectorType] and [vin]. */

    override suspend fun getTokenForConnector(connectorType: ConnectorType, vin: String): String? {
        // An empty VIN gives a connector-level token instead of a vehicle token. Any error gives
        // null.
        val mbbConnector = getConnector(connectorType)
        return requestToken(mbbConnector, vin)
    }

    @Suppress("unused")
    override suspend fun getMBBUserID(type: ConnectorType): String? {
        // Creates and authenticates the connector first if it is not cached yet.
        return getConnector(type).userID
    }

    /** Retrieves the appropriate [MBBConnector] based on the [type], creating it if necessary. */

    @Suppress("CyclomaticComplexMethod")
    private suspend fun getConnector(type: ConnectorType): MBBConnector = when (type) {
        ConnectorType.SDP -> sdpConnector ?: createConnector(ConnectorType.SDP).also {
            sdpConnector = it
        }

        // Both ODP types create the connector as ODP, so ODP endpoints and the one-time last-usage
        // send apply to ODP_74 as well.
        ConnectorType.ODP_74, ConnectorType.ODP -> {
            odpConnector ?: createConnector(ConnectorType.ODP).also { odpConnector = it }
        }

        else -> mbbConnector ?: createConnector(ConnectorType.MBB).also {
            mbbConnector = it
        }
    }

    /**
     * Retrieves or creates the [Here.Connector] for the given connector type.
     */

    @Suppress("LongMethod")
    override suspend fun getHereConnector(type: ConnectorType): Here.Connector {
        // A cached connector is returned at once, whatever type is passed now.
        hereConnector?.let { return it }

        // Retrieve endpoints base on the connector type
        val connectorEndpoints = getConnectorEndpoints(type)

        // Retrieve your App ID and App Token
        val hereAppID = applicationContext.getString(R.string.hereAppID)
        val hereAppToken = applicationContext.getString(R.string.hereAppToken)

        // Construct the connector object.
        val connector = Here.Connector(
            hereAppID,
            hereAppToken,
            httpClient,
            connectorEndpoints.hereBaseUrl,
            connectorEndpoints.hereRouteBaseUrl,
            // Return your own access token for HERE authentication.
            HereConnectorAccessTokenProvider(
                authenticationManager = getAuthenticationManager(type),
                hereScope = "sc2:here_l_t21-s",
                connector = getConnector(type)
            )
        )
        // Building the provider above has already created this type's manager and connector if
        // they were missing.
        hereConnector = connector
        return connector
    }

    /**
     * Uses the same cached ODP manager as the ODP connector, so logout stops that manager too.
     */
    override suspend fun createBLEIdentConnector(keyPairProvider: BLEIdent.KeyPairProvider): BLEIdent.Connector {
        val connectorEndpoints: ConnectorEndpoints =
            getConnectorEndpoints(ConnectorType.ODP)
        // A new connector is built on every call and is not cached. It always uses ODP endpoints
        // and the ODP authentication manager. The keychain key reads "<app id>.<environment
        // value>.BLEIdent".
        return BLEIdent.Connector(
            context = applicationContext,
            authenticationManager = getAuthenticationManager(ConnectorType.ODP),
            baseUrl = connectorEndpoints.malBaseURL,
            keyPairProvider = keyPairProvider,
            keychainKey = "${appInformation.id}" +
                    ".${EnvironmentUtils.getEnvironment().value}" +
                    ".BLEIdent",
            null,
            null
        )
    }

    /** Creates or retrieves the appropriate [AuthenticationManager]
     * based on the provided [ConnectorType].*/

    @Suppress("CyclomaticComplexMethod")
    private suspend fun getAuthenticationManager(
        connectorType: ConnectorType
    ): AuthenticationManager = when (connectorType) {
        ConnectorType.SDP -> {
            sdpAuthenticationManager ?: createAuthenticationManager(connectorType).also {
                sdpAuthenticationManager = it
            }
        }

        // Example: getHereConnector(ODP_74) creates this manager with the ODP_74 value in its
        // keychain prefix, and a later createConnector(ODP) reuses it. If ODP comes first, the
        // prefix uses ODP.
        ConnectorType.ODP_74, ConnectorType.ODP -> {
            odpAuthenticationManager ?: createAuthenticationManager(connectorType).also {
                odpAuthenticationManager = it
            }
        }

        else -> {
            mbbAuthenticationManager
                ?: createAuthenticationManager(connectorType).also { mbbAuthenticationManager = it }
        }
    }

    /** Creates a new [MBBConnector] instance for the given connector type. */

    @Suppress("LongMethod")
    private suspend fun createConnector(type: ConnectorType): MBBConnector {
        // Endpoints and manager follow the type passed in, which getConnector narrows to SDP, ODP
        // or MBB.
        val connectorEndpoints = getConnectorEndpoints(type)
        val environment = EnvironmentUtils.getEnvironment()
        val mbbConnector = MBBConnector(
            context = applicationContext,
            httpClient = httpClient,
            authenticationManager = getAuthenticationManager(type),
            locale = Locale.getDefault(),
            falBaseURL = connectorEndpoints.falBaseURL,
            malBaseURL = connectorEndpoints.malBaseURL,
            pendingActionRetryOptions = setOf(PendingActionCoordinator.RetryOption.networkError),
            persistenceDelegate = null,
            persistableData = null
        )
        // The connector is returned whether or not authentication succeeded;
        // connectorsAuthenticationStatus records the outcome.
        initConnector(mbbConnector, type)
        // Sending lastUsageTimestamp
        if (lastUsageTimestampSent[environment]?.get(type) != true && type == ConnectorType.ODP) {
            // The flag is set before the request, so a failed send is not repeated for this
            // environment.
            lastUsageTimestampSent[environment]?.put(type, true)
            // The send completes through a callback, and createConnector does not wait for it.
            MobileDeviceManagementService(
                mbbConnector,
                connectorEndpoints.malBaseURL
            ).sendLastUsageTimestamp { error ->
                if (error == null) {
                    println("sendLastUsageTimestamp: Success")
                } else {
                    L.e { "sendLastUsageTimestamp: ${error.description}" }
                }
            }
        }
        return mbbConnector
    }

    /**
     * Creates an [AuthenticationManager]
     * with the specified endpoints and optional configuration.
     */

    private suspend fun createAuthenticationManager(
        connectorType: ConnectorType
    ): AuthenticationManager {
        val connectorEndpoints = getConnectorEndpoints(connectorType)
        val environment = EnvironmentUtils.getEnvironment()
        // The token is read once and kept by the expired-token handler for the manager's lifetime.
        // If it is null, the handler never answers.
        val token = TokenProvider.getAccessToken()
        // The keychain prefix joins the app ID, the connector type value and a fixed suffix,
        // keeping each family's stored tokens apart. The stage identifier is the environment
        // value.
        return AuthenticationManager(
            context = applicationContext,
            httpClient = httpClient,
            appInformation = appInformation,
            oAuthURL = connectorEndpoints.oAuthURL,
            keychainTokenPrefix = "${appInformation.id}." +
                    "${connectorType.value}.MBBConnectorUnica",
            stageIdentifier = environment.value,
            expiredTokenHandler = AuthenticationManagerCallback(token)

        )
    }

    /**Initiates and authenticates the connector, providing the device name and the access token.*/

    suspend fun initConnector(connector: MBBConnector, type: ConnectorType): Boolean {
        // Without a token, returns false and leaves connectorsAuthenticationStatus unchanged.
        val token = TokenProvider.getAccessToken() ?: return false
        // Settings.Global.getString returns null when the setting is absent, and the !! below then
        // throws NullPointerException.
        val deviceName = Settings.Global.getString(applicationContext.contentResolver, Settings.Global.DEVICE_NAME)
        return suspendCancellableCoroutine { continuation ->
            connector.authenticate(
                token,
                deviceName!!
            ) { error ->
                val isAuthenticated = error == null
                connectorsAuthenticationStatus[type] = isAuthenticated
                // getConnector creates the shared connector as ODP, so this copy is what fills the
                // ODP_74 entry.
                if (type == ConnectorType.ODP) connectorsAuthenticationStatus[ConnectorType.ODP_74] =
                    isAuthenticated
                continuation.resume(isAuthenticated)
            }
        }
    }

    /**
     * A null or empty VIN selects the connector-level token, and any other VIN a vehicle token.
     * Both ask for the FAL scope and yield null on error.
     */
    private suspend fun requestToken(
        mbbConnector: MBBConnector,
        vin: String?
    ): String? = if (!vin.isNullOrEmpty()) {
        requestVehicleAccessToken(mbbConnector, vin)
    } else {
        requestConnectorAccessToken(mbbConnector)
    }

    /** Requests a vehicle-specific access token using the provided [vin] number. */

    private suspend fun requestVehicleAccessToken(mbbConnector: MBBConnector, vin: String): String? =
        suspendCancellableCoroutine { continuation ->
            mbbConnector.vehicleAccessToken(
                vin = vin,
                scope = "sc2:fal",
                resultHandler = RequestVehicleAccessTokenCallback(continuation)
            )
        }

    /** Requests an access token at the connector level. */

    private suspend fun requestConnectorAccessToken(mbbConnector: MBBConnector): String? =
        suspendCancellableCoroutine { continuation ->
            mbbConnector.accessToken(
                scope = "sc2:fal",
                resultHandler = RequestConnectorAccessTokenCallback(continuation)
            )
        }

    /**
     * Connectors are torn down before managers. The vehicle on connectedVehicleStateFlow is left
     * as it is.
     */
    override suspend fun logout() {
        destroyConnectors()
        destroyManagers()
    }

    private suspend fun destroyConnectors() {
        // Each connector is stopped, its keychain reset and its token revoked. The teardown waits
        // for the revoke and continues whatever it returns.
        mbbConnector?.let {
            it.stop()
            it.resetKeychain()
            revokeAccessToken(it)
        }
        odpConnector?.let {
            it.stop()
            it.resetKeychain()
            revokeAccessToken(it)
        }
        sdpConnector?.let {
            it.stop()
            it.resetKeychain()
            revokeAccessToken(it)
        }
        // Fields are cleared after all three teardowns, so the next getConnector call builds fresh
        // connectors.
        mbbConnector = null
        odpConnector = null
        sdpConnector = null
        hereConnector = null
    }

    private fun destroyManagers() {
        mbbAuthenticationManager?.let {
            it.resetKeychain()
            it.stop()
        }
        sdpAuthenticationManager?.let {
            it.resetKeychain()
            it.stop()
        }
        odpAuthenticationManager?.let {
            it.resetKeychain()
            it.stop()
        }
        // With these null, the next createConnector builds a new manager and reads the access
        // token again.
        mbbAuthenticationManager = null
        sdpAuthenticationManager = null
        odpAuthenticationManager = null
    }

    /** Revoke current access token */

    private suspend fun revokeAccessToken(connector: MBBConnector?): Boolean =
        suspendCancellableCoroutine { continuation ->
            if (connector != null) {
                connector.revokeToken(completion = RevokeAccessTokenCallback(continuation))
            } else {
                // A null connector counts as revoked. destroyConnectors always passes a non-null
                // one.
                continuation.resume(true)
            }
        }
}
