/*
 * Holds a portal user id and an email address. The JSONObject constructor reads the email from the
 * key "email", while the companion's instantiate and deserialize read it from "userEmailAddress",
 * the key that serialize passes to encode.
 */
package technology.cariad.cat.mbb.mobilekey

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class PortalUserId(

    internal val portalUserId: String,
    internal val userEmailAddress: String

): JSONSerializable {

    /**
     * Because this constructor reads "email", it cannot rebuild an object from serialize output;
     * use deserialize for that.
     */
    constructor(jsonObject: JSONObject) : this(

        portalUserId = jsonObject.string("portalUserId"),
        userEmailAddress = jsonObject.string("email")

    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(portalUserId, "portalUserId")
            .encode(userEmailAddress,"userEmailAddress")
    }

    companion object: JSONInstantiator<PortalUserId> {

        override fun instantiate(jsonObject: JSONObject): PortalUserId =
            PortalUserId(
                portalUserId = jsonObject.string("portalUserId"),
                userEmailAddress = jsonObject.string("userEmailAddress")
            )

        fun deserialize(serialized: JSONObject): PortalUserId =
            instantiate(serialized)

    }
}
