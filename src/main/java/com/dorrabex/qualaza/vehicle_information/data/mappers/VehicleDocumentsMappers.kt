/*
 * Converts vehicle documents between network DTOs, the domain model and the local database entity.
 * Reading from a DTO or an entity yields a domain object in which missing text fields become empty
 * strings and a missing share list becomes an empty list. Writing back to an entity reuses the
 * owner and share-option DTO types as its nested values, so the same owner and share mappers serve
 * both directions.
 */
package com.dorrabex.qualaza.vehicle_information.data.mappers

import com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents.VehicleDocumentEntity
import com.dorrabex.qualaza.vehicle_information.data.models.DocumentOwnerDto
import com.dorrabex.qualaza.vehicle_information.data.models.SharedWithOptionDto
import com.dorrabex.qualaza.vehicle_information.data.models.VehicleDocumentDto
import com.dorrabex.qualaza.vehicle_information.domain.models.DocumentOwner
import com.dorrabex.qualaza.vehicle_information.domain.models.DocumentOwnerType
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument

fun VehicleDocumentDto.toVehicleDocument() = VehicleDocument(
    id = id ?: "",
    name = name ?: "",
    format = format ?: "",
    thumbnail = thumbnail ?: "",
    owner = owner?.toDocumentOwner(),
    sharedWith = sharedWith?.map { sharedWithOptionDto ->
        sharedWithOptionDto.toSharedWithOption()
    } ?: emptyList()
)

/**
 * Unlike the other text fields, a null owner name passes through as null. A null type is parsed as
 * an empty string, which falls back to USER.
 */
fun DocumentOwnerDto.toDocumentOwner() = DocumentOwner(
    id = id ?: "",
    name = name,
    type = (type ?: "").stringToDocumentOwnerType()
)

// Unknown owner types fall back to USER
private fun String.stringToDocumentOwnerType(): DocumentOwnerType =
    when (this) {
        "user" -> DocumentOwnerType.USER
        "dealer" -> DocumentOwnerType.DEALER
        "carplay_vehicle_info_dealer_label" -> DocumentOwnerType.DEALER
        else -> DocumentOwnerType.USER
    }

fun SharedWithOptionDto.toSharedWithOption() = SharedWithOption(
    id = id ?: "",
    name = name ?: ""
)

/**
 * Domain fields are non-null here, so they are copied without defaults; the owner and share
 * options are turned back into their DTO forms.
 */
fun VehicleDocument.toVehicleDocumentEntity() = VehicleDocumentEntity(
    id = id,
    name = name,
    format = format,
    thumbnail = thumbnail,
    owner = owner?.toDocumentOwnerDto(),
    sharedWith = sharedWith.map { it.toSharedWithOptionDto() }
)

/**
 * Writes the enum name in lowercase, so USER becomes "user" and DEALER becomes "dealer", the
 * strings the parser above reads back.
 */
fun DocumentOwner.toDocumentOwnerDto() = DocumentOwnerDto(
    id = id,
    name = name,
    type = type.name.lowercase()
)

fun SharedWithOption.toSharedWithOptionDto() = SharedWithOptionDto(
    id = id,
    name = name
)

/**
 * The entity id is used as it is, with no empty-string fallback; only the remaining text fields
 * and the share list are defaulted.
 */
fun VehicleDocumentEntity.toVehicleDocument() = VehicleDocument(
    id = id,
    name = name ?: "",
    format = format ?: "",
    thumbnail = thumbnail ?: "",
    owner = owner?.toDocumentOwner(),
    sharedWith = sharedWith?.map { sharedWithOptionDto ->
        sharedWithOptionDto.toSharedWithOption()
    } ?: emptyList()
)
