package com.dorrabex.qualaza.garage.domain.models

/**
 * Represents a contact method use to be contacted
 *
 * @param methodType Defines the type of value [ContactMethodType]
 * @param value Defines the value associated with the [methodType]
 */
data class ContactMethodData(
    val methodType: ContactMethodType,
    val value: String
)
