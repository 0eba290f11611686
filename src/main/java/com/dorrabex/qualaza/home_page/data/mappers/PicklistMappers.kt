/*
 * Converts picklists between remote DTOs, domain models and the local entity, walking picklist,
 * items and values with one mapper per level. The domain-to-DTO mappers undo the DTO-to-domain
 * ones, except that a missing label does not come back. The entity stores its items in DTO form,
 * so both storage directions reuse the DTO item mappers.
 */
package com.dorrabex.qualaza.home_page.data.mappers

import com.dorrabex.qualaza.home_page.data.local.models.PicklistEntity
import com.dorrabex.qualaza.home_page.data.remote.models.PicklistDTO
import com.dorrabex.qualaza.home_page.data.remote.models.PicklistItemDTO
import com.dorrabex.qualaza.home_page.data.remote.models.PicklistValueDTO
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.PicklistItem
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue

fun PicklistDTO.toPicklist() =
    Picklist(
        language = language,
        items = items.map(PicklistItemDTO::toPicklistItem)
    )

fun PicklistItemDTO.toPicklistItem() =
    PicklistItem(
        obj = obj,
        field = field,
        values = possibleValues.map(PicklistValueDTO::toPicklistValue)
    )

fun PicklistValueDTO.toPicklistValue() =
    PicklistValue(
        title = label ?: "",
        value = value,
        isActive = isActive
    )

fun Picklist.toPicklistDTO() =
    PicklistDTO(
        language = language,
        items = items.map(PicklistItem::toPicklistItemDTO)
    )

fun PicklistItem.toPicklistItemDTO() =
    PicklistItemDTO(
        obj = obj,
        field = field,
        possibleValues = values.map(PicklistValue::toPicklistValueDTO)
    )

fun PicklistValue.toPicklistValueDTO() =
    PicklistValueDTO(
        value = value,
        label = title,
        isActive = isActive
    )

fun Picklist.toPicklistEntity() =
    PicklistEntity(
        language = language,
        items = items.map(PicklistItem::toPicklistItemDTO)
    )

fun PicklistEntity.toPicklist() =
    Picklist(
        language = language,
        items = items.map(PicklistItemDTO::toPicklistItem)
    )
