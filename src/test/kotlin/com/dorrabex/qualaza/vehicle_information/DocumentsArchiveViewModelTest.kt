/*
 * Drives DocumentsArchiveViewModel from the app's Koin graph against the signed-in user's
 * documents held in standIn.vehicleInfo. Every test starts from archiveOf, which seeds the
 * documents, selects the car and waits until the view model's state lists all of them. Actions are
 * plain view model calls. Results are read from documentsArchiveScreenState, from its events and
 * from the backend's stored documents, with awaitMain waiting for asynchronous removals and loads
 * to land.
 */
package com.dorrabex.qualaza.vehicle_information

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.DocumentsArchiveEvents
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.DocumentsArchiveViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The documents archive screen's view model (vehicleInfo/documentsArchive) through the part's Koin
 * module: the selected car's archive, search, edit mode and removal against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsArchiveViewModelTest {

    private val app = VehicleInfoApp()

    @After
    fun tearDown() = app.close()

    /**
     * Waits on the count only, so callers can rely on every seeded document being listed before
     * they act.
     */
    private fun archiveOf(vararg names: String): DocumentsArchiveViewModel {
        names.forEach { app.standIn.vehicleInfo.addDocument("anna", VIN, it, byteArrayOf(1)) }
        app.selectCar(VIN, CarModel.URUS.value, "2024")
        return app.koin.get<DocumentsArchiveViewModel>().also { viewModel ->
            assertTrue(app.awaitMain { viewModel.documentsArchiveScreenState.value.documents.size == names.size })
        }
    }

    private fun DocumentsArchiveViewModel.shown() = documentsArchiveScreenState.value.documents.map { it.name }

    @Test
    fun theArchiveListsTheCarsDocumentsNewestFirstAndSearchNarrowsAndRestoresIt() {
        val archive = archiveOf("Contract.pdf", "Insurance.jpg", "Service 2024.pdf")
        // Newest first is the reverse of the order in which the documents were added.
        assertEquals(listOf("Service 2024.pdf", "Insurance.jpg", "Contract.pdf"), archive.shown())

        archive.onSearchQueryChange("pdf")
        assertEquals(listOf("Service 2024.pdf", "Contract.pdf"), archive.shown())
        // The query is matched as one string: Service 2024.pdf contains pdf and 2024 but not pdf
        // 2024, so nothing matches.
        archive.onSearchQueryChange("pdf 2024")
        assertEquals(emptyList<String>(), archive.shown())
        // A blank query counts as no search and brings back all three.
        archive.onSearchQueryChange(" ")
        assertEquals(3, archive.shown().size)
    }

    @Test
    fun selectedDocumentsAreMarkedWhileTheyAreRemovedAndLeaveTheList() {
        val archive = archiveOf("Contract.pdf", "Insurance.jpg", "Old photo.png")
        archive.onEditModeChange(true)
        val ids = archive.documentsArchiveScreenState.value.documents.filter { it.name != "Insurance.jpg" }.map { it.id }
        // selectedDocuments keeps the order in which the documents were checked.
        ids.forEach(archive::onHandleDocumentCheckedChange)
        assertEquals(ids, archive.documentsArchiveScreenState.value.selectedDocuments)

        archive.deleteDocumentsById(archive.documentsArchiveScreenState.value.selectedDocuments)
        // Right after the call, before any reply, each document being removed is flagged as
        // loading.
        assertTrue(archive.documentsArchiveScreenState.value.documents.filter { it.id in ids }.all { it.isLoading })
        assertTrue(app.awaitMain { archive.shown() == listOf("Insurance.jpg") })
        assertFalse(app.standIn.vehicleInfo.documents.keys.any { it in ids })
        // Edit mode stays on while documents remain.
        assertTrue(archive.documentsArchiveScreenState.value.isEditModeEnabled)

        // Removing the last document ends edit mode, and an empty archive cannot enter it.
        archive.deleteDocumentsById(archive.documentsArchiveScreenState.value.documents.map { it.id })
        assertTrue(app.awaitMain { archive.shown().isEmpty() })
        assertFalse(archive.documentsArchiveScreenState.value.isEditModeEnabled)
        archive.onEditModeChange(true)
        assertFalse(archive.documentsArchiveScreenState.value.isEditModeEnabled)
    }

    @Test
    fun aFailedRemovalKeepsTheDocumentAndAFailedFetchIsReported() {
        val archive = archiveOf("Contract.pdf")
        val contract = archive.documentsArchiveScreenState.value.documents.single()
        // Removed from the backend first, so the DELETE fails.
        app.standIn.vehicleInfo.documents.remove(contract.id)
        archive.deleteDocumentsById(listOf(contract.id))
        // Waits for the request to arrive, so the check below sees the state after the failure
        // rather than before the call went out.
        assertTrue(app.awaitMain { "DELETE /api/unica/my/documents/${contract.id}" in app.standIn.received })
        // After the failed DELETE the document stays listed, with its loading flag cleared.
        assertTrue(app.awaitMain { !archive.documentsArchiveScreenState.value.documents.single().isLoading })

        val events = app.events(archive.events)
        app.signOut()
        // With the session ended, reloading emits an API error event and leaves the shown list as
        // it was.
        archive.loadData()
        assertTrue(app.awaitMain { events.isNotEmpty() })
        assertEquals(DocumentsArchiveEvents.OnDocumentsArchiveApiError, events.first())
        assertEquals(listOf("Contract.pdf"), archive.shown())
    }

    private companion object {
        const val VIN = "ZPBUA1ZL9LLA00001"
    }
}
