package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Content of one lazy-list row: draws the entry of items at the given index.
 */
interface LazyItemScopeContent {
    val items: List<Any?>

    @Composable
    fun invoke(scope: LazyItemScope, index: Int)
}
