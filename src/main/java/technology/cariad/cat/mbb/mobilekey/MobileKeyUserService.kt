/*
 * Holds the mobile key permissions fetched from one base URL in a loadable map keyed by permission
 * id, and keeps that map current. A reload sends a UserViewKeySystemRequest through the connector
 * and turns the returned list into the map. Add and remove calls build a changed copy of the
 * current map and write it back through the same proxy. A mobile key push notification that asks
 * for a refresh starts a reload. The service can be written to JSON, and deserialize rebuilds it
 * and seeds the map without calling reloadPermissions.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.RefreshableService
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbPushNotificationReceivedListener
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.Loadable
import technology.cariad.cat.observing.addObserver
import technology.cariad.cat.observing.loadableProxy
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.observing.result
import technology.cariad.cat.observing.setAsync
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withReason
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert

class MobileKeyUserService(
    val mbbConnector: MBBConnector,
    val baseURL: Uri = mbbConnector.falBaseURL,
    permissionsMap: Map<String, MobileKeyPermission>? = null,
) : MobileKeyPermissionHandler, RefreshableService, JSONSerializable {
    override val isRefreshAllowed = true

    /**
     * The proxy's loader passes its result handler to reloadPermissions, so reloads of permissions
     * take the request path below.
     */
    private val permissionsProxy = loadableProxy<Map<String, MobileKeyPermission>, MBBError> { resultHandler ->
        reloadPermissions(resultHandler)
    }

    val permissions: Loadable<Map<String, MobileKeyPermission>, MBBError>
        get() = permissionsProxy.loadable

    /**
     * Declared above the init block because Kotlin runs initializers in declaration order; the
     * init block registers this listener, which would still be null if that block came first.
     */
    private val pushNotificationListener = PushNotificationListener()

    constructor(
        mbbConnector: MBBConnector,
        baseURL: Uri = mbbConnector.falBaseURL,
    ) : this(mbbConnector, baseURL, null)

    override fun refresh() {
        permissions.reloadAsync()
    }

    override fun refreshPermissions() {
        refresh()
    }

    override suspend fun addPermission(permission: MobileKeyPermission) {
        // A permission whose id is already present replaces the stored entry rather than being
        // added twice, and with nothing loaded the copy starts from an empty map.
        permissionsProxy.suspendSet((permissions.value.orEmpty()) + (permission.id to permission))
    }

    override suspend fun removePermission(permission: MobileKeyPermission) {
        permissionsProxy.suspendSet((permissions.value.orEmpty()) - permission.id)
    }

    override suspend fun removeAllPermissions(vin: String) {
        // Collects the ids of the loaded permissions for this VIN and removes them in one write; a
        // VIN with no permissions leaves the entries unchanged, though the map is still written.
        val permissionIds = mobileKeyPermissions
            .filter { it.vin == vin }
            .map { it.id }

        permissionsProxy.suspendSet((permissions.value.orEmpty()) - permissionIds)
    }

    /**
     * Returns null both when no permission has that id and when nothing has been loaded.
     */
    fun mobileKeyPermissionWithId(permissionId: String) =
        mobileKeyPermissions.find { it.id == permissionId }

    /**
     * When nothing is loaded, null is passed for "permissions"; only the map's values are stored,
     * since deserialize rebuilds the ids from each permission.
     */
    override fun serialize() = JSONObject()
        .encodeNonNull(permissions.value?.values, "permissions")
        .encode(baseURL.toString(), "baseURL")

    private fun reloadPermissions(
        resultHandler: (Result<Map<String, MobileKeyPermission>, MBBError>) -> Unit,
    ) {
        if (!isRefreshAllowed) {
            resultHandler(
                Failure(
                    MBBError.InsufficientPermissions(
                        ContextualizedErrorContext.withReason("Refresh not allowed for MobileKeyUserService")
                    )
                )
            )
            return
        }

        val request = UserViewKeySystemRequest(mbbConnector, baseURL)
        // Failures are converted to the map's result type; on success the list is keyed by id, so
        // if two permissions share an id only the later one is kept.
        mbbConnector.performScheduledRequest(request) {
            when (it) {
                is Failure -> resultHandler(it.convert())
                is Success -> resultHandler(Success(it.result.associateBy { permission -> permission.id }))
            }
        }
    }

    /**
     * Gives an empty list rather than null while no value is loaded, which the lookup, bulk
     * removal and equality code rely on.
     */
    val mobileKeyPermissions: List<MobileKeyPermission>
        get() = permissions.value?.values?.toList() ?: listOf()

    companion object {
        fun deserialize(
            mbbConnector: MBBConnector,
            serialized: JSONObject,
        ): MobileKeyUserService {
            // Stays null only if reading the list throws; a missing "permissions" key gives an
            // empty map, which is still seeded.
            var mobileKeyPermissions: Map<String, MobileKeyPermission>? = null
            var baseURL: Uri? = null

            // Any exception is logged and ends parsing; values read before it are kept, and a
            // baseURL that was not read falls back to the connector's base URL.
            try {
                mobileKeyPermissions = serialized
                    .listOrNull(MobileKeyPermission.Companion, "permissions")
                    ?.filterNotNull()
                    ?.associateBy { it.id } ?: mapOf()

                serialized.stringOrNull("baseURL")?.let {
                    baseURL = Uri.parse(it)
                }
            } catch (e: Exception) {
                Logger.w(
                    tag = "mbbconnector",
                    throwable = e,
                ) { "deserialize(): Unable to deserialize mobile key user service from $serialized." }
            }

            return MobileKeyUserService(
                mbbConnector = mbbConnector,
                baseURL = baseURL ?: mbbConnector.falBaseURL,
                permissionsMap = mobileKeyPermissions,
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileKeyUserService) return false

        if (baseURL != other.baseURL) return false
        // Compares lists, so the same permissions in a different order count as unequal.
        return mobileKeyPermissions == other.mobileKeyPermissions
    }

    /**
     * Built from the same two values that equals compares, so equal services hash alike.
     */
    override fun hashCode(): Int {
        var result = baseURL.hashCode()
        result = 31 * result + mobileKeyPermissions.hashCode()
        return result
    }

    override fun toString(): String {
        return "MobileKeyUserService(" +
            "baseURL=$baseURL, " +
            "permissions=${permissions.result}" +
            ")"
    }

    /**
     * Inner so that it can call refresh on the service that owns it.
     */
    inner class PushNotificationListener : MbbPushNotificationReceivedListener {
        override val serviceId = ServiceId.mobileKey

        /**
         * Claims a notification only if the inherited check accepts it and it is a
         * MobileKeyPushNotification.
         */
        override fun handlesPushNotification(pushNotification: MBBPushNotification<*>) =
            super.handlesPushNotification(pushNotification) && pushNotification is MobileKeyPushNotification

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            if (pushNotification is MobileKeyPushNotification) {
                // A mobile key notification with shouldRefresh false is accepted but starts no
                // reload.
                if (pushNotification.shouldRefresh) {
                    refresh()
                }
            } else {
                Logger.w(
                    tag = "mbbconnector",
                ) { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification." }
            }
        }
    }

    interface Observer {
        fun onMobileKeyPermissionsUpdated(mobileKeyPermissions: List<MobileKeyPermission>)
    }

    init {
        // Registers for push notifications as soon as the service is built, with delivery on
        // WorkerScope.
        mbbConnector.notificationManager.addObserver(
            observer = pushNotificationListener,
            notifyScope = WorkerScope,
        )

        // Sets the proxy's value directly instead of going through reloadPermissions; with null
        // the map stays unloaded until the first reload.
        permissionsMap?.let { initial ->
            permissionsProxy.setAsync(initial)
        }
    }
}
