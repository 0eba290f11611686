/*
 * Pairs a location with name and detail text and an optional route body, which is null by default.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.favourite.model

import qualaza.lamborghini.core.model.network.e2e_navigation.SDPE2EResponseRouteBody
import technology.cariad.cat.hereconnector.Location

data class HerePlace (val place: Location, val placeName:String, val placeDetail:String, val sdpRoute: SDPE2EResponseRouteBody? = null)
