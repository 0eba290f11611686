/*
 * Reads the additionalData array of an error body into a key-to-value map. It returns null when
 * the array is absent, and a repeated key keeps its last value.
 */
@file:JvmName("CalculateRouteRequestKt")

package technology.cariad.cat.hereconnector.routing

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.string

fun JSONObject.getAdditionalData(): Map<String, String>? {
    return this.listOrNull("additionalData") { it }
        ?.filterNotNull()
        ?.associate { it.string("key") to it.string("value") }
}
