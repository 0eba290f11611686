/*
 * A view model for a vehicle document archive screen that copies the repository's document flow
 * into screen state, newest first, and starts a fetch keyed by the dashboard's vin, order number
 * or ownership id. Search, selection, edit mode, deletion, upload and opening a file all act on
 * that state. The full list in state is set only by the flow collector; fetch, upload and delete
 * call the repository and change only flags or loading marks. Each emission rebuilds the list, so
 * the ids whose deletion is pending are marked as loading again after every emission. Failures are
 * sent as one-shot events over a channel.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleDocumentsRepository
import com.dorrabex.qualaza.vehicle_information.presentation.utils.DocumentsArchiveDocumentSelector
import com.dorrabex.lamborghini_design_system.file_selection.RichFile

import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class DocumentsArchiveViewModel(
    private val vehicleDocumentsRepository: VehicleDocumentsRepository,
    private val dashboardRepository: DashboardRepository,
    private val dealerRepository: DealerRepository,
    private val base64Utils: Base64Utils,
    private val mediaDownloaderUtils: MediaDownloaderUtils
) : ViewModel() {
    /**
     * Holds all screen state; only this class can replace the flow, though callers still get the
     * mutable type.
     */
    var documentsArchiveScreenState = MutableStateFlow(DocumentsArchiveScreenState())
        private set

    /**
     * With the default rendezvous capacity, each send suspends until a collector takes the event,
     * and receiveAsFlow hands each event to a single collector.
     */
    private val _eventsChannel = Channel<DocumentsArchiveEvents>()
    val events = _eventsChannel.receiveAsFlow()

    /**
     * The unfiltered list, newest first; search always filters this copy and never the list
     * currently shown.
     */
    private var initialDocumentsList: List<VehicleDocument> = listOf()

    init {
        loadData()
    }

    /**
     * Ids whose delete call has been made but has not failed; the list is marked from these ids
     * each time it is rebuilt.
     */
    var documentsToBeDeleted: List<String> = mutableListOf()

    fun loadData() {
        vehicleDocumentsRepository.vehicleDocuments.filterNotNull().onEach { documentsList ->
            initialDocumentsList = documentsList.reversed()

            // While in edit mode, edit mode stays on only if there are documents left
            documentsArchiveScreenState.update(
                documents = documentsList.reversed(),
                isEditModeEnabled = if (documentsArchiveScreenState.value.isEditModeEnabled) documentsList.isNotEmpty() else null
            )

            // Without this call, a fresh emission would drop the loading marks of documents still
            // being deleted.
            signDocumentListWithDeleting()
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            // first() reads the dashboard value once instead of following later changes.
            val currentDashboardData = dashboardRepository.getMyDashboardData().first()
            // Takes the first non-null of vin, order number and ownership id, falling back to an
            // empty string when there is no dashboard data.
            val vin =
                currentDashboardData?.vin ?: currentDashboardData?.orderNumber
                ?: currentDashboardData?.ownershipId ?: ""
            fetchAllDocuments(vin)
        }
    }

    /**
     * Both outcomes clear the uploading flag, so this also ends the upload spinner after a
     * successful upload; the list itself arrives through the repository flow.
     */
    suspend fun fetchAllDocuments(identifier: String) {
        val result = vehicleDocumentsRepository.fetchVehicleDocuments(identifier)

        when (result) {
            is Result.Error -> {
                _eventsChannel.send(DocumentsArchiveEvents.OnDocumentsArchiveApiError)
                documentsArchiveScreenState.update(
                    isUploadingDocument = false
                )
            }

            is Result.Success -> {
                documentsArchiveScreenState.update(
                    isUploadingDocument = false
                )
            }
        }
    }

    /**
     * Toggles one id: with [a, b] selected, b gives [a] and c gives [a, b, c].
     */
    fun onHandleDocumentCheckedChange(id: String) {
        val updatedList = if (documentsArchiveScreenState.value.selectedDocuments.contains(id)) {
            documentsArchiveScreenState.value.selectedDocuments.filter { it != id }
        } else {
            documentsArchiveScreenState.value.selectedDocuments + id
        }

        documentsArchiveScreenState.update(selectedDocuments = updatedList)
    }

    fun onEditModeChange(isEditModeEnabled: Boolean) {
        // Ignored while the list is empty; any switch also clears the selection.
        if (!documentsArchiveScreenState.value.documents.isEmpty()) {
            documentsArchiveScreenState.update(
                isEditModeEnabled = isEditModeEnabled,
                selectedDocuments = emptyList()
            )
        }
    }

    fun onSearchQueryChange(searchQuery: String) {
        // A blank query restores the full list. Otherwise the filter runs on the full list, so
        // shortening the query shows the documents that match it again.
        val updatedList = if (searchQuery.isBlank()) {
            initialDocumentsList
        } else {
            initialDocumentsList.filter {
                it.name.contains(searchQuery, ignoreCase = true)
            }
        }

        documentsArchiveScreenState.update(
            documents = updatedList,
            searchQuery = searchQuery
        )
    }

    /**
     * Marks the ids as loading first, then deletes each one in its own child coroutine so the
     * calls run in parallel.
     */
    fun deleteDocumentsById(documentIds: List<String>) {
        // Replaces any earlier pending ids instead of adding to them.
        documentsToBeDeleted = documentIds
        signDocumentListWithDeleting()

        viewModelScope.launch {
            val deletionJobs = documentIds.map { id ->
                launch {
                    when (vehicleDocumentsRepository.deleteVehicleDocumentById(id)) {
                        is Result.Error -> {
                            // A failed id leaves the pending list and loses its spinner, so the
                            // document shows as a normal item again.
                            documentsToBeDeleted = documentsToBeDeleted - id
                            val updatedList =
                                documentsArchiveScreenState.value.documents.map { document ->
                                    if (document.id == id) document.copy(isLoading = false)
                                    else document
                                }

                            documentsArchiveScreenState.update(
                                documents = updatedList
                            )
                        }

                        is Result.Success -> Unit
                    }
                }
            }
            // Waits for all the child deletions before the outer coroutine completes.
            deletionJobs.joinAll()
        }
    }

    /**
     * Sets isLoading on each shown document whose id is pending; other documents keep their value.
     */
    private fun signDocumentListWithDeleting() {
        val updatedList = documentsArchiveScreenState.value.documents.map { document ->
            if (documentsToBeDeleted.contains(document.id)) document.copy(isLoading = true)
            else document
        }

        documentsArchiveScreenState.update(documents = updatedList)
    }

    fun selectDocumentToAddToDocumentsArchive() {
        // Each call starts another collector on a new selector, and all of them live as long as
        // the view model.
        DocumentsArchiveDocumentSelector()
            .onDocumentSelected {
                viewModelScope.launch {
                    val dealerDetails = dealerRepository.getCachedFavoriteServiceDealer()
                    // Without a cached favorite service dealer, the chosen file is dropped with no
                    // event.
                    if (dealerDetails == null) {
                        return@launch
                    }

                    uploadDocument(it, dealerDetails)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun uploadDocument(uploadingDocument: RichFile, dealerDetails: DealerDetails) {
        // Set before the coroutine starts, so progress shows at once.
        documentsArchiveScreenState.update(
            isUploadingDocument = true
        )

        viewModelScope.launch {
            val currentDashboardData = dashboardRepository.getMyDashboardData().first()
            val vin =
                currentDashboardData?.vin ?: currentDashboardData?.orderNumber
                ?: currentDashboardData?.ownershipId ?: ""

            // Sends the file's base64 content with its full name and the same identifier that the
            // fetch uses.
            val result = vehicleDocumentsRepository.uploadNewVehicleDocument(
                uploadingDocument.base64,
                uploadingDocument.completeFileName,
                vin,
                emptyList()
            )

            when (result) {
                is Result.Error -> {
                    _eventsChannel.send(DocumentsArchiveEvents.OnDocumentsArchiveApiError)
                    documentsArchiveScreenState.update(
                        isUploadingDocument = false
                    )
                }

                is Result.Success -> {
                    // On success the uploading flag is cleared by the fetch, not here.
                    fetchAllDocuments(vin)
                }
            }
        }
    }

    /**
     * Loads the document's base64 content, decodes it, writes it to a file and opens that file
     * with the default app for its format.
     */
    fun onDocumentItemClick(id: String, name: String, format: String) {
        viewModelScope.launch {
            when (val result = vehicleDocumentsRepository.getVehicleDocumentById(id)) {
                is Result.Error -> _eventsChannel.send(DocumentsArchiveEvents.OnDocumentsArchiveApiError)
                is Result.Success -> {
                    // A failed decode sends the error event. A format of unknown in any case skips
                    // opening and sends no event, while failures while creating or opening the
                    // file are caught and reported with the same error event.
                    base64Utils.base64ToBytes(result.data)
                        ?.let { bytes ->
                            if (format.lowercase() != "unknown") {
                                try {
                                    val file =
                                        mediaDownloaderUtils.createFileFromByteArray(
                                            bytes,
                                            name,
                                            format
                                        )
                                    mediaDownloaderUtils.openFileWithDefaultApp(file, format)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    _eventsChannel.send(DocumentsArchiveEvents.OnDocumentsArchiveApiError)
                                }
                            }
                        }
                        ?: _eventsChannel.send(DocumentsArchiveEvents.OnDocumentsArchiveApiError)
                }
            }
        }
    }
}
