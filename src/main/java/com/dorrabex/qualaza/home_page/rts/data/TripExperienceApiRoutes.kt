/*
 * Maps each trip-experience API endpoint to its relative request path.
 */
package com.dorrabex.qualaza.home_page.rts.data

sealed class TripExperienceApiRoutes(val path: String) {
    object TripExperienceData : TripExperienceApiRoutes(path = "/drivingExperiences")
}
