package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * The wltpTest object of VehicleDTO. Nothing reads its fields, so it declares none.
 */
@Serializable
class WltpTestDTO
