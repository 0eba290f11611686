package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

/**
 * The dealers list as the backend sends it (and as the dealer cache stores it), under "items".
 */
@Serializable
data class DealerDetailsListDTO(
    val items: List<DealerDetailsDTO>
)
