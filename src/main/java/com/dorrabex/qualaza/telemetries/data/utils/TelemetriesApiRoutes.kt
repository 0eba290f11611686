package com.dorrabex.qualaza.telemetries.data.utils

/**
 * This sealed class defines the API routes for telemetries endpoints.
 *
 * Each route is associated with a specific endpoint path for different telemetry operations.
 */
internal sealed class TelemetriesApiRoutes(val path: String) {
    /** Endpoint for retrieving telemetries */
    object Telemetries : TelemetriesApiRoutes("/drivingExperiences/telemetry/performances")

    /** Endpoint for retrieving telemetry session details */
    object TelemetryDetails : TelemetriesApiRoutes("/drivingExperiences/telemetry/sessions")

    /** Endpoint for retrieving additional details about telemetry sessions */
    object TelemetrySessions : TelemetriesApiRoutes("/drivingExperiences/telemetry/performances/details")

    /** Endpoint for updating the driver information for a specific telemetry session */
    object UpdateSessionDriver : TelemetriesApiRoutes("/drivingExperiences/telemetry/sessions")
}
