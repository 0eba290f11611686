/*
 * Applies baseKey to the item at the given index; indexes outside keyItems throw.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

class ItemKeyOf(
    private val baseKey: (Any?) -> Any?,
    private val keyItems: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = baseKey(keyItems[i])
}
