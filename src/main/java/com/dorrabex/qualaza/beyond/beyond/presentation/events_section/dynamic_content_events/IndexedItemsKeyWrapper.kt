package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import com.dorrabex.qualaza.home_page.domain.models.Section

// Maps a list index to the key computed from that index and its item.
internal class IndexedItemsKeyWrapper(
    private val key: (index: Int, item: Section) -> Any,
    private val items: List<Section>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        // The key also gets the index, so it can depend on position as well as item.
        return key.invoke(index, item)
    }
}
