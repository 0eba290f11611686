/*
 * Models a car-finder location request as a pending action with an id, a request state and an
 * optional found location. serialize writes the id, state and location keys, and the Deserializer
 * companion reads those same keys back. The generic pending status is derived from the state
 * through an extension property.
 */
package technology.cariad.cat.mbb.carfinder

import org.json.JSONObject

import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

data class CarFinderAction(override val id: String,
                           val state: CarFinderAction.State,
                           val location: CarFinderLocation?): PendingAction<CarFinderAction.Type, Void> {
    /**
     * Builds a fresh request from a response: only requestId is read, the state starts as
     * IN_PROGRESS and no location is set yet.
     */
    constructor(jsonObject: JSONObject): this(jsonObject.string("requestId"), State.IN_PROGRESS, null)

    override val pendingStatus: PendingStatus?
        get() = state.pendingStatus

    /**
     * The type is always CURRENT_LOCATION, and error stays null because Void has no instances.
     */
    override val type: Type = Type.CURRENT_LOCATION
    override val error: Void? = null

    enum class Type {
        CURRENT_LOCATION
    }

    enum class State(override val value: String): StringEnum {
        IN_PROGRESS("request_in_progress"),
        SUCCESSFUL("request_successful"),
        FAIL("request_fail"),
        NOT_FOUND("request_not_found")
    }

    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encode(state, "state")
        .encodeNonNull(location, "location")

    companion object Deserializer: JSONInstantiator<CarFinderAction> {
        override fun instantiate(jsonObject: JSONObject): CarFinderAction
                = CarFinderAction(jsonObject.string("id"),
                                  jsonObject.get("state") { State::class.deserialize(it) },
                                  jsonObject.getOrNull(CarFinderLocation.Deserializer, "location"))
    }
}
