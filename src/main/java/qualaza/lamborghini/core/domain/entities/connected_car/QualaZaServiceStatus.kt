package qualaza.lamborghini.core.domain.entities.connected_car

/**
 * Only ON makes QualaZaService.isActive true. Every other value reads as inactive.
 */
enum class QualaZaServiceStatus {
    ON, OFF, ENABLED, DISABLED, DISABLED_PRIVACY_MODE, LICENSE_EXPIRED, LICENSE_EXPIRING, ALARM, THEFT, PENDING, BLOCKED, ERROR, SPECIAL_MODE, UNAVAILABLE
}
