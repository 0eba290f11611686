/*
 * Holds a set of strings, one for each exterior and interior view of a vehicle, under one id.
 */
package com.dorrabex.qualaza.home_page.data.local.models

/**
 * Each view string must be passed when building an instance; only id and turnFrontToSideFrames
 * have defaults, so they are the only ones that can be left out.
 */
data class VehicleImagesEntity (
    val id: Int = 0,
    val externThreeQuartersFront: String,
    val externThreeQuartersRear: String,
    val externThreeQuartersRearCut: String,
    val externThreeQuartersTop: String,
    val externThreeQuartersTopCut: String,
    val externFront: String,
    val externFrontWithHeadlights: String,
    val externFrontWithoutHeadlights: String,
    val externSide: String,
    val externSideFrontCut: String,
    val externSideTop: String,
    val externTop: String,
    val internalPassengerBackward: String,
    val internalPassengerSide: String,
    val internalPilot: String,
    val turnFrontToSideFrames: String = ""
)
