/*
 * A Section wrapping one optional demo vehicle with its car details and images.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class DemoVehicleSection(
    override val id: Int,
    val demoVehicle: DemoVehicle? = null
): Section {
    data class DemoVehicle(
        val id: String,
        val carLine: String? = null,
        val carModel: CarModel? = null,
        val modelYear: String? = null,
        val images: List<DemoVehicleImages>? = null
    )
    /**
     * The type and url may each be null.
     */
    data class DemoVehicleImages(
        val type: String? = null,
        val url: String? = null
    )
}
