/*
 * Holds one nullable WindowStatus each for the four side windows, both sunroofs and the
 * convertible top, compared by content.
 */
package com.dorrabex.qualaza.vsr.inspect.domain

import technology.cariad.cat.mbb.status.WindowStatus

data class VehicleWindows(
    val windowFrontLeft: WindowStatus?,
    val windowFrontRight: WindowStatus?,
    val windowRearLeft: WindowStatus?,
    val windowRearRight: WindowStatus?,
    val sunroof: WindowStatus?,
    val sunroofRear: WindowStatus?,
    val convertibleTop: WindowStatus?
)
