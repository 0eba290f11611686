package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

// Maps a list index to the key of the item at that index.
class DynamicNewsKey(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
