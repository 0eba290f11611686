/*
 * Holds a postal address whose nullable fields default to empty strings, not null.
 */
package com.dorrabex.qualaza.profile.domain.models

data class UserAddress(
    val street: String? = "",
    val state: String? = "",
    val country: String? = "",
    val city: String? = "",
    val postalCode: String? = "",
)
