/*
 * Holds the state of one dynamic news screen, plus a helper that atomically merges only the
 * non-null arguments into the current value.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

import com.dorrabex.qualaza.beyond.beyond.domain.models.DynamicNews

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class DynamicNewsState(
    val isLoading: Boolean = true,
    val content: DynamicNews? = null,
    val contentLiked: Boolean? = null
)

/**
 * A null argument keeps the current field, so this helper cannot clear content or contentLiked
 * back to null.
 */
internal fun MutableStateFlow<DynamicNewsState>.update(
    isLoading: Boolean? = null,
    content: DynamicNews? = null,
    contentLiked: Boolean? = null
) = update {
    it.copy(
        isLoading = isLoading ?: it.isLoading,
        content = content ?: it.content,
        contentLiked = contentLiked ?: it.contentLiked,
    )
}
