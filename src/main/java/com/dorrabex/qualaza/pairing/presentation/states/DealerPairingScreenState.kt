/*
 * Immutable snapshot of pairing screen data in which every field defaults to null or false; the
 * extension functions beside it replace it with changed copies.
 */
package com.dorrabex.qualaza.pairing.presentation.states

import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.CarModel

data class DealerPairingScreenState(
    val isLoading : Boolean =false,
    val vin : String? = null,
    val vehicleImage : String? = null,
    val modelTypeName : String ? = null,
    val carModel : CarModel? = null,
    val colorHex : Long ? = null,
    val dealer : DealerDetails ? = null,
    val message : String ? = null
)
