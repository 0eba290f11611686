/*
 * Holds a country's display data: an optional name and icon, plus a required prefixed name.
 */
package com.dorrabex.qualaza.core.presentation.country

import androidx.annotation.DrawableRes

data class CountryUI(
    val countryName: String? = null,
    @DrawableRes val countryIcon: Int?,
    val countryNameWithPrefix: String
)
