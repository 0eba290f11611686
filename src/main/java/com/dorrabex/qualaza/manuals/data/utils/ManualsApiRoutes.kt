/*
 * Path templates for the manuals API, where the caller must substitute {identifier} and {section}
 * before issuing requests.
 */
package com.dorrabex.qualaza.manuals.data.utils

sealed class ManualsApiRoutes(val path: String) {
    object Manuals : ManualsApiRoutes(
        path = "/unica/my/vehicles/{identifier}/virtual-manual",
    )

    object SmartGuide : ManualsApiRoutes(
        path = "/unica/my/vehicles/{identifier}/smart-guides/{section}",
    )

    object SmartGuideSection : ManualsApiRoutes(
        path = "/unica/my/vehicles/{identifier}/smart-guides",
    )
}
