package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

// Maps a list index to `contentType(items[index])` for the second list.
class ItemContentTypeAtAlt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    /**
     * The index must be a Number; toInt truncates it, so 2.7 reads item 2 of items.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
