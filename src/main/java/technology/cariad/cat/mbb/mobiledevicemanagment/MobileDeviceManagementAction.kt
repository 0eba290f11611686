/*
 * A mobile device management action, either eligibility or cardlet installation, is tracked by its
 * server id and state and stored as JSON. The secondary constructor builds a fresh IN_PROGRESS
 * action from a server response. serialize and the Deserializer companion mirror each other
 * through the keys id, type, state and secureElement. pendingStatus turns the state into the
 * generic PendingStatus.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

data class MobileDeviceManagementAction(
    override val id: String,
    override val type: Type,
    val state: State,
    internal val secureElement: SecureElement
) : PendingAction<MobileDeviceManagementAction.Type, Nothing?> {

    /**
     * The id is read from statusRequest.id, and the state is always IN_PROGRESS, whatever the
     * response holds.
     */
    constructor(secureElement: SecureElement, actionType: Type, jsonObject: JSONObject): this(jsonObject.string("statusRequest", "id"), actionType, State.IN_PROGRESS, secureElement)

    enum class Type(override val value: String) : StringEnum{
        ELIGIBILITY("ELIGIBILITY"),
        CARDLET_INSTALLATION("CARDLET_INSTALLATION")
    }

    enum class State(override val value: String) : StringEnum{
        /**
         * The wire value is PENDING, which differs from the constant's name.
         */
        IN_PROGRESS("PENDING"),
        COMPLETED("COMPLETED"),
        FAILED("FAILED")
    }

    override val pendingStatus: PendingStatus get() = state.pendingStatus

    /**
     * The type Nothing? only allows null, so these actions never carry an error.
     */
    override val error: Nothing? get() = null

    /**
     * These keys must match the ones read in instantiate. Renaming one side alone would break
     * restoring stored actions.
     */
    override fun serialize(): JSONObject {
        return JSONObject().encode(id, "id")
            .encode(type, "type")
            .encode(state, "state")
            .encode(secureElement, "secureElement")
    }

    companion object Deserializer : JSONInstantiator<MobileDeviceManagementAction> {
        override fun instantiate(jsonObject: JSONObject): MobileDeviceManagementAction {
            return MobileDeviceManagementAction(
                jsonObject.string("id"),
                jsonObject.get("type") { Type::class.deserialize(it) },
                jsonObject.get("state") { State::class.deserialize(it) },
                jsonObject.get(SecureElement, "secureElement")
            )
        }
    }
}
