/*
 * Maps a list index to its item's content type by looking the item up first.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

class TagsSectionItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items.get(index = index))
}
