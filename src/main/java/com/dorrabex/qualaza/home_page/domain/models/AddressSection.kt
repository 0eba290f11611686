/*
 * Address section for the home page: an id, an optional timeline style and padding flag, and
 * nullable location fields.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class AddressSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle? = null,
    val padding: Boolean? = false,
    val city: String? = null,
    val country: String? = null,
    val address: String? = null,
    val place: String? = null,
) : Section {
    /**
     * Interpolates the fields in a fixed order, and nulls print as "null": address "Main St", city
     * "Rome", country null gives "Main St - Rome - null"; place is left out.
     */
    fun getCompleteAddress() = "$address - $city - $country"
}
