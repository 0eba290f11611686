/*
 * Models whether BLE information is present, absent or outdated, and converts each state to and
 * from JSON. serialize writes the subclass's simple name under "type" along with any carried
 * information. The companion's instantiate reads that name back to pick the subclass, so renaming
 * a subclass changes the stored format.
 */
package technology.cariad.cat.bleident

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

sealed class BLEInformationState : JSONSerializable {

    /**
     * Only Available and Outdated override this; NotAvailable keeps null, so serialize hands null
     * to encodeNonNull for it.
     */
    open val bleInformation: BLEInformation?
        get() = null

    data class Available(override val bleInformation: BLEInformation) : BLEInformationState()

    object NotAvailable : BLEInformationState() {
        override fun toString() = "BLEInformationState\$NotAvailable"
    }

    data class Outdated(override val bleInformation: BLEInformation) : BLEInformationState()

    override fun serialize(): JSONObject = JSONObject()
        .encode(this::class.java.simpleName, "type")
        .encodeNonNull(bleInformation, "bleInformation")

    companion object : JSONInstantiator<BLEInformationState> {
        /**
         * Any type string matching none of the three simple names throws JSONException rather than
         * defaulting to NotAvailable.
         */
        override fun instantiate(jsonObject: JSONObject): BLEInformationState =
            when (val type = jsonObject.string("type")) {
                Available::class.java.simpleName -> Available(jsonObject.get(BLEInformation, "bleInformation"))
                NotAvailable::class.java.simpleName -> NotAvailable
                Outdated::class.java.simpleName -> Outdated(jsonObject.get(BLEInformation, "bleInformation"))
                else -> throw JSONException("$type is no valid BLEInformationState")
            }
    }
}
