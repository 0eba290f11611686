/*
 * Pairs one of three mode values with a nullable expiration time and a maximum duration that
 * defaults to null.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode

import java.time.LocalDateTime

data class SpecialMode(val mode: Mode,
                        val expirationDate: LocalDateTime?,
                        val maxDuration: Int? = null) {
    enum class Mode {
        FORCED_DISARM,
        TRANSPORT,
        GARAGE
    }
}
