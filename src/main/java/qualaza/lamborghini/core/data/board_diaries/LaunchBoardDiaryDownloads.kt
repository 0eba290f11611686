package qualaza.lamborghini.core.data.board_diaries

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchBoardDiaryDownloads(
    repository: BoardDiariesRepositoryImpl,
    vin: String,
    params: Map<String, String>
): Job {
    launch {
        repository.downloadBoardDiariesPartOne(vin, params)
    }

    // Only the part-two job is returned; part one runs untracked in this scope.
    return launch {
        repository.downloadBoardDiariesPartTwo(vin,params)
    }
}
