/*
 * Models a vehicle's pairing code and status and converts them to and from JSON. The JSONObject
 * constructor reads the status from "pairingStatus". serialize writes it under "status", and the
 * companion's instantiate reads "status", so the companion restores what serialize wrote.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum

/**
 * Data class containing the model response of [GetPairingStatusRequest].
 */
data class PairingInformation(
    val pairingCode: String,
    val status: Status
) : JSONSerializable {

    /**
     * GetPairingStatusRequest passes this constructor to parse the server's "pairingInfo" object.
     */
    constructor(jsonObject: JSONObject) : this(
        pairingCode = jsonObject.string("pairingCode"),
        status = jsonObject.stringEnum("pairingStatus")
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(pairingCode, "pairingCode")
            .encode(status, "status")
    }

    /**
     * Enum representing pairing statuses.
     */
    enum class Status(override val value: String) : StringEnum {
        /**
         * Each value holds the JSON string. IN_PROCESS and PAIRING_COMPLETE use forms without
         * underscores, "INPROCESS" and "PAIRINGCOMPLETE".
         */
        UNKNOWN("UNKNOWN"),
        UNPAIRED("UNPAIRED"),
        IN_PROCESS("INPROCESS"),
        PAIRING_COMPLETE("PAIRINGCOMPLETE"),
        INACTIVE("INACTIVE")
    }

    companion object : JSONInstantiator<PairingInformation> {
        override fun instantiate(jsonObject: JSONObject): PairingInformation {
            return PairingInformation(
                pairingCode = jsonObject.string("pairingCode"),
                status = jsonObject.stringEnum("status")
            )
        }
    }
}
