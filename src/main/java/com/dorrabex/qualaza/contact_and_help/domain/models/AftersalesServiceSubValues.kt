package com.dorrabex.qualaza.contact_and_help.domain.models

/**
 * Sub-value of an AftersalesService
 */
data class AftersalesServiceSubValues(
  val label: String? = null,
  val value: String? = null,
  val text: String? = null,
  val shortText: String? = null,
  val sorting: Int? = null
)
