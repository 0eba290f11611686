/*
 * Holds optional personal and vehicle details; every field defaults to null, so callers pass only
 * the values they know by name.
 */
package com.dorrabex.qualaza.controls.presentation.models

import com.dorrabex.qualaza.home_page.domain.models.Address

data class VtsYourDataInitDataHolder(
    val firstName: String? = null,
    val lastname: String? = null,
    val address: Address? = null,
    val country: String? = null,
    val phoneNumber: String? = null,
    val licensePlateNumber: String? = null,
    val vehicleColor: String? = null,
)
