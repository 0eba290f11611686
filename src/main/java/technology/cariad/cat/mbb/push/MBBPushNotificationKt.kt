/*
 * Reads typed values from an Android Bundle of push notification data, and turns missing or
 * malformed required entries into PushNotificationBundleParseException. The enum helpers read the
 * raw string or int and map it through fromString or fromInt. A present but unknown value
 * therefore throws, while an absent optional key yields null. getEnumIntOptional relies on
 * getOptionalInt for the raw number.
 */
@file:JvmName("MBBPushNotificationKt")

package technology.cariad.cat.mbb.push

import android.os.Bundle

import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.rolesandrights.serviceId
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.StringEnum

/**
 * Required variant: a key that is absent or not stored as a string throws, and so does a value
 * that matches no constant.
 */
inline fun <reified T> Bundle.getEnumString(key:String): T where T: Enum<T>, T: StringEnum {
    val value = getString(key) ?: throw PushNotificationBundleParseException("$key not found for ${T::class} in $this")
    return T::class.fromString(value)
        ?: throw PushNotificationBundleParseException("Invalid value $value found for ${T::class} in $this")
}

inline fun <reified T> Bundle.getEnumStringOptional(key: String): T? where T : Enum<T>, T : StringEnum {
    val value = getString(key) ?: return null
    return T::class.fromString(value)
        ?: throw PushNotificationBundleParseException("Invalid value $value found for ${T::class} in $this")
}

inline fun <reified T> Bundle.getEnumIntOptional(key: String): T? where T : Enum<T>, T : IntEnum {
    val code = getOptionalInt(key) ?: return null
    return T::class.fromInt(code)
        ?: throw PushNotificationBundleParseException("Invalid value $code found for ${T::class} in $this")
}

fun Bundle.getNonOptionalString(key: String): String {
    return this.getString(key) ?: throw PushNotificationBundleParseException("Non optional value $key not found in $this")
}

/**
 * Tries the service key first. It uses serviceId only when service is absent or maps to no
 * ServiceId, and a fallback value that maps to nothing yields null.
 */
val Bundle.serviceId: ServiceId?
    get() {
        var serviceId: ServiceId? = null

        // Preferred key: "service"
        this.getString("service")?.also {
            serviceId = it.serviceId
        }

        if (serviceId != null) {
            return serviceId!!
        }

        // Fallback key: "serviceId"
        this.getString("serviceId")?.also {
            return it.serviceId
        }

        return null
    }

fun Bundle.getOptionalInt(key: String): Int? {
    val value = getString(key)
    if (value != null) {
        return try {
            value.toInt()
        } catch (e: NumberFormatException) {
            throw PushNotificationBundleParseException("Optional int $key is there but is not a number")
        }
    } else {
        // When no string is stored, this falls back to an int entry. Int.MIN_VALUE marks absence,
        // so a stored Int.MIN_VALUE is also reported as null.
        val defaultValue = Int.MIN_VALUE
        val intValue = getInt(key, defaultValue)

        if (intValue == defaultValue) return null

        return intValue
    }
}

/**
 * Unlike getOptionalInt, an unparsable string yields null instead of throwing, and numeric entries
 * that are not strings are never read.
 */
fun Bundle.getOptionalDouble(key: String): Double? {
    return getString(key)?.let {
        try {
            it.toDouble()
        } catch (e: NumberFormatException) {
            null
        }
    }
}
