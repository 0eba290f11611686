/*
 * Sealed hierarchy of screen actions, so a `when` over them can be exhaustive; each interaction
 * carries one boolean flag.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

sealed interface DynamicNewsScreenActions {
    sealed interface OnInteraction : DynamicNewsScreenActions {
        data class OnLikeContent(val isLiked: Boolean) : OnInteraction
        data class OnBookmarkSelected(val isBookmarked: Boolean) : OnInteraction
    }
}
