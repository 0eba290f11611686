/*
 * Keeps a vehicle's service events report current, reloading it on demand and when a service
 * events push notification arrives for that vehicle. reloadReport sends a GetServiceEventsRequest
 * through performScheduledRequest and hands the outcome to the given handler. The init block
 * registers an inner listener keyed by service id and the vehicle's VIN, and shutdown unregisters
 * it after the base shutdown. deserialize rebuilds the service from a stored report in the shape
 * Report.serialize writes.
 */
package technology.cariad.cat.mbb.serviceevents

import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.result.Result

/**
 * reportResult defaults to null when there is no stored report to start from.
 */
class ServiceEventsService internal constructor(vehicle: Vehicle, reportResult: LoadableResult<ServiceEvents.Report>? = null) :
    ServiceWithReport<ServiceEvents.Report>(
        ServiceId.serviceEvents,
        vehicle,
        reportResult = reportResult
    ) {
    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<ServiceEvents.Report?, MBBError>) -> Unit
    ) {
        // A new request is built for each reload, so it always uses the operation list passed in
        // for that call.
        val request = GetServiceEventsRequest(mbbConnector, operationList)
        performScheduledRequest(request, resultHandler)
    }

    override val refreshOperationId: OperationId
        get() = OperationId.serviceEventsGetActiveEvents

    companion object {
        /**
         * serialized may be null and is passed unchanged with Report.Deserializer, so a stored
         * report must be in the local shape, not the server's.
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): ServiceEventsService =
            ServiceEventsService(
                vehicle = vehicle,
                reportResult = ServiceWithReport.deserializeReport(serialized, ServiceEvents.Report.Deserializer)
            )
    }

    /**
     * Kotlin runs property initializers and init blocks in source order; this line must stay above
     * init, or init would register a listener that is still null.
     */
    private val pushNotificationListener = PushNotificationListener()

    init {
        addPushNotificationListener(pushNotificationListener)
    }

    @Throws(InterruptedException::class)
    override fun shutdown() {
        super.shutdown()
        // The base class shuts down first, and only then is the listener removed.
        removePushNotificationListener(pushNotificationListener)
    }

    inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        override val serviceId: ServiceId = ServiceId.serviceEvents

        override val vin: String = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Only ServiceEventsPushNotification is handled; any other notification routed here is
            // logged and ignored.
            if (pushNotification !is ServiceEventsPushNotification) {
                Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification" }
                return
            }
            // shouldRefresh is always true for this type, so each matching notification triggers
            // refresh.
            if (pushNotification.shouldRefresh) {
                refresh()
            }
        }
    }
}
