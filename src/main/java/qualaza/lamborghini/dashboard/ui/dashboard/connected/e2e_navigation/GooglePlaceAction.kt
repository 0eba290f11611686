/*
 * Six constants naming ways a place action is chosen, including three index-based variants.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

enum class GooglePlaceAction {
    DEFAULT, BY_NAME, BY_PLACE_AND_LOCATION, BY_INDEX, BY_NO_INDEX, BY_INDEX_FOR_ADAPTER
}
