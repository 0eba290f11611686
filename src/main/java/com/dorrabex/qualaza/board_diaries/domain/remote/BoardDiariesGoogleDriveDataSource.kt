/*
 * Declares suspending operations that save, list and delete board diary documents and add, list
 * and delete plain string tags, each returning a Result that carries a network error on failure.
 */
package com.dorrabex.qualaza.board_diaries.domain.remote

import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryGD
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface BoardDiariesGoogleDriveDataSource {
    suspend fun saveBoardDiariesDocument(gdBoardDiaryGD: BoardDiaryGD): Result<BoardDiaryGD, DataError.Network>
    /**
     * Deletion is keyed by a Drive file id rather than by a diary object.
     */
    suspend fun deleteDocumentById(driveFileId: String): Result<Unit, DataError.Network>
    suspend fun getAllBoardDiariesDocuments(): Result<List<BoardDiaryGD>, DataError.Network>
    suspend fun getAllTags(): Result<List<String>, DataError.Network>
    suspend fun addNewTag(tag: String): Result<Unit, DataError.Network>
    suspend fun deleteTag(tag: String): Result<Unit, DataError.Network>
}
