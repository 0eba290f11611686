/*
 * Returns a null content type for every list index, after first reading that index from items.
 */
package com.dorrabex.qualaza.home_page.presentation

internal class IndexedItemContentType(
    private val items: List<Long>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
