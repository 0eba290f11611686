package com.dorrabex.qualaza.media_gallery.presentation

import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.media_gallery.domain.models.VehicleCarouselItem

object ComposableSingletonsMediaGalleryScreenKt {
    /**
     * Each carousel entry maps to exactly one card, and only a vin equal to exactly "demo" gets
     * the events card.
     */
    internal val `lambda$-410466137`: @Composable (VehicleCarouselItem) -> Unit = { vehicle ->
        // The "demo" entry is shown as the events card instead of a vehicle
        if (vehicle.vin == "demo") {
            EventsCarouselCard()
        } else {
            // Arguments are passed by position, so their order must match VehicleCard's parameter
            // order.
            VehicleCard(
                vehicle.vehicleImage,
                vehicle.colorHex,
                vehicle.carLogo,
                vehicle.carModel
            )
        }
    }
}
