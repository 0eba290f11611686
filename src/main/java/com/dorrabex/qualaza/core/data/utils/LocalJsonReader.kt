/*
 * Reads JSON text from the app's assets and decodes it into Kotlin types with a Json that ignores
 * unknown keys.
 */
package com.dorrabex.qualaza.core.data.utils

import android.content.Context
import kotlinx.serialization.json.Json

class LocalJsonReader(
    val context: Context,
    val json: Json = Json { ignoreUnknownKeys = true }
) {
    // Reified so T's serializer is resolved at each call site; throws if the asset is missing or
    // the text doesn't fit T.
    inline fun <reified T> readAndParseLocalJson(fileName: String, subfoldersPath: String = ""): T {
        val fileJson = readLocalJson(fileName, subfoldersPath)

        return json.decodeFromString<T>(fileJson)
    }

    fun readLocalJson(fileName: String, subfoldersPath: String = ""): String {
        // e.g. "cars" with subfolder "mocks" gives "mocks/cars.json", and with no subfolder gives
        // "cars.json".
        val fullFileName = buildString {
            if (subfoldersPath.isNotEmpty()) append("$subfoldersPath/")
            append("$fileName.json")
        }

        return context.assets.open(fullFileName)
            .bufferedReader()
            .use { it.readText() }
    }
}
