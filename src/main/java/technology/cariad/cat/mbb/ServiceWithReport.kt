/*
 * Gives MBB services a report that is loaded through a loadable proxy, written to JSON under the
 * key "report" and read back from it. A reload either ensures the refresh operation in the
 * operation list before calling the subclass's reloadReport, or, when there is no refresh
 * operation, uses the vehicle's current operation list if the service is enabled. If the list is
 * missing or the service is disabled, the reload fails with insufficient permissions. Every change
 * to the loaded result makes the vehicle notify that its underlying data changed, and equality and
 * hashing use the service ID, the VIN and the current result.
 */
package technology.cariad.cat.mbb

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.withMBBVehicleIdentifier
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.Loadable
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.addObserver
import technology.cariad.cat.observing.encodeLoadableResultNonNull
import technology.cariad.cat.observing.loadableProxy
import technology.cariad.cat.observing.loadableResultOrNull
import technology.cariad.cat.observing.optionalLoadableResultOrNull
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.observing.result
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * reportResult seeds the proxy with a stored report, such as one returned by deserializeReport;
 * null starts with nothing loaded.
 */
public abstract class ServiceWithReport<Report : JSONSerializable> internal constructor(
    override val serviceId: ServiceId,
    override val vehicle: Vehicle,
    reportResult: LoadableResult<Report>? = null
) : MBBService, RefreshableService, JSONSerializable {

    /**
     * Operation ID that must be allowed for the report to be refreshed, or `null` if there is
     * none.
     */
    internal abstract val refreshOperationId: OperationId?

    /**
     * Reload the report using the [mbbConnector] and [operationList].
     *
     * Call [resultHandler] with the resulting report upon success or an [MBBError] on failure.
     */
    internal abstract fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<Report?, MBBError>) -> Unit
    )

    /**
     * The proxy holds a nullable Report so reloadReport may deliver null; the seed is rewrapped
     * with the same value and loadedAt to fit that type.
     */
    internal val reportProxy = loadableProxy<Report?, MBBError>(
        result = reportResult?.let { LoadableResult<Report?>(it.value, it.loadedAt) }
    ) { resultHandler ->
        val it = refreshOperationId
        if (it != null) {
            // Errors from ensuring the operation reach resultHandler through the completion; on
            // success the trailing block hands the list to reloadReport, which must then call
            // resultHandler itself.
            ensureOperationListServiceAndOperationCompletion(
                operationId = it,
                completionHandler = WorkerHandler,
                completion = { error ->
                    error?.let {
                        resultHandler(Failure(it))
                    }
                }
            ) { operationList, _, _ ->
                reloadReport(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    resultHandler = resultHandler
                )
            }
        } else {
            // Uses the vehicle's cached operation list as it is, without reloading it; a null list
            // and a disabled service both fall through to the InsufficientPermissions failure,
            // because reloadReport returns Unit and so never triggers the elvis.
            vehicle.operationList.value?.takeIf { isEnabled }?.let {
                this@ServiceWithReport.reloadReport(
                    mbbConnector = mbbConnector,
                    resultHandler = resultHandler,
                    operationList = it
                )
            } ?: resultHandler(
                Failure(
                    MBBError.InsufficientPermissions(
                        ContextualizedErrorContext
                            .withMBBVehicleIdentifier(vin)
                            .settingMBBServiceId(serviceId)
                    )
                )
            )
        }
    }

    /**
     * The new result itself is ignored; any change, including one to null, triggers the vehicle
     * notification.
     */
    private val reportObserver: (LoadableResult<Report?>?) -> Unit =
        { vehicle.notifyUnderlyingDataChanged() }

    init {
        // Placed after reportProxy and reportObserver because initialisers and init blocks run in
        // declaration order; moved above them, it would read fields not yet set.
        reportProxy.loadable.observableResult.addObserver(notifyScope = WorkerScope, observer = reportObserver)
    }

    /**
     * The latest report, as loaded by [reloadReport] or deserialized.
     */
    public val report: Loadable<Report?, MBBError> by reportProxy::loadable

    /**
     * Without a refresh operation ID this is false, even though refresh() can still reload through
     * the enabled-service path.
     */
    public override val isRefreshAllowed: Boolean
        get() = refreshOperationId?.let { isOperationAllowed(operationId = it) } ?: false

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val json = JSONObject()
        // A result whose value is null is passed as null, so only a non-null report is encoded,
        // together with its loadedAt time.
        return json.encodeLoadableResultNonNull(report.result?.let { result -> result.value?.let { LoadableResult(it, result.loadedAt) } }, "report")
    }

    /**
     * Reload the ``Service``'s report asynchronously.
     */
    final override fun refresh() {
        // Does not wait for the load; the outcome appears through report's observable result.
        report.reloadAsync()
    }

    /**
     * Suspends for a reload through the proxy and returns its result directly, for callers that
     * need the outcome rather than an observer update.
     */
    internal open suspend fun forceRefresh(): Result<Report?, MBBError> = reportProxy.forceReload()

    override fun toString(): String =
        "ServiceWithReport(" +
            "serviceId=${serviceId.rawValue}, " +
            "vehicle=${vehicle.vin}, " +
            "report=${report.result}" +
            ")"

    /**
     * Two services are equal only if they have the same service ID, the same VIN and equal current
     * report results; because reloads change the result, equality and hashCode can change over an
     * object's lifetime.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if ((other is ServiceWithReport<*>).not()) {
            return false
        }
        other as ServiceWithReport<*>
        if (serviceId != other.serviceId) {
            return false
        }
        if (vehicle.vin != other.vehicle.vin) {
            return false
        }
        if (report.result != other.report.result) {
            return false
        }
        return true
    }

    /**
     * Combines the same three fields as equals using the usual multiplier of 31, with 0 standing
     * for no result.
     */
    override fun hashCode(): Int {
        var result = serviceId.hashCode()
        result = (31 * result) + vehicle.vin.hashCode()
        result = (31 * result) + (report.result?.hashCode() ?: 0)
        return result
    }

    public companion object {
        /**
         * Returns null for a null object, and also when decoding throws JSONException, in which
         * case it logs a warning; a bad cache therefore yields a service without a report rather
         * than an exception.
         */
        internal fun <Report : JSONSerializable> deserializeReport(
            serialized: JSONObject?,
            instantiator: JSONInstantiator<Report>
        ): LoadableResult<Report>? {
            return serialized?.let {
                try {
                    it.loadableResultOrNull(
                        instantiator = instantiator,
                        key = "report"
                    )
                } catch (jsone: JSONException) {
                    Logger.w(
                        tag = "mbbconnector",
                        throwable = jsone,
                        message = {
                            "deserializeReport(): Unable to deserialize loadable result from $it."
                        }
                    )
                    null
                }
            }
        }

        /**
         * Same as deserializeReport but uses the optional lookup for the "report" key; its log
         * message also names deserializeReport.
         */
        internal fun <Report : JSONSerializable> deserializeOptionalReport(
            serialized: JSONObject?,
            instantiator: JSONInstantiator<Report>
        ): LoadableResult<Report>? {
            return serialized?.let {
                try {
                    it.optionalLoadableResultOrNull(
                        instantiator = instantiator,
                        key = "report"
                    )
                } catch (jsone: JSONException) {
                    Logger.w(
                        tag = "mbbconnector",
                        throwable = jsone,
                        message = {
                            "deserializeReport(): Unable to deserialize loadable result from $it."
                        }
                    )
                    null
                }
            }
        }
    }
}
