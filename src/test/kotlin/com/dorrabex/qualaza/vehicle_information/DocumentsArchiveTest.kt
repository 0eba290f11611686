/*
 * Exercises VehicleDocumentsRepository and the view models of the rename and share sheets from the
 * app's Koin graph, against the backend data in standIn.vehicleInfo. Writes go through the
 * repository to the backend, and a fetch refreshes the repository's vehicleDocuments flow, which
 * cached() reads as the local cache. Each test builds its own VehicleInfoApp and closes it in
 * tearDown. After each step the tests check three places: the call's Result, the backend's stored
 * documents and the cached list, including that failures change none of them.
 */
package com.dorrabex.qualaza.vehicle_information

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.vehicle_information.domain.models.DocumentOwnerType
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleDocumentsRepository
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet.DocumentSharingConfirmationBottomSheetEvents
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet.DocumentSharingConfirmationBottomSheetViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet.RenameFileBottomSheetEvents
import com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet.RenameFileBottomSheetViewModel
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The documents archive against the backend stand-in, through the part's Koin module: the
 * repository with its remote data source and its Room cache, and the rename and share sheets' view
 * models on top of them.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsArchiveTest {

    private val app = VehicleInfoApp()
    private val standIn = app.standIn
    private val repository = app.koin.get<VehicleDocumentsRepository>()

    @Before
    fun setUp() {
        // Maps dealer id D7 to a name, so fetched documents owned by or shared with D7 can show
        // that name.
        standIn.vehicleInfo.dealerNames["D7"] = "Lamborghini Milano"
    }

    @After
    fun tearDown() = app.close()

    /**
     * Takes only the first emission of the cached flow; a null list counts as empty.
     */
    private fun cached(): List<VehicleDocument> = runBlocking { repository.vehicleDocuments.first().orEmpty() }

    private fun cached(name: String) = cached().single { it.name == name }

    /**
     * The repository takes file content as a Base64 string, so the bytes are encoded here.
     */
    private fun upload(name: String, content: ByteArray) = runBlocking {
        repository.uploadNewVehicleDocument(Base64.getEncoder().encodeToString(content), name, VIN, emptyList())
    }

    private fun fetch() = runBlocking { repository.fetchVehicleDocuments(VIN) }

    /**
     * Reads the HTTP status of an API error; any other result throws a ClassCastException instead.
     */
    private fun Result<*, DataError.Network>.apiStatus() =
        ((this as Result.Error).error as DataError.Network.ApiError).errorResponse.status

    @Test
    fun documentsAreUploadedListedRenamedSharedWithADealerAndDeleted() {
        val contract = "%PDF-1.4 sales contract".toByteArray()
        assertTrue(upload("Contract.pdf", contract) is Result.Success)
        assertTrue(upload("Insurance.JPG", byteArrayOf(1, 2, 3)) is Result.Success)
        assertTrue(fetch() is Result.Success)
        // Sorted by name because the cache order is not under test; the format comes out
        // lowercase, so Insurance.JPG gives jpg.
        assertEquals(listOf("Contract.pdf" to "pdf", "Insurance.JPG" to "jpg"), cached().map { it.name to it.format }.sortedBy { it.first })
        assertTrue(cached().all { it.owner?.type == DocumentOwnerType.USER && it.sharedWith.isEmpty() })
        val contractId = cached("Contract.pdf").id
        // The document's content comes back as the same Base64 string that was uploaded.
        assertEquals(Base64.getEncoder().encodeToString(contract), (runBlocking { repository.getVehicleDocumentById(contractId) } as Result.Success).data)

        val rename = app.koin.get<RenameFileBottomSheetViewModel>()
        val renamed = app.events(rename.events)
        // The sheet needs the document list and the current name before a new name can be saved.
        rename.setDocumentList(cached(), "Contract.pdf")
        rename.updateFileNameTextFieldValue("Purchase contract.pdf")
        rename.saveRenamingChanges(contractId, emptyList())
        assertTrue(app.awaitMain { renamed.isNotEmpty() })
        assertEquals(listOf(RenameFileBottomSheetEvents.OnRenameFileSuccess), renamed)
        assertEquals("Purchase contract.pdf", standIn.vehicleInfo.documents.getValue(contractId).name)
        // Renaming keeps the document's id, so the cached entry is the same document under its new
        // name.
        assertEquals(contractId, cached("Purchase contract.pdf").id)

        val share = app.koin.get<DocumentSharingConfirmationBottomSheetViewModel>()
        share.initializeDealerData(DealerDetails(id = "D7", name = "Lamborghini Milano", address = "Viale Stelvio 1", city = "Milano", countryCode = "IT"))
        // The location joins address and city with a comma, then adds the country code after a
        // space.
        assertEquals("Viale Stelvio 1, Milano IT", share.documentSharingConfirmationState.value.dealerInfo?.formatedLocation)
        val shared = app.events(share.events)
        share.shareDocumentWithDealer(contractId)
        assertTrue(app.awaitMain { shared.isNotEmpty() })
        assertEquals(listOf(DocumentSharingConfirmationBottomSheetEvents.OnUpdateDocumentSuccess), shared)
        // The backend stores only the dealer id; the name appears once a fetch resolves it through
        // dealerNames.
        assertEquals(listOf("D7"), standIn.vehicleInfo.documents.getValue(contractId).shareWith)
        fetch()
        assertEquals(listOf(SharedWithOption("D7", "Lamborghini Milano")), cached("Purchase contract.pdf").sharedWith)

        // Deleting removes the document from the backend and from the cache without a fresh fetch.
        assertTrue(runBlocking { repository.deleteVehicleDocumentById(contractId) } is Result.Success)
        assertFalse(standIn.vehicleInfo.documents.containsKey(contractId))
        assertEquals(listOf("Insurance.JPG"), cached().map { it.name })
    }

    @Test
    fun aNewNameCanBeSavedOnlyWhenItIsNotBlankChangedAndNotTakenIgnoringCase() {
        val documents = listOf(
            VehicleDocument(id = "1", name = "Contract.pdf", sharedWith = emptyList()),
            VehicleDocument(id = "2", name = "Insurance.jpg", sharedWith = emptyList()),
        )
        val rename = app.koin.get<RenameFileBottomSheetViewModel>()
        rename.setDocumentList(documents, "Contract.pdf")

        // Each new name is paired with whether saving is allowed: a fresh name passes, while a
        // blank name, the unchanged current name and another document's name in different case all
        // fail.
        mapOf("Offer.pdf" to true, "  " to false, "Contract.pdf" to false, "INSURANCE.JPG" to false).forEach { (name, savable) ->
            rename.updateFileNameTextFieldValue(name)
            // The name is the assertion message, so a failure tells which case broke.
            assertEquals(name, savable, rename.renameFileState.value.isSaveButtonEnabled)
        }
    }

    @Test
    fun aDealersDocumentStaysTheDealersOnceCached() {
        // A document with a dealerId belongs to the dealer; once fetched, its owner is DEALER and
        // carries the D7 name set in setUp.
        standIn.vehicleInfo.addDocument("anna", VIN, "Service report.pdf", byteArrayOf(9), dealerId = "D7")
        standIn.vehicleInfo.addDocument("anna", VIN, "Photo.png", byteArrayOf(8))

        fetch()

        assertEquals(DocumentOwnerType.DEALER, cached("Service report.pdf").owner?.type)
        assertEquals("Lamborghini Milano", cached("Service report.pdf").owner?.name)
        assertEquals(DocumentOwnerType.USER, cached("Photo.png").owner?.type)
    }

    @Test
    fun failedCallsLeaveTheArchiveAsItWas() {
        // Another user's document for the same VIN, kept so its id can be used below; the fetch
        // lists only the signed-in user's own upload.
        val marcos = standIn.vehicleInfo.addDocument("marco", VIN, "Marco.pdf", byteArrayOf(1))
        upload("Mine.pdf", byteArrayOf(2))
        fetch()
        assertEquals(listOf("Mine.pdf"), cached().map { it.name })

        // Another user's document can be neither deleted nor renamed.
        assertEquals(403, runBlocking { repository.deleteVehicleDocumentById(marcos.id) }.apiStatus())
        assertEquals(403, runBlocking { repository.updateVehicleDocument("Mine now.pdf", emptyList(), marcos.id) }.apiStatus())
        assertEquals("Marco.pdf", marcos.name)

        // A rejected rename reports the error and keeps the cached name.
        val rename = app.koin.get<RenameFileBottomSheetViewModel>()
        val refused = app.events(rename.events)
        // This fresh sheet was given no document list and no new name before saving, and the save
        // is refused.
        rename.saveRenamingChanges(cached("Mine.pdf").id, emptyList())
        assertTrue(app.awaitMain { refused.isNotEmpty() })
        assertEquals(listOf(RenameFileBottomSheetEvents.OnRenameFileError), refused)
        assertEquals("Mine.pdf", cached().single().name)

        // Over the size limit the gateway refuses the upload.
        assertEquals(413, upload("Huge.pdf", ByteArray(5 * 1024 * 1024 + 1)).apiStatus())

        // With the session gone the fetch fails and the cache keeps what it had.
        app.signOut()
        assertTrue(fetch() is Result.Error)
        assertEquals(listOf("Mine.pdf"), cached().map { it.name })
    }

    private companion object {
        const val VIN = "ZHWUC1ZD5NLA00001"
    }
}
