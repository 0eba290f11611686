/*
 * Builds each lazy-list item's key by passing its index and the stored Long at that index to key.
 */
package com.dorrabex.qualaza.home_page.presentation

internal class IndexedItemKey(
    private val key: (Int, Long) -> Any?,
    private val items: List<Long>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }

}
