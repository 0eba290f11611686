/*
 * Immutable screen state whose defaults are not loading, QR code off, empty step and video
 * strings, and the URUS model.
 */
package com.dorrabex.qualaza.pairing.presentation.states

import com.dorrabex.qualaza.home_page.domain.models.CarModel

data class ManualPairingScreenState(
    val isLoading : Boolean = false,
    val carModel : CarModel = CarModel.URUS,
    val qrCodeEnable : Boolean = false,
    val step1: String = "",
    val step2: String = "",
    val video: String = ""
)
