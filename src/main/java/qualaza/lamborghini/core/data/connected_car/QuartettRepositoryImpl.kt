/*
 * Keeps one lazily built MBB connector and authentication manager per backend family (MBB, SDP,
 * ODP), all sharing a single HTTP client, and builds tokens and a HERE connector on top of them.
 * Creating a connector also launches background authentication with the stored identity token. For
 * ODP it also sends a last-usage report once per environment. Callback-based SDK calls are bridged
 * to suspend functions through CompletableDeferred values that the callbacks complete. Per-backend
 * authentication success is published as a map in a state flow, and logout revokes tokens, drops
 * every cached object and resets that map and the coroutine scope.
 */
package qualaza.lamborghini.core.data.connected_car

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.networking.NetworkConfiguration
import qualaza.lamborghini.core.networking.getCurrentEndpoint
import qualaza.lamborghini.core.networking.getEnvironment
import qualaza.lamborghini.core.networking.interceptor.GSDKInterceptor
import qualaza.lamborghini.core.utils.getAppLanguage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import technology.cariad.cat.hereconnector.Here
import technology.cariad.cat.httpclient.HttpClient
import technology.cariad.cat.httpclient.oauth.AccessToken
import technology.cariad.cat.httpclient.okhttp.OkHttpRequestManager
import technology.cariad.cat.httpclient.okhttp.OkHttpUtil
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.mobiledevicemanagment.MobileDeviceManagementService
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.rolesandrights.SecurityPINVersion
import technology.cariad.cat.mbbauth.AppInformation
import technology.cariad.cat.mbbauth.AuthenticationManager
import technology.cariad.cat.mbbauth.AuthenticationParameters
import technology.cariad.cat.mbbauth.MBBAuthError
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull
import timber.log.Timber

class QuartettRepositoryImpl @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
    @ApplicationContext private val context: Context,
    private val appInformation: AppInformation,
    ) : QuartettRepository {

    /**
     * Connector cache per backend family: ODP_74 shares odpConnector with ODP, and every backend
     * other than SDP, ODP and ODP_74 uses mbbConnector.
     */
    private var mbbConnector: MBBConnector? = null
    private var sdpConnector: MBBConnector? = null
    private var odpConnector: MBBConnector? = null
    /**
     * Authentication managers follow the same backend mapping as the connectors above and are
     * built on first request by getAuthentificationManager.
     */
    private var mbbAuthenticationManager: AuthenticationManager? = null
    private var sdpAuthenticationManager: AuthenticationManager? = null
    private var odpAuthenticationManager: AuthenticationManager? = null

    /**
     * Runs the background authentication started in createMBBConnector; SupervisorJob keeps one
     * failing child from cancelling its siblings, and logout swaps in a fresh scope because a
     * cancelled scope cannot launch again.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var httpClient: HttpClient? = null
    private var hereConnector: Here.Connector? = null
    /**
     * Starts with every LamboBackend value mapped to false; an entry turns true only when an
     * authenticate callback reports no error.
     */
    private val connectorsAuthentication = MutableStateFlow(LamboBackend.values().associateWith { false })
    /**
     * Fallback client name passed to authenticate, e.g. app name "App" and model "Pixel 7" give
     * "App-Pixel 7"; init replaces it with the system device name when one is set.
     */
    private var deviceName = appInformation.name + "-" + Build.MODEL
    /**
     * Keyed by the environment string joined with the backend's string form; only presence
     * matters, since the value is only ever set to true, and the map is not cleared on logout.
     */
    private var lastUsageTimestamp: HashMap<String, Boolean> = HashMap()

    init {
        // Settings.Global.DEVICE_NAME may be absent, in which case the null check keeps the
        // model-based name.
        val deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
        if (deviceName != null) this.deviceName = deviceName
    }
    /**
     * Function initialize MBBConnector and return authenticate result
     */
    override suspend fun initMBBConnector(mbbConnector: MBBConnector, lamboBackend: LamboBackend): Boolean {
        Timber.i("initMBBConnector")
        // The deferred is completed either by the SDK callback or, when no stored token exists,
        // immediately with false, so the await below always has a path to finish; the no-token
        // path leaves connectorsAuthentication unchanged.
        val authenticate = CompletableDeferred<Boolean>()
        val accessToken = accessTokenRepository.getAccessToken()

        if (accessToken != null) {
            mbbConnector.authenticate(
                idToken = accessToken.accessToken,
                clientName = deviceName,
                completion = {
                    connectorsAuthentication.value = HashMap(connectorsAuthentication.value).apply {
                        put(lamboBackend, it == null)
                        // ODP and ODP_74 share one connector, so an ODP result is mirrored to
                        // ODP_74.
                        if (lamboBackend == LamboBackend.ODP) {
                            put(LamboBackend.ODP_74, it == null)
                        }
                    }
                    when {
                        it != null -> {
                            authenticate.complete(false)
                            Timber.e("error init mbbConnector: ${it.description}")
                        }
                        else -> {
                            Timber.i("success init mbbConnector")
                            authenticate.complete(true)
                        }
                    }
                }
            )
        } else  {
            authenticate.complete(false)
        }

        return authenticate.await()
    }

    override suspend fun getMBBToken(lamboBackend: LamboBackend): String? {
        val authToken = CompletableDeferred<String?>()
        // When the connector has no token it is authenticated first; that Boolean is ignored, and
        // a failed token request below simply completes with null.
        val connector = getMbbConnector(lamboBackend = lamboBackend).apply {
            if (!this.isTokenAvailable) initMBBConnector(this, lamboBackend = lamboBackend)
        }
        // Uses the same scope string that expiredTokenHandler passes with the identity token.
        connector.accessToken(scope = "sc2:fal") { result ->
            val resultVal = result.resultOrNull
            if (resultVal != null) {
                Timber.e("authToken received")
                authToken.complete(resultVal.accessToken.token)
            } else {
                Timber.e(result.errorOrNull?.description ?: "error get accessToken")
                authToken.complete(null)
            }
        }
        return authToken.await()
    }

    override suspend fun getMBBToken(vin: String, lamboBackend: LamboBackend): String? {
        // An empty VIN falls back to the user-level token, which is not saved; a VIN-specific
        // token is also stored through saveMBBAccessToken before being returned.
        if (vin.isEmpty()) return getMBBToken(lamboBackend)

        val authToken = CompletableDeferred<String?>()
        val connector = getMbbConnector(lamboBackend = lamboBackend).apply {
            if (!this.isTokenAvailable) initMBBConnector(this, lamboBackend)
        }
        connector.vehicleAccessToken(vin, scope = "sc2:fal") { result ->
            val resultVal = result.resultOrNull
            if (resultVal != null) {
                val token = resultVal.accessToken.token
                accessTokenRepository.saveMBBAccessToken(token)
                authToken.complete(token)
            } else {
                Timber.e(result.errorOrNull?.description ?: "error get accessToken")
                authToken.complete(null)
            }
        }
        return authToken.await()
    }

    /**
     * Returns the cached connector for the backend family or creates and caches one; the returned
     * connector may still be authenticating in the background.
     */
    override suspend fun getMbbConnector(lamboBackend: LamboBackend): MBBConnector {
        return when(lamboBackend) {
            LamboBackend.SDP -> sdpConnector ?: createMBBConnector(lamboBackend = LamboBackend.SDP).apply {
                sdpConnector = this
            }
            LamboBackend.ODP -> {
                odpConnector ?: createMBBConnector(lamboBackend = LamboBackend.ODP).apply {
                    odpConnector = this
                }
            }
            // ODP_74 builds its connector with ODP credentials and stores it in odpConnector, so
            // asking for ODP_74 first and then ODP yields the same instance.
            LamboBackend.ODP_74 -> {
                odpConnector ?: createMBBConnector(lamboBackend = LamboBackend.ODP).apply {
                    odpConnector = this
                }
            }

            else -> mbbConnector ?: createMBBConnector(lamboBackend = LamboBackend.MBB).apply {
                mbbConnector = this
            }
        }
    }

    override suspend fun getHereConnector(lamboBackend: LamboBackend): Here.Connector {
        // Only one HERE connector is cached for all backends, so the backend passed on the first
        // call decides which manager and connector back its token provider.
        return hereConnector ?: run {
            val environmentEndpoint = getCurrentEndpoint(context)
            val hereAppID = context.resources.getString(R.string.hereAppID)
            val hereAppToken = context.resources.getString(R.string.hereAppToken)
            val httpClient = getHttpClient()
            val hereBaseUri = Uri.parse(environmentEndpoint.hereBaseUrl)
            val hereRouteBaseUri = Uri.parse(environmentEndpoint.hereRouteBaseUrl)
            // Both the manager and the connector are handed to the token provider: the manager is
            // asked first and the connector serves as fallback.
            val authenticationManager = getAuthentificationManager(lamboBackend)
            val connector = getMbbConnector(lamboBackend)

            Here.Connector(
                appId = hereAppID,
                appCode = hereAppToken,
                httpClient = httpClient,
                userDataBaseURL = hereBaseUri,
                routingBaseUrl = hereRouteBaseUri,
                accessTokenProvider = HereConnectorAccessTokenProvider(authenticationManager,"sc2:here_l_t21-s", connector)
            ).apply {
                hereConnector = this
            }
        }
    }

    /**
     * All three revocations are started before any wait; each deferred completes with true when
     * its connector is absent or revoked cleanly and false on error, though the Booleans are not
     * read.
     */
    override suspend fun logout() {
        val odpLogout = CompletableDeferred<Boolean>()
        val mbbLogout = CompletableDeferred<Boolean>()
        val sdpLogout = CompletableDeferred<Boolean>()

        // The connector is stopped before its token is revoked, and its field is cleared only
        // inside the revoke callback.
        odpConnector?.apply {
            stop()
            revokeToken {
                Timber.i("odpConnector revokeToken")
                it?.let { error ->
                    L.e { "error revokeToken odpConnector: ${error.description}" }
                }
                odpConnector = null
                odpLogout.complete(it == null)
            }
        } ?: run {
            odpLogout.complete(true)
        }

        mbbConnector?.apply {
            stop()
            revokeToken {
                Timber.i("urusConnector revokeToken")
                it?.let { error ->
                    L.e { "error revokeToken urusConnector: ${error.description}" }
                }
                mbbConnector = null
                mbbLogout.complete(it == null)
            }
        } ?: run {
            mbbLogout.complete(true)
        }

        sdpConnector?.apply {
            stop()
            revokeToken {
                Timber.i("sdpConnector revokeToken")
                it?.let { error ->
                    L.e { "error revokeToken sdpConnector: ${error.description}" }
                }
                sdpConnector = null
                sdpLogout.complete(it == null)
            }
        } ?: run {
            sdpLogout.complete(true)
        }

        // join waits for each revoke callback to complete before the shared client and managers
        // are dropped and stopped.
        odpLogout.join()
        mbbLogout.join()
        sdpLogout.join()

        // Clearing these makes the next request rebuild the client, HERE connector and managers
        // from scratch.
        httpClient = null
        hereConnector = null
        mbbAuthenticationManager?.stop()
        mbbAuthenticationManager = null
        sdpAuthenticationManager?.stop()
        sdpAuthenticationManager = null
        odpAuthenticationManager?.stop()
        odpAuthenticationManager = null

        // Cancels any still-running background authentication or usage report, then installs a
        // fresh scope so later connector creation can launch work.
        coroutineScope.cancel("User logged out")
        coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        // Resets every backend to false, including ones that were never authenticated.
        connectorsAuthentication.value = LamboBackend.values().associateWith { false }
    }

    /**
     * Built once and shared by every connector, authentication manager and the HERE connector;
     * each request goes through GSDKInterceptor and 60-second read, write and connect timeouts.
     */
    override fun getHttpClient(): HttpClient {
        return httpClient ?: run {

            val client = OkHttpUtil.createOkHttpClient(
                context = context,
                readTimeout = 60,
                readTimeoutUnit = TimeUnit.SECONDS,
                writeTimeout = 60,
                writeTimeoutUnit = TimeUnit.SECONDS,
                connectTimeout = 60,
                connectTimeoutUnit = TimeUnit.SECONDS
            )
                .newBuilder()
                .addInterceptor(GSDKInterceptor(context))
                .build()

            HttpClient(OkHttpRequestManager(client)).also { httpClient = it }
        }
    }

    /**
     * Returns the connector immediately; authentication runs afterwards in coroutineScope, and its
     * outcome is visible only through connectorsAuthentication.
     */
    private suspend fun createMBBConnector(lamboBackend: LamboBackend): MBBConnector {
        Timber.i("createMBBConnector lamboBackend: $lamboBackend")
        val credential = NetworkConfiguration.getMbbApiCredentials(context, lamboBackend)
        val httpClient = getHttpClient()
        val authentificationManager = getAuthentificationManager(lamboBackend)
        // Builds the locale from the app's chosen language rather than the device default.
        val locale = Locale(getAppLanguage())

        val connector = MBBConnector(
            context = context,
            httpClient = httpClient,
            authenticationManager = authentificationManager,
            locale = locale,
            falBaseURL = credential.falBaseURL,
            malBaseURL = credential.malBaseURL,
            pendingActionRetryOptions = setOf(PendingActionCoordinator.RetryOption.networkError),
            persistenceDelegate = null,
            persistableData = null
        )

        coroutineScope.launch {
            // The Boolean result is ignored here; success or failure is recorded in
            // connectorsAuthentication by initMBBConnector.
            initMBBConnector(connector, lamboBackend)

            val stage = getEnvironment(context).environment

            // Send the last usage timestamp only once per environment for ODP
            if (lastUsageTimestamp[stage+lamboBackend] == null && lamboBackend == LamboBackend.ODP) {

                // The entry is set before sending, so a failed send is not retried; because the
                // map survives logout, logging in again in the same environment also skips the
                // report.
                lastUsageTimestamp[stage + lamboBackend] = true

                MobileDeviceManagementService(connector, credential.malBaseURL).sendLastUsageTimestamp {
                    if (it != null) {
                        L.e { "sendLastUsageTimestamp: ${it.description}" }
                    } else {
                        L.i { "sendLastUsageTimestamp: Success" }
                    }
                }

            }
        }

        return connector
    }

    /**
     * Each manager gets its backend's OAuth URL and a keychain prefix combining app id and backend
     * value, keeping tokens of different backends apart.
     */
    private fun createAuthenticationManager(lamboBackend: LamboBackend): AuthenticationManager {
        val credential = NetworkConfiguration.getMbbApiCredentials(context, lamboBackend)

        return AuthenticationManager(
            context = context,
            httpClient = getHttpClient(),
            appInformation = appInformation,
            oAuthURL = credential.oAuthURL,
            expiredTokenHandler = { error: MBBAuthError?, function: (AuthenticationParameters?) -> Unit ->
                L.e { error?.description ?: "expired token" }
                accessTokenRepository.getAccessToken()?.let {
                    // On an expired token the manager is given the stored identity token again
                    // with the same scope; without a stored token the callback is never invoked.
                    function(AuthenticationParameters.IdToken(it.accessToken, "sc2:fal"))
                }
            },
            keychainTokenPrefix = "${appInformation.id}.${lamboBackend.value}.MBBConnectorUnica",
            stageIdentifier = getEnvironment(context).environment
        )
    }

    /**
     * For ODP_74 the manager is built with ODP_74 credentials but stored in the shared ODP slot,
     * so whichever of ODP or ODP_74 is requested first decides the credentials; a connector path
     * always requests ODP.
     */
    override fun getAuthentificationManager(lamboBackend: LamboBackend): AuthenticationManager {
        return when (lamboBackend) {
            LamboBackend.SDP -> sdpAuthenticationManager ?: createAuthenticationManager(
                lamboBackend = LamboBackend.SDP
            ).apply {
                sdpAuthenticationManager = this
            }
            LamboBackend.ODP -> odpAuthenticationManager ?: createAuthenticationManager(
                lamboBackend = LamboBackend.ODP
            ).apply {
                odpAuthenticationManager = this
            }
            LamboBackend.ODP_74 -> odpAuthenticationManager ?: createAuthenticationManager(
                lamboBackend = LamboBackend.ODP_74
            ).apply {
                odpAuthenticationManager = this
            }

            else -> mbbAuthenticationManager ?: createAuthenticationManager(lamboBackend = lamboBackend).apply {
                mbbAuthenticationManager = this
            }
        }
    }

    /**
     * Exposes the map read-only; as a StateFlow each new collector receives the current map at
     * once.
     */
    override fun getConnectorsAuthentication(): SharedFlow<Map<LamboBackend, Boolean>> {
        return connectorsAuthentication.asStateFlow()
    }

    /**
     * Supplies HERE access tokens, trying the authentication manager first and the MBB connector
     * second.
     */
    private class HereConnectorAccessTokenProvider(
        val authenticationManager: AuthenticationManager,
        val hereScope: String,
        val mbbConnector: MBBConnector) : Here.Connector.AccessTokenProvider {

        override suspend fun loadAccessToken(): Result<AccessToken, SDKError> {
            val result = CompletableDeferred<Result<AccessToken, SDKError>>()
            // On failure the connector is asked for the same scope; if that fails too, the
            // manager's original error is returned, not the connector's.
            authenticationManager.accessToken(scope = hereScope) { tokenResult ->
                tokenResult.resultOrNull?.let { access ->
                    result.complete(Success(access.accessToken))
                }
                tokenResult.errorOrNull?.let {
                    L.e { "HereConnectorAccessTokenProvider : $it" }
                    // Fall back to requesting the HERE token through the MBB connector
                    mbbConnector.accessToken(scope = "sc2:here_l_t21-s") { mbbResult ->
                        val resultVal = mbbResult.resultOrNull
                        if (resultVal != null) {
                            result.complete(Success(resultVal.accessToken))
                        } else {
                            Timber.e("getHereToken : null" )
                            result.complete(Failure(it))
                        }
                    }
                }
            }
            // Suspends until one of the callbacks completes the deferred; any later complete call
            // has no effect.
            return result.await()
        }
    }
}
