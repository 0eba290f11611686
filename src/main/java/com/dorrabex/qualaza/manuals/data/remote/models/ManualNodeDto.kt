/*
 * Models one node of a manual for kotlinx.serialization, where the node list holds child nodes of
 * the same type, so a whole tree decodes from one nested payload.
 */
package com.dorrabex.qualaza.manuals.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits any key still decodes, and callers must
 * null-check each field; a leaf has node null or empty, and tree depth simply follows the
 * payload's nesting.
 */
@Serializable
data class ManualNodeDto(
    val id: String? = null,
    val node: List<ManualNodeDto>? = null, // I figli
    val order: Int? = null,
    val description: String? = null,
    val type: String? = null,
    val positionIndex: Int? = null,
    val title: String? = null,
    val imageSrc: String? = null,
    val imageWidth: Int? = null,      // Larghezza
    val imageHeight: Int? = null,     // Altezza
    val imageX: Int? = null,
    val imageY: Int? = null,
    val text: String? = null,
    val textSize: String? = null,
    val titleText: String? = null,
    val titleSize: String? = null,
    val size: String? = null,
    val dataType: String? = null,
    val iconUrl: String? = null,
    val iconSrc: String? = null,
    val iconPosition: String? = null,
    val dataOrder: Int? = null,
    val dataId: String? = null,
    val link: String? = null,
    val dataUrl: String? = null,
    val dataValue: String? = null,
    val marketDataCode: String? = null,
    val dataText: String? = null,
    val space: String? = null,
    val dataWidth: String? = null,
    val dataHeight: String? = null,
    val idLink: String? = null,
    val value: String? = null,
    val linkSrc: String? = null,
    val textColor: String? = null,
)
