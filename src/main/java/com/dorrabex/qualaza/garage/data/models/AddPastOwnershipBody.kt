/*
 * Request body for recording an ownership that has ended, serialized with kotlinx.serialization.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

/**
 * Carries the shared AddOwnershipBody fields and adds an ownership end date.
 */
@Serializable
data class AddPastOwnershipBody(
    override val type: String,
    override val vin: String,
    override val ownershipDocument: String,
    override val ownershipStartDate: String,
    val ownershipEndDate: String,
) : AddOwnershipBody
