/*
 * Stateless singleton function mapping each board diary to the value of its tags property.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.domain.entities.BoardDiary

internal object BoardDiaryTagsMapper : (BoardDiary) -> List<String> {
    override fun invoke(item: BoardDiary): List<String> {
        return item.tags
    }
}
