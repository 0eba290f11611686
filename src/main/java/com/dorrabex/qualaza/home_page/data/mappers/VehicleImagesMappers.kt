/*
 * Converts vehicle image data between three forms: a remote list of typed image entries, a stored
 * record with one column per view, and the domain model. The remote mapper chooses each view by
 * matching its lowercased type label and builds an ordered rotation sequence from numbered frames.
 * The stored record keeps the rotation frames as one "|"-joined string, which the entity mapper
 * splits back into a list.
 */
package com.dorrabex.qualaza.home_page.data.mappers

import com.dorrabex.qualaza.home_page.data.local.models.VehicleImagesEntity
import com.dorrabex.qualaza.home_page.data.remote.models.VehicleImagesListDTO
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import java.util.Locale

/**
 * Type labels are compared after lowercasing with Locale.ROOT, so "Ext Side" and "ext side" match
 * the same label regardless of device locale.
 */
fun VehicleImagesListDTO.toVehicleImages(): VehicleImages {
    // Example: types "Turn Front To Side 2", "turn front to side 1" and "turn front to side x"
    // give indices 2 and 1, and x is dropped because toIntOrNull returns null. Sorting yields
    // frame 1 then frame 2; blank URLs are removed only after sorting, so gaps in numbering simply
    // close up, and equal indices keep their input order because sortedBy is stable.
    val turnFrontToSideFrames = items
        .filter { it.type.lowercase(Locale.ROOT).startsWith("turn front to side") }
        .mapNotNull { dto ->
            dto.type.lowercase(Locale.ROOT)
                .removePrefix("turn front to side")
                .trim()
                .toIntOrNull()
                ?.let { index -> index to dto.url }
        }
        .sortedBy { it.first }
        .map { it.second }
        .filter { it.isNotBlank() }

    // First non-blank front image, preferring the one without headlights
    val externFront = items
        .firstOrNull { it.type.lowercase(Locale.ROOT) == "front view w/o headlights" }
        ?.url
        ?.takeUnless { it.isNullOrBlank() }
        ?: items
            .firstOrNull { it.type.lowercase(Locale.ROOT) == "ext front" }
            ?.url
            ?.takeUnless { it.isNullOrBlank() }

    // The front image becomes the starting frame of the rotation sequence
    val finalTurnFrontToSideFrames = if (externFront != null && turnFrontToSideFrames.size > 1) {
        // The front image is prepended only when there are at least two frames; with zero or one
        // frame the list is returned unchanged.
        listOf(externFront) + turnFrontToSideFrames
    } else {
        turnFrontToSideFrames
    }

    // Each named view takes the first item whose label matches exactly, or "" when none does;
    // unlike externFront, these keep a blank URL if that is what the first match carries.
    return VehicleImages(
        externThreeQuartersFront = items.find { it.type.lowercase(Locale.ROOT) == "ext 3/4 front" }?.url ?: "",
        externThreeQuartersRear = items.find { it.type.lowercase(Locale.ROOT) == "ext 3/4 rear" }?.url ?: "",
        externThreeQuartersRearCut = items.find { it.type.lowercase(Locale.ROOT) == "ext 3/4 rear cut" }?.url ?: "",
        externThreeQuartersTop = items.find { it.type.lowercase(Locale.ROOT) == "ext 3/4 top" }?.url ?: "",
        externThreeQuartersTopCut = items.find { it.type.lowercase(Locale.ROOT) == "ext 3/4 top cut" }?.url ?: "",
        externFront = externFront ?: "",
        externFrontWithHeadlights = items.find { it.type.lowercase(Locale.ROOT) == "front view with headlights" }?.url ?: "",
        externFrontWithoutHeadlights = items.find { it.type.lowercase(Locale.ROOT) == "front view w/o headlights" }?.url ?: "",
        externSide = items.find { it.type.lowercase(Locale.ROOT) == "ext side" }?.url ?: "",
        externSideFrontCut = items.find { it.type.lowercase(Locale.ROOT) == "ext side front cut" }?.url ?: "",
        externSideTop = items.find { it.type.lowercase(Locale.ROOT) == "ext side top" }?.url ?: "",
        externTop = items.find { it.type.lowercase(Locale.ROOT) == "ext top" }?.url ?: "",
        internalPassengerBackward = items.find { it.type.lowercase(Locale.ROOT) == "int passenger backward" }?.url ?: "",
        internalPassengerSide = items.find { it.type.lowercase(Locale.ROOT) == "int passenger side" }?.url ?: "",
        internalPilot = items.find { it.type.lowercase(Locale.ROOT) == "int pilot" }?.url ?: "",
        turnFrontToSideFrames = finalTurnFrontToSideFrames
    )
}

fun VehicleImagesEntity.toVehicleImages(): VehicleImages{
    // Fields are copied one to one. The frame string is split on "|" and empty pieces are dropped,
    // so "" gives an empty list and "a||b" gives [a, b].
    return VehicleImages(
        externThreeQuartersFront = externThreeQuartersFront,
        externThreeQuartersRear = externThreeQuartersRear,
        externThreeQuartersRearCut = externThreeQuartersRearCut,
        externThreeQuartersTop = externThreeQuartersTop,
        externThreeQuartersTopCut = externThreeQuartersTopCut,
        externFront = externFront,
        externFrontWithHeadlights = externFrontWithHeadlights,
        externFrontWithoutHeadlights = externFrontWithoutHeadlights,
        externSide = externSide,
        externSideFrontCut = externSideFrontCut,
        externSideTop = externSideTop,
        externTop = externTop,
        internalPassengerBackward = internalPassengerBackward,
        internalPassengerSide = internalPassengerSide,
        internalPilot = internalPilot,
        turnFrontToSideFrames = turnFrontToSideFrames.split("|").filter { it.isNotEmpty() }
    )
}

fun VehicleImages.toVehicleImagesEntity(): VehicleImagesEntity{
    // Joining with "|" is the inverse of the split in the entity mapper; an empty list is stored
    // as "" and reads back as an empty list.
    return VehicleImagesEntity(
        externThreeQuartersFront = externThreeQuartersFront,
        externThreeQuartersRear = externThreeQuartersRear,
        externThreeQuartersRearCut = externThreeQuartersRearCut,
        externThreeQuartersTop = externThreeQuartersTop,
        externThreeQuartersTopCut = externThreeQuartersTopCut,
        externFront = externFront,
        externFrontWithHeadlights = externFrontWithHeadlights,
        externFrontWithoutHeadlights = externFrontWithoutHeadlights,
        externSide = externSide,
        externSideFrontCut = externSideFrontCut,
        externSideTop = externSideTop,
        externTop = externTop,
        internalPassengerBackward = internalPassengerBackward,
        internalPassengerSide = internalPassengerSide,
        internalPilot = internalPilot,
        turnFrontToSideFrames = turnFrontToSideFrames.joinToString("|")
    )
}
