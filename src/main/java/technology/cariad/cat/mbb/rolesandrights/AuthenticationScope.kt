/*
 * Holds a scope paired with an auth level and converts it to and from JSON. serialize writes the
 * same two keys that the companion instantiate reads, so values round-trip.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class AuthenticationScope(
    val scope: String,
    val authLevel: String
) : JSONSerializable {

    /**
     * Reads scope from "content", not "scope", so only this path fits that JSON shape.
     */
    constructor(jsonObject: JSONObject) : this (
        scope = jsonObject.string("content"),
        authLevel = jsonObject.string("authLevel")
    )

    override fun serialize(): JSONObject = JSONObject()
        .encode(scope, "scope")
        .encode(authLevel, "authLevel")

    companion object : JSONInstantiator<AuthenticationScope> {
        override fun instantiate(jsonObject: JSONObject): AuthenticationScope =
            AuthenticationScope(
                scope = jsonObject.string("scope"),
                authLevel = jsonObject.string("authLevel")
            )
    }
}
