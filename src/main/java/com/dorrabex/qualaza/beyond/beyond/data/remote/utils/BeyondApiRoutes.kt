/*
 * Holds the backend's relative endpoint paths, one route per subtype, so callers pick a route by
 * its type and read its path string. Most routes are singleton objects with fixed paths. In these,
 * brace segments such as {pageType} stay as literal text that a caller has to replace. Only
 * GetAdHocContent builds its final path when it is constructed.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.utils

sealed class BeyondApiRoutes(val path: String) {

    object GetAccessoriesByVin : BeyondApiRoutes(path = "/unica/my/accessories-catalogue/{identifier}")

    object GetAgenda : BeyondApiRoutes(
        path = "/unica/my/events/{eventId}/agenda"
    )

    object GetAccessoriesDynamicContent :
        BeyondApiRoutes(
            path = "/unica/my/accessories-catalogue/{carLine}/{modelType}/{modelYear}"
        )

    object GetCarCatalogue : BeyondApiRoutes(path = "/unica/my/car-catalogue")

    object GetCarLines : BeyondApiRoutes(path = "/unica/my/car-catalogue/car-lines")

    object GetModelDetails : BeyondApiRoutes(path = "/unica/my/car-catalogue/{modelType}/{modelYear}")

    object GetDynamicContent : BeyondApiRoutes(path = "/unica/my/content/{pageType}/{newsId}")

    object GetEvents : BeyondApiRoutes(path = "/unica/my/content/events")

    object GetEventsForYou : BeyondApiRoutes(path = "/unica/my/content/events/for-you")

    object GetForYouTags : BeyondApiRoutes(path = "/unica/my/content/{pageType}/tags/for-you")

    object GetForYouContent : BeyondApiRoutes(path = "/unica/my/content/for-you")

    object GetSavedContent : BeyondApiRoutes(path = "/unica/my/content/favorites")

    object GetNews : BeyondApiRoutes(path = "/unica/my/content/news")

    object GetNewsForYou : BeyondApiRoutes(path = "/unica/my/content/news/for-you")

    object GetMyDealers : BeyondApiRoutes(path = "/unica/my/dealers")

    /**
     * This is a class rather than an object because the id is interpolated into the path at
     * construction, so each instance carries its own path. The id is inserted exactly as given,
     * with no escaping.
     */
    class GetAdHocContent(contentId: String): BeyondApiRoutes(
        path = "/unica/my/content/ad-hoc-contents/$contentId"
    )

    object GetTags : BeyondApiRoutes(
        path = "/unica/my/content/{pageType}/tags",
    )

    object GetPassPage: BeyondApiRoutes(
        path = "/unica/my/event-passes"
    )

    /**
     * This has the exact same path string as GetDynamicContent, so the path alone cannot tell the
     * two apart; only the chosen route type does.
     */
    object SetUserPreferences : BeyondApiRoutes(path = "/unica/my/content/{pageType}/{newsId}")

    object SetPageAsRead : BeyondApiRoutes(path = "/unica/my/content/{pageType}/{newsId}/read")

    object PostOpportunities : BeyondApiRoutes(path = "/unica/my/opportunities")

    object GetOurValuesContent :
        BeyondApiRoutes(
            path = "/unica/my/content/brand-values"
        )
    object GetPassWalletGson :
        BeyondApiRoutes(
            path = "/unica/wallet/google"
        )
    object GetPreOwnedAvailable : BeyondApiRoutes(
        path = "/unica/my/pre-owned/available"
    )
}
