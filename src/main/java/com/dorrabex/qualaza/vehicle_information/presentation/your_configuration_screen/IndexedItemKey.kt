package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

// Maps a list index to the key computed from the index and the item at that position
private class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * An index outside items throws; key receives both the position and the item.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
