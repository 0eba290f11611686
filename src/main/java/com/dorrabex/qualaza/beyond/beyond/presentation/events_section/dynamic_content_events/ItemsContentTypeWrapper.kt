package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement

// Maps a list index to the content type computed for the item at that index.
internal class ItemsContentTypeWrapper(
    private val contentType: (item: BeyondElement) -> Any?,
    private val items: List<BeyondElement>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must lie within items, or the list lookup throws.
        val item = items[index]
        return contentType.invoke(item)
    }
}
