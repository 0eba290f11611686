/*
 * Holds a VTS configuration and picklists, and derives an Address from the configuration's
 * location fields.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation

import com.dorrabex.qualaza.connectivity.services.vts.VtsConfiguration
import com.dorrabex.qualaza.home_page.domain.models.Address
import com.dorrabex.qualaza.home_page.domain.models.Picklist

data class VTSConfigurationState(
    val configuration: VtsConfiguration? = null,
    val picklists: List<Picklist>? = null,
) {
    /**
     * Set once at construction; a null configuration gives all-null fields, and only the first
     * address line becomes the street.
     */
    val formattedAddress = Address(
        country = configuration?.countryOfAddress,
        street = configuration?.addressline?.firstOrNull(),
        state = configuration?.state,
        city = configuration?.city,
        postalCode = configuration?.zipCode
    )
}
