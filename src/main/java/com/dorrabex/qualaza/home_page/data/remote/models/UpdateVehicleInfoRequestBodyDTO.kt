/*
 * Serializable request body for a vehicle info update; every field is nullable and defaults to
 * null, so callers set only the fields they need.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class UpdateVehicleInfoRequestBodyDTO(
  val customisedName: String? = null,
  val licensePlate: String? = null,
  val preferredAfterSalesDealer: String? = null,
  val connectivityTCAccepted: Boolean? = null,
)
