/*
 * Fixed endpoint paths as sealed singletons; the send path contains a {vin} template segment.
 */
package com.dorrabex.qualaza.value_your_lambo.data.utils

sealed class ValueYourLamboApiRoutes(val path: String) {
    object GetSellRequests : ValueYourLamboApiRoutes("/unica/my/value-your-lambo-requests")

    object SendSellRequest : ValueYourLamboApiRoutes("/unica/value-your-lambo/{vin}")
}
