/*
 * Describes a document with its format, thumbnail, owner, list of sharing options and a loading
 * flag.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

/**
 * Only sharedWith lacks a default, so every construction must pass it; owner defaults to a
 * USER-type owner, not null.
 */
data class VehicleDocument(
    val id: String = "",
    val name: String = "",
    val format: String = "",
    val thumbnail: String = "",
    val owner: DocumentOwner? = DocumentOwner("", "", DocumentOwnerType.USER),
    val sharedWith: List<SharedWithOption>,
    val isLoading: Boolean = false,
)
