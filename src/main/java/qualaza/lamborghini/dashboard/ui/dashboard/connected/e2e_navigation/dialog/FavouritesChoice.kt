/*
 * Holds one favourite category: its shown name, drawable resource id and type.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.dialog

import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.FavouriteIconTypes

class FavouritesChoice(var name: String, val icon: Int, val type: FavouriteIconTypes)
