/*
 * Selects which of the two routine slots a request targets.
 */
package com.dorrabex.qualaza.connectivity.services.routines

enum class RoutinePosition {
    FIRST,
    SECOND
}
