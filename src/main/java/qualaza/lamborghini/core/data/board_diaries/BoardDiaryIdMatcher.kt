/*
 * Predicate that is true when an item's id equals the id of the diary captured at construction.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.domain.entities.BoardDiary

internal class BoardDiaryIdMatcher(private val diary: BoardDiary) : (BoardDiary) -> Boolean {
    override fun invoke(item: BoardDiary): Boolean {
        return item.id == diary.id
    }
}
