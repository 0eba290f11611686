/*
 * Three constants for a point-of-interest change: ADD, REMOVE or NONE.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

enum class POIActions {
    ADD, REMOVE, NONE
}
