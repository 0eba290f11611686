package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

/**
 * Adapts an item-based content-type function to the index form. index must be a valid index into
 * items.
 */
class FavoriteLocationContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
