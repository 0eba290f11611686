@file:JvmName("UserAttributesKt")

package technology.cariad.cat.telemetry.attributes

/**
 * Attribute key for the user ID.
 */
const val VWG_ATTRIBUTE_USER_ID = "vwg.user.id"
