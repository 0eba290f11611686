package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.DownloadData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects stored downloaded data and emits whether it is downloaded; null values are skipped.
 */
class UnityModelsAvailabilityCollector(
    private val flow: FlowCollector<Boolean>
) : FlowCollector<DownloadData?> {
    override suspend fun emit(value: DownloadData?) {
        // A null record emits nothing rather than false.
        value?.let {
            flow.emit(it.isDownloaded)
        }
    }
}
