/*
 * Sealed contract; Kotlin only allows implementations in this module and package.
 */
package com.dorrabex.qualaza.garage.data.models

sealed interface AddOwnershipBody {
    val type: String
    val vin: String
    val ownershipDocument: String
    val ownershipStartDate: String
}
