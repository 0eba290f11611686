package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import com.dorrabex.qualaza.home_page.domain.models.Section

// Default content type for indexed items: the item is read but no content type is given.
internal class IndexedItemsContentTypeDefault(private val items: List<Section>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reading the item keeps the bounds check: an out-of-range index still throws.
        items[index]
        return null
    }
}
