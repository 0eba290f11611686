/*
 * Represents one vehicle by its VIN, holding its operation list (which services and operations
 * exist, their status and permissions), a fixed set of service objects, a pairing-information
 * loadable and a remaining-actions count, and converts all of it to and from JSON. Setup happens
 * in two phases. A constructor sets the VIN, the connector and the operation-list loadable. Then
 * initializeVehicle assigns every service and the pairing loadable, and registers an observer on
 * the pairing result and two push listeners on the connector's notification manager; shutdown
 * removes those registrations. Enablement and permission queries read the cached operation-list
 * value without loading it. Pairing and count changes reach one weakly held VehicleObserver
 * through notifyUnderlyingDataChanged.
 */
package technology.cariad.cat.mbb

import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.alerts.GeofencingService
import technology.cariad.cat.mbb.alerts.SpeedAlertService
import technology.cariad.cat.mbb.alerts.ValetAlertService
import technology.cariad.cat.mbb.assistancecall.AssistanceCallService
import technology.cariad.cat.mbb.carfinder.CarFinderService
import technology.cariad.cat.mbb.connectiontest.ConnectionTestService
import technology.cariad.cat.mbb.destinationimport.DestinationImportService
import technology.cariad.cat.mbb.etronrouteplanning.ETronRoutePlanningService
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.withMBBVehicleIdentifier
import technology.cariad.cat.mbb.licensescreen.LicenseScreenService
import technology.cariad.cat.mbb.mobiledevicemanagment.MobileDeviceManagementVehicleService
import technology.cariad.cat.mbb.mobiledevicepairing.MobileDevicePairingService
import technology.cariad.cat.mbb.mobilekey.MobileKeyVehicleService
import technology.cariad.cat.mbb.plugandcharge.PlugAndChargeService
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.push.SubscriptionManagementPushNotification
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeService
import technology.cariad.cat.mbb.remotedeparturetime.RemoteDepartureTimeService
import technology.cariad.cat.mbb.remoteheating.RemoteHeatingService
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashService
import technology.cariad.cat.mbb.remotelockunlock.RemoteLockUnlockService
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationService
import technology.cariad.cat.mbb.remoteprofiletimer.RemoteProfileTimerService
import technology.cariad.cat.mbb.remotestart.RemoteStartService
import technology.cariad.cat.mbb.remotetripstatistics.RemoteTripStatisticsService
import technology.cariad.cat.mbb.remotevehicletracker.RemoteVehicleTrackerService
import technology.cariad.cat.mbb.rolesandrights.GetPairingStatusRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.OperationListRequest
import technology.cariad.cat.mbb.rolesandrights.PairingInformation
import technology.cariad.cat.mbb.rolesandrights.RolesAndRightsPushNotification
import technology.cariad.cat.mbb.rolesandrights.SecurePINV1Service
import technology.cariad.cat.mbb.rolesandrights.SecurePINV2Service
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.rolesandrights.serviceId
import technology.cariad.cat.mbb.serviceappointment.ServiceAppointmentService
import technology.cariad.cat.mbb.serviceevents.ServiceEventsService
import technology.cariad.cat.mbb.status.VehicleStatusReportService
import technology.cariad.cat.mbb.theftalarm.TheftAlarmService
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingService
import technology.cariad.cat.observing.Loadable
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.StateObservable
import technology.cariad.cat.observing.StateObservers
import technology.cariad.cat.observing.addObserver
import technology.cariad.cat.observing.result
import technology.cariad.cat.observing.value
import technology.cariad.cat.observing.encodeLoadableResultNonNull
import technology.cariad.cat.observing.optionalLoadableResultOrNull
import technology.cariad.cat.observing.notifyObservers
import technology.cariad.cat.observing.removeObserver
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.jsonObjectOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Vehicle.
 *
 * @param vin VIN of the vehicle.
 */
class Vehicle(val vin: String, _operationList: LoadableResult<OperationList>?): JSONSerializable {

    /**
     * Callback for changes to any data the vehicle tracks. It is only invoked from
     * notifyUnderlyingDataChanged, on WorkerHandler, and is held through a WeakReference set by
     * setObserver.
     */
    interface VehicleObserver {
        fun onVehicleUpdated(vehicle: Vehicle)
    }

    /**
     * Observable holder for a nullable count. It is an inner class so that its setter can reach
     * the owning vehicle's notifyUnderlyingDataChanged and report count changes as vehicle changes
     * too.
     */
    inner class RemainingActionsCount: StateObservable<(Int?) -> Unit> {

        /**
         * The lambda given to StateObservers calls an observer with the count as it is at the
         * moment the lambda runs. StateObservers decides when that happens.
         */
        override val observers: StateObservers<(Int?) -> Unit> = StateObservers { it(this.count) }

        /**
         * Starts as null, meaning no count is known. Only code in this module can set it;
         * deserialize does so from stored JSON.
         */
        var count: Int? = null
            internal set(value) {
                // Compared before assigning so that repeated writes of the same value stay silent.
                // For example, 3 then 3 notifies once, while null then 0 notifies, because null
                // differs from 0.
                val isEqual = field == value
                field = value
                if (!isEqual) {
                    // Own observers are notified first, then the vehicle-level observer is
                    // scheduled. Both only happen when the value really changed.
                    notifyObservers { it(value) }
                    notifyUnderlyingDataChanged()
                }
            }

        /**
         * Equality depends only on the count, so counters of two different vehicles holding the
         * same number are equal. Vehicle.equals relies on this value comparison.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RemainingActionsCount) return false
            if (count != other.count) return false
            return true
        }

        override fun hashCode(): Int {
            // Null and 0 both hash to 0. That keeps equal counts on equal hashes, which is all
            // hashCode must guarantee.
            return count ?: 0
        }

        override fun toString(): String {
            return "RemainingActionsCount(" +
                    "count=$count" +
                    ")"
        }
    }

    /**
     * Assigned only by the internal constructors. A vehicle built through the primary constructor
     * alone has no connector, so loading the operation list, initializeVehicle and shutdown would
     * throw UninitializedPropertyAccessException until it is set.
     */
    lateinit var mbbConnector: MBBConnector
    /**
     * Single observer slot. A new setObserver call replaces it, and the weak reference lets the
     * observer be garbage-collected while it is still registered here.
     */
    internal var observer: WeakReference<VehicleObserver>? = null
    /**
     * Seeded with the given previous result, which may be null. On each load the handler sends an
     * OperationListRequest that carries the current list, then reports a new value, an unchanged
     * value or the request's failure back to the Loadable. The proxy provides both the public
     * loadable and forceReload.
     */
    internal val operationListProxy = Loadable.Proxy(Loadable<OperationList, MBBError>(_operationList, loadingHandlerWithContext = {
        val currentOperationList = it.currentValueOrNull()
        val currentETag = currentOperationList?.eTag

        when (val result = mbbConnector
            .performRequest(OperationListRequest(
                mbbConnector,
                vin,
                currentOperationList))) {

            is Success -> {
                val operationList = result.result
                // Without a previous list the loaded one always counts as new. The request answers
                // no list only for 304 (unchanged), which needs a previous list.
                if (operationList != null && (currentOperationList == null || currentETag != operationList.eTag)) {
                    // Example: the current eTag is "a" and the loaded list has "b", so the list is
                    // published as new. If the loaded list also has "a", the branch below keeps
                    // the existing value instead.
                    it.newValue(operationList)
                } else {
                    // Reached both for a list whose eTag matches and for a request that returned
                    // no list, so observers are not handed a list they already have.
                    it.unchangedValue()
                }
            }

            is Failure -> it.failure(result.error)
        }
    }))
    /**
     * Delegates to the proxy on every read, so callers always see the loadable the proxy currently
     * holds.
     */
    val operationList: Loadable<OperationList, MBBError>
        get() = operationListProxy.loadable
    /**
     * Created with a null count. It belongs to this vehicle and reports through it.
     */
    val remainingActionsCount = RemainingActionsCount()

    /**
     * Builds a fresh list from the lateinit service fields on every call. It throws if read before
     * initializeVehicle has assigned them. shutdown iterates this list, so a service left out here
     * would never be shut down.
     */
    val services: List<MBBService>
        get() = listOf(mobileKeyVehicleService,
                       vehicleStatusReportService,
                       remoteLockUnlockService,
                       remoteHeatingService,
                       carFinderService,
                       remoteBatteryChargeService,
                       remoteTripStatisticsService,
                       remoteDepartureTimeService,
                       remotePretripClimatisationService,
                       remoteHonkAndFlashService,
                       theftAlarmService,
                       assistanceCallService,
                       speedAlertService,
                       geofencingService,
                       valetAlertService,
                       vehicleTrackingService,
                       destinationImportService,
                       serviceAppointmentService,
                       remoteProfileTimerService,
                       remoteVehicleTrackerService,
                       eTronRoutePlanningService,
                       licenseScreenService,
                       plugAndChargeService,
                       serviceEventsService,
                       connectionTestService,
                       securePINV1Service,
                       securePINV2Service,
                       mobileDeviceManagementVehicleService,
                       mobileDevicePairingService,
                       remoteStartService)
    /**
     * Keeps only the services whose runtime type also implements RefreshableService, in the same
     * order as services.
     */
    val refreshableServices: List<RefreshableService>
        get() = services.mapNotNull { it as? RefreshableService }

    /**
     * Assigned in initializeVehicle. Its loading handler calls loadPairingStatus, which needs an
     * already loaded operation list.
     */
    lateinit var pairingInformation: Loadable<PairingInformation?, MBBError>

    /**
     * Every service field has a private setter and is assigned only inside initializeVehicle.
     * Reading one before that call throws UninitializedPropertyAccessException.
     */
    lateinit var mobileKeyVehicleService: MobileKeyVehicleService
        private set
    lateinit var vehicleStatusReportService: VehicleStatusReportService
        private set
    lateinit var remoteLockUnlockService: RemoteLockUnlockService
        private set
    lateinit var remoteHeatingService: RemoteHeatingService
        private set
    lateinit var carFinderService: CarFinderService
        private set
    lateinit var remoteBatteryChargeService: RemoteBatteryChargeService
        private set
    lateinit var remoteTripStatisticsService: RemoteTripStatisticsService
        private set
    lateinit var remoteDepartureTimeService: RemoteDepartureTimeService
        private set
    lateinit var remotePretripClimatisationService: RemotePretripClimatisationService
        private set
    lateinit var remoteHonkAndFlashService: RemoteHonkAndFlashService
        private set
    lateinit var theftAlarmService: TheftAlarmService
        private set
    lateinit var assistanceCallService: AssistanceCallService
        private set
    lateinit var speedAlertService: SpeedAlertService
        private set
    lateinit var geofencingService: GeofencingService
        private set
    lateinit var valetAlertService: ValetAlertService
        private set
    lateinit var vehicleTrackingService: VehicleTrackingService
        private set
    lateinit var destinationImportService: DestinationImportService
        private set
    lateinit var serviceAppointmentService: ServiceAppointmentService
        private set
    lateinit var remoteProfileTimerService: RemoteProfileTimerService
        private set
    lateinit var remoteVehicleTrackerService: RemoteVehicleTrackerService
        private set
    lateinit var eTronRoutePlanningService: ETronRoutePlanningService
        private set
    lateinit var licenseScreenService: LicenseScreenService
        private set
    lateinit var plugAndChargeService: PlugAndChargeService
        private set
    lateinit var serviceEventsService: ServiceEventsService
        private set
    lateinit var connectionTestService: ConnectionTestService
        private set
    lateinit var securePINV1Service: SecurePINV1Service
        private set
    lateinit var securePINV2Service: SecurePINV2Service
        private set
    lateinit var mobileDeviceManagementVehicleService: MobileDeviceManagementVehicleService
        private set
    lateinit var mobileDevicePairingService: MobileDevicePairingService
        private set
    lateinit var remoteStartService: RemoteStartService
        private set

    /**
     * Kept in a field so that shutdown can remove exactly the instance that initializeVehicle
     * added. The result passed in is ignored; any change only triggers a vehicle notification.
     */
    private val loadableObserver = {
        _: LoadableResult<*>? ->
        notifyUnderlyingDataChanged()
    }

    /**
     * Held as a field for the same reason as loadableObserver: shutdown must remove the very
     * instance that was registered.
     */
    private val rolesAndRightsPushNotificationListener = RolesAndRightsPushNotificationListener()

    /**
     * Registered and removed alongside the roles-and-rights listener. It reloads the operation
     * list through the proxy rather than through the loadable.
     */
    private val subscriptionManagementPushNotificationListener = SubscriptionManagementPushNotificationListener()

    /**
     * Vehicle.
     *
     * @param mbbConnector MBBConnector.
     * @param vin VIN of the vehicle.
     */
    internal constructor(mbbConnector: MBBConnector, vin: String, _operationList: LoadableResult<OperationList>?) : this(vin, _operationList) {
        // The primary constructor runs first, creating the operation-list loadable and the
        // listeners. The connector is assigned afterwards. This is fine because the loading
        // handler reads mbbConnector only when a load actually runs.
        this.mbbConnector = mbbConnector
    }

    /**
     * Used for a newly known vehicle. Services that take a second argument receive null, which
     * starts them without previous state, and the pairing loadable starts with no result. Passing
     * this is fine here because the primary constructor has already finished.
     */
    internal constructor(mbbConnector: MBBConnector, vin: String) : this(mbbConnector, vin, null) {
        // The argument order must match the parameters of initializeVehicle. Several neighbouring
        // parameters have different types, so the compiler catches most swaps.
        initializeVehicle(
            MobileKeyVehicleService(this, null),
            VehicleStatusReportService(this, null),
            RemoteLockUnlockService(this),
            RemoteHeatingService(this, null),
            CarFinderService(this, null),
            RemoteBatteryChargeService(this, null),
            RemoteTripStatisticsService(this),
            RemoteDepartureTimeService(this, null),
            RemotePretripClimatisationService(this, null),
            RemoteHonkAndFlashService(this),
            TheftAlarmService(this, null),
            AssistanceCallService(this),
            SpeedAlertService(this, null),
            GeofencingService(this, null),
            ValetAlertService(this, null),
            VehicleTrackingService(this, null),
            ETronRoutePlanningService(this),
            DestinationImportService(this, null),
            ServiceAppointmentService(this),
            RemoteProfileTimerService(this, null),
            RemoteVehicleTrackerService(this, null),
            LicenseScreenService(this, null),
            PlugAndChargeService(this, null),
            ServiceEventsService(this, null),
            ConnectionTestService(this),
            SecurePINV1Service(this),
            SecurePINV2Service(this),
            MobileDeviceManagementVehicleService(this),
            MobileDevicePairingService(this, null),
            RemoteStartService(this),
            Loadable(loadingHandler = { loadPairingStatus(mbbConnector, it) }))
    }

    /**
     * Returns null when no operation list is loaded. It returns true as soon as any service is
     * disabled with the LOCAL_VEHICLE_DISABLED reason, and false otherwise, including when the
     * list has no services.
     */
    fun isPrivacyModeEnabled(): Boolean? {
        return operationList.value?.services?.any {
            // Copied into a local val so that the smart cast to Disabled applies when reading
            // reasons.
            val status = it.status
            status is OperationList.Service.Status.Disabled &&
                    status.reasons?.contains(OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED) == true
        }
    }

    /**
     * True only if the authorization V2 service is present and enabled and grants the request
     * operation. With no operation list loaded the answer is false.
     */
    @Suppress("SpellCheckingInspection")
    fun isRequestSecurePINV2AuthorizationAllowed(): Boolean {
        return isPermissionGrantedForOperation(
            ServiceId.rolesAndRightsAuthorizationV2,
            OperationId.rolesAndRightsAuthorizationV2RequestAuth,
            true)
    }

    /**
     * Same rule as the request check, but for the complete-authorization operation.
     */
    @Suppress("SpellCheckingInspection")
    fun isCompleteSecurePINV2AuthorizationAllowed(): Boolean {
        return isPermissionGrantedForOperation(
            ServiceId.rolesAndRightsAuthorizationV2,
            OperationId.rolesAndRightsAuthorizationV2CompleteAuth,
            true)
    }

    /**
     * Assigns all services and the pairing loadable, then registers the observers. Each call adds
     * the registrations again, and the shown callers call it once per vehicle, right after
     * construction. Registration comes last so that the listeners never see unassigned fields.
     */
    internal fun initializeVehicle(mobileKeyVehicleService: MobileKeyVehicleService,
                                  vehicleStatusReportService: VehicleStatusReportService,
                                  remoteLockUnlockService: RemoteLockUnlockService,
                                  remoteHeatingService: RemoteHeatingService,
                                  carFinderService: CarFinderService,
                                  remoteBatteryChargeService: RemoteBatteryChargeService,
                                  remoteTripStatisticsService: RemoteTripStatisticsService,
                                  remoteDepartureTimeService: RemoteDepartureTimeService,
                                  remotePretripClimatisationService: RemotePretripClimatisationService,
                                  remoteHonkAndFlashService: RemoteHonkAndFlashService,
                                  theftAlarmService: TheftAlarmService,
                                  assistanceCallService: AssistanceCallService,
                                  speedAlertService: SpeedAlertService,
                                  geofencingService: GeofencingService,
                                  valetAlertService: ValetAlertService,
                                  vehicleTrackingService: VehicleTrackingService,
                                  eTronRoutePlanningService: ETronRoutePlanningService,
                                  destinationImportService: DestinationImportService,
                                  serviceAppointmentService: ServiceAppointmentService,
                                  remoteProfileTimerService: RemoteProfileTimerService,
                                  remoteVehicleTrackerService: RemoteVehicleTrackerService,
                                  licenseScreenService: LicenseScreenService,
                                  plugAndChargeService: PlugAndChargeService,
                                  serviceEventsService: ServiceEventsService,
                                  connectionTestService: ConnectionTestService,
                                  securePINV1Service: SecurePINV1Service,
                                  securePINV2Service: SecurePINV2Service,
                                  mobileDeviceManagementVehicleService: MobileDeviceManagementVehicleService,
                                  mobileDevicePairingService: MobileDevicePairingService,
                                  remoteStartService: RemoteStartService,
                                  pairingInformation: Loadable<PairingInformation?, MBBError>) {
        // Plain field assignments. The services are kept exactly as passed in, with no validation.
        this.mobileKeyVehicleService = mobileKeyVehicleService
        this.vehicleStatusReportService = vehicleStatusReportService
        this.remoteLockUnlockService = remoteLockUnlockService
        this.remoteHeatingService = remoteHeatingService
        this.carFinderService = carFinderService
        this.remoteBatteryChargeService = remoteBatteryChargeService
        this.remoteTripStatisticsService = remoteTripStatisticsService
        this.remoteDepartureTimeService = remoteDepartureTimeService
        this.remotePretripClimatisationService = remotePretripClimatisationService
        this.remoteHonkAndFlashService = remoteHonkAndFlashService
        this.theftAlarmService = theftAlarmService
        this.assistanceCallService = assistanceCallService
        this.speedAlertService = speedAlertService
        this.geofencingService = geofencingService
        this.valetAlertService = valetAlertService
        this.vehicleTrackingService = vehicleTrackingService
        this.destinationImportService = destinationImportService
        this.serviceAppointmentService = serviceAppointmentService
        this.remoteProfileTimerService = remoteProfileTimerService
        this.remoteVehicleTrackerService = remoteVehicleTrackerService
        this.eTronRoutePlanningService = eTronRoutePlanningService
        this.licenseScreenService = licenseScreenService
        this.plugAndChargeService = plugAndChargeService
        this.serviceEventsService = serviceEventsService
        this.connectionTestService = connectionTestService
        this.securePINV1Service = securePINV1Service
        this.securePINV2Service = securePINV2Service
        this.mobileDeviceManagementVehicleService = mobileDeviceManagementVehicleService
        this.mobileDevicePairingService = mobileDevicePairingService
        this.remoteStartService = remoteStartService
        this.pairingInformation = pairingInformation

        // Only the pairing result is watched here. Changes to it are delivered on WorkerScope and
        // become a vehicle-level notification. Operation-list changes are not forwarded to the
        // vehicle observer by this registration.
        this.pairingInformation.observableResult.addObserver(notifyScope = WorkerScope, observer = loadableObserver)
        // Both listeners are delivered on WorkerScope and expose this vehicle's VIN and their own
        // service id to the listener interface.
        this.mbbConnector.notificationManager.addObserver(WorkerScope, rolesAndRightsPushNotificationListener)
        this.mbbConnector.notificationManager.addObserver(WorkerScope, subscriptionManagementPushNotificationListener)
    }

    /**
     * Writes the VIN, the operation-list result and the count, then every service, then pairing.
     * The JSON keys are fixed strings that deserialize reads back, and some differ from the
     * property names, so renaming a key on only one side loses stored data.
     */
    override fun serialize(): JSONObject {
        // The operation-list result and the count are written only when present. A null count is
        // therefore missing from the JSON, and intOrNull reads it back as null.
        val jsonObject = JSONObject().encode(vin, "vin")
            .encodeLoadableResultNonNull(operationList.result, "operationList")
            .encodeNonNull(remainingActionsCount.count, "remainingActionsCount")

        val encodedServices = jsonObject
            .encode(mobileKeyVehicleService, "mobileKeyService")
            .encode(vehicleStatusReportService, "vehicleStatusReportService")
            .encode(remoteLockUnlockService, "remoteLockUnlockService")
            .encode(remoteHeatingService, "remoteHeatingService")
            .encode(carFinderService, "carFinderService")
            .encode(remoteBatteryChargeService, "remoteBatteryChargeService")
            .encode(remoteTripStatisticsService, "remoteTripsStatisticsService")
            .encode(remoteDepartureTimeService, "remoteDepartureTimeService")
            .encode(remotePretripClimatisationService, "remotePretripClimatisationService")
            .encode(remoteHonkAndFlashService, "remoteHonkAndFlashService")
            .encode(theftAlarmService, "theftAlarmService")
            .encode(assistanceCallService, "assistanceCallService")
            .encode(speedAlertService, "speedAlertService")
            .encode(geofencingService, "geofencingService")
            .encode(valetAlertService, "valetAlertService")
            .encode(vehicleTrackingService, "vehicleTrackingService")
            .encode(destinationImportService, "destinationImportService")
            .encode(serviceAppointmentService, "serviceAppointmentService")
            .encode(remoteProfileTimerService, "remoteProfileTimerService")
            .encode(remoteVehicleTrackerService, "remoteVehicleTrackerService")
            .encode(eTronRoutePlanningService, "eTronRoutePlanningService")
            .encode(licenseScreenService, "licenseScreenService")
            .encode(plugAndChargeService, "plugAndChargeService")
            .encode(serviceEventsService, "serviceEventsService")
            .encode(connectionTestService, "connectionTestService")
            .encode(securePINV1Service, "securePINV1Service")
            .encode(securePINV2Service, "securePINV2Service")
            .encode(mobileDeviceManagementVehicleService, "mobileDeviceManagementVehicleService")
            .encode(mobileDevicePairingService, "mobileDevicePairingService")
            .encode(remoteStartService, "remoteStartService")
        // Pairing is written only if a result exists and its value is not null. The value is
        // rewrapped with its original loadedAt. A loaded but null pairing value is dropped, so
        // after a round trip that loadable starts without a result.
        return encodedServices.encodeLoadableResultNonNull(pairingInformation.result?.let { result -> result.value?.let { LoadableResult(it, result.loadedAt) } }, "pairingStatus")
    }

    /**
     * Undoes the registrations made by initializeVehicle, using the same instances, and then shuts
     * down each service in the order of services. The vehicle observer slot is left unchanged.
     */
    fun shutdown() {
        pairingInformation.observableResult.removeObserver(loadableObserver)
        mbbConnector.notificationManager.removeObserver(rolesAndRightsPushNotificationListener)
        mbbConnector.notificationManager.removeObserver(subscriptionManagementPushNotificationListener)

        services.forEach { it.shutdown() }
    }

    /**
     * Passing null clears the slot. Because only a weak reference is kept, the caller must hold
     * the observer itself, or callbacks stop once it is collected.
     */
    fun setObserver(observer: VehicleObserver?) {
        if (observer != null) {
            this.observer = WeakReference<VehicleObserver>(observer)
        } else {
            this.observer = null
        }
    }

    /**
     * Converts the string to a ServiceId and applies the same rule as the typed overload.
     */
    fun isServiceEnabled(serviceId: String): Boolean = isServiceEnabled(serviceId.serviceId)

    /**
     * False when no operation list is loaded or it lacks the service. Otherwise the service's own
     * isEnabled flag decides.
     */
    fun isServiceEnabled(serviceId: ServiceId): Boolean {
        val definedService = service(serviceId) ?: return false
        return definedService.isEnabled
    }

    /**
     * @param serviceId Service ID to check.
     * @param operationId Operation ID to check.
     */
    fun isPermissionGrantedForOperation(serviceId: String, operationId: String): Boolean = isPermissionGrantedForOperation(serviceId, operationId, true)

    /**
     * @param serviceId Service ID to check.
     * @param operationId Operation ID to check.
     * @param requiresServiceEnabled If true, only return `true` if the service is also enabled.
     */
    fun isPermissionGrantedForOperation(serviceId: String, operationId: String, requiresServiceEnabled: Boolean = true): Boolean = isPermissionGrantedForOperation(serviceId.serviceId, OperationId(operationId), requiresServiceEnabled)

    /**
     * @param serviceId Service ID to check.
     * @param operationId Operation ID to check.
     * @param requiresServiceEnabled If true, only return `true` if the service is also enabled.
     */
    fun isPermissionGrantedForOperation(serviceId: ServiceId, operationId: OperationId, requiresServiceEnabled: Boolean = true): Boolean {
        // With requiresServiceEnabled, a disabled service makes the lookup null and the answer
        // false. Without it, the operation is looked up regardless of the service's status. Both
        // paths give null when no list is loaded.
        val operationService = if (requiresServiceEnabled) {
            service(serviceId)?.takeIf { it.isEnabled }?.operation(operationId)
        } else {
            operation(serviceId, operationId)
        }

        // GRANTED is placed on the left, so a missing operation or a null permission simply
        // compares unequal and yields false.
        return OperationList.Service.Operation.Permission.GRANTED == operationService?.permission
    }

    /**
     * String overload. It converts the id with the serviceId extension and then uses the typed
     * lookup.
     */
    fun service(serviceId: String): OperationList.Service? = service(serviceId.serviceId)

    /**
     * Reads the cached list value only, so it returns null before the first load and never starts
     * one.
     */
    fun service(serviceId: ServiceId): OperationList.Service? = operationList.value?.service(serviceId)

    /**
     * Converts both strings to typed ids before delegating.
     */
    fun operation(serviceId: String, operationId: String): OperationList.Service.Operation? {
        return operation(serviceId.serviceId, OperationId(operationId))
    }

    /**
     * Null when the list is not loaded, the service is missing or the operation is missing. The
     * service's enabled status is not checked here.
     */
    fun operation(serviceId: ServiceId, operationId: OperationId): OperationList.Service.Operation? {
        return service(serviceId)?.operation(operationId)
    }

    /**
     * The observer is resolved when the posted block runs, not when it is posted. If it was
     * cleared or collected in between, nothing happens. The vehicle itself is passed to the
     * callback.
     */
    internal fun notifyUnderlyingDataChanged() {
        WorkerHandler.post {
            observer?.get()?.onVehicleUpdated(this)
        }
    }

    /**
     * Needs a loaded operation list because the request is built from it. Without one it fails at
     * once with MissingOperationListService for userManagementUsersV1, carrying the VIN and that
     * service id in the error context. It does not load the list itself.
     */
    private fun loadPairingStatus(mbbConnector: MBBConnector,
                                  resultHandler: (Result<PairingInformation?, MBBError>) -> Unit) {
        operationList.value?.let {
            // The scheduled request delivers its result straight to the Loadable's handler, so
            // success and failure flow back through the same callback.
            mbbConnector.performScheduledRequest(GetPairingStatusRequest(mbbConnector, it), resultHandler)
        } ?: run {
            resultHandler(Failure(
                MBBError.MissingOperationListService(
                    ServiceId.userManagementUsersV1,
                    ContextualizedErrorContext
                        .withMBBVehicleIdentifier(vin)
                        .settingMBBServiceId(ServiceId.userManagementUsersV1))))
        }
    }

    /**
     * Reacts to roles-and-rights pushes for this VIN. The VIN is captured once, when the vehicle
     * creates the listener.
     */
    inner class RolesAndRightsPushNotificationListener: MbbVehiclePushNotificationReceivedListener {
        override val serviceId = ServiceId("RolesNRights")
        override val vin = this@Vehicle.vin

        /**
         * Delegates to the interface's default decision. It only restates the inherited behaviour.
         */
        override fun handlesPushNotification(notification: MBBPushNotification<*>): Boolean {
            return super.handlesPushNotification(notification)
        }

        /**
         * Only a RolesAndRightsPushNotification with shouldRefresh set triggers a reload. Any
         * other type is only logged as a warning.
         */
        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            if (pushNotification is RolesAndRightsPushNotification) {

                if (pushNotification.shouldRefresh) {
                    // Starts reloadAsync on the public loadable and does not wait for it. The
                    // outcome is only logged, so callers learn of the new list through the
                    // loadable's own observers.
                    this@Vehicle.operationList.reloadAsync {
                        when (it) {
                            is Success -> {
                                Logger.d("mbbconnector") { "onMbbPushNotificationReceived(): Refreshed operation list." }
                            }
                            is Failure -> {
                                Logger.e("mbbconnector") { "onMbbPushNotificationReceived(): Unable to refresh operation list: ${it.error}" }
                            }
                        }
                    }
                }

            } else {
                Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification." }
            }
        }
    }

    /**
     * Reacts to subscription-management pushes for this VIN. It refreshes through the proxy and
     * waits for the result.
     */
    inner class SubscriptionManagementPushNotificationListener: MbbVehiclePushNotificationReceivedListener {
        override val serviceId = ServiceId("SubscriptionMgmt")
        override val vin = this@Vehicle.vin

        /**
         * Same delegation as in the roles listener. The interface default decides which pushes are
         * handled.
         */
        override fun handlesPushNotification(notification: MBBPushNotification<*>): Boolean {
            return super.handlesPushNotification(notification)
        }

        /**
         * Guard clauses: a wrong notification type is logged and ignored, and a push without
         * shouldRefresh does nothing.
         */
        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            if (pushNotification !is SubscriptionManagementPushNotification) {
                Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification." }
                return
            }
            if (!pushNotification.shouldRefresh) {
                return
            }

            // forceReload is awaited inside this suspend function, and its result is only logged,
            // unlike the callback form used by the roles listener.
            when (val result = this@Vehicle.operationListProxy.forceReload()) {
                is Success -> {
                    Logger.d("mbbconnector") { "onMbbPushNotificationReceived(): Refreshed operation list." }
                }
                is Failure -> {
                    Logger.e("mbbconnector") { "onMbbPushNotificationReceived(): Unable to refresh operation list: ${result.error}" }
                }
            }
        }
    }

    /**
     * Compares the VIN, the operation-list value, the count, every service by equality, and the
     * pairing value. Load timestamps and loading state are ignored, so two vehicles with the same
     * data loaded at different times are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Safe after the class check above, which also rejects null.
        other as Vehicle
        if (vin != other.vin) return false
        // Compares the loaded value, not the LoadableResult, so a missing list on both sides
        // counts as equal.
        if (this.operationList.value != other.operationList.value) return false
        if (remainingActionsCount != other.remainingActionsCount) return false
        if (mobileKeyVehicleService != other.mobileKeyVehicleService) return false
        if (vehicleStatusReportService != other.vehicleStatusReportService) return false
        if (remoteLockUnlockService != other.remoteLockUnlockService) return false
        if (remoteHeatingService != other.remoteHeatingService) return false
        if (carFinderService != other.carFinderService) return false
        if (remoteBatteryChargeService != other.remoteBatteryChargeService) return false
        if (remoteTripStatisticsService != other.remoteTripStatisticsService) return false
        if (remoteDepartureTimeService != other.remoteDepartureTimeService) return false
        if (remotePretripClimatisationService != other.remotePretripClimatisationService) return false
        if (remoteHonkAndFlashService != other.remoteHonkAndFlashService) return false
        if (theftAlarmService != other.theftAlarmService) return false
        if (assistanceCallService != other.assistanceCallService) return false
        if (speedAlertService != other.speedAlertService) return false
        if (geofencingService != other.geofencingService) return false
        if (valetAlertService != other.valetAlertService) return false
        if (vehicleTrackingService != other.vehicleTrackingService) return false
        if (destinationImportService != other.destinationImportService) return false
        if (serviceAppointmentService != other.serviceAppointmentService) return false
        if (remoteProfileTimerService != other.remoteProfileTimerService) return false
        if (remoteVehicleTrackerService != other.remoteVehicleTrackerService) return false
        if (eTronRoutePlanningService != other.eTronRoutePlanningService) return false
        if (licenseScreenService != other.licenseScreenService) return false
        if (plugAndChargeService != other.plugAndChargeService) return false
        if (serviceEventsService != other.serviceEventsService) return false
        if (connectionTestService != other.connectionTestService) return false
        if (securePINV1Service != other.securePINV1Service) return false
        if (securePINV2Service != other.securePINV2Service) return false
        if (mobileDeviceManagementVehicleService != other.mobileDeviceManagementVehicleService) return false
        if (mobileDevicePairingService != other.mobileDevicePairingService) return false
        if (remoteStartService != other.remoteStartService) return false
        if (this.pairingInformation.value != other.pairingInformation.value) return false
        return true
    }

    /**
     * Combines the same fields as equals, in the same order, with the usual factor of 31. Null
     * values contribute 0, so equal vehicles always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = vin.hashCode()
        result = 31 * result + (this.operationList.value?.hashCode() ?: 0)
        result = 31 * result + remainingActionsCount.hashCode()
        result = 31 * result + mobileKeyVehicleService.hashCode()
        result = 31 * result + vehicleStatusReportService.hashCode()
        result = 31 * result + remoteLockUnlockService.hashCode()
        result = 31 * result + remoteHeatingService.hashCode()
        result = 31 * result + carFinderService.hashCode()
        result = 31 * result + remoteBatteryChargeService.hashCode()
        result = 31 * result + remoteTripStatisticsService.hashCode()
        result = 31 * result + remoteDepartureTimeService.hashCode()
        result = 31 * result + remotePretripClimatisationService.hashCode()
        result = 31 * result + remoteHonkAndFlashService.hashCode()
        result = 31 * result + theftAlarmService.hashCode()
        result = 31 * result + assistanceCallService.hashCode()
        result = 31 * result + speedAlertService.hashCode()
        result = 31 * result + geofencingService.hashCode()
        result = 31 * result + valetAlertService.hashCode()
        result = 31 * result + vehicleTrackingService.hashCode()
        result = 31 * result + destinationImportService.hashCode()
        result = 31 * result + serviceAppointmentService.hashCode()
        result = 31 * result + remoteProfileTimerService.hashCode()
        result = 31 * result + remoteVehicleTrackerService.hashCode()
        result = 31 * result + eTronRoutePlanningService.hashCode()
        result = 31 * result + licenseScreenService.hashCode()
        result = 31 * result + plugAndChargeService.hashCode()
        result = 31 * result + serviceEventsService.hashCode()
        result = 31 * result + connectionTestService.hashCode()
        result = 31 * result + securePINV1Service.hashCode()
        result = 31 * result + securePINV2Service.hashCode()
        result = 31 * result + mobileDeviceManagementVehicleService.hashCode()
        result = 31 * result + mobileDevicePairingService.hashCode()
        result = 31 * result + remoteStartService.hashCode()
        result = 31 * result + (this.pairingInformation.value?.hashCode() ?: 0)
        return result
    }

    /**
     * Reads every lateinit service, so calling it before initializeVehicle throws. Only the loaded
     * values of the list and the pairing are printed, not their metadata.
     */
    override fun toString(): String {
        return "Vehicle(" +
                "vin='$vin'" +
                ", operationList=${this.operationList.value}" +
                ", remainingActionsCount=$remainingActionsCount" +
                ", mobileKeyVehicleService=$mobileKeyVehicleService" +
                ", vehicleStatusReportService=$vehicleStatusReportService" +
                ", remoteLockUnlockService=$remoteLockUnlockService" +
                ", remoteHeatingService=$remoteHeatingService" +
                ", carFinderService=$carFinderService" +
                ", remoteBatteryChargeService=$remoteBatteryChargeService" +
                ", remoteTripStatisticsService=$remoteTripStatisticsService" +
                ", remoteDepartureTimeService=$remoteDepartureTimeService" +
                ", remotePretripClimatisationService=$remotePretripClimatisationService" +
                ", remoteHonkAndFlashService=$remoteHonkAndFlashService" +
                ", theftAlarmService=$theftAlarmService" +
                ", assistanceCallService=$assistanceCallService" +
                ", speedAlertService=$speedAlertService" +
                ", geofencingService=$geofencingService" +
                ", valetAlertService=$valetAlertService" +
                ", vehicleTrackingService=$vehicleTrackingService" +
                ", destinationImportService=$destinationImportService" +
                ", serviceAppointmentService=$serviceAppointmentService" +
                ", remoteProfileTimerService=$remoteProfileTimerService" +
                ", remoteVehicleTrackerService=$remoteVehicleTrackerService" +
                ", eTronRoutePlanningService=$eTronRoutePlanningService" +
                ", licenseScreenService=$licenseScreenService" +
                ", plugAndChargeService=$plugAndChargeService" +
                ", serviceEventsService=$serviceEventsService" +
                ", connectionTestService=$connectionTestService" +
                ", securePINV1Service=$securePINV1Service" +
                ", securePINV2Service=$securePINV2Service" +
                ", mobileDeviceManagementVehicleService=$mobileDeviceManagementVehicleService" +
                ", mobileDevicePairingService=$mobileDevicePairingService" +
                ", remoteStartService=$remoteStartService" +
                ", pairingInformation=${pairingInformation.value}" +
                ')'
    }

    /**
     * Holds the factory that rebuilds a vehicle from the JSON written by serialize.
     */
    companion object {
        /**
         * Returns null when a JSONException escapes any step, for example while reading the VIN, a
         * service or the pairing result. It rebuilds the vehicle in the same two phases as a fresh
         * one.
         */
        fun deserialize(mbbConnector: MBBConnector,
                        serialized: JSONObject): Vehicle? {
            return try {
                // An unreadable operation list is logged and treated as absent rather than failing
                // the whole vehicle. The vehicle then starts with no list until one is loaded.
                val operationList = try {
                    serialized.optionalLoadableResultOrNull(OperationList, "operationList")
                } catch(exception: JSONException) {
                    Logger.w("mbbconnector", exception) { "deserialize(): Failed to deserialize operationList" }
                    null
                }

                // Uses the constructor that takes the restored list but creates no services. The
                // services are restored in the next step.
                val vehicle = Vehicle(mbbConnector, serialized.string("vin"), operationList)
                // Each service is given its own JSON object, or null when the key is absent, under
                // the same keys serialize writes. The pairing loadable is restored from
                // "pairingStatus" and gets the same loadPairingStatus handler as a fresh vehicle.
                vehicle.initializeVehicle(
                    MobileKeyVehicleService.deserialize(vehicle, serialized.jsonObjectOrNull("mobileKeyService")),
                    VehicleStatusReportService.deserialize(vehicle, serialized.jsonObjectOrNull("vehicleStatusReportService")),
                    RemoteLockUnlockService.deserialize(vehicle, serialized.jsonObjectOrNull("remoteLockUnlockService")),
                    RemoteHeatingService.deserialize(vehicle, serialized.jsonObjectOrNull("remoteHeatingService")),
                    CarFinderService.deserialize(vehicle, serialized.jsonObjectOrNull("carFinderService")),
                    RemoteBatteryChargeService.deserialize(vehicle, serialized.jsonObjectOrNull("remoteBatteryChargeService")),
                    RemoteTripStatisticsService.deserialize(vehicle, serialized.jsonObjectOrNull("remoteTripsStatisticsService")),
                    RemoteDepartureTimeService.deserialize(vehicle, serialized.jsonObjectOrNull("remoteDepartureTimeService")),
                    RemotePretripClimatisationService.deserialize(vehicle, serialized.jsonObjectOrNull("remotePretripClimatisationService")),
                    RemoteHonkAndFlashService.deserialize(vehicle, serialized.jsonObjectOrNull("remoteHonkAndFlashService")),
                    TheftAlarmService.deserialize(vehicle, serialized.jsonObjectOrNull("theftAlarmService")),
                    AssistanceCallService.deserialize(vehicle, serialized.jsonObjectOrNull("assistanceCallService")),
                    SpeedAlertService.deserialize(vehicle, serialized.jsonObjectOrNull("speedAlertService")),
                    GeofencingService.deserialize(vehicle, serialized.jsonObjectOrNull("geofencingService")),
                    ValetAlertService.deserialize(vehicle, serialized.jsonObjectOrNull("valetAlertService")),
                    VehicleTrackingService.deserialize(vehicle, serialized.jsonObjectOrNull("vehicleTrackingService")),
                    ETronRoutePlanningService.deserialize(vehicle, serialized.jsonObjectOrNull("eTronRoutePlanningService")),
                    DestinationImportService.deserialize(vehicle, serialized.jsonObjectOrNull("destinationImportService")),
                    ServiceAppointmentService.deserialize(vehicle, serialized.jsonObjectOrNull("serviceAppointmentService")),
                    RemoteProfileTimerService.deserialize(vehicle, serialized.jsonObjectOrNull("remoteProfileTimerService")),
                    RemoteVehicleTrackerService.deserialize(vehicle, serialized.jsonObjectOrNull("remoteVehicleTrackerService")),
                    LicenseScreenService.deserialize(vehicle, serialized.jsonObjectOrNull("licenseScreenService")),
                    PlugAndChargeService.deserialize(vehicle, serialized.jsonObjectOrNull("plugAndChargeService")),
                    ServiceEventsService.deserialize(vehicle, serialized.jsonObjectOrNull("serviceEventsService")),
                    ConnectionTestService.deserialize(vehicle, serialized.jsonObjectOrNull("connectionTestService")),
                    SecurePINV1Service.deserialize(vehicle, serialized.jsonObjectOrNull("securePINV1Service")),
                    SecurePINV2Service.deserialize(vehicle, serialized.jsonObjectOrNull("securePINV2Service")),
                    MobileDeviceManagementVehicleService.deserialize(vehicle, serialized.jsonObjectOrNull("mobileDeviceManagementVehicleService")),
                    MobileDevicePairingService.deserialize(vehicle, serialized.jsonObjectOrNull("mobileDevicePairingService")),
                    RemoteStartService.deserialize(vehicle, serialized.jsonObjectOrNull("remoteStartService")),
                    Loadable<PairingInformation?, MBBError>(
                        serialized.optionalLoadableResultOrNull(PairingInformation, "pairingStatus")?.let { LoadableResult<PairingInformation?>(it.value, it.loadedAt) },
                        loadingHandler = { vehicle.loadPairingStatus(mbbConnector, it) })
                )

                // Read after initializeVehicle. Missing or null yields null.
                val remainingActionsCount = serialized.intOrNull("remainingActionsCount")
                // A stored number differs from the initial null, so the setter notifies. A null
                // leaves the count unchanged and silent.
                vehicle.remainingActionsCount.count = remainingActionsCount

                vehicle
            } catch(exception: JSONException) {
                // Any parse failure of the vehicle as a whole ends here, and the caller receives
                // null instead of an exception.
                Logger.w("mbbconnector") { "deserialize(): Failed with to deserialize vehicle: $exception" }
                // Null tells the caller that no vehicle could be restored from this JSON.
                null
            }
        }
    }
}
