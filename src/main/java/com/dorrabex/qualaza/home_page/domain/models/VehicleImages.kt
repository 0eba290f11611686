/*
 * Holds one vehicle's image references as fifteen fixed view strings plus an optional list of turn
 * frames, and flattens the fixed views into one list.
 */
package com.dorrabex.qualaza.home_page.domain.models

/**
 * allImages is built once at construction in declaration order, with exterior views first and the
 * three interior views last, so copy() rebuilds it from the new values; an omitted
 * turnFrontToSideFrames stays an empty list.
 */
data class VehicleImages(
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
    val turnFrontToSideFrames: List<String> = emptyList(),

    ) {
    // Every single image above; the turn frames are not part of it
    val allImages: List<String> = listOf(
        externThreeQuartersFront,
        externThreeQuartersRear,
        externThreeQuartersRearCut,
        externThreeQuartersTop,
        externThreeQuartersTopCut,
        externFront,
        externFrontWithHeadlights,
        externFrontWithoutHeadlights,
        externSide,
        externSideFrontCut,
        externSideTop,
        externTop,
        internalPassengerBackward,
        internalPassengerSide,
        internalPilot,
    )
}
