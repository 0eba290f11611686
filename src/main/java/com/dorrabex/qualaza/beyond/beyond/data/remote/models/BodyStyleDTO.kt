package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * The bodyStyle object of VehicleDTO. Nothing reads its fields, so it declares none.
 */
@Serializable
class BodyStyleDTO
