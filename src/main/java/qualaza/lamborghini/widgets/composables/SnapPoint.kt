/*
 * Holds an optional snap position, which stays null unless one is given.
 */
package qualaza.lamborghini.widgets.composables

data class SnapPoint(
    val position: Float? = null
)
