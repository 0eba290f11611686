/*
 * Maps a list index to a key by applying key to the item there.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

class TagsSectionItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items.get(index = index))
}
