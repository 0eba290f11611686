package com.dorrabex.qualaza.home_page.domain.models

/**
 * Both formatted values are computed once at construction; copy() rebuilds them from the new
 * fields.
 */
data class Address(
    val country: String? = null,
    val street: String? = null,
    val state: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val completeFormattedAddress: String? = null
) {
    /**
     * A formatted string representation of the address.
     * If [completeFormattedAddress] is not blank, it's used.
     * Otherwise, it's constructed from non-blank street, postalCode, city, state, and country.
     */
    val formatted: String? = if (!completeFormattedAddress.isNullOrBlank()) {
        // When present, this wins and the separate fields are ignored.
        completeFormattedAddress
    } else {
        // Blank parts are skipped: street "A", blank postal code, city "B" gives "A, B". If every
        // part is blank, the result is null.
        listOfNotNull(
            street?.takeIf { it.isNotBlank() },
            postalCode?.takeIf { it.isNotBlank() },
            city?.takeIf { it.isNotBlank() },
            state?.takeIf { it.isNotBlank() },
            country?.takeIf { it.isNotBlank() }
        ).joinToString(", ").ifEmpty { null }
    }

    /**
     * A formatted string representation of the address, built from non-blank street and city.
     */
    val formattedVts = listOfNotNull(
        street?.takeIf { it.isNotBlank() },
        city?.takeIf { it.isNotBlank() }
    ).joinToString(", ").ifEmpty { null }
}
