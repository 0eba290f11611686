package technology.cariad.cat.utility.extensions

import org.json.JSONException
import org.json.JSONObject
import kotlin.reflect.KClass
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize as deserializeIntEnum
import technology.cariad.cat.utility.json.deserialize as deserializeStringEnum

/**
 * Attempts to deserialize a [JSONObject] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [T] via the [IntEnum.fromInt] extension method.
 *
 * @throws JSONException
 * * If the key is missing
 * * If the key is not an Int or a serialized JSONObject
 * * If [IntEnum.fromInt] fails (returns null)
 */
fun <T> JSONObject.intEnum(clazzOfT: KClass<T>, key: String, vararg additionalKeys: String): T
    where T : Enum<*>, T : IntEnum {
    // Every branch either returns a T or throws and never yields null, so a present but unusable
    // value is an error rather than being treated as absent.
    return any(key, *additionalKeys) {
        when (it) {
            is Number -> {
                // Number.toInt() truncates rather than rejects. A JSON 2.9 becomes 2, and a Long
                // of 4294967298 (2^32 + 2) keeps only its low 32 bits and also becomes 2, so both
                // resolve to the entry for 2.
                clazzOfT.fromInt(it.toInt())
                    ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is String -> {
                // Quoted integers are accepted, so "7" and "07" both give 7. A string that does
                // not parse, such as "7.0" or " 7", ends in the same exception as a parsed value
                // with no matching entry.
                it.toIntOrNull()?.let { value -> clazzOfT.fromInt(value) }
                    ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is JSONObject -> {
                // Both deserialize aliases import the same name. The overload that runs is chosen
                // by the receiver's bounds, not by which alias is written.
                clazzOfT.deserializeIntEnum(it)
            }
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a int nor a serialized ${clazzOfT.java.simpleName}")
        }
    } as T
}

/**
 * Attempts to deserialize a [JSONObject] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [T] via the [IntEnum.fromInt] extension method.
 *
 * @throws JSONException
 * * If the key is missing
 * * If the key is not an Int or a serialized JSONObject
 * * If [IntEnum.fromInt] fails (returns null)
 */
inline fun <reified T> JSONObject.intEnum(key: String, vararg additionalKeys: String): T
        where T : Enum<*>, T : IntEnum {
    // T::class needs the reified T, which is why this overload is inline. All parsing stays in the
    // KClass version above.
    return intEnum(T::class, key, *additionalKeys)
}

/**
 * Attempts to deserialize a [JSONObject] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] to a [T] via the [IntEnum.fromInt] extension method. If this [JSONObject] is
 * missing the key, no value is present, otherwise the returned value is non-null.
 *
 * @throws JSONException
 * * If the key is not an Int or a serialized JSONObject
 * * If [IntEnum.fromInt] fails (returns null)
 */
fun <T> JSONObject.intEnumOrNull(clazzOfT: KClass<T>, key: String, vararg additionalKeys: String): T?
        where T : Enum<*>, T : IntEnum {
    // Only a missing path yields null here. A value that is present but cannot be mapped still
    // throws from the branches below, exactly as in intEnum.
    return anyOrNull(key, *additionalKeys) {
        when (it) {
            is Number -> {
                // The same truncation applies as in intEnum, so 2.9 and 2 map to the same entry.
                clazzOfT.fromInt(it.toInt())
                    ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is String -> {
                // The same string rule applies as in intEnum: "07" is accepted and "7.0" throws.
                it.toIntOrNull()?.let { value -> clazzOfT.fromInt(value) }
                    ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is JSONObject -> {
                clazzOfT.deserializeIntEnum(it)
            }
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a int nor a serialized ${clazzOfT.java.simpleName}")
        }

    } as T?
}

/**
 * Attempts to deserialize a [JSONObject] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] to a [T] via the [IntEnum.fromInt] extension method. If this [JSONObject] is
 * missing the key, no value is present, otherwise the returned value is non-null.
 *
 * @throws JSONException
 * * If the key is not an Int or a serialized JSONObject
 * * If [IntEnum.fromInt] fails (returns null)
 */
inline fun <reified T> JSONObject.intEnumOrNull(key: String, vararg additionalKeys: String): T?
        where T : Enum<*>, T : IntEnum {
    // This is a reified shortcut that forwards to the KClass version; missing-path and error
    // behaviour are identical.
    return intEnumOrNull(T::class, key, *additionalKeys)
}

/**
 * Attempts to deserialize a [JSONObject] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] to a [T] via the [StringEnum.fromString] extension method.
 */
fun <T> JSONObject.stringEnum(
    clazzOfT: KClass<T>,
    key: String,
    vararg additionalKeys: String
): T
        where T : Enum<*>, T : StringEnum {
    return any(key, *additionalKeys) {
        when (it) {
            is String -> {
                // The raw string is passed to fromString unchanged; no trimming or case folding
                // happens here.
                clazzOfT.fromString(it)
                    ?: throw JSONException("Invalid string at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is Number -> {
                // Numbers are matched by their toString form. An Integer 5 looks up "5", but a
                // Double 5.0 looks up "5.0", so it will not match an entry that expects "5".
                clazzOfT.fromString(it.toString())
                    ?: throw JSONException("Invalid string at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is JSONObject -> {
                clazzOfT.deserializeStringEnum(it)
            }
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a string nor a serialized ${clazzOfT.java.simpleName}")
        }
    } as T
}

/**
 * Attempts to deserialize a [JSONObject] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] to a [T] via the [StringEnum.fromString] extension method.
 */
inline fun <reified T> JSONObject.stringEnum(key: String, vararg additionalKeys: String): T
        where T : Enum<*>, T : StringEnum {
    // This reified shortcut forwards unchanged; fromString matching happens in the KClass version.
    return stringEnum(T::class, key, *additionalKeys)
}

/**
 * Attempts to deserialize a [JSONObject] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] to a [T] via the [StringEnum.fromString] extension method. If this [JSONObject] is
 * missing the key, no value is present, otherwise the returned value is non-null.
 */
fun <T> JSONObject.stringEnumOrNull(clazzOfT: KClass<T>, key: String, vararg additionalKeys: String): T?
        where T : Enum<*>, T : StringEnum {
    // A missing path gives null, but a present value with no matching entry throws.
    return anyOrNull(key, *additionalKeys) {
        when (it) {
            is String -> {
                clazzOfT.fromString(it)
                    ?: throw JSONException("Invalid string at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is Number -> {
                // As in stringEnum, a Double 5.0 is looked up as "5.0", not "5".
                clazzOfT.fromString(it.toString())
                    ?: throw JSONException("Invalid string at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is JSONObject -> {
                clazzOfT.deserializeStringEnum(it)
            }
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a string nor a serialized ${clazzOfT.java.simpleName}")
        }
    } as T?
}

/**
 * Attempts to deserialize a [JSONObject] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] to a [T] via the [StringEnum.fromString] extension method. If this [JSONObject] is
 * missing the key, no value is present, otherwise the returned value is non-null.
 */
inline fun <reified T> JSONObject.stringEnumOrNull(key: String, vararg additionalKeys: String): T?
        where T : Enum<*>, T : StringEnum {
    return stringEnumOrNull(T::class, key, *additionalKeys)
}

/**
 * Attempts to deserialize a [JSONArray] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [List] of [T] via the [IntEnum.fromInt] extension method.
 *
 * @throws JSONException
 * * If the key is missing
 * * If one of the values is not an Int or a serialized JSONObject
 * * If [IntEnum.fromInt] fails (returns null)
 */
fun <T> JSONObject.intEnumList(clazzOfT: KClass<T>, key: String, vararg additionalKeys: String): List<T?>
        where T : Enum<*>, T : IntEnum {
    // The lambda runs once per element. An unknown element throws instead of being skipped, so the
    // list is never silently shortened by this lambda.
    return anyList(key, *additionalKeys) {
        when (it) {
            is Number -> {
                clazzOfT.fromInt(it.toInt())
                    ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is String -> {
                // Elements follow the same string rule as single values, so "07" is accepted and
                // "7.0" throws.
                it.toIntOrNull()?.let { value -> clazzOfT.fromInt(value) }
                    ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is JSONObject -> {
                clazzOfT.deserializeIntEnum(it)
            }
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a int nor a serialized ${clazzOfT.java.simpleName}")
        }

    }
}

/**
 * Attempts to deserialize a [JSONArray] at the given key [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [List] of [T] via the [IntEnum.fromInt] extension method.
 *
 * @throws JSONException
 * * If the key is missing
 * * If one of the values is not an Int or a serialized JSONObject
 * * If [IntEnum.fromInt] fails (returns null)
 */
inline fun <reified T> JSONObject.intEnumList(key: String, vararg additionalKeys: String): List<T?>
        where T : Enum<*>, T : IntEnum {
    // This reified shortcut forwards to the KClass version, which does all per-element checks.
    return intEnumList(T::class, key, *additionalKeys)
}

/**
 * Attempts to deserialize a [JSONArray] at the given [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [List] of [T] via the [IntEnum.fromInt] extension method.
 *
 * @throws JSONException
 * * If one of the values is not an Int or a serialized JSONObject
 * * If [IntEnum.fromInt] fails (returns null)
 */
fun <T> JSONObject.intEnumListOrNull(clazzOfT: KClass<T>, key: String, vararg additionalKeys: String): List<T?>?
        where T : Enum<*>, T : IntEnum {
    // Null stands only for an absent array. An element that is present but invalid still throws.
    return anyListOrNull(key, *additionalKeys) {
        when (it) {
            is Number -> {
                clazzOfT.fromInt(it.toInt())
                    ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is String -> {
                it.toIntOrNull()?.let { value -> clazzOfT.fromInt(value) }
                    ?: throw JSONException("Invalid int at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is JSONObject -> {
                clazzOfT.deserializeIntEnum(it)
            }
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a int nor a serialized ${clazzOfT.java.simpleName}")
        }
    }
}

/**
 * Attempts to deserialize a [JSONArray] at the given [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [List] of [T] via the [IntEnum.fromInt] extension method.
 *
 * @throws JSONException
 * * If one of the values is not an Int or a serialized JSONObject
 * * If [IntEnum.fromInt] fails (returns null)
 */
inline fun <reified T> JSONObject.intEnumListOrNull(key: String, vararg additionalKeys: String): List<T?>?
        where T : Enum<*>, T : IntEnum {
    return intEnumListOrNull(T::class, key, *additionalKeys)
}

/**
 * Attempts to deserialize a [JSONArray] at the given [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [List] of [T] via the [StringEnum.fromString] extension method.
 *
 * @throws JSONException
 * * If the key is missing
 * * If one of the values is not a String, a Number or a serialized JSONObject
 * * If [StringEnum.fromString] fails (returns null)
 */
fun <T> JSONObject.stringEnumList(clazzOfT: KClass<T>, key: String, vararg additionalKeys: String): List<T?>
        where T : Enum<*>, T : StringEnum {
    // The lambda runs per element. A Number element is matched by its toString form, so 5.0 looks
    // up "5.0".
    return anyList(key, *additionalKeys) {
        when (it) {
            is String -> {
                clazzOfT.fromString(it)
                    ?: throw JSONException("Invalid string at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is Number -> {
                clazzOfT.fromString(it.toString())
                    ?: throw JSONException("Invalid string at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is JSONObject -> {
                clazzOfT.deserializeStringEnum(it)
            }
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a string nor a serialized ${clazzOfT.java.simpleName}")
        }
    }
}

/**
 * Attempts to deserialize a [JSONArray] at the given [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [List] of [T] via the [StringEnum.fromString] extension method.
 *
 * @throws JSONException
 * * If the key is missing
 * * If one of the values is not a String, a Number or a serialized JSONObject
 * * If [StringEnum.fromString] fails (returns null)
 */
inline fun <reified T> JSONObject.stringEnumList(key: String, vararg additionalKeys: String): List<T?>
        where T : Enum<*>, T : StringEnum {
    return stringEnumList(T::class, key, *additionalKeys)
}

/**
 * Attempts to deserialize a [JSONArray] at the given [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [List] of [T] via the [StringEnum.fromString] extension method.
 *
 * @throws JSONException
 * * If one of the values is not a String, a Number or a serialized JSONObject
 * * If [StringEnum.fromString] fails (returns null)
 */
fun <T> JSONObject.stringEnumListOrNull(clazzOfT: KClass<T>, key: String, vararg additionalKeys: String): List<T?>?
        where T : Enum<*>, T : StringEnum {
    // Null stands only for an absent array. Any unmatched element still throws rather than being
    // dropped.
    return anyListOrNull(key, *additionalKeys) {
        when (it) {
            is String -> {
                clazzOfT.fromString(it)
                    ?: throw JSONException("Invalid string at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is Number -> {
                clazzOfT.fromString(it.toString())
                    ?: throw JSONException("Invalid string at $key,${additionalKeys.joinToString(",")} for ${clazzOfT.java.simpleName}")
            }
            is JSONObject -> {
                clazzOfT.deserializeStringEnum(it)
            }
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} is neither a string nor a serialized ${clazzOfT.java.simpleName}")
        }
    }
}

/**
 * Attempts to deserialize a [JSONArray] at the given [key] or at the node at path given by
 * [key] : [additionalKeys] from this object to a [List] of [T] via the [StringEnum.fromString] extension method.
 *
 * @throws JSONException
 * * If one of the values is not a String, a Number or a serialized JSONObject
 * * If [StringEnum.fromString] fails (returns null)
 */
inline fun <reified T> JSONObject.stringEnumListOrNull(key: String, vararg additionalKeys: String): List<T?>?
        where T : Enum<*>, T : StringEnum {
    return stringEnumListOrNull(T::class, key, *additionalKeys)
}
