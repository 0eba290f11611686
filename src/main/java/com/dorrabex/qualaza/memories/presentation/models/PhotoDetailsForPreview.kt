/*
 * Serializable preview arguments: an index plus optional memory, image lists (strings, bytes,
 * Base64), video URLs and IDs; every field but index defaults to null.
 */
package com.dorrabex.qualaza.memories.presentation.models

import com.dorrabex.qualaza.memories.data.models.MemoryDto
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer here, so MemoryDto must be serializable too.
 */
@Serializable
data class PhotoDetailsForPreview(
    val index: Int,
    val memory: MemoryDto? = null,

    val images: List<String>? = null,
    val byteArrayImages: List<ByteArray?>? = null,
    val base64Images: List<String>? = null,

    val videoUrls: List<String?>? = null,
    val videoIds: List<String?>? = null,

    val boardDiaryDetailsId: String? = null
)
