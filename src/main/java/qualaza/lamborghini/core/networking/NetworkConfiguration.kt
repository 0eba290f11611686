/*
 * Holds the app's fixed network settings (timeouts, an OAuth scope, the Google Drive viewer and
 * Google Maps base URLs) and tables of endpoints for each environment. Callers get a table entry
 * in one of two ways: getAppEndpointConfig takes an Environment directly, while getConfiguratorUrl
 * and getMbbApiCredentials take a Context and resolve the environment themselves through
 * getEnvironment. Credentials are looked up in two steps, backend first and then environment. The
 * ODP and ODP_74 backends share one table. Every table is a read-only map built with the object,
 * and a missing key makes the lookup throw instead of returning null.
 */
package qualaza.lamborghini.core.networking

import android.content.Context
import android.net.Uri

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend

/**
 * Kotlin object, so there is a single instance and its maps are built once, when the object is
 * first accessed.
 */
object NetworkConfiguration {

    // Google Drive viewer URL
    const val GOOGLE_DRIVE = "https://drive.google.com/viewerng/viewer?embedded=true&url="

    //timeout
    const val connectionTimeout = 30L
    /**
     * The read and write timeouts use the same value, 30, as connectionTimeout; the unit is chosen
     * wherever these Long values are applied.
     */
    const val connectionReadTimeout = 30L
    const val connectionWriteTimeout = 30L

    //scopes
    const val SCOPE_FAL = "sc2:fal"

    //google base url
    const val GOOGLE_BASE_URL = "https://maps.googleapis.com/maps/api/"

    /**
     * Private, so getConfiguratorUrl is its only user; it goes in the userinfo position of the
     * URL, before the '@' and the host.
     */
    private const val CONFIGURATOR = "configurator:CONFIGURATOR_PASSWORD"

    /**
     * The environment is read from the context on every call, so the result follows whatever
     * getEnvironment returns at that moment.
     */
    fun getConfiguratorUrl(context: Context) = when (getEnvironment(context)) {
        // DEV and UAT fall through to the builder-b host; every other environment, PRE_LIVE and
        // PROD included, takes the else branch and gets builder-a.
        Environment.DEV,
        Environment.UAT -> "https://${CONFIGURATOR}@builder-b.carbrand.example/"
        else -> "https://${CONFIGURATOR}@builder-a.carbrand.example/"
    }

    data class AppEndpointConfig(
        val baseUrl: String,
        val xKeyIdForEncryption: String,
        val xKeyIdForDecryption: String,
        val sdpBaseUrl: String,
        val sdpApiKey: String,
        val pinningBaseUrl: String,
        val pinningShaCertificate: String,
        val hereBaseUrl: String,
        val hereRouteBaseUrl: String,
        val quixMarketplaceBaseUrl: String,
    )

    /**
     * Holds three endpoint Uris and no secret values; each backend table below maps every
     * environment to one instance.
     */
    data class MbbAPICredentials(
        val oAuthURL: Uri,
        val falBaseURL: Uri,
        val malBaseURL: Uri
    )

    /**
     * Keyed by DEV, UAT, PRE_LIVE and PROD; the three non-PROD entries share the same key-id and
     * API-key values, while PROD has its own "_PROD" values.
     */
    private val AppEndpoints: Map<Environment, AppEndpointConfig> = mapOf(
        Environment.DEV to AppEndpointConfig(
            baseUrl = "https://node-a.carbrand.example/api/",
            xKeyIdForEncryption = "X_KEY_ID_ENCRYPTION",
            xKeyIdForDecryption = "X_KEY_ID_DECRYPTION",
            sdpBaseUrl = "https://portal-a.carbrand.example",
            sdpApiKey = "SDP_API_KEY",
            pinningBaseUrl = "node-a.carbrand.example",
            pinningShaCertificate = "sha256/wCkxkhaKf7kvz4OAJZOgeTRy21o5aALD4CG0HZRrWPI=",
            hereBaseUrl = "https://csm.cit.cc.api.here.com",
            hereRouteBaseUrl = "https://route.api.here.com",
            quixMarketplaceBaseUrl = "https://shop-a.carbrand.example"
        ),
        Environment.UAT to AppEndpointConfig(
            baseUrl = "https://node-b.carbrand.example/api/",
            xKeyIdForEncryption = "X_KEY_ID_ENCRYPTION",
            xKeyIdForDecryption = "X_KEY_ID_DECRYPTION",
            sdpBaseUrl = "https://portal-b.carbrand.example",
            sdpApiKey = "SDP_API_KEY",
            pinningBaseUrl = "node-c.carbrand.example",
            pinningShaCertificate = "sha1/F037828F72C4BF6CB523D400702B8B85CC712585",
            hereBaseUrl = "https://csm.cit.cc.api.here.com",
            hereRouteBaseUrl = "https://route.api.here.com",
            quixMarketplaceBaseUrl = "https://shop-b.carbrand.example"
        ),
        Environment.PRE_LIVE to AppEndpointConfig(
            baseUrl = "https://node-d.carbrand.example/api/",
            xKeyIdForEncryption = "X_KEY_ID_ENCRYPTION",
            xKeyIdForDecryption = "X_KEY_ID_DECRYPTION",
            sdpBaseUrl = "https://portal-a.carbrand.example",
            sdpApiKey = "SDP_API_KEY",
            pinningBaseUrl = "node-c.carbrand.example",
            pinningShaCertificate = "sha256/wCkxkhaKf7kvz4OAJZOgeTRy21o5aALD4CG0HZRrWPI=",
            hereBaseUrl = "https://csm.cit.cc.api.here.com",
            hereRouteBaseUrl = "https://route.api.here.com",
            quixMarketplaceBaseUrl = "https://shop-b.carbrand.example"
        ),
        Environment.PROD to AppEndpointConfig(
            baseUrl = "https://node-c.carbrand.example/api/",
            xKeyIdForEncryption = "X_KEY_ID_ENCRYPTION_PROD",
            xKeyIdForDecryption = "X_KEY_ID_DECRYPTION_PROD",
            sdpBaseUrl = "https://portal-c.carbrand.example",
            sdpApiKey = "SDP_API_KEY_PROD",
            pinningBaseUrl = "node-c.carbrand.example",
            pinningShaCertificate = "sha256/T/Muwqhqsc7OPhNoHWWlmM34W3z6ohqb2bgFZHH27ps=",
            hereBaseUrl = "https://csm.cc.api.here.com",
            hereRouteBaseUrl = "https://route.api.here.com",
            quixMarketplaceBaseUrl = "https://shop-c.carbrand.example"
        )
    )

    /**
     * getValue throws NoSuchElementException if env has no entry here, so an Environment missing
     * from AppEndpoints fails at this call rather than yielding null.
     */
    fun getAppEndpointConfig(env: Environment): AppEndpointConfig =
        AppEndpoints.getValue(env)

    /**
     * In this table the OAuth, fal and mal URLs all sit on one host per environment; oAuthURL is
     * the shared "unicav2/" base with "mbbcoauth" appended, and fal and mal are identical.
     */
    private val SDPApiCredentials: Map<Environment, MbbAPICredentials> = mapOf(
        Environment.DEV to MbbAPICredentials(
            oAuthURL = Uri.parse("https://portal-a.carbrand.example/unicav2/mbbcoauth"),
            falBaseURL = Uri.parse("https://portal-a.carbrand.example/unicav2/"),
            malBaseURL = Uri.parse("https://portal-a.carbrand.example/unicav2/")
        ),
        Environment.UAT to MbbAPICredentials(
            oAuthURL = Uri.parse("https://portal-b.carbrand.example/unicav2/mbbcoauth"),
            falBaseURL = Uri.parse("https://portal-b.carbrand.example/unicav2/"),
            malBaseURL = Uri.parse("https://portal-b.carbrand.example/unicav2/")
        ),
        Environment.PRE_LIVE to MbbAPICredentials(
            oAuthURL = Uri.parse("https://portal-a.carbrand.example/unicav2/mbbcoauth"),
            falBaseURL = Uri.parse("https://portal-a.carbrand.example/unicav2/"),
            malBaseURL = Uri.parse("https://portal-a.carbrand.example/unicav2/")
        ),
        Environment.PROD to MbbAPICredentials(
            oAuthURL = Uri.parse("https://portal-c.carbrand.example/unicav2/mbbcoauth"),
            falBaseURL = Uri.parse("https://portal-c.carbrand.example/unicav2/"),
            malBaseURL = Uri.parse("https://portal-c.carbrand.example/unicav2/")
        )
    )

    /**
     * Read for both ODP and ODP_74; each environment uses three separate hosts for OAuth, fal and
     * mal, and its mal base ends in "api" with no trailing slash.
     */
    private val ODPApiCredentials: Map<Environment, MbbAPICredentials> = mapOf(
        Environment.DEV to MbbAPICredentials(
            oAuthURL = Uri.parse("https://mbboauth-1d.demo.ece.vwg-connect.com/mbbcoauth"),
            falBaseURL = Uri.parse("https://fal-3a.dmo.eu.dp.vwg-connect.com/fs-car/"),
            malBaseURL = Uri.parse("https://mal-3a.dmo.eu.dp.vwg-connect.com/api")
        ),
        Environment.UAT to MbbAPICredentials(
            oAuthURL = Uri.parse("https://mbboauth-1d.app.ece.vwg-connect.com/mbbcoauth"),
            falBaseURL = Uri.parse("https://fal-3a.app.eu.dp.vwg-connect.com/fs-car/"),
            malBaseURL = Uri.parse("https://mal-3a.app.eu.dp.vwg-connect.com/api")
        ),
        Environment.PRE_LIVE to MbbAPICredentials(
            oAuthURL = Uri.parse("https://mbboauth-1d.pre.ece.vwg-connect.com/mbbcoauth"),
            falBaseURL = Uri.parse("https://fal-3a.app.eu.dp.vwg-connect.com/fs-car/"),
            malBaseURL = Uri.parse("https://mal-3a.app.eu.dp.vwg-connect.com/api")
        ),
        Environment.PROD to MbbAPICredentials(
            oAuthURL = Uri.parse("https://mbboauth-1d.prd.ece.vwg-connect.com/mbbcoauth"),
            falBaseURL = Uri.parse("https://fal-3a.prd.eu.dp.vwg-connect.com/fs-car/"),
            malBaseURL = Uri.parse("https://mal-3a.prd.eu.dp.vwg-connect.com/api")
        )
    )

    /**
     * The DEV and UAT fal paths end in "fs-car-demo/", while the PRE_LIVE and PROD fal paths end
     * in "fs-car/".
     */
    private val MBBApiCredentials: Map<Environment, MbbAPICredentials> = mapOf(
        Environment.DEV to MbbAPICredentials(
            oAuthURL = Uri.parse("https://mbboauth-1d.demo.ece.vwg-connect.com/mbbcoauth"),
            falBaseURL = Uri.parse("https://test-msg.audi.de/fs-car-demo/"),
            malBaseURL = Uri.parse("https://mal-1a.demo.ece.vwg-connect.com/api/")
        ),
        Environment.UAT to MbbAPICredentials(
            oAuthURL = Uri.parse("https://mbboauth-1d.app.ece.vwg-connect.com/mbbcoauth"),
            falBaseURL = Uri.parse("https://pre-msg.audi.de/fs-car-demo/"),
            malBaseURL = Uri.parse("https://mal-1a.app.ece.vwg-connect.com/api/")
        ),
        Environment.PRE_LIVE to MbbAPICredentials(
            oAuthURL = Uri.parse("https://mbboauth-1d.pre.ece.vwg-connect.com/mbbcoauth"),
            falBaseURL = Uri.parse("https://pre-msg.audi.de/fs-car/"),
            malBaseURL = Uri.parse("https://mal-1a.pre.ece.vwg-connect.com/api/")
        ),
        Environment.PROD to MbbAPICredentials(
            oAuthURL = Uri.parse("https://mbboauth-1d.prd.ece.vwg-connect.com/mbbcoauth"),
            falBaseURL = Uri.parse("https://msg.audi.de/fs-car/"),
            malBaseURL = Uri.parse("https://mal-1a.prd.ece.vwg-connect.com/api/")
        )
    )

    //mbbApiCredentials[<backend>][<environment>]
    private val mbbApiCredentials: Map<LamboBackend, Map<Environment, MbbAPICredentials>> = mapOf(
        LamboBackend.MBB to MBBApiCredentials,
        LamboBackend.SDP to SDPApiCredentials,
        LamboBackend.ODP to ODPApiCredentials,
        LamboBackend.ODP_74 to ODPApiCredentials
    )

    /**
     * Two nested getValue lookups. Example: backend ODP_74 with env PROD first gets the
     * ODPApiCredentials map, then its PROD entry, which is the same object that backend ODP
     * returns. A backend not among the four keys, or an environment missing from the chosen table,
     * throws NoSuchElementException.
     */
    fun getMbbApiCredentials(context: Context, backend: LamboBackend): MbbAPICredentials {
        // Resolved per call and not cached, so switching environments takes effect on the next
        // lookup.
        val env = getEnvironment(context)
        // The backend is resolved before the environment, matching the nesting of
        // mbbApiCredentials[backend][environment].
        return mbbApiCredentials.getValue(backend).getValue(env)
    }
}
