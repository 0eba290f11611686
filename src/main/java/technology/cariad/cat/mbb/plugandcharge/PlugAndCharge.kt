package technology.cariad.cat.mbb.plugandcharge

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Plug N Charge (PnC)
 */
interface PlugAndCharge {

    /**
     * Description of the Plug N Charge (PnC) activation state of the vehicle
     * and can be one of the following:
     * * ACTIVE
     * * INACTIVE
     * * INACTIVE_INVALID
     * * INACTIVE_PRIVACYMODE
     * * INACTIVE_USER
     * * Unknown : different from the known list
     */
    sealed class ActivationState {

        /**
         * The exact string used on the wire. serialize writes it back unchanged, so each known
         * object must keep its literal.
         */
        abstract val value: String

        data object Active : ActivationState() {
            override val value: String = "ACTIVE"
        }

        data object Inactive : ActivationState() {
            override val value: String = "INACTIVE"
        }

        data object InactiveInvalid : ActivationState() {
            override val value: String = "INACTIVE_INVALID"
        }

        data object InactivePrivacyMode : ActivationState() {
            override val value: String = "INACTIVE_PRIVACYMODE"
        }

        data object InactiveUser : ActivationState() {
            override val value: String = "INACTIVE_USER"
        }

        /**
         * Keeps a string outside the known list. Serializing writes that same string back.
         */
        data class Unknown(override val value: String) : ActivationState()
    }

    /**
     * Result of the PnC operation performed against the vehicle's PnC contract.
     */
    data class Contract(
        /**
         * The ID of the contract.
         */
        val id: String,
        /**
         * The contract's activation state.
         */
        val activationState: ActivationState
    ) : JSONSerializable {
        companion object Deserializer : JSONInstantiator<Contract> {
            override fun instantiate(jsonObject: JSONObject) = Contract(jsonObject)
        }

        /**
         * Both keys are required. id is kept as given, and the state string is mapped by
         * getActivationState.
         */
        constructor(jsonObject: JSONObject) : this(
            id = jsonObject.string("id"),
            activationState = jsonObject.string("activationState").activationState
        )

        override fun serialize(): JSONObject {
            return JSONObject()
                .encode(id, "id")
                .encode(activationState.value, "activationState")
        }
    }

    /**
     * Result of the PnC operation performed against the vehicle's PnC info status.
     */
    data class InfoStatus(
        /**
         * The info status' activation state.
         */
        val activationState: ActivationState
    ) : JSONSerializable {
        companion object Deserializer : JSONInstantiator<InfoStatus> {
            override fun instantiate(jsonObject: JSONObject) = InfoStatus(jsonObject)
        }

        /**
         * Reads the key "activationStatus", not "activationState" as Contract does. serialize
         * writes the same key, so both must change together.
         */
        constructor(jsonObject: JSONObject) : this(
            activationState = jsonObject.string("activationStatus").activationState
        )

        override fun serialize(): JSONObject {
            return JSONObject().encode(activationState.value, "activationStatus")
        }
    }

    /**
     * Result of the PnC operation performed against the vehicle's profile.
     */
    data class Report(
        /**
         * All the information about the PnC contract information.
         */
        val contract: Contract?,
        /**
         * All the information about the PnC InfoStatus.
         */
        val infoStatus: InfoStatus?
    ) : JSONSerializable {
        /**
         * Gives the same result as the JSONObject constructor below, but through the nested
         * Deserializers. Both read "contract" and "infoStatus" and must stay in step.
         */
        companion object Deserializer : JSONInstantiator<Report> {
            override fun instantiate(jsonObject: JSONObject) = Report(
                contract = jsonObject.getOrNull(Contract.Deserializer, "contract"),
                infoStatus = jsonObject.getOrNull(InfoStatus.Deserializer, "infoStatus")
            )
        }

        constructor(jsonObject: JSONObject) : this(
            contract = jsonObject.getOrNull("contract") { Contract(it) },
            infoStatus = jsonObject.getOrNull("infoStatus") { InfoStatus(it) }
        )

        /**
         * Both parts are optional, so a Report may carry either one, both or neither.
         */
        override fun serialize(): JSONObject {
            return JSONObject()
                .encodeNonNull(contract, "contract")
                .encodeNonNull(infoStatus, "infoStatus")
        }
    }
}
