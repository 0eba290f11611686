/*
 * Shows a placeholder drawing of a covered car, picked by car model and viewing angle.
 * CoveredCarImage asks getCoveredCarPlaceholderResource for a drawable ID, then flips the image
 * horizontally for the two right-pointing orientations, so each left and right pair of
 * orientations shares one drawable.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.home_page.domain.models.CarModel

@Composable
fun CoveredCarImage(
    modifier: Modifier = Modifier,
    carModel: CarModel,
    vehicleOrientation: VehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT
) {
    // The placeholder drawables point left; these orientations are drawn mirrored
    val doorsLeftOrientations =
        listOf(VehicleOrientation.LATERAL_POINTING_RIGHT, VehicleOrientation.THREE_QUARTERS_POINTING_RIGHT)
    // The drawable depends only on the orientation group and the model; which way the car points
    // is handled by the scale below, not by the lookup.
    val resource = getCoveredCarPlaceholderResource(carModel, vehicleOrientation)
    // A horizontal scale of -1 mirrors the image about its center, so LATERAL_POINTING_RIGHT draws
    // with scale(-1f, 1f) while LATERAL_POINTING_LEFT draws with scale(1f, 1f); the scale is
    // appended after whatever the caller put in the modifier.
    Image(
        painter = painterResource(resource),
        contentDescription = "Covered car",
        modifier = modifier.scale(if (doorsLeftOrientations.contains(vehicleOrientation)) -1f else 1f, 1f)
    )
}

/**
 * The outer when returns a value with no else branch, so it must cover every orientation; each
 * inner when uses else, so a null or unlisted model gets the fallback drawable for that angle.
 */
fun getCoveredCarPlaceholderResource(
    carModel: CarModel?,
    vehicleOrientation: VehicleOrientation
): Int {
    return when (vehicleOrientation) {
        VehicleOrientation.FRONTAL -> when (carModel) {
            CarModel.URUS, CarModel.URUS_MY25, CarModel.URUS_2024 -> R.drawable.frontal_covered_car_urus
            CarModel.TEMERARIO -> R.drawable.frontal_covered_car_temerario
            else -> R.drawable.frontal_covered_car_revuelto
        }
        // For example, LATERAL_POINTING_RIGHT with a null carModel returns the fallback lateral
        // drawable, which CoveredCarImage then mirrors.
        VehicleOrientation.LATERAL_POINTING_RIGHT, VehicleOrientation.LATERAL_POINTING_LEFT -> when (carModel) {
            CarModel.URUS, CarModel.URUS_MY25, CarModel.URUS_2024 -> R.drawable.lateral_covered_car_urus
            CarModel.TEMERARIO -> R.drawable.lateral_covered_car_temerario
            else -> R.drawable.lateral_covered_car_revuelto
        }
        VehicleOrientation.THREE_QUARTERS_POINTING_RIGHT, VehicleOrientation.THREE_QUARTERS_POINTING_LEFT -> when (carModel) {
            CarModel.URUS, CarModel.URUS_MY25, CarModel.URUS_2024 -> R.drawable.three_quarters_covered_car_urus
            CarModel.TEMERARIO -> R.drawable.three_quarters_covered_car_temerario
            else -> R.drawable.three_quarters_covered_car_revuelto
        }
    }
}
