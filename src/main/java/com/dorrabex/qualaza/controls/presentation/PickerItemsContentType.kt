/*
 * Adapts a per-item content-type function into an index-based one by looking up items by position.
 */
package com.dorrabex.qualaza.controls.presentation

class PickerItemsContentType(

    private val contentType: (CustomValue) -> Any?,

    private val items: List<CustomValue>,

    ) : Function1<Int, Any?> {

    override fun invoke(it: Int): Any? {

        return contentType(items[it])

    }

}
