/*
 * Groups one page's Memory items with a nullable next-page token.
 */
package com.dorrabex.qualaza.memories.data.models

import com.dorrabex.qualaza.memories.domain.models.Memory

data class MemoriesPage(
    val memories: List<Memory>,
    val nextPageToken: String?,
)
