package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

// Maps a list index to the content type of the item at that index.
class DynamicNewsItemContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items makes the list access throw.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
