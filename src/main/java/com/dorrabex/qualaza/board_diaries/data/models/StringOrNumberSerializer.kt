/*
 * Turns JSON coordinate values into text before they are decoded as a nullable String, so numeric
 * input like 12.5 yields "12.5".
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

@Suppress("UNCHECKED_CAST")
object StringOrNumberSerializer : JsonTransformingSerializer<String>(String.serializer().nullable as KSerializer<String>) {
    // Accepts both string and numeric JSON primitives, reading them as their string content.
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // JsonNull passes through so the nullable inner serializer decodes it as null.
        if (element is JsonNull) return element
        if (element is JsonPrimitive) {
            return JsonPrimitive(element.content)
        }
        // Objects and arrays pass unchanged, so the string serializer rejects them.
        return element
    }
}
