/*
 * Sales person identified by a required userId, with an optional name.
 */
package com.dorrabex.qualaza.garage.domain.models

data class SalesPerson(
    val userId: String,
    val name: String? = null
)
