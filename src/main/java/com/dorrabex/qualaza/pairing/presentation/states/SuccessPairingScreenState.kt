/*
 * Immutable screen state whose loading flag starts false and whose car fields start null.
 */
package com.dorrabex.qualaza.pairing.presentation.states

import com.dorrabex.qualaza.home_page.domain.models.CarModel

data class SuccessPairingScreenState(
    val isLoading: Boolean = false,
    val carImage: String? = null,
    val colorHex: Long? = null,
    val carModel: CarModel? = null
)
