/*
 * Gives each dealer endpoint its path as one member of a closed set.
 */
package com.dorrabex.qualaza.dealer.data.utils

sealed class DealerApiRoutes(val path: String) {
    object GetAllDealers : DealerApiRoutes("/unica/dealers")
    /**
     * {dealerId} is a template segment, not a literal path part.
     */
    object GetDealerDetails : DealerApiRoutes("/unica/dealers/{dealerId}")
    object GetMyDealers : DealerApiRoutes("/unica/my/dealers")
    object SetOrUnsetFavouriteDealer : DealerApiRoutes("/unica/my/dealers/favourite")
}
