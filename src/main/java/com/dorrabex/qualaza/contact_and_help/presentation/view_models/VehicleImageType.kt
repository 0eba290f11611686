/*
 * Lists the vehicle image views that replacingVehicleImageType can write into a photo path. Each
 * view is paired with the segment that replaces the existing type between the prefix and the next
 * underscore.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

enum class VehicleImageType {
    EXT_34_FRONT,
    EXT_34_REAR,
    EXT_34_REAR_CUT,
    EXT_34_TOP,
    EXT_34_TOP_CUT,
    EXT_FRONT,
    EXT_SIDE,
    EXT_SIDE_FRONT_CUT,
    EXT_SIDE_TOP,
    EXT_TOP,
    INT_PASSENGER_BACKWARD,
    INT_PASSENGER_SIDE,
    INT_PILOT,
    VIEW_34,
    FRONT_VIEW_WITH_HEADLIGHTS,
    FRONT_VIEW_WITHOUT_HEADLIGHTS;

    /**
     * The segments are already percent-encoded, so they go into the path as-is without further
     * encoding. The when is exhaustive, so a new constant will not compile until it has a segment.
     */
    val cdnPathSegment: String
        get() = when (this) {
            EXT_34_FRONT -> "EXT%203%2F4%20front"
            EXT_34_REAR -> "EXT%203%2F4%20rear"
            EXT_34_REAR_CUT -> "EXT%203%2F4%20rear%20cut"
            EXT_34_TOP -> "EXT%203%2F4%20top"
            EXT_34_TOP_CUT -> "EXT%203%2F4%20top%20cut"
            EXT_FRONT -> "EXT%20front"
            EXT_SIDE -> "EXT%20side"
            EXT_SIDE_FRONT_CUT -> "EXT%20Side%20Front%20Cut"
            EXT_SIDE_TOP -> "EXT%20side%20top"
            EXT_TOP -> "EXT%20top"
            INT_PASSENGER_BACKWARD -> "INT%20passenger%20backward"
            INT_PASSENGER_SIDE -> "INT%20passenger%20side"
            INT_PILOT -> "INT%20pilot"
            VIEW_34 -> "3%2F4%20view"
            FRONT_VIEW_WITH_HEADLIGHTS -> "front%20view%20with%20headlights"
            FRONT_VIEW_WITHOUT_HEADLIGHTS -> "front%20view%20without%20headlights"
        }
}
