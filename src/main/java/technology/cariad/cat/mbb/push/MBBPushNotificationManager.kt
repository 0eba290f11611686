/*
 * Links the MBB connector to the app-wide push notification manager. Incoming notification bundles
 * become typed MBBPushNotification objects through createPushNotification, and each one is handed
 * to every registered observer that claims it, on the connector's coroutine scope. Alongside this,
 * the class registers and deregisters the device push token with the backend through FNS requests
 * and remembers which token is registered. Construction subscribes to the global manager. stop
 * undoes that subscription, removes all observers and clears the token. stop also runs after every
 * deregistration and after a failed new-token registration, so from then on the instance delivers
 * nothing.
 */
package technology.cariad.cat.mbb.push

import android.content.Context
import android.os.Bundle

import kotlinx.coroutines.launch

import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.invokeOrPostCompletedOnWorkerHandler
import technology.cariad.cat.mbb.alerts.GeofencingPushNotification
import technology.cariad.cat.mbb.alerts.SpeedAlertPushNotification
import technology.cariad.cat.mbb.alerts.ValetAlertPushNotification
import technology.cariad.cat.mbb.carfinder.CarFinderPushNotification
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.mobiledevicemanagment.MobileDeviceManagementPushNotification
import technology.cariad.cat.mbb.mobiledevicepairing.MobileDevicePairingPushNotification
import technology.cariad.cat.mbb.mobilekey.MobileKeyPushNotification
import technology.cariad.cat.mbb.plugandcharge.PlugAndChargePushNotification
import technology.cariad.cat.mbb.remotebatterycharge.FNSDeregisterPushRequest
import technology.cariad.cat.mbb.remotebatterycharge.FNSRegisterPushTokenRequest
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargePushNotification
import technology.cariad.cat.mbb.remotedeparturetime.RemoteDepartureTimePushNotification
import technology.cariad.cat.mbb.remoteheating.RemoteHeatingPushNotification
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashPushNotification
import technology.cariad.cat.mbb.remotelockunlock.LockUnlockPushNotification
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationPushNotification
import technology.cariad.cat.mbb.remoteprofiletimer.RemoteProfileTimerPushNotification
import technology.cariad.cat.mbb.remotestart.RemoteStartPushNotification
import technology.cariad.cat.mbb.rolesandrights.RolesAndRightsPushNotification
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.serviceevents.ServiceEventsPushNotification
import technology.cariad.cat.mbb.status.VehicleStatusReportPushNotification
import technology.cariad.cat.mbb.theftalarm.TheftAlarmPushNotification
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingPushNotification
import technology.cariad.cat.observing.Observable
import technology.cariad.cat.observing.Observers
import technology.cariad.cat.observing.suspendNotifyObservers
import technology.cariad.cat.push.PushNotificationManager
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler

internal class MBBPushNotificationManager(
    internal val mbbConnector: MBBConnector
) : Observable<MbbPushNotificationReceivedListener> by Observers() {

    // Forwards incoming push notifications to every observer that handles their service id.
    private val pushNotificationReceivedListener: (
        Context,
        notificationExtras: Bundle
    ) -> Unit = { _, notificationExtras ->
        if (notificationExtras.serviceId?.rawValue?.isNotBlank() == true) {
            Logger.d(TAG) {
                "onPushNotificationReceived(): notificationExtras = $notificationExtras."
            }
            // A null result means nothing is launched: the id was blocked, unknown or unparsable,
            // or building or validating the notification threw.
            createPushNotification(notificationExtras, mbbConnector.blockedServices)?.let { pushNotification ->
                mbbConnector.launch {
                    val serviceId = pushNotification.serviceId
                    // This is set if at least one observer accepted the notification. Several
                    // observers with matching ids all receive the same instance.
                    var forwarded = false
                    suspendNotifyObservers { listener ->
                        if (listener.handlesPushNotification(pushNotification)) {
                            listener.onMbbPushNotificationReceived(pushNotification)
                            forwarded = true
                        }
                    }
                    Logger.i(TAG) { "onPushNotificationReceived(): Received push notification with service id = $serviceId has been forwarded = $forwarded." }
                }
            }
        }
    }

    init {
        // The global manager keeps this lambda from construction onward. The registration is only
        // removed by stop, so an instance that is never stopped keeps receiving notifications.
        PushNotificationManager.addPushNotificationListener(
            pushNotificationReceivedListener
        )
    }

    /**
     * This is set only after a New token registers successfully, or immediately for a Cached
     * token, and is cleared by stop. fnsDeregisterPushToken reads it to decide whether a backend
     * call is needed.
     */
    var registeredPushNotificationToken: String? = null

    fun stop() {
        PushNotificationManager.removePushNotificationListener(
            pushNotificationReceivedListener
        )
        observers.removeAllObservers()
        registeredPushNotificationToken = null
    }

    /**
     * The request object is built even for a Cached token, where registerPushToken never sends it.
     */
    fun fnsRegisterPushToken(
        pushToken: PushNotificationDeviceToken,
        urlFormat: MBBConnector.URLFormat,
        completionHandler: CompletionHandler?,
        completion: (MBBError?) -> Unit
    ) {
        registerPushToken(
            registerRequest = FNSRegisterPushTokenRequest(
                mbbConnector = mbbConnector,
                urlFormat = urlFormat,
                token = pushToken.token
            ),
            pushToken = pushToken,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    fun fnsDeregisterPushToken(
        urlFormat: MBBConnector.URLFormat,
        completionHandler: CompletionHandler?,
        completion: (MBBError?) -> Unit
    ) {
        // The token is copied into a local so the null check and the request use the same value
        // and the smart cast holds.
        val token = registeredPushNotificationToken
        if (token != null) {
            deregisterPushToken(
                deregisterRequest = FNSDeregisterPushRequest(
                    mbbConnector = mbbConnector,
                    urlFormat = urlFormat,
                    token = token
                ),
                completionHandler = completionHandler,
                completion = completion
            )
        } else {
            // With no registered token there is nothing to remove on the backend. Local state is
            // still torn down, and success (a null error) is reported through the completion
            // handler.
            stop()
            completionHandler.postWithCompletionHandler {
                completion(null)
            }
        }
    }

    private fun registerPushToken(
        registerRequest: MBBAuthorizedRequest<EmptyResult>,
        pushToken: PushNotificationDeviceToken,
        completionHandler: CompletionHandler?,
        completion: (MBBError?) -> Unit
    ) {
        // A Cached token is assumed to be registered already, so no request is sent and completion
        // gets a null error. Only a New token triggers the backend call.
        when (pushToken) {
            is PushNotificationDeviceToken.Cached -> {
                registeredPushNotificationToken = pushToken.token
                invokeOrPostCompletedOnWorkerHandler(
                    null,
                    completionHandler,
                    completion
                )
            }

            is PushNotificationDeviceToken.New -> {
                mbbConnector.performEmptyRequest(registerRequest) { error ->
                    if (error == null) {
                        registeredPushNotificationToken = pushToken.token
                    } else {
                        // A failed registration stops the whole manager, including unsubscribing
                        // from the global push listener. Notifications are therefore no longer
                        // forwarded after the error is reported.
                        stop()
                    }
                    invokeOrPostCompletedOnWorkerHandler(
                        error,
                        completionHandler,
                        completion
                    )
                }
            }
        }
    }

    private fun deregisterPushToken(
        deregisterRequest: MBBAuthorizedRequest<EmptyResult>,
        completionHandler: CompletionHandler?,
        completion: (MBBError?) -> Unit
    ) {
        // stop runs whether or not the request failed, so the local token and observers are
        // cleared even when the backend still holds the token.
        mbbConnector.performEmptyRequest(deregisterRequest) { error ->
            stop()
            invokeOrPostCompletedOnWorkerHandler(error, completionHandler, completion)
        }
    }

    companion object {
        private const val TAG = "mbbconnector"

        /**
         * The blocked check runs first, then the id is mapped to its concrete type, then
         * validate() is called. Any Exception along the way is logged and turned into null. For
         * example, a bundle whose id is in blockedServices returns null before any parsing and
         * without a log line.
         */
        fun createPushNotification(
            notificationBundle: Bundle,
            blockedServices: Set<ServiceId>
        ): MBBPushNotification<*>? {
            val serviceId = notificationBundle.serviceId

            if (blockedServices.contains(serviceId)) return null

            return try {
                when (serviceId) {
                    ServiceId.mobileKey -> MobileKeyPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.vehicleStatusReport -> VehicleStatusReportPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.remoteLockUnlock -> LockUnlockPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.remoteHeating -> RemoteHeatingPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.geofencing -> GeofencingPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.speedAlert -> SpeedAlertPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.valetAlert -> ValetAlertPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.theftAlarm -> TheftAlarmPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.vehicleTracking -> VehicleTrackingPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.remoteBatteryCharge -> RemoteBatteryChargePushNotification(
                        notificationBundle = notificationBundle
                    )

                    ServiceId.remotePretripClimatisation -> RemotePretripClimatisationPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.remoteDepartureTimer -> RemoteDepartureTimePushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.remoteProfileTimer -> RemoteProfileTimerPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.carFinder -> CarFinderPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.remoteHonkAndFlash -> RemoteHonkAndFlashPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.serviceEvents -> ServiceEventsPushNotification(
                        bundle = notificationBundle
                    )

                    // A when branch with a non-constant expression compares by equals, so these
                    // three branches match ids equal to a ServiceId built from those literal
                    // strings rather than a named constant.
                    ServiceId("MDM") -> MobileDeviceManagementPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId("RolesNRights") -> RolesAndRightsPushNotification(
                        notificationBundle = notificationBundle
                    )

                    ServiceId("SubscriptionMgmt") -> SubscriptionManagementPushNotification(
                        bundle = notificationBundle
                    )

                    ServiceId.plugAndCharge -> PlugAndChargePushNotification(
                        notificationBundle
                    )

                    ServiceId.mobileDevicePairing -> MobileDevicePairingPushNotification(
                        notificationBundle
                    )

                    ServiceId.remoteStart -> RemoteStartPushNotification(
                        notificationBundle
                    )

                    else -> {
                        // A missing id and an unknown id both yield null and differ only in the
                        // warning logged.
                        if (serviceId == null) {
                            Logger.w(TAG) { "createPushNotification(): No serviceId found in push notification." }
                        } else {
                            Logger.w(TAG) { "createPushNotification(): $serviceId is not a handled service id." }
                        }
                        null
                    }
                }?.apply {
                    validate()
                }
            } catch (throwable: Exception) {
                Logger.e(TAG, throwable) { "createPushNotification(): Failed to create push notification for service id $serviceId." }
                return null
            }
        }
    }
}
