/*
 * Dealer with a required id, whose address defaults to Address() instead of null.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class Dealer(
    val id: String,
    val name: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val dealerCode: String? = null,
    val address: Address = Address()
)
