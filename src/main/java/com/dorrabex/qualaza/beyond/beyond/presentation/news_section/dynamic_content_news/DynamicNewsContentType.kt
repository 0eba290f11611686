package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

// Maps a list index to the content type of the item at that index.
class DynamicNewsContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws rather than returning null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
