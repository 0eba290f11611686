package com.dorrabex.qualaza.media_gallery.domain.models

import com.dorrabex.qualaza.home_page.domain.models.CarModel

/**
 * Domain model representing a user's vehicle in the MediaGallery carousel.
 */
data class VehicleCarouselItem(
    val vin: String,
    val vehicleImage: String? = null,
    val colorHex: Long? = null,
    val carLogo: String? = null,
    val carModel: CarModel? = null
)
