/*
 * Resolves an index's content type by applying baseContentType to the item at that index.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

class ItemContentTypeOf(
    private val baseContentType: (Any?) -> Any?,
    private val ctItems: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = baseContentType(ctItems[i])
}
