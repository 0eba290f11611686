/*
 * Returns null for any argument, so all items share one null content type.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

internal object LocationItemsNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(index: Any?): Nothing?  {
        return null
    }
}
