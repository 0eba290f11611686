/*
 * Models one user's roles and per-service rights for a vehicle. It is built either from a server
 * response nested under "operationList" or from the flat JSON that serialize produces for storage.
 * OperationList holds services keyed by id, and each Service holds its operations and parameters
 * keyed by id, along with license data, authentication scopes and a sealed enabled/disabled
 * status. Lookups such as operationGranted and scope walk from OperationList to Service to
 * Operation and return false or null as soon as a level is missing. The secondary JSONObject
 * constructors read the server shape, while each companion instantiate reads back what the
 * matching serialize wrote, checked at the top level by a version number.
 */
package technology.cariad.cat.mbb.rolesandrights

import android.net.Uri

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.booleanMapOrNull
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringEnumListOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * Immutable snapshot of one user's rights for one vehicle. The eTag is passed in alongside the
 * parsed body and written out on serialization. Services are reached through an id-keyed map, so
 * every lookup is a direct map read.
 */
data class OperationList(
    internal val vin: String,
    val userId: String,
    val userRole: UserRole,
    val securityLevel: UserSecurityLevel,
    val roleStatus: RoleStatus?,
    internal val servicesMap: Map<ServiceId, Service>,
    val privacyGroupStates: Map<PrivacyGroup, Boolean>,
    internal val eTag: String,
) : JSONSerializable {

    /**
     * Derived from servicesMap on every read, so it cannot disagree with the service lookups. When
     * the map is built by this file's parsers with associateBy, iteration follows the order in
     * which services appeared in the JSON.
     */
    val services: Collection<Service>
        get() = servicesMap.values

    /**
     * Parses the server response, where every field sits under the "operationList" object. vin,
     * userId, role and securityLevel are read with the required accessors, while status,
     * serviceInfo and privacyGroupStates may be absent and then become null or empty. Services
     * sharing a serviceId collapse into one map entry, and the last one read wins.
     */
    constructor(jsonObject: JSONObject, eTag: String) : this(
        vin = jsonObject.string("operationList", "vin"),
        userId = jsonObject.string("operationList", "userId"),
        userRole = jsonObject.stringEnum(UserRole::class, "operationList", "role"),
        securityLevel = jsonObject.stringEnum(UserSecurityLevel::class, "operationList", "securityLevel"),
        roleStatus = jsonObject.stringEnumOrNull(RoleStatus::class, "operationList", "status"),
        servicesMap = jsonObject
            .listOrNull("operationList", "serviceInfo") { Service(it) }
            ?.filterNotNull()
            ?.associateBy { it.id }
            .orEmpty(),
        privacyGroupStates = jsonObject
            .listOrNull("operationList", "privacyGroupStates", "privacyGroupState") {
                // Returns each privacy group element unchanged so that the associate step below
                // can read both of its fields.
                it
            }
            ?.filterNotNull()
            ?.associate {
                // Both fields are read with the required accessors rather than the OrNull ones. If
                // the same group appears twice, associate keeps the later pair.
                val type = it.stringEnum(PrivacyGroup::class, "privacyGroup")
                val typeEnabled = it.boolean("privacyGroupEnabled")
                type to typeEnabled
            }
            .orEmpty(),
        eTag = eTag,
    )

    /**
     * Converts the raw string with the serviceId extension and delegates to the typed overload, so
     * both overloads share servicesMap and give null for unknown ids.
     */
    fun service(serviceId: String): Service? = serviceId.serviceId.let {
        service(it)
    }

    /**
     * Plain map read that returns null when the service was absent from the JSON or was dropped as
     * null during parsing.
     */
    fun service(serviceId: ServiceId): Service? = servicesMap[serviceId]

    /**
     * Returns null when the service is missing. Otherwise Service.scope chooses between the
     * operation's scopes and the service-level scopes.
     */
    internal fun scope(serviceId: ServiceId, operationId: OperationId?): String? {
        return service(serviceId)?.scope(operationId)
    }

    /**
     * Returns true only when the service, the operation and a GRANTED permission all exist. A
     * missing service or operation turns the chain into null, and null never equals GRANTED, so
     * the result is false rather than an exception. For example, an operation with permission
     * DENIED and an id absent from operationsMap both give false.
     */
    internal fun operationGranted(serviceId: ServiceId, operationId: OperationId): Boolean {
        return service(serviceId)
            ?.operation(operationId)
            ?.permission == Service.Operation.Permission.GRANTED
    }

    /**
     * Writes the flat storage form that the companion instantiate reads back. Its keys differ from
     * the server shape: userRole instead of role, and services instead of serviceInfo. roleStatus
     * is written only when set, and the version stamp lets instantiate reject stored data of
     * another format.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(vin, "vin")
            .encode(userId, "userId")
            .encode(userRole, "userRole")
            .encodeNonNull(roleStatus, "roleStatus")
            .encode(securityLevel, "securityLevel")
            .encode(services, "services")
            .encode(
                privacyGroupStates.mapKeys { it.key.value },
                "privacyGroupStates",
            )
            .encodeNonNull(eTag, "eTag")
            .encode(OPERATION_LIST_VERSION, "version")
    }

    /**
     * Each value equals its constant name, so the same strings serve both the server response and
     * the stored form.
     */
    enum class RoleStatus(override val value: String) : StringEnum {
        ENABLED("ENABLED"),
        DISABLED_HMI("DISABLED_HMI"),
        DISABLED_SPIN("DISABLED_SPIN"),
        DISABLED_PU_SPIN_RESET("DISABLED_PU_SPIN_RESET"),
        PRELIMINARY_DEACTIVATED("PRELIMINARY_DEACTIVATED")
    }

    /**
     * Holds one service's status, license and access rules. Operations and parameters are keyed by
     * their ids, so a later duplicate in the JSON replaces an earlier one.
     */
    @Suppress("unused")
    data class Service(
        val id: ServiceId,
        val status: Status,
        val licenseRequired: Boolean,
        val license: License?,
        val rolesAndRightsRequired: Boolean,
        internal val operationsMap: Map<OperationId, Operation>,
        internal val parametersMap: Map<ParameterId, Parameter>,
        val authenticationScopes: List<AuthenticationScope>,
        val privacyGroups: List<PrivacyGroup>,
        val invocationUrl: Uri?,
    ) : JSONSerializable {

        /**
         * Derived from operationsMap on every read, so it always matches what operation() finds.
         */
        val operations: Collection<Operation>
            get() = operationsMap.values

        val parameters: Collection<Parameter>
            get() = parametersMap.values

        /**
         * True only for the Enabled object. Any Disabled status counts as not enabled, with or
         * without reasons.
         */
        val isEnabled: Boolean
            get() = status == Status.Enabled

        /**
         * Parses one serviceInfo entry from the server. The id and the serviceStatus object are
         * required, and the license comes from cumulatedLicense. Operations, parameters and scopes
         * each default to empty when absent. The invocation URL is nested as invocationUrl.content
         * and is parsed into a Uri only when present.
         */
        constructor(jsonObject: JSONObject) : this(
            id = jsonObject.string("serviceId").let { it.serviceId },
            status = jsonObject.jsonObject("serviceStatus").serviceStatus,
            licenseRequired = jsonObject.boolean("licenseRequired"),
            license = jsonObject.getOrNull("cumulatedLicense") {
                // Uses the server-form License constructor, which reads the nested content fields.
                License(it)
            },
            rolesAndRightsRequired = jsonObject.boolean("rolesAndRightsRequired"),
            operationsMap = jsonObject
                .listOrNull("operation") { Operation(it) }
                ?.filterNotNull()
                ?.associateBy { it.id }
                .orEmpty(),
            parametersMap = jsonObject
                .listOrNull("parameters", "parameter") { Parameter(it) }
                ?.filterNotNull()
                ?.associateBy { it.id }
                .orEmpty(),
            authenticationScopes = jsonObject
                .listOrNull("authenticationScope") { AuthenticationScope(it) }
                ?.filterNotNull()
                .orEmpty(),
            privacyGroups = jsonObject.stringEnumListOrNull(PrivacyGroup::class, "privacyGroups", "privacyGroup")
                ?.filterNotNull()
                .orEmpty(),
            invocationUrl = jsonObject
                .stringOrNull("invocationUrl", "content")
                ?.let { Uri.parse(it) }
        )

        /**
         * Prefers the operation's own mobile scope. When operationId is null, the operation is
         * unknown here, or the operation yields no mobile scope, the elvis falls through to the
         * service-level scopes. For example, scope(null) and the scope of an operation without
         * scopes both return the service's mobile scope, which may itself be null.
         */
        internal fun scope(operationId: OperationId?): String? = operationId?.let {
            operation(it)?.authenticationScopes?.mobileScopeOrNull()
        } ?: authenticationScopes.mobileScopeOrNull()

        fun operation(operationId: OperationId): Operation? = operationsMap[operationId]

        /**
         * Wraps the string in OperationId and reads the same map, so both overloads find the same
         * operation.
         */
        fun operation(operationId: String): Operation? = operation(OperationId(operationId))

        fun parameter(parameterId: ParameterId): Parameter? = parametersMap[parameterId]

        /**
         * Wraps the string in ParameterId and reads the same parametersMap as the typed overload.
         */
        fun parameter(parameterId: String): Parameter? = parameter(ParameterId(parameterId))

        /**
         * Storage form of a service, read back by the companion below. Status is flattened into a
         * serviceStatus object holding "enabled" or "disabled" plus an optional reasons list.
         * Server fields are renamed here, so cumulatedLicense becomes license and operation
         * becomes operations.
         */
        override fun serialize(): JSONObject {
            return JSONObject()
                .encode(id.rawValue, "id")
                .encode(licenseRequired, "licenseRequired")
                .encodeNonNull(license, "license")
                .encode(rolesAndRightsRequired, "rolesAndRightsRequired")
                .encode(operations, "operations")
                .encode(parameters, "parameters")
                .encode(authenticationScopes, "authenticationScopes")
                .encode(
                    (when (status) {
                        is Status.Enabled -> JSONObject().encode("enabled", "status")
                        is Status.Disabled -> JSONObject()
                            .encode("disabled", "status")
                            .encodeNonNull(status.reasons, "reasons")
                    }),
                    "serviceStatus"
                )
                .encode(privacyGroups, "privacyGroups")
                .encodeNonNull(invocationUrl?.toString(), "invocationUrl")
        }

        companion object : JSONInstantiator<Service> {
            override fun instantiate(jsonObject: JSONObject): Service {
                val id = jsonObject.string("id").serviceId
                // Any status string other than "enabled" is treated as disabled, including
                // unexpected values. The reasons are then read from the same serviceStatus object.
                val status = if (jsonObject.string("serviceStatus", "status") == "enabled") {
                    Status.Enabled
                } else {
                    val statusObject = jsonObject.getJSONObject("serviceStatus")
                    // A single "reason" entry takes precedence over the "reasons" list
                    val reasons = if (statusObject.has("reason")) {
                        // A string reason that matches no Reason yields null reasons rather than
                        // an error. An object reason goes through deserialize, and any other type
                        // throws JSONException.
                        when (val reason = statusObject.get("reason")) {
                            is String -> Status.Disabled.Reason::class.fromString(reason)?.let { listOf(it) }
                            is JSONObject -> listOf(Status.Disabled.Reason::class.deserialize(reason))
                            else -> throw JSONException("Invalid reason found $reason")
                        }
                    } else {
                        // This list form is what serialize writes, so stored services take this
                        // branch. A missing list leaves reasons null.
                        statusObject
                            .listOrNull("reasons") { Status.Disabled.Reason::class.deserialize(it) }
                            ?.filterNotNull()
                    }
                    // Disabled keeps null reasons distinct from an empty list, and serialize
                    // writes reasons back only when the list is non-null.
                    Status.Disabled(reasons)
                }

                // Unlike the server constructor, this reads operations, parameters and
                // authenticationScopes with list rather than listOrNull. That matches serialize,
                // which always writes these three keys.
                return Service(
                    id = id,
                    status = status,
                    licenseRequired = jsonObject.boolean("licenseRequired"),
                    license = jsonObject.getOrNull(License, "license"),
                    rolesAndRightsRequired = jsonObject.boolean("rolesAndRightsRequired"),
                    operationsMap = jsonObject
                        .list(Operation, "operations")
                        .filterNotNull()
                        .associateBy { it.id },
                    parametersMap = jsonObject
                        .list(Parameter, "parameters")
                        .filterNotNull()
                        .associateBy { it.id },
                    authenticationScopes = jsonObject.list(AuthenticationScope, "authenticationScopes").filterNotNull(),
                    privacyGroups = jsonObject.stringEnumListOrNull(PrivacyGroup::class, "privacyGroups")
                        ?.filterNotNull()
                        .orEmpty(),
                    invocationUrl = jsonObject.stringOrNull("invocationUrl")?.let { Uri.parse(it) },
                )
            }
        }

        /**
         * License details of a service, either in server form, with a status string and dates
         * nested under content, or in the storage form written by serialize.
         */
        data class License(
            val status: Status,
            val expirationDate: Date?,
            val activationDate: Date?,
        ) : JSONSerializable {

            companion object : JSONInstantiator<License> {
                /**
                 * Storage form: status is matched against the enum values, and either date may be
                 * absent.
                 */
                override fun instantiate(jsonObject: JSONObject): License {
                    return License(
                        status = jsonObject.stringEnum(Status::class, "status"),
                        expirationDate = jsonObject.dateOrNull("expirationDate"),
                        activationDate = jsonObject.dateOrNull("activationDate")
                    )
                }
            }

            /**
             * Server form: the status string is converted by the licenseStatus extension, and the
             * dates are parsed as ISO 8601 from expirationDate.content and activationDate.content.
             */
            constructor(jsonObject: JSONObject) : this(
                status = jsonObject.string("status").let { string ->
                    string.licenseStatus
                },
                expirationDate = jsonObject.dateOrNull(
                    DateFormatting.iso8601,
                    "expirationDate",
                    "content"
                ),
                activationDate = jsonObject.dateOrNull(
                    DateFormatting.iso8601,
                    "activationDate",
                    "content"
                ),
            )

            /**
             * Absent dates are left out of the object rather than written as null.
             */
            override fun serialize(): JSONObject = JSONObject()
                .encode(status, "status")
                .encodeNonNull(expirationDate, "expirationDate")
                .encodeNonNull(activationDate, "activationDate")

            /**
             * Some JSON strings differ from the constant names. NOT_ACTIVATED is stored as
             * "NOTACTIVATED" and NOT_LICENSED as "NOTLICENSED", so matching must use value, not
             * name.
             */
            enum class Status(override val value: String) : StringEnum {
                ACTIVATED("ACTIVATED"),
                NOT_ACTIVATED("NOTACTIVATED"),
                OFFERED("OFFERED"),
                EXPIRED("EXPIRED"),
                REVOKED("REVOKED"),
                NOT_LICENSED("NOTLICENSED"),

                @Suppress("unused")
                LICENSED("LICENSED")
            }
        }

        /**
         * The status is either Enabled or Disabled with an optional list of reasons. isEnabled and
         * the when-branch in serialize depend on these being the only two cases.
         */
        sealed class Status {
            data object Enabled : Status()
            data class Disabled(val reasons: List<Reason>?) : Status() {
                /**
                 * The JSON values are camelCase, unlike the upper-case constant names, so incoming
                 * strings are matched against value.
                 */
                enum class Reason(override val value: String) : StringEnum {
                    NO_ACTIVE_LICENSE("noActiveLicense"),
                    INITIALLY_DISABLED("initiallyDisabled"),
                    PRIMARY_USER_NOT_VERIFIED("primaryUserNotVerified"),
                    TERMS_AND_CONDITIONS_NOT_ACCEPTED("termsAndConditionsNotAccepted"),
                    SWITCHED_OFF("switchedOff"),
                    DEACTIVATED("deactivated"),
                    LOCAL_VEHICLE_DISABLED("localVehicleDisabled"),
                    DISABLED_BY_FLEET_ADMIN("disabledByFleetAdmin"),
                    NOT_CONFIGURED("notConfigured")
                }
            }
        }

        /**
         * One operation of a service, with the permission, role and security level it requires.
         * Its parameters are keyed by id, like the service's own.
         */
        data class Operation(
            val id: OperationId,
            val version: String,
            val permission: Permission,
            val requiredUserRole: UserRole,
            val requiredSecurityLevel: UserSecurityLevel,
            val authenticationScopes: List<AuthenticationScope>,
            val requiresSPIN: Boolean,
            val invocationUrl: Uri?,
            internal val parametersMap: Map<ParameterId, Parameter>,
        ) : JSONSerializable {

            val parameters: Collection<Parameter>
                get() = parametersMap.values

            /**
             * Server form: id, version, permission, role and security level are required, while
             * scopes and parameters default to empty. Parameters here use name and content keys
             * rather than id and value.
             */
            constructor(jsonObject: JSONObject) : this(
                id = jsonObject.string("id").let { OperationId(it) },
                version = jsonObject.string("version"),
                permission = jsonObject.stringEnum(Permission::class, "permission"),
                requiredUserRole = jsonObject.stringEnum(
                    UserRole::class,
                    "requiredUserRole"
                ),
                requiredSecurityLevel = jsonObject.stringEnum(
                    UserSecurityLevel::class, "requiredSecurityLevel"
                ),
                authenticationScopes = jsonObject.listOrNull("authenticationScope") {
                    // Each authenticationScope element goes through the AuthenticationScope JSON
                    // constructor. Null results are dropped before the list falls back to empty.
                    AuthenticationScope(it)
                }?.filterNotNull().orEmpty(),
                // SPIN requirement is derived from the external authentication type
                requiresSPIN = "SPIN".equals(jsonObject.stringOrNull("extAuth"), ignoreCase = true),
                invocationUrl = jsonObject.stringOrNull("invocationUrl", "content")?.let { Uri.parse(it) },
                parametersMap = jsonObject
                    .listOrNull("parameters", "parameter") { Parameter(it) }
                    ?.filterNotNull()
                    ?.associateBy { it.id }
                    .orEmpty(),
            )

            fun parameter(parameterId: ParameterId): Parameter? = parametersMap[parameterId]

            /**
             * Wraps the string in ParameterId and reads the same map as the typed overload.
             */
            fun parameter(parameterId: String): Parameter? = parameter(ParameterId(parameterId))

            /**
             * True only when the parameter exists and its value equals "true" ignoring case, as
             * String.toBoolean checks. A missing parameter, a null value, or text such as "1" or
             * "yes" all give false.
             */
            internal fun parameterIsTrue(parameterId: ParameterId): Boolean {
                return parameter(parameterId)?.value?.toBoolean() ?: false
            }

            /**
             * Storage form read by the companion. requiresSPIN is stored as a boolean, so the
             * original extAuth text is not kept. authenticationScopes is omitted when empty, and
             * instantiate reads that absence back as an empty list.
             */
            override fun serialize(): JSONObject {
                return JSONObject()
                    .encode(id.rawValue, "id")
                    .encode(version, "version")
                    .encode(permission, "permission")
                    .encode(requiresSPIN, "requiresSPIN")
                    .encode(requiredUserRole, "requiredUserRole")
                    .encode(requiredSecurityLevel, "requiredSecurityLevel")
                    .encode(parameters, "parameters")
                    .encodeNonNull(authenticationScopes.takeIf { it.isNotEmpty() }, "authenticationScopes")
                    .encodeNonNull(invocationUrl?.toString(), "invocationUrl")
            }

            companion object : JSONInstantiator<Operation> {
                /**
                 * Permission, role and security level may each be a plain string matched with
                 * fromString, or an object passed to deserialize. An unknown string or any other
                 * type throws JSONException instead of falling back to a default.
                 */
                override fun instantiate(jsonObject: JSONObject): Operation {
                    return Operation(
                        id = jsonObject.string("id").let { OperationId(it) },
                        version = jsonObject.string("version"),
                        permission = jsonObject.any("permission") {
                            when (it) {
                                is String -> Permission::class.fromString(it)
                                    ?: throw JSONException("permission invalid")
                                is JSONObject -> Permission::class.deserialize(it)
                                else -> throw JSONException("permission invalid")
                            }
                        },
                        requiredUserRole = jsonObject.any("requiredUserRole") {
                            when (it) {
                                is String -> UserRole::class.fromString(it)
                                    ?: throw JSONException("requiredUserRole invalid")
                                is JSONObject -> UserRole::class.deserialize(it)
                                else -> throw JSONException("requiredUserRole invalid")
                            }
                        },
                        requiredSecurityLevel = jsonObject.any("requiredSecurityLevel") {
                            when (it) {
                                is String -> UserSecurityLevel::class.fromString(it)
                                    ?: throw JSONException("requiredSecurityLevel invalid")
                                is JSONObject -> UserSecurityLevel::class.deserialize(it)
                                else -> throw JSONException("requiredSecurityLevel invalid")
                            }
                        },
                        authenticationScopes = jsonObject.listOrNull(AuthenticationScope, "authenticationScopes").orEmpty().filterNotNull(),
                        requiresSPIN = jsonObject.boolean("requiresSPIN"),
                        invocationUrl = jsonObject.stringOrNull("invocationUrl")?.let { Uri.parse(it) },
                        parametersMap = jsonObject
                            .list(Parameter, "parameters")
                            .filterNotNull()
                            .associateBy { it.id }
                    )
                }
            }

            /**
             * Lower-case JSON values. Only GRANTED lets operationGranted return true.
             */
            enum class Permission(override val value: String) : StringEnum {
                GRANTED("granted"),
                DENIED("denied")
            }
        }

        /**
         * A named string value attached to a service or an operation. The value may be absent.
         */
        data class Parameter(
            val id: ParameterId,
            val value: String?,
        ) : JSONSerializable {

            companion object : JSONInstantiator<Parameter> {
                /**
                 * Storage form using the id and value keys, matching serialize below.
                 */
                override fun instantiate(jsonObject: JSONObject): Parameter {
                    return Parameter(
                        id = jsonObject
                            .string("id")
                            .let { ParameterId(it) },
                        value = jsonObject.stringOrNull("value")
                    )
                }
            }

            /**
             * Server form: the id comes from name and the value from content, and a missing
             * content leaves value null.
             */
            constructor(jsonObject: JSONObject) : this(
                id = jsonObject
                    .string("name")
                    .let { ParameterId(it) },
                value = jsonObject.stringOrNull("content")
            )

            /**
             * A null value is left out instead of being written, so instantiate reads the missing
             * key back as null.
             */
            override fun serialize(): JSONObject {
                return JSONObject()
                    .encode(id.rawValue, "id")
                    .encodeNonNull(value, "value")
            }
        }
    }

    /**
     * Each constant name equals its JSON string.
     */
    enum class UserRole(override val value: String) : StringEnum {
        PRIMARY_USER("PRIMARY_USER"),
        SECONDARY_USER("SECONDARY_USER"),
        GUEST_USER("GUEST_USER"),
        ANONYMOUS_USER("ANONYMOUS_USER")
    }

    /**
     * Inverse of serialize, reading the flat storage keys rather than the server's operationList
     * shape.
     */
    companion object : JSONInstantiator<OperationList> {
        override fun instantiate(jsonObject: JSONObject): OperationList {
            val version = jsonObject.int("version")
            // The stored version must equal OPERATION_LIST_VERSION exactly. Any mismatch, older or
            // newer, throws JSONException before any other field is read.
            if (version != OPERATION_LIST_VERSION) throw JSONException("Serialized operation list version ($version) != 5. OperationList can not be restored.")

            return OperationList(
                vin = jsonObject.string("vin"),
                userId = jsonObject.string("userId"),
                userRole = jsonObject.any("userRole") {
                    // Accepts either a plain string or an object, as the operation fields do.
                    // Unknown values throw JSONException.
                    when (it) {
                        is String -> UserRole::class.fromString(it)
                            ?: throw JSONException("userRole invalid")
                        is JSONObject -> UserRole::class.deserialize(it)
                        else -> throw JSONException("userRole invalid")
                    }
                },
                securityLevel = jsonObject.any("securityLevel") {
                    when (it) {
                        is String -> UserSecurityLevel::class.fromString(it)
                            ?: throw JSONException("securityLevel invalid")
                        is JSONObject -> UserSecurityLevel::class.deserialize(it)
                        else -> throw JSONException("securityLevel invalid")
                    }
                },
                roleStatus = jsonObject.stringEnumOrNull(RoleStatus::class, "roleStatus"),
                servicesMap = jsonObject.list(Service, "services").filterNotNull().associateBy { it.id },
                privacyGroupStates = jsonObject.booleanMapOrNull("privacyGroupStates")?.filterNotNullValues()?.entries?.associate {
                    // Keys were written as each privacy group's value string, so fromString maps
                    // them back and an unknown key throws JSONException. Entries with null values
                    // were already removed by filterNotNullValues.
                    val key = PrivacyGroup::class.fromString(it.key)
                        ?: throw JSONException("Invalid privacy group $it")
                    key to it.value
                }.orEmpty(),
                eTag = jsonObject.string("eTag"),
            )
        }
    }
}
