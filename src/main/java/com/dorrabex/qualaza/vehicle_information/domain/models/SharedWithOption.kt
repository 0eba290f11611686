/*
 * Pairs an id with a name; both are non-null and default when omitted.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

data class SharedWithOption(
    val id: String = "",
    val name: String = "",
)
