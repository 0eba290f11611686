/*
 * Data model for one demo vehicle. Every property defaults to null except isDemoExperienceLoading,
 * which defaults to false, so callers can supply any subset of fields.
 */
package com.dorrabex.qualaza.demo_experience.domain.models

import com.dorrabex.qualaza.home_page.domain.models.CarModel

data class DemoVehicle(
    val id: String? = null,
    val carLine: String? = null,
    val modelType: CarModel? = null,
    val modelYear: String? = null,
    val carFamilyImageUrl: String? = null,
    val carImageUrl: String? = null,
    val colorHex: Long? = null,
    val isDemoExperienceLoading: Boolean = false,
)
