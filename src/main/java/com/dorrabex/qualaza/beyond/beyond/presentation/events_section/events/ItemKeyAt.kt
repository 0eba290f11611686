/*
 * Turns an item-to-key function into an index-based one by reading items[index]. An out-of-range
 * index throws.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
