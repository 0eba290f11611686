/*
 * Copies one dashboard snapshot into the pairing screen states held by the view model. The car
 * model is resolved first. The pairing video and image for that model are then fetched from the
 * legal documents repository. Finally the manual, QR, success and dealer screen states are filled
 * from the dashboard and the current connected vehicle. Both fetches suspend, so the later updates
 * land only after they return.
 */
package com.dorrabex.qualaza.pairing.presentation.view_models

import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.pairing.presentation.states.update

/**
 * Collector for PairingViewModel.
 */
internal class PairingDashboardCollector(
    private val viewModel: PairingViewModel
) {
    suspend operator fun invoke(dashboard: MyDashboard) {
        // A dashboard without a model type is treated as UNKNOWN here, but the manual and dealer
        // states further down still receive the raw modelType, which can be null.
        val carModel = dashboard.modelType ?: CarModel.UNKNOWN
        // shouldSetSpin needs a spin-capable model plus a vehicle with no spin set or needing
        // migration; with no current vehicle both comparisons see null, so it stays false.
        viewModel._pairingInformationScreenState.update(
            shouldSetSpin =
                carModel.canHaveSpin() &&
                    (viewModel.currentConnectedVehicle?.isSpinSet() == false || viewModel.currentConnectedVehicle?.spinNeedsMigration == true),
            dealerPairingAvailable = dashboard.connectivity?.isForceEnrolmentEnabled == true,
            carModel = carModel.modelName
        )
        // A failed fetch leaves the video that is already shown unchanged.
        viewModel.dynamicLegalDocumentsRepository.getLegalDocument(
            LegalDocumentType.PAIRING_VIDEO,
            carModel
        ).let { result ->
            when (result) {
                is Result.Error -> {}
                is Result.Success -> {
                    try {
                        viewModel._manualPairingScreenState.update(video = result.data)
                    } catch (e: Exception) {
                        // If applying the fetched video throws, the video is set to an empty
                        // string instead.
                        viewModel._manualPairingScreenState.update(video = "")
                    }
                }
            }
        }
        // Handled the same way as the video: an Error keeps the old image.
        viewModel.dynamicLegalDocumentsRepository.getLegalDocument(
            LegalDocumentType.PAIRING_IMAGE,
            carModel
        ).let { result ->
            when (result) {
                is Result.Error -> {}
                is Result.Success -> {
                    try {
                        viewModel._pairingInformationScreenState.update(
                            image = result.data
                        )
                    } catch (e: Exception) {
                        viewModel._pairingInformationScreenState.update(image = "")
                    }
                }
            }
        }
        viewModel._manualPairingScreenState.update(carModel = dashboard.modelType)
        // For example, a connector value of "USB" gives step1 "enrollment_step_1_desc_usb" and,
        // with QR login enabled, step2 "enrollment_step_2_desc_usb_qrCode". With no vehicle or no
        // connector, the step keys keep their earlier values.
        val connector = viewModel.currentConnectedVehicle?.connectorType?.value?.lowercase()
        // This is null when there is no connected vehicle.
        viewModel._manualPairingScreenState.update(
            qrCodeEnable = viewModel.currentConnectedVehicle?.isQrCodeLoginEnabled()
        )
        if (connector != null) viewModel._manualPairingScreenState.update(
            step1 = "enrollment_step_1_desc_$connector",
            step2 = "enrollment_step_2_desc_$connector${
                if (viewModel.currentConnectedVehicle?.isQrCodeLoginEnabled() == true) {
                    "_qrCode"
                } else {
                    ""
                }
            }"
        )
        viewModel._qrPairingScreenState.update(vin = dashboard.vin)
        viewModel._successPairingScreenState.update(colorHex = dashboard.colorHex, carModel = carModel)
        // The dealer is the repository's cached favourite service dealer.
        viewModel._dealerPairingScreenState.update(
            vin = dashboard.vin,
            modelTypeName = dashboard.modelTypeName,
            carModel = dashboard.modelType,
            colorHex = dashboard.colorHex,
            dealer = viewModel.dealerRepository.getCachedFavoriteServiceDealer()
        )
    }
}
