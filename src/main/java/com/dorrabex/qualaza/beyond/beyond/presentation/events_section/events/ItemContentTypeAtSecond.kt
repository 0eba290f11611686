/*
 * Looks up items[index] and returns the content type computed for that item. Indexes outside the
 * list throw.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

class ItemContentTypeAtSecond(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
