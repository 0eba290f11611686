/*
 * Converts a list index into the key that key returns for the element at that index.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

// Maps a list index to `key(items[index])`.
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    /**
     * The index must be a Number, or the cast throws.
     */
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    fun invoke(index: Int): Any? = key.invoke(items[index])
}
