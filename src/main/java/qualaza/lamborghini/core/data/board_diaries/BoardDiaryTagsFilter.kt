/*
 * Predicate keeping diaries with at least one tag; a null or empty vin accepts any vin, otherwise
 * the item's vin must match exactly.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.domain.entities.BoardDiary

internal  class BoardDiaryTagsFilter(private val vin: String?) : (BoardDiary) -> Boolean {
    override fun invoke(item: BoardDiary): Boolean {
        return if (vin.isNullOrEmpty()) {
            item.tags.isNotEmpty()
        } else {
            item.tags.isNotEmpty() && item.vin == vin
        }
    }
}
