/*
 * Key function that returns null for every item it receives.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

object TagsSectionNullKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
