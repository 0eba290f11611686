package technology.cariad.cat.hereconnector

/**
 * Unknown raw strings map to a new CreatedBy holding that value, so this never fails.
 */
val String.createdBy : Route.RouteSegment.Waypoint.CreatedBy
    get() {
        if (this == Route.RouteSegment.Waypoint.CreatedBy.auto.rawValue) {
            return Route.RouteSegment.Waypoint.CreatedBy.auto
        }
        if (this == Route.RouteSegment.Waypoint.CreatedBy.user.rawValue) {
            return Route.RouteSegment.Waypoint.CreatedBy.user
        }
        return Route.RouteSegment.Waypoint.CreatedBy(this)
    }
