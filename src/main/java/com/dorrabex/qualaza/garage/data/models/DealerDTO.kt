package com.dorrabex.qualaza.garage.data.models

import com.dorrabex.qualaza.home_page.data.remote.models.AddressDTO
import kotlinx.serialization.Serializable

/**
 * A dealer as the backend sends it inside a vehicle, a dashboard or a timeline activity. id may be
 * missing (readers skip such a dealer); address defaults to an empty AddressDTO, as Dealer's does.
 */
@Serializable
data class DealerDTO(
    val id: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val dealerCode: String? = null,
    val address: AddressDTO = AddressDTO()
)
