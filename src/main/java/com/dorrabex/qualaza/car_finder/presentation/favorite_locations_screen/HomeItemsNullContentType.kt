/*
 * Content-type function that ignores its item and returns null for every one.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

object HomeItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
