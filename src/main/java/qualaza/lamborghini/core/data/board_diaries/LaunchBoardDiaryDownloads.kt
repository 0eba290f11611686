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
        repository.downloadTrips(vin, params)
    }

    // Only the diaries' job is returned; the trips' download runs untracked in this scope.
    return launch {
        repository.downloadDiaries(vin,params)
    }
}
