/*
 * Groups the places listed under one favourite icon type; places may be null.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model

import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteIconTypes

class FavouriteGroupModel(
    val type:FavouriteIconTypes,
    val places: List<HerePlace>?
)
