/*
 * Kinds of saved location; UNDEFINED is the state default before a choice.
 */
package com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet

enum class LocationType {
    HOME,
    WORK,
    OTHER,
    UNDEFINED
}
