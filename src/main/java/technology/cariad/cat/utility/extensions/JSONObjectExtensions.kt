package technology.cariad.cat.utility.extensions

import java.time.Instant
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Converts a [JSONObject] into a [Map].
 * @return A [Map], containing the data set in this object.
 */
fun JSONObject.asMap(): Map<String, Any?> =
    buildMap {
        for (iKey in keys()) {
            try {
                put(
                    iKey,
                    when (val value = opt(iKey)) {
                        is JSONObject -> value.asMap()
                        is JSONArray -> value.asList()
                        // JSON null becomes a Kotlin null, but the key stays in the map with that
                        // null value.
                        null, JSONObject.NULL -> null
                        else -> value
                    },
                )
            } catch (_: JSONException) {
                // Keys whose value cannot be read are left out.
            }
        }
    }

/**
 * Compares this object with a given object.
 *
 * @param other object to compare to.
 * @return true if equal
 */
fun JSONObject.isEqualTo(other: Any?): Boolean {
    if (this === other) {
        return true
    }
    // An instance of a different class, including a subclass, is never equal.
    if (other == null ||
        javaClass != other.javaClass
    ) {
        return false
    }
    other as JSONObject
    // Compared by content, so key order does not matter, and nested objects and arrays are
    // compared after conversion.
    return asMap() == other.asMap()
}

/**
 * Converts a [JSONObject] into a [Map].
 *
 * @param instantiator The [JSONInstantiator] to use to instantiate objects from JSON.
 * @return A [Map], containing the data set in this object.
 * @throws JSONException If this or any contained [JSONObject] cannot be instantiated.
 */
@Throws(JSONException::class)
fun <T> JSONObject.toMap(instantiator: JSONInstantiator<T>): Map<String, T?> =
    keys()
        .asSequence()
        .associateBy(
            { it },
            {
                // Every key is kept, even when getOrNull gives null. toMapNotNull drops those keys
                // instead.
                getOrNull(
                    instantiator = instantiator,
                    key = it,
                )
            },
        )

/**
 * Converts a [JSONObject] into a [Map].
 *
 * @param instantiator The [JSONInstantiator] to use to instantiate objects from JSON.
 * @return A [Map], containing the data set in this object.
 * @throws JSONException If this or any contained [JSONObject] cannot be instantiated.
 */
@Throws(JSONException::class)
fun <T> JSONObject.toMapNotNull(instantiator: JSONInstantiator<T>): Map<String, T> =
    keys()
        .asSequence()
        .mapNotNull {
            // Keys whose instantiated value is null are left out of the result.
            getOrNull(
                instantiator = instantiator,
                key = it,
            )?.let { value -> it to value }
        }.toMap()

/**
 * Converts a [JSONObject] into a [Map].
 *
 * @param instantiate The instantiation lambda.
 * @return A [Map], containing the data set in this object.
 * @throws JSONException If this or any contained [JSONObject] cannot be instantiated.
 */
@Throws(JSONException::class)
fun <T> JSONObject.toMap(instantiate: (Any?) -> T?): Map<String, T?> =
    keys()
        .asSequence()
        .associateBy(
            { it },
            {
                // Every key is kept, even when anyOrNull gives null.
                anyOrNull(
                    key = it,
                    instantiate = instantiate,
                )
            },
        )

/**
 * Converts a [JSONObject] into a [Map].
 *
 * @param instantiate The instantiation lambda.
 * @return A [Map], containing the not-null values set in this object.
 * @throws JSONException If this or any contained [JSONObject] cannot be instantiated.
 */
@Throws(JSONException::class)
fun <T> JSONObject.toMapNotNull(instantiate: (Any?) -> T?): Map<String, T> =
    keys()
        .asSequence()
        .mapNotNull {
            // Keys whose instantiated value is null are left out of the result.
            anyOrNull(
                key = it,
                instantiate = instantiate,
            )?.let { value -> it to value }
        }.toMap()

/**
 * Merges a [JSONObject] into this.
 *
 * @param jsonObject The [JSONObject] to merge.
 * @return `this`
 */
@Throws(JSONException::class)
fun JSONObject.merge(jsonObject: JSONObject): JSONObject {
    // Shallow merge: a key already present here is overwritten, and a nested object replaces the
    // whole value rather than being merged key by key.
    for (iKey in jsonObject.keys()) {
        put(
            iKey,
            jsonObject.opt(iKey) ?: JSONObject.NULL,
        )
    }
    return this
}

/**
 * Internal method to encode a value to a [JSONObject].
 * @param skipNull If `true`, if the value to encode is `null`, it is skipped.
 * @param value The value to encode.
 * @param key The key to use.
 * @param additionalKeys Optional additional keys for nested JSONObject.
 * @return The full JSONObject which is being written to.
 */
internal fun JSONObject.encodeInternal(
    skipNull: Boolean,
    value: Any?,
    key: String,
    vararg additionalKeys: String,
): JSONObject {
    // Conversion happens before the null check, so a value that converts to null is treated like
    // null.
    val encodable = value?.asEncodable()

    if (skipNull && encodable == null) {
        return this
    }

    // Last level reached: write directly. Without skipNull, a null is stored as JSON null so the
    // key still appears.
    return if (additionalKeys.isEmpty()) {
        put(
            key,
            encodable ?: JSONObject.NULL,
        )
        this
    } else {
        // The first additional key becomes the key at the next level. For example, key "a" with
        // ["b","c"] recurses with key "b" and ["c"], writing a.b.c.
        val newAdditionalKeys =
            if (additionalKeys.size > 1) {
                additionalKeys.copyOfRange(
                    fromIndex = 1,
                    toIndex = additionalKeys.size,
                )
            } else {
                arrayOf()
            }
        // An existing object at key is reused so its sibling keys survive. Any other value there,
        // including JSON null, is replaced by a new empty object.
        val jsonObject =
            opt(
                key,
            ) as? JSONObject
                ?: run {
                    val newJsonObject = JSONObject()
                    put(key, newJsonObject)
                    newJsonObject
                }

        jsonObject.encodeInternal(
            skipNull = skipNull,
            value = encodable,
            key = additionalKeys.first(),
            additionalKeys = newAdditionalKeys,
        )
        this
    }
}

/**
 * Internal method to encode a [Map] to a [JSONObject].
 *
 * @param skipNull If `true`, if any values to encode are `null`, they are skipped.
 * @param map The [Map] to encode.
 * @param keys The keys to use.
 * @return The full JSONObject which is being written to.
 */
internal fun <T : Any?> JSONObject.encodeMapInternal(
    skipNull: Boolean,
    map: Map<String, T>?,
    vararg keys: String,
): JSONObject {
    val keysCount = keys.size

    if (map != null) {
        val encodable =
            JSONObject().apply {
                // Entries are encoded flat onto a fresh object, so a null entry is either skipped
                // or stored as JSON null, depending on skipNull.
                for (iKey in map.keys) {
                    encodeInternal(
                        skipNull = skipNull,
                        value = map[iKey],
                        key = iKey,
                    )
                }
            }
        // The first key names the slot and the rest give the nesting path. With no keys, the map
        // object itself is returned and this is left unchanged.
        return when {
            keysCount > 1 ->
                encodeInternal(
                    skipNull = skipNull,
                    value = encodable,
                    key = keys.first(),
                    additionalKeys = keys.copyOfRange(1, keys.size),
                )
            keysCount == 1 ->
                encodeInternal(
                    skipNull = skipNull,
                    value = encodable,
                    key = keys.first(),
                )
            else -> encodable
        }
    }
    // Else, `map` is null...
    if (!skipNull) {
        // Without skipNull, a null map still writes JSON null at the key path.
        when {
            keysCount > 1 ->
                encodeInternal(
                    skipNull = skipNull,
                    value = null,
                    key = keys.first(),
                    additionalKeys = keys.copyOfRange(1, keys.size),
                )
            keysCount == 1 ->
                encodeInternal(
                    skipNull = skipNull,
                    value = null,
                    key = keys.first(),
                )
        }
    }

    return this
}

/**
 * Converts a value into a form that can be stored in a [JSONObject]:
 * instants and dates become epoch milliseconds, [JSONSerializable]s are serialized.
 */
@Throws(JSONException::class)
internal fun Any.asEncodable(): Any? {
    // Instant and Date both become epoch milliseconds as Long. For example,
    // Instant.ofEpochSecond(1) gives 1000.
    return when (this) {
        is Instant -> toEpochMilli()
        is Date -> time
        is JSONSerializable -> serialize()
        else -> this
    }
}

/**
 * Follows [key] and all but the last of [additionalKeys] through nested JSONObjects and
 * reads the value at the last key with [valueGetter], or returns `null` if a level is missing.
 */
@Throws(JSONException::class)
internal fun <T> JSONObject.getInternal(
    key: String,
    additionalKeys: Array<String>,
    valueGetter: JSONObject.(key: String) -> T,
): T? {
    return when {
        additionalKeys.isEmpty() ->
            valueGetter(
                key,
            )

        else -> {
            val jsonObject =
                opt(
                    key,
                ).let {
                    when (it) {
                        // JSON null at the top level counts as missing and yields null instead of
                        // throwing.
                        null, JSONObject.NULL -> null
                        is JSONObject -> it
                        else -> throw JSONException("$key is not a JSONObject")
                    }
                }

            jsonObject?.let {
                var jsonObjectAtLowerLevel: JSONObject? = it
                // Walks every additional key but the last. With one additional key, the range
                // 0..-1 is empty and the object at key is read directly.
                for (level in 0..additionalKeys.size - 2) {
                    jsonObjectAtLowerLevel =
                        jsonObjectAtLowerLevel
                            ?.opt(
                                additionalKeys[level],
                            )?.let { intermediateObject ->
                                when (intermediateObject) {
                                    is JSONObject -> intermediateObject
                                    // A missing or JSON null level yields null, while a non-object
                                    // level throws JSONException.
                                    null, JSONObject.NULL -> null
                                    else ->
                                        throw JSONException(
                                            "${additionalKeys[level]} is not a JSONObject",
                                        )
                                }
                            }
                }

                // valueGetter runs only if every level exists. For example, key "a" with ["b","c"]
                // reads "c" from a.b.
                jsonObjectAtLowerLevel?.let { jsonObjectLowest ->
                    jsonObjectLowest.valueGetter(
                        additionalKeys.last(),
                    )
                }
            }
        }
    }
}

/**
 * Reads the nested JSONObject at the given keys and instantiates each of its values,
 * using [instantiator] if given, else [instantiate].
 */
@Throws(JSONException::class)
internal fun <T> JSONObject.getMapInternal(
    instantiator: JSONInstantiator<T>? = null,
    instantiate: ((JSONObject) -> T?)? = null,
    key: String,
    vararg additionalKeys: String,
): Map<String, T?>? =
    jsonObjectOrNull(
        key = key,
        additionalKeys = additionalKeys,
    )?.let { map ->
        map
            .keys()
            .asSequence()
            .associateBy(
                { it },
                {
                    when (val value = map.opt(it)) {
                        // JSON null values become null entries, while any other non-object value
                        // throws.
                        JSONObject.NULL -> null
                        is JSONObject -> {
                            when {
                                // If both are given, instantiator wins.
                                instantiator != null ->
                                    instantiator.instantiate(
                                        jsonObject = value,
                                    )
                                instantiate != null ->
                                    instantiate(value)
                                else -> throw JSONException("Neither instantiator nor instantiate given.")
                            }
                        }
                        else -> throw JSONException("$it is not a json object.")
                    }
                },
            )
    }

/**
 * Reads the nested JSONObject at the given keys and reads each of its values with [valueGetter].
 */
@Throws(JSONException::class)
internal fun <T> JSONObject.getMapInternal(
    key: String,
    additionalKeys: Array<String>,
    valueGetter: JSONObject.(key: String) -> T,
): Map<String, T>? =
    jsonObjectOrNull(
        key = key,
        additionalKeys = additionalKeys,
    )?.let { map ->
        map
            .keys()
            .asSequence()
            .associateBy(
                keySelector = { iKey -> iKey },
                valueTransform = { iKey ->
                    map.valueGetter(
                        iKey,
                    )
                },
            )
    }
