package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

/**
 * Adapts an item-based key function to the index form the lazy list uses. index must be a valid index
 * into items.
 */
class FavoriteLocationItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
