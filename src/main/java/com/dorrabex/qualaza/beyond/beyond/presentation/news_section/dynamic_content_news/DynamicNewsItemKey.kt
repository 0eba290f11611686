package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

// Maps a list index to the key of the item at that index.
class DynamicNewsItemKey(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * The key function receives the item itself, never the index.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
