package com.dorrabex.qualaza.home_page.domain.models

/**
 * The dashboard's operational part: the picklists and the vehicle's model info that VTS
 * activation reads (engine derivative from the "engine" picklist, contact key info).
 */
data class OperationalData(
    val picklists: List<Picklist>? = null,
    val vehicle: OperationalVehicle? = null,
)

data class OperationalVehicle(
    val modelInfo: ModelInfo? = null,
)

data class ModelInfo(
    val contactKeyInfo: String? = null,
    val baseModel: String? = null,
)
