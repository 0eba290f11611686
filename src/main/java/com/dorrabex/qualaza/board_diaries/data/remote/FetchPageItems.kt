/*
 * Turns one page of a Drive file listing into board diaries by loading each listed file
 * concurrently in the caller's scope.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryGD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * awaitAll keeps the listing's order, and files whose load returns null are dropped, so the result
 * can be shorter than the page.
 */
private suspend fun fetchPageItems(
    scope: CoroutineScope,
    listResponse: FileList,
    impl: BoardDiariesGoogleDriveDataSourceImpl,
    drive: Drive
): List<BoardDiaryGD> = listResponse.files.map { f ->
    scope.async { loadBoardDiaryDocument(impl, drive, f) }
}.awaitAll().filterNotNull()
