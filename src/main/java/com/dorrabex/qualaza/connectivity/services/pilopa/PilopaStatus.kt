/*
 * convertToPilopaStatus produces every value here except DISABLED, which is PilopaServiceState's
 * initial status.
 */
package com.dorrabex.qualaza.connectivity.services.pilopa

enum class PilopaStatus {
    ENABLED,
    DISABLED,
    DISABLED_PRIVACY_MODE,
    LICENSE_EXPIRED,
    UNAVAILABLE
}
