/*
 * Tracks a request for a current vehicle status report as a pending action, keyed by the request
 * id the server returns. It is first built from the server response in the IN_PROGRESS state, then
 * saved and restored through serialize and instantiate. pendingStatus is derived from state on
 * every read.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

data class VehicleStatusReportAction(
        override val id: String,
        val state: State,
        val wasPushNotificationRequested: Boolean,
        override val error: VehicleStatusReportActionError? = null
) : PendingAction<VehicleStatusReportAction.Type, VehicleStatusReportActionError> {

    /**
     * This is declared in the class body, so it is left out of the data class equals, hashCode,
     * copy and toString, and it is not serialized.
     */
    override val type: Type = Type.REQUEST_CURRENT

    override val pendingStatus: PendingStatus?
        get() = state.getPendingStatus()

    /**
     * The id is read from the nested CurrentVehicleDataResponse.requestId field, and every action
     * built here starts in progress with no error.
     */
    internal constructor (jsonObject: JSONObject, wasPushNotificationRequested: Boolean) : this(
            id = jsonObject.string("CurrentVehicleDataResponse", "requestId"),
            state = State.IN_PROGRESS,
            wasPushNotificationRequested = wasPushNotificationRequested
    )

    override fun serialize() = JSONObject()
            .encode(id, "id")
            .encode(state, "state")
            .encode(wasPushNotificationRequested, "wasPushNotificationRequested")
            .encodeNonNull(error, "error")

    companion object Deserializer : JSONInstantiator<VehicleStatusReportAction> {

        // When wasPushNotificationRequested is missing from the JSON, it defaults to true.
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject) = VehicleStatusReportAction(
                id = jsonObject.string("id"),
                state = jsonObject.get("state") { State::class.deserialize(it) },
                error = jsonObject.getOrNull("error") {
                    // A numeric errorCode in the same object wins and is mapped with fromInt;
                    // otherwise the "error" value itself is deserialized.
                    jsonObject.intOrNull("errorCode")
                            ?.toInt()
                            ?.let { code -> VehicleStatusReportActionError::class.fromInt(code) }
                            ?: VehicleStatusReportActionError::class.deserialize(it)
                },
                wasPushNotificationRequested = jsonObject.booleanOrNull("wasPushNotificationRequested") ?: true
        )
    }

    /**
     * These strings are the values stored under "state" and read back by deserialize.
     */
    enum class State(override val value: String) : StringEnum {
        IN_PROGRESS("request_in_progress"),
        SUCCESSFUL("request_successful"),
        FAIL("request_fail"),
        NOT_FOUND("request_not_found")
    }

    enum class Type {
        REQUEST_CURRENT
    }
}
