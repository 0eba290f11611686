/*
 * There are two JSON readers. The companion's instantiate reads the numbers key that serialize
 * writes, while the secondary constructor reads phonenumber, the key used in the vtsSOCInfo reply.
 */
package technology.cariad.cat.mbb.vehicletracking

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringList
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Contains information about an operator including its [name] and phone [numbers]
 * for security related purpose.
 */
data class SecureCenter(val name: String, val numbers: List<String>) : JSONSerializable {

    companion object : JSONInstantiator<SecureCenter> {

        /**
         * Mirrors serialize, so a serialized SecureCenter reads back unchanged; null entries in
         * numbers are dropped.
         */
        override fun instantiate(jsonObject: JSONObject): SecureCenter {
            return SecureCenter(
                name = jsonObject.string("name"),
                numbers = jsonObject.stringList("numbers").filterNotNull()
            )
        }
    }

    /**
     * Used by SecureCenterRequest for the server reply, whose numbers are under phonenumber rather
     * than numbers; null entries are dropped.
     */
    constructor(jsonObject: JSONObject) : this(
        name = jsonObject.string("name"),
        numbers = jsonObject.stringList("phonenumber").filterNotNull()
    )

    /**
     * Writes numbers under the numbers key, which the companion reads back; the constructor's
     * phonenumber key does not.
     */
    override fun serialize() = JSONObject().encode(name, "name").encode(numbers, "numbers")
}
