/*
 * Holds one nullable DoorStatus each for the hood, the trunk and the four side doors, compared by
 * content.
 */
package com.dorrabex.qualaza.vsr.inspect.domain

import technology.cariad.cat.mbb.status.DoorStatus

data class VehicleDoors(
    val hood: DoorStatus?,
    val trunk: DoorStatus?,
    val doorFrontLeft: DoorStatus?,
    val doorFrontRight: DoorStatus?,
    val doorRearLeft: DoorStatus?,
    val doorRearRight: DoorStatus?
)
