/*
 * Row callbacks from the favourites list. The fragment treats refresh as deleting the place and
 * start navigation as returning it as the destination.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite

import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model.HerePlace

interface FavouriteListener {
    fun onFavouriteRefresh(place : HerePlace)

    fun onFavouriteStartNavigation(place: HerePlace)
}
