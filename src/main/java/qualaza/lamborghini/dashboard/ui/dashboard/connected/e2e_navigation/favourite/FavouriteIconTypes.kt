/*
 * Icon categories a group of favourite places can be tagged with.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite

enum class FavouriteIconTypes {
    HOME,
    WORK,
    FAVOURITE,
    DEALER
}
