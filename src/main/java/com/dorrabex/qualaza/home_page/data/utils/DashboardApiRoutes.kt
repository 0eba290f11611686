/*
 * Holds each dashboard endpoint path as a singleton of one sealed class, so callers choose a route
 * by type and read its path.
 */
package com.dorrabex.qualaza.home_page.data.utils

/**
 * [DashboardApiRoutes] define the api routes of dashboard
 */
sealed class DashboardApiRoutes(val path: String) {
    object MyDashboard : DashboardApiRoutes("/unica/my/dashboard")
    object MyVehicles : DashboardApiRoutes("/unica/my/vehicles")
    object MyVehicleImages : DashboardApiRoutes("/unica/my/vehicles/{identifier}/images")
    object SystemStatus : DashboardApiRoutes("/unica/system-status")
    object Picklists : DashboardApiRoutes("/dataservice/picklists")
    /**
     * Braced segments such as {orderNumber} are placeholders the caller must fill in; nothing here
     * substitutes them.
     */
    object Timeline : DashboardApiRoutes("/unica/idp/dashboard/orders/{orderNumber}/{userId}/timeline")

    object EditDashboard : DashboardApiRoutes("/unica/my/vehicles/{identifier}/dashboard-settings")
}
