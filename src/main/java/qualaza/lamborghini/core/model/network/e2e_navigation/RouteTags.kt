/*
 * Route tags, each holding a string value that matches its name, except UNKNOWN.
 */
package qualaza.lamborghini.core.model.network.e2e_navigation

/**
 * Enum representing route tags.
 */
enum class RouteTags(val value: String) {
    ACTIVE("ACTIVE"),
    SHARED("SHARED"),
    FAVOURITE("FAVOURITE"),
    INACTIVE("INACTIVE"),
    RECENT("RECENT"),
    UNKNOWN("")
}
