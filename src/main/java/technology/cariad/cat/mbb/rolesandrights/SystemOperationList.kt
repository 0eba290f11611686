/*
 * Models a list of services, each with its own operations, authentication scopes and optional
 * invocation URL, and reads it from two JSON shapes. The secondary constructors read the incoming
 * shape (keys service, serviceId, operationId, authenticationScope), while serialize writes a
 * second shape (services, id, operations, authenticationScopes) that the companion instantiate
 * functions read back. At each level the children are kept in a map keyed by their id, so looking
 * up a service and then an operation is a pair of map reads. Scope lookup goes from the list to
 * the service to the operation, and falls back to the service's own scopes. The String extensions
 * at the end turn raw ids into Id values.
 */
package technology.cariad.cat.mbb.rolesandrights

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Keyed by service id; because associateBy keeps the last element per key, two services with the
 * same id leave only the later one.
 */
data class SystemOperationList(
    private val servicesMap: Map<Service.Id, Service>
) : JSONSerializable {

    /**
     * Reads the incoming shape: a missing "service" array gives an empty list, and entries that
     * come back as null are dropped before indexing.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject
            .listOrNull("service") { Service(it) }
            .orEmpty()
            .asSequence()
            .filterNotNull()
            .associateBy { service ->
                service.id
            }
    )

    /**
     * A live view of the map's values, so it follows the map's own order, which is the order of
     * first appearance for associateBy.
     */
    val services: Collection<Service> get() = servicesMap.values

    /**
     * Writes under "services", not "service", so the output must be read back with instantiate
     * rather than the JSONObject constructor.
     */
    override fun serialize(): JSONObject =
        JSONObject().encode(services, "services")

    fun service(id: Service.Id): Service? =
        servicesMap[id]

    /**
     * Returns null both when the service is unknown and when the service has no operation with
     * that id; the two cases look the same to the caller.
     */
    fun operation(
        serviceId: Service.Id,
        operationId: Service.Operation.Id
    ): Service.Operation? =
        service(serviceId)?.operation(operationId)

    /**
     * A null operationId asks for the service-level scope only; an unknown service gives null.
     */
    internal fun scope(
        serviceId: Service.Id,
        operationId: Service.Operation.Id?
    ): String? =
        service(serviceId)?.scope(operationId)

    companion object : JSONInstantiator<SystemOperationList> {

        // Reverses serialize: reads the "services" array through Service.instantiate, drops null
        // entries and indexes the rest by id with the same last-wins rule.
        override fun instantiate(jsonObject: JSONObject): SystemOperationList {
            return SystemOperationList(
                jsonObject.list(Service, "services").asSequence().filterNotNull().associateBy { twinSysService ->
                    twinSysService.id
                }
            )
        }
    }

    /**
     * One service; operationsMap is private and is reached through operation(id) or the operations
     * copy.
     */
    data class Service(
        val id: Id,
        val authenticationScopes: List<AuthenticationScope>,
        val invocationUrl: Uri?,
        private val operationsMap: Map<Operation.Id, Operation>
    ) : JSONSerializable {

        /**
         * The service id comes from "serviceId" and goes through sysServiceId, so known raw values
         * map to the shared constants; a missing scope or operation array becomes an empty
         * collection.
         */
        constructor(jsonObject: JSONObject) : this(
            jsonObject.string("serviceId").sysServiceId,
            jsonObject
                .listOrNull("authenticationScope") { AuthenticationScope(it) }
                ?.filterNotNull()
                .orEmpty(),
            jsonObject
                .stringOrNull("invocationUrl", "content")
                ?.let { Uri.parse(it) },
            jsonObject
                .listOrNull("operation") { Operation(it) }
                .orEmpty()
                .asSequence()
                .filterNotNull()
                .associateBy { operation ->
                    operation.id
                }
        )

        /**
         * toList copies the values each time it is read, so callers get a snapshot that later
         * changes to the map do not affect.
         */
        val operations: Collection<Operation> get() = operationsMap.values.toList()

        fun operation(id: Operation.Id): Operation? =
            operationsMap[id]

        // The operation's mobile scope wins; otherwise the service's own scope is used.
        internal fun scope(operationId: Operation.Id?): String? {
            // The operation is tried first: an operation with scopes A and service scopes B
            // returns A's mobile scope if it has one, and otherwise falls through to B.
            if (operationId != null) {
                val operation = operationsMap[operationId]
                val scope = operation?.authenticationScopes?.mobileScopeOrNull()
                if (scope != null) return scope
            }

            // Also reached when the id is unknown in this service, so an unknown operation still
            // resolves to the service's scope.
            return authenticationScopes.mobileScopeOrNull()
        }

        /**
         * encodeNonNull leaves out keys whose value is null, such as a service without an
         * invocation URL.
         */
        override fun serialize(): JSONObject =
            JSONObject()
                .encode(id.rawValue, "id")
                .encodeNonNull(authenticationScopes, "authenticationScopes")
                .encodeNonNull(invocationUrl?.toString(), "invocationUrl")
                .encodeNonNull(operations, "operations")

        companion object : JSONInstantiator<Service> {
            // Reads the keys that serialize writes; "authenticationScopes" is optional, but
            // "operations" is read with list rather than listOrNull.
            override fun instantiate(jsonObject: JSONObject): Service =
                Service(
                    id = jsonObject.string("id").sysServiceId,
                    authenticationScopes = jsonObject.listOrNull(AuthenticationScope, "authenticationScopes").orEmpty().filterNotNull(),
                    invocationUrl = jsonObject.stringOrNull("invocationUrl")?.let { Uri.parse(it) },
                    operationsMap = jsonObject.list(Operation, "operations").asSequence().filterNotNull().associateBy { operation ->
                        operation.id
                    }
                )
        }

        /**
         * Equality is by rawValue, so an Id built from a string equals the matching constant
         * below.
         */
        data class Id(val rawValue: String) {
            companion object {
                val mobileDeviceManagement = Id("mobiledevicemgmt_v1")
                val standaloneMobileDeviceManagement = Id("standalone_mobiledevicemanagement")
                val callRequest = Id("callrequest")
            }
        }

        /**
         * One operation in a service; its scopes take priority over the service's scopes in
         * Service.scope.
         */
        data class Operation(
            val id: Id,
            val authenticationScopes: List<AuthenticationScope>,
            val invocationUrl: Uri?
        ) : JSONSerializable {

            /**
             * Same parsing as the Service constructor, with the id taken from "operationId" and
             * mapped through sysOperationId.
             */
            constructor(jsonObject: JSONObject) : this(
                jsonObject.string("operationId").sysOperationId,
                jsonObject
                    .listOrNull("authenticationScope") { AuthenticationScope(it) }
                    .orEmpty()
                    .filterNotNull(),
                jsonObject
                    .stringOrNull("invocationUrl", "content")
                    ?.let { Uri.parse(it) }
            )

            /**
             * Only id, scopes and URL are written, in the shape Operation.instantiate reads.
             */
            override fun serialize(): JSONObject =
                JSONObject()
                    .encode(id.rawValue, "id")
                    .encodeNonNull(authenticationScopes, "authenticationScopes")
                    .encodeNonNull(invocationUrl?.toString(), "invocationUrl")

            companion object : JSONInstantiator<Operation> {
                // Reads the serialized shape; a missing "authenticationScopes" array gives an
                // empty list.
                override fun instantiate(jsonObject: JSONObject): Operation =
                    Operation(
                        id = jsonObject.string("id").sysOperationId,
                        authenticationScopes = jsonObject.listOrNull(AuthenticationScope, "authenticationScopes").orEmpty().filterNotNull(),
                        invocationUrl = jsonObject.stringOrNull("invocationUrl")?.let { Uri.parse(it) }
                    )
            }

            /**
             * Raw operation ids are plain strings, so the same id can appear under more than one
             * service and is only unique within its own service's map.
             */
            data class Id(val rawValue: String) {
                companion object {
                    val mobileDeviceManagementGetDeviceTaskData = Id("getDeviceTaskData")
                    val mobileDeviceManagementGetDeviceTaskDataList = Id("getDeviceTaskDataList")
                    val mobileDeviceManagementGetStatusInformation = Id("getStatusInformation")
                    val mobileDeviceManagementCheckDeviceEligibility = Id("checkDeviceEligibility")
                    val mobileDeviceManagementProcessDeviceTaskDataStep = Id("processDeviceTaskDataStep")
                    val mobileDeviceManagementInstallCardlet = Id("installCardlet")
                    val mobileDeviceManagementGetRequestStatus = Id("getRequestStatus")
                    val mobileDeviceManagementLastUsageTimestamp = Id("updateClientLastUsageTimestamp")
                    val callRequestCallRequest = Id("callRequest")
                }
            }
        }
    }
}

/**
 * Returns the shared constant when the string equals a known raw value, for example "callrequest"
 * gives Service.Id.callRequest; any other string gets a new Id with the same value, which still
 * compares equal by value.
 */
internal val String.sysServiceId: SystemOperationList.Service.Id
    get() {
        return when {
            this == SystemOperationList.Service.Id.mobileDeviceManagement.rawValue ->
                SystemOperationList.Service.Id.mobileDeviceManagement

            this == SystemOperationList.Service.Id.standaloneMobileDeviceManagement.rawValue ->
                SystemOperationList.Service.Id.standaloneMobileDeviceManagement

            this == SystemOperationList.Service.Id.callRequest.rawValue ->
                SystemOperationList.Service.Id.callRequest

            else ->
                SystemOperationList.Service.Id(this)
        }
    }

/**
 * Same mapping as sysServiceId for operation ids; the match is exact and case-sensitive, so
 * "CallRequest" does not match "callRequest" and becomes a new Id.
 */
internal val String.sysOperationId: SystemOperationList.Service.Operation.Id
    get() {
        return when {
            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskData.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskData

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskDataList.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskDataList

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetStatusInformation.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetStatusInformation

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementCheckDeviceEligibility.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementCheckDeviceEligibility

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementProcessDeviceTaskDataStep.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementProcessDeviceTaskDataStep

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementInstallCardlet.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementInstallCardlet

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetRequestStatus.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetRequestStatus

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementLastUsageTimestamp.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementLastUsageTimestamp

            this == SystemOperationList.Service.Operation.Id.callRequestCallRequest.rawValue ->
                SystemOperationList.Service.Operation.Id.callRequestCallRequest

            else ->
                SystemOperationList.Service.Operation.Id(this)
        }
    }
