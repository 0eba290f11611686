package technology.cariad.cat.bleident

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey

internal val MODULE_NAME = L.ModuleName("BLEIdent")

/**
 * Keys for attaching client and vehicle identifiers to error contexts. They are read back through
 * the typed getters below.
 */
internal val ContextualizedErrorContextKey.Companion.bleIdentClientIdentifier
    get() =
        ContextualizedErrorContextKey("bleIdentClientIdentifier")

internal val ContextualizedErrorContextKey.Companion.bleIdentVehicleIdentifier
    get() =
        ContextualizedErrorContextKey("bleIdentVehicleIdentifier")

internal val ContextualizedErrorContext.bleIdentClientIdentifier: String?
    get() {
        // as? yields null when the key is absent or holds a non-String value, instead of throwing.
        return this[ContextualizedErrorContextKey.bleIdentClientIdentifier] as? String
    }

internal val ContextualizedErrorContext.bleIdentVehicleIdentifier: String?
    get() {
        return this[ContextualizedErrorContextKey.bleIdentVehicleIdentifier] as? String
    }

internal val Header.Companion.XAppName get() = Header("X-App-Name")

internal val Header.Companion.XAppVersion get() = Header("X-App-Version")
