/*
 * Identifies a document's owner by an id, an optional name that defaults to null, and the owner's
 * kind.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

data class DocumentOwner(
    val id: String,
    val name: String? = null,
    val type: DocumentOwnerType
)
