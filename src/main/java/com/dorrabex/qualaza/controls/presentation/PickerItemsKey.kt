package com.dorrabex.qualaza.controls.presentation

/**
 * Maps a list index to the key of the [CustomValue] at that position.
 */
class PickerItemsKey(

    private val key: (CustomValue) -> Any,

    private val items: List<CustomValue>,

    ) : Function1<Int, Any?> {

    /**
     * Throws IndexOutOfBoundsException when the index falls outside items.
     */
    override fun invoke(it: Int): Any? {

        return key(items[it])

    }

}
