/*
 * Turns the string extras of an Android push Bundle into a typed mobile key notification, then
 * derives from its task which extras must be present and what the app should reload. The secondary
 * constructor reads each key and sends task, expiry and activation states through companion
 * parsers, which throw PushNotificationBundleParseException on bad values. validate() then sets
 * the audience flags and the refresh, inbox, vehicle-list and service-status flags, and runs
 * validateNotNull on each field the task needs. All derived flags stay false until validate() has
 * run, so read them only after it.
 */
package technology.cariad.cat.mbb.mobilekey

import android.os.Bundle
import java.util.Date
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

/**
 * As a data class, equals, hashCode and copy cover only the constructor parameters. The flags set
 * in validate() are not part of equality, and copy starts them at false again.
 */
data class MobileKeyPushNotification internal constructor(
    override val task: Task,
    override val vin: String,
    val mkVerwalter: String?,
    val mkVerwalterPortalId: String?,
    val mkNutzer: String?,
    val mkNutzerPortalId: String?,
    val frontendAlias: String?,
    val permissionId: String?,
    val secureElementId: String?,
    val expirationTimestamp: Date?,
    val mobileKeyActivationState: ActivationState?,
    val smartCardActivationState: ActivationState?
) : MBBVehiclePushNotification<MobileKeyPushNotification.Task>() {
    override val serviceId = ServiceId.mobileKey
    /**
     * Becomes true in validate() for both activation-state tasks and for every task that requires
     * mkNutzer. For example, PERMISSION_EXPIRED checks mkNutzer, so this becomes true.
     */
    var forPrimaryUser = false
        private set
    /**
     * Becomes true in validate() for MOBILE_KEY_ACTIVATION_STATE_CHANGED and for every task that
     * requires mkVerwalter. SMART_CARD_ACTIVATION_STATE_CHANGED leaves it false.
     */
    var forUser = false
        private set
    /**
     * A private mutable backing field lets validate() assign the inherited read-only shouldRefresh
     * override.
     */
    private var _shouldRefresh = false
    override val shouldRefresh: Boolean
        get() = _shouldRefresh
    /**
     * Unlike the other flags, this one is visible only inside the module.
     */
    internal var shouldRefreshServiceStatus: Boolean = false
        private set
    var shouldReloadInbox: Boolean = false
        private set
    var shouldReloadVehicleList: Boolean = false
        private set

    /**
     * Only vin is read with getNonOptionalString; every other plain key may be absent and becomes
     * null. The "Pid" bundle keys fill the PortalId properties. Any parse exception thrown by the
     * helpers propagates out of this constructor, so no object is created.
     */
    internal constructor(bundle: Bundle) : this(
        parseTask(bundle),
        bundle.getNonOptionalString("vin"),
        bundle.getString("mkVerwalter"),
        bundle.getString("mkVerwalterPid"),
        bundle.getString("mkNutzer"),
        bundle.getString("mkNutzerPid"),
        bundle.getString("frontendAlias"),
        bundle.getString("permissionId"),
        bundle.getString("secureElementId"),
        parseExpirationTimestamp(bundle.getString("expirationTimestamp")),
        parseActivationState(bundle, "mobileKeyActivationState"),
        parseActivationState(bundle, "smartCardActivationState")
    )

    private companion object {
        // A missing key and an unrecognised value throw with different messages. Both messages
        // include the whole bundle for diagnosis.
        private fun parseTask(bundle: Bundle): Task {
            val string = bundle.getString("task") ?: throw PushNotificationBundleParseException(
                "task not found for ${Task::class} in $bundle"
            )
            return Task::class.fromString(string) ?: throw PushNotificationBundleParseException(
                "Invalid value $string found for ${Task::class} in $bundle"
            )
        }

        // An absent key yields null, but a present value that DateFormatting.utc cannot parse
        // throws. A malformed timestamp is therefore never silently treated as missing.
        private fun parseExpirationTimestamp(value: String?): Date? {
            if (value == null) {
                return null
            }
            return DateFormatting.utc.parseOrNull(value)
                ?: throw PushNotificationBundleParseException("expirationTimestamp invalid format")
        }

        // Follows the same rule as the timestamp: an absent key gives null and an unrecognised
        // value throws. A bundle carrying only one of the two activation states parses fine.
        private fun parseActivationState(bundle: Bundle, key: String): ActivationState? {
            val value = bundle.getString(key) ?: return null
            return ActivationState::class.fromString(value) ?: throw PushNotificationBundleParseException(
                "Invalid value $value found for ${ActivationState::class} in $bundle"
            )
        }
    }

    /**
     * Works in three steps: the first when picks which fields this task requires and sets direct
     * audience flags; the flags are derived next; the selected fields are checked last. The flags
     * are assigned before any null check runs.
     */
    internal override fun validate() {
        // Every check starts false, and each task enables only its own subset.
        var checkMkVerwalter = false
        var checkMkVerwalterPortalId = false
        var checkMkNutzer = false
        var checkMkNutzerPortalId = false
        var checkFrontendAlias = false
        var checkPermissionId = false
        var checkSecureElementId = false
        var checkExpirationTimestamp = false
        var checkMobileKeyActivationState = false
        var checkSmartCardActivationState = false

        when (task) {
            Task.PERMISSION_GRANTED,
            Task.PERMISSION_VTAN_REJECTED,
            Task.PERMISSION_REVOKED_VERWALTER,
            Task.PERMISSION_AND_MK_REVOKED_VERWALTER,
            Task.MK_INSTALLED,
            Task.MK_RETURNED,
            Task.PERMISSION_DECLINED,
            Task.PERMISSION_RETURNED,
            Task.MK_REMOVAL_SUCCEEDED_VERWALTER,
            Task.MK_REMOVAL_FAILED_VERWALTER -> {
                // These tasks require the nutzer identity, its portal id, the alias and the
                // permission id, and they make the notification forPrimaryUser through the OR
                // below.
                checkMkNutzer = true
                checkMkNutzerPortalId = true
                checkFrontendAlias = true
                checkPermissionId = true
            }

            Task.PERMISSION_AND_MK_REVOKED,
            Task.MK_REMOVAL_SUCCEEDED,
            Task.MK_REMOVAL_FAILED -> {
                // These tasks require the verwalter identity and the secure element id, and they
                // make the notification forUser.
                checkMkVerwalter = true
                checkMkVerwalterPortalId = true
                checkSecureElementId = true
            }

            Task.PERMISSION_RECEIVED,
            Task.PERMISSION_REVOKED,
            Task.PERMISSION_REMOVED_ID_CHG,
            Task.PERMISSION_REMOVED_PU_CHANGED,
            Task.PERMISSION_AND_MK_REMOVED_ID_CHG,
            Task.PERMISSION_AND_MK_REMOVED_PU_CHANGED -> {
                checkMkVerwalter = true
                checkMkVerwalterPortalId = true
            }

            Task.PERMISSION_EXPIRED,
            Task.PERMISSION_EXPIRES_SOON,
            Task.PERMISSION_AND_MK_EXPIRED,
            Task.PERMISSION_AND_MK_EXPIRES_SOON -> {
                // This is the same set as the first group plus the expiration timestamp.
                checkMkNutzer = true
                checkMkNutzerPortalId = true
                checkFrontendAlias = true
                checkPermissionId = true
                checkExpirationTimestamp = true
            }

            Task.PERMISSION_EXPIRED_NUTZER,
            Task.PERMISSION_EXPIRES_SOON_NUTZER -> {
                checkMkVerwalter = true
                checkMkVerwalterPortalId = true
                checkPermissionId = true
                checkExpirationTimestamp = true
            }

            Task.MK_EXPIRED,
            Task.MK_EXPIRES_SOON -> {
                checkMkVerwalter = true
                checkMkVerwalterPortalId = true
                checkSecureElementId = true
                checkExpirationTimestamp = true
            }

            // Neither activation-state task checks mkNutzer or mkVerwalter, so the audience is set
            // here directly rather than through the OR below.
            Task.MOBILE_KEY_ACTIVATION_STATE_CHANGED -> {
                forPrimaryUser = true
                forUser = true
                checkMobileKeyActivationState = true
            }

            Task.SMART_CARD_ACTIVATION_STATE_CHANGED -> {
                forPrimaryUser = true
                checkSmartCardActivationState = true
            }
        }

        // The OR keeps any flag set directly above. For example, PERMISSION_RECEIVED checks only
        // mkVerwalter, so forUser becomes true and forPrimaryUser stays false.
        forPrimaryUser = forPrimaryUser || checkMkNutzer
        forUser = forUser || checkMkVerwalter

        // Only PERMISSION_RECEIVED triggers a vehicle list reload.
        shouldReloadVehicleList = task == Task.PERMISSION_RECEIVED
        // This when is used as an expression, so it must name every Task. Adding a Task constant
        // without listing it here is a compile error.
        _shouldRefresh = when (task) {
            Task.PERMISSION_RECEIVED,
            Task.PERMISSION_REVOKED,
            Task.PERMISSION_REMOVED_ID_CHG,
            Task.PERMISSION_REMOVED_PU_CHANGED,
            Task.PERMISSION_AND_MK_REMOVED_ID_CHG,
            Task.PERMISSION_AND_MK_REMOVED_PU_CHANGED,
            Task.PERMISSION_GRANTED,
            Task.PERMISSION_REVOKED_VERWALTER,
            Task.PERMISSION_AND_MK_REVOKED_VERWALTER,
            Task.MK_INSTALLED,
            Task.MK_RETURNED,
            Task.PERMISSION_DECLINED,
            Task.PERMISSION_RETURNED,
            Task.MK_REMOVAL_SUCCEEDED_VERWALTER,
            Task.MK_REMOVAL_FAILED_VERWALTER,
            Task.PERMISSION_AND_MK_REVOKED,
            Task.MK_REMOVAL_SUCCEEDED,
            Task.MK_REMOVAL_FAILED,
            Task.PERMISSION_EXPIRED,
            Task.PERMISSION_AND_MK_EXPIRED,
            Task.PERMISSION_EXPIRED_NUTZER,
            Task.MK_EXPIRED,
            Task.SMART_CARD_ACTIVATION_STATE_CHANGED -> true

            Task.PERMISSION_VTAN_REJECTED,
            Task.PERMISSION_EXPIRES_SOON,
            Task.PERMISSION_AND_MK_EXPIRES_SOON,
            Task.PERMISSION_EXPIRES_SOON_NUTZER,
            Task.MK_EXPIRES_SOON,
            Task.MOBILE_KEY_ACTIVATION_STATE_CHANGED -> false
        }

        // The inbox reloads whenever shouldRefresh is true, and also for two tasks that do not
        // refresh. MK_EXPIRES_SOON gives shouldRefresh false but shouldReloadInbox true, while
        // PERMISSION_EXPIRES_SOON leaves both false.
        shouldReloadInbox = shouldRefresh
                || task == Task.MK_EXPIRES_SOON
                || task == Task.PERMISSION_EXPIRES_SOON_NUTZER

        // This does not match shouldRefresh. PERMISSION_REVOKED refreshes but does not refresh the
        // service status, and MOBILE_KEY_ACTIVATION_STATE_CHANGED refreshes the service status
        // without refreshing. This is also an exhaustive expression over Task.
        shouldRefreshServiceStatus = when (task) {
            Task.PERMISSION_RECEIVED,
            Task.PERMISSION_REMOVED_ID_CHG,
            Task.PERMISSION_REMOVED_PU_CHANGED,
            Task.PERMISSION_AND_MK_REMOVED_ID_CHG,
            Task.PERMISSION_AND_MK_REMOVED_PU_CHANGED,
            Task.PERMISSION_GRANTED,
            Task.PERMISSION_REVOKED_VERWALTER,
            Task.PERMISSION_AND_MK_REVOKED_VERWALTER,
            Task.MK_INSTALLED,
            Task.MK_RETURNED,
            Task.PERMISSION_DECLINED,
            Task.PERMISSION_RETURNED,
            Task.MK_REMOVAL_SUCCEEDED_VERWALTER,
            Task.PERMISSION_EXPIRED,
            Task.PERMISSION_AND_MK_EXPIRED,
            Task.MOBILE_KEY_ACTIVATION_STATE_CHANGED,
            Task.SMART_CARD_ACTIVATION_STATE_CHANGED -> true

            Task.PERMISSION_VTAN_REJECTED,
            Task.PERMISSION_REVOKED,
            Task.PERMISSION_AND_MK_REVOKED,
            Task.MK_REMOVAL_FAILED_VERWALTER,
            Task.MK_REMOVAL_SUCCEEDED,
            Task.MK_REMOVAL_FAILED,
            Task.PERMISSION_EXPIRES_SOON,
            Task.PERMISSION_AND_MK_EXPIRES_SOON,
            Task.PERMISSION_EXPIRED_NUTZER,
            Task.PERMISSION_EXPIRES_SOON_NUTZER,
            Task.MK_EXPIRED,
            Task.MK_EXPIRES_SOON -> false
        }

        // Each required field goes through validateNotNull with its property name as the label, in
        // this fixed order.
        if (checkMkVerwalter) {
            validateNotNull(mkVerwalter, "mkVerwalter")
        }
        if (checkMkVerwalterPortalId) {
            validateNotNull(mkVerwalterPortalId, "mkVerwalterPortalId")
        }
        if (checkMkNutzer) {
            validateNotNull(mkNutzer, "mkNutzer")
        }
        if (checkMkNutzerPortalId) {
            validateNotNull(mkNutzerPortalId, "mkNutzerPortalId")
        }
        if (checkFrontendAlias) {
            validateNotNull(frontendAlias, "frontendAlias")
        }
        if (checkPermissionId) {
            validateNotNull(permissionId, "permissionId")
        }
        if (checkSecureElementId) {
            validateNotNull(secureElementId, "secureElementId")
        }
        if (checkExpirationTimestamp) {
            validateNotNull(expirationTimestamp, "expirationTimestamp")
        }
        if (checkMobileKeyActivationState) {
            validateNotNull(mobileKeyActivationState, "mobileKeyActivationState")
        }
        if (checkSmartCardActivationState) {
            validateNotNull(smartCardActivationState, "smartCardActivationState")
        }
    }

    /**
     * Each constant carries its string value through StringEnum, and parseTask turns the bundle's
     * task string into a constant with fromString. Every constant must also appear in both
     * exhaustive when expressions in validate().
     */
    enum class Task(override val value: String) : StringEnum {
        PERMISSION_RECEIVED("permissionReceived"),
        PERMISSION_GRANTED("permissionGranted"),
        PERMISSION_VTAN_REJECTED("permissionVTanRejected"),
        PERMISSION_REVOKED("permissionRevoked"),
        PERMISSION_AND_MK_REVOKED("permissionAndMkRevoked"),
        PERMISSION_REVOKED_VERWALTER("permissionRevokedVerwalter"),
        PERMISSION_AND_MK_REVOKED_VERWALTER("permissionAndMkRevokedVerwalter"),
        MK_INSTALLED("mkInstalled"),
        MK_RETURNED("mkReturned"),
        PERMISSION_DECLINED("permissionDeclined"),
        PERMISSION_RETURNED("permissionReturned"),
        PERMISSION_EXPIRED("permissionExpired"),
        PERMISSION_EXPIRED_NUTZER("permissionExpiredNutzer"),
        PERMISSION_AND_MK_EXPIRED("permissionAndMkExpired"),
        MK_EXPIRED("mkExpired"),
        PERMISSION_EXPIRES_SOON("permissionExpiresSoon"),
        PERMISSION_EXPIRES_SOON_NUTZER("permissionExpiresSoonNutzer"),
        PERMISSION_AND_MK_EXPIRES_SOON("permissionAndMkExpiresSoon"),
        MK_EXPIRES_SOON("mkExpiresSoon"),
        MK_REMOVAL_SUCCEEDED("mkRemovalSucceeded"),
        MK_REMOVAL_SUCCEEDED_VERWALTER("mkRemovalSucceededVerwalter"),
        MK_REMOVAL_FAILED("mkRemovalFailed"),
        MK_REMOVAL_FAILED_VERWALTER("mkRemovalFailedVerwalter"),
        PERMISSION_REMOVED_PU_CHANGED("permissionRemoved_PuChanged"),
        PERMISSION_AND_MK_REMOVED_PU_CHANGED("permissionAndMkRemoved_PuChanged"),
        PERMISSION_REMOVED_ID_CHG("permissionRemoved_IdChg"),
        PERMISSION_AND_MK_REMOVED_ID_CHG("permissionAndMkRemoved_IdChg"),
        MOBILE_KEY_ACTIVATION_STATE_CHANGED("mobileKeyActivationStateChanged"),
        SMART_CARD_ACTIVATION_STATE_CHANGED("smartCardActivationStateChanged"),
    }

    /**
     * Used for both activation-state properties and resolved by parseActivationState. An absent
     * key leaves the property null rather than choosing either constant.
     */
    enum class ActivationState(override val value: String) : StringEnum {
        ACTIVATED("activated"),
        DEACTIVATED("deactivated"),
    }
}
