/*
 * Flattens a JSONObject's top-level keys into a string map, renaming the keys found in
 * keyMappingRules.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view

import org.json.JSONObject

fun JSONObject.toStringsHashMap(keyMappingRules: Map<String, String> = emptyMap()) =
    HashMap(this.toStringsMap(keyMappingRules))

fun JSONObject.toStringsMap(keyMappingRules: Map<String, String> = emptyMap()): Map<String, String> {
    val stringMap = mutableMapOf<String, String>()
    // Values are converted with toString, so nested objects become JSON text; if two keys map to
    // one name, the later one iterated wins.
    keys().asSequence().forEach { it ->
        stringMap[keyMappingRules[it] ?: it] =
            this.get(it).toString()
    }
    return stringMap
}
