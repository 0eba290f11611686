/*
 * Enumerates three window size classes, ordered compact, medium, expanded.
 */
package qualaza.lamborghini.core.utils

enum class WindowSizeClass {
    COMPACT,
    MEDIUM,
    EXPANDED
}
