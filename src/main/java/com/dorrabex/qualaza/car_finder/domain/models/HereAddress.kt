/*
 * Address parts held as optional strings, all defaulting to null, so a partial address can be
 * built by naming only the known fields.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class HereAddress(
  val name: String? = null,
  val country: String? = null,
  val countryCode: String? = null,
  val state: String? = null,
  val city: String? = null,
  val county: String? = null,
  val district: String? = null,
  val postalCode: String? = null,
  val street: String? = null,
  val streetIntersection: String? = null,
  val houseNumber: String? = null,
  val formattedText: String? = null,
)
