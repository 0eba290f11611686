package qualaza.lamborghini

/**
 * The connected dashboard's global actions as this graph names them: the same actions that
 * BatteryChargeDirections holds, so its callers reach them under this name.
 */
typealias ConnectedDashboardDirections = BatteryChargeDirections
