/*
 * Serializable ownership body whose four string fields form the encoded request payload.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AddCurrentOwnershipBody(
    override val type: String,
    override val vin: String,
    override val ownershipDocument: String,
    override val ownershipStartDate: String
) : AddOwnershipBody
