/*
 * Routes vehicle images into two screen states. The side exterior view becomes the success
 * screen's car image, and the three-quarters front view becomes the dealer screen's vehicle image.
 */
package com.dorrabex.qualaza.pairing.presentation.view_models

import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import com.dorrabex.qualaza.pairing.presentation.states.update

/**
 * Collector for PairingViewModel.
 */
internal class PairingImagesCollector(
    private val viewModel: PairingViewModel
) {
    operator fun invoke(vehicleImages: VehicleImages) {
        viewModel._successPairingScreenState.update(carImage = vehicleImages.externSide)
        viewModel._dealerPairingScreenState.update(vehicleImage = vehicleImages.externThreeQuartersFront)
    }
}
