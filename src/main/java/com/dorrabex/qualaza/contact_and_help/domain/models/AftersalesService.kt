package com.dorrabex.qualaza.contact_and_help.domain.models

/**
 * Aftersales service entry with its sub-values.
 */
data class AftersalesService(
  val label: String? = null,
  val value: String? = null,
  val subValues: List<AftersalesServiceSubValues>? = null
)
