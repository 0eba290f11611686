/*
 * Wraps a single dealer id string in a request body that kotlinx.serialization can encode.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SetOrUnsetDealerRequestBody(val dealerId: String)
