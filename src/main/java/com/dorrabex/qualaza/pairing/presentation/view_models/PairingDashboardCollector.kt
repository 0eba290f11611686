package com.dorrabex.qualaza.pairing.presentation.view_models

import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.pairing.presentation.states.update

/**
 * Extracted collector for PairingViewModel.
 */
internal class PairingDashboardCollector(
    private val viewModel: PairingViewModel
) {
    /**
     * Pushes one dashboard snapshot into every pairing screen state. A null modelType becomes
     * CarModel.UNKNOWN for lookups, but the manual and dealer states get the raw nullable
     * modelType.
     */
    suspend operator fun invoke(dashboard: MyDashboard) {
        val carModel = dashboard.modelType ?: CarModel.UNKNOWN
        // needSpinCheck needs a spin-capable model plus a vehicle with no spin set or needing
        // migration; with no current vehicle both comparisons see null, so it stays false.
        viewModel._pairingInformationScreenState.update(
            needSpinCheck =
                carModel.canHaveSpin() &&
                    (viewModel.currentConnectedVehicle?.isSpinSet() == false || viewModel.currentConnectedVehicle?.spinNeedsMigration == true),
            isWelcomeBeckPopupShown = dashboard.connectivity?.isForceEnrolmentEnabled == true,
            model = carModel.modelName
        )
        // An Error result leaves any earlier animation link unchanged. Only a Success writes the
        // link.
        viewModel.dynamicLegalDocumentsRepository.getLegalDocument(
            LegalDocumentType.PAIRING_VIDEO,
            carModel
        ).let { result ->
            when (result) {
                is Result.Error -> {}
                is Result.Success -> {
                    // If the update throws, the link is set to an empty string instead of escaping
                    // the collector.
                    try {
                        viewModel._manualPairingScreenState.update(animPairingLink = result.data)
                    } catch (e: Exception) {
                        viewModel._manualPairingScreenState.update(animPairingLink = "")
                    }
                }
            }
        }
        // This mirrors the video lookup, but the image link goes to the information screen state.
        viewModel.dynamicLegalDocumentsRepository.getLegalDocument(
            LegalDocumentType.PAIRING_IMAGE,
            carModel
        ).let { result ->
            when (result) {
                is Result.Error -> {}
                is Result.Success -> {
                    try {
                        viewModel._pairingInformationScreenState.update(
                            pairingImageLink = result.data
                        )
                    } catch (e: Exception) {
                        viewModel._pairingInformationScreenState.update(pairingImageLink = "")
                    }
                }
            }
        }
        viewModel._manualPairingScreenState.update(carModel = dashboard.modelType)
        // These are text keys built from the lowercased connector value, e.g. value "AB" gives
        // "enrollment_step_1_desc_ab". The step 2 key gets "_qrCode" only when QR login is true.
        viewModel._manualPairingScreenState.update(
            isQrCodeLoginEnabled = viewModel.currentConnectedVehicle?.isQrCodeLoginEnabled,
            isLeftTextMPState = "enrollment_step_1_desc_${viewModel.currentConnectedVehicle?.connectorType?.value?.lowercase()}",
            isRightTextMPState = "enrollment_step_2_desc_${viewModel.currentConnectedVehicle?.connectorType?.value?.lowercase()}${
                if (viewModel.currentConnectedVehicle?.isQrCodeLoginEnabled == true) {
                    "_qrCode"
                } else {
                    ""
                }
            }"
        )
        viewModel._qrPairingScreenState.update(vehicleId = dashboard.vin)
        viewModel._successPairingScreenState.update(color = dashboard.colorHex, carModel = carModel)
        viewModel._dealerPairingScreenState.update(
            vin = dashboard.vin,
            modelName = dashboard.modelTypeName,
            carModel = dashboard.modelType,
            color = dashboard.colorHex,
            selectedDealer = viewModel.dealerRepository.getCachedFavoriteServiceDealer()
        )
    }
}
