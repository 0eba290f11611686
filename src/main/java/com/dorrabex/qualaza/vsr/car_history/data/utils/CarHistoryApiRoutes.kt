/*
 * Endpoint path templates for car history calls; callers must replace the {vin} or {id}
 * placeholder before use. The post and get timeline routes carry the same path.
 */
package com.dorrabex.qualaza.vsr.car_history.data.utils

sealed class CarHistoryApiRoutes(val path: String) {
    data object PostCarHistoryTimeline: CarHistoryApiRoutes("/unica/my/vehicles/{vin}/car-history-timeline")
    data object GetCarHistoryTimeline: CarHistoryApiRoutes("/unica/my/vehicles/{vin}/car-history-timeline")
    data object GetOpportunities: CarHistoryApiRoutes("/unica/my/opportunities")
    data object SetRemindMeLater: CarHistoryApiRoutes("/carservice/timeline/notifications/nodes/{id}")
    data object SetRecallCampaignAlertSeen: CarHistoryApiRoutes("/unica/my/car-history-timeline/{id}")
}
