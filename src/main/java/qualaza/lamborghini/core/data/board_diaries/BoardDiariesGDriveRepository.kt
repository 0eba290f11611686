/*
 * Declares Google Drive storage for board diaries: reading the list, updating or deleting one
 * diary along with the full list, and reading account credentials from an Intent.
 */
package qualaza.lamborghini.core.data.board_diaries

import android.content.Intent

import qualaza.lamborghini.core.domain.entities.BoardDiary

interface BoardDiariesGDriveRepository {

    suspend fun getBoardDiariesFromGoogleDrive() : List<BoardDiary>?

    suspend fun updateBoardDiaryOnCloud(
        memoryToUpdate: BoardDiary,
        allMemories: List<BoardDiary>,
    )

    suspend fun deleteBoardDiaryFromCloud(
        memory: BoardDiary,
        allMemories: List<BoardDiary>,
    )

    fun getAccountCredential(data: Intent)
}
