package com.dorrabex.qualaza.vehicle_information

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import backend.standin.VehicleOption
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleConfigurationRepository
import com.dorrabex.qualaza.vehicle_information.presentation.accessories_catalog_pdf_viewer.AccessoriesCataloguePdfViewerViewModel
import com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen.resolveSectionExpansionState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A vehicle's configuration through the part's Koin module and the gateway stand-in, and the accessories catalogue it links to. */
@RunWith(RobolectricTestRunner::class)
class VehicleConfigurationTest {

    private val app = VehicleInfoApp()
    private val standIn = app.standIn
    private val repository = app.koin.get<VehicleConfigurationRepository>()

    @After
    fun tearDown() = app.close()

    /**
     * Blocks the test thread on the suspending call and returns its Result, which each test casts
     * to Success or Error.
     */
    private fun configuration(identifier: String) = runBlocking { repository.getVehicleConfigurationById(identifier) }

    @Test
    fun aVehiclesOptionsComeGroupedByCategoryAndGroupWithItsMediaLinks() {
        standIn.vehicleInfo.addVehicle(VIN, "ORD-77", mapOf("brochureUrl" to "${standIn.url}/media/brochure.pdf", "videoUrl" to "${standIn.url}/media/film.mp4"))
            .options.addAll(
                listOf(
                    VehicleOption("exteriors", "Paint", "0Q0Q", "Verde Mantis"),
                    VehicleOption("exteriors", "Wheels", "4W1", "21'' Taigete rims", imageUrl = "${standIn.url}/media/rims.png"),
                    VehicleOption("exteriors", "Paint", "2T2", "Matt finish"),
                    VehicleOption("interiors", "Seats", "ST7", "Sport seats", description = "Carbon shells"),
                ),
            )

        // The order number finds the same vehicle as the VIN.
        val byOrder = (configuration("ORD-77") as Result.Success).data
        val configuration = (configuration(VIN) as Result.Success).data
        assertEquals(configuration, byOrder)
        assertEquals("${standIn.url}/media/brochure.pdf", configuration.brochureUrl)
        val exteriors = configuration.optionals?.exteriors.orEmpty()
        // Groups follow first appearance within a category: Paint, Wheels, Paint yields two
        // groups, with both paints (0Q0Q, then 2T2) under Paint.
        assertEquals(listOf("Paint", "Wheels"), exteriors.map { it.groupLabel })
        assertEquals(listOf("0Q0Q" to "Verde Mantis", "2T2" to "Matt finish"), exteriors[0].items.orEmpty().map { it.legacyOptionCode to it.label })
        assertEquals("Carbon shells", configuration.optionals?.interiors?.single()?.items?.single()?.description)
        // A category with no options comes back null rather than as an empty list.
        assertEquals(null, configuration.optionals?.others)
    }

    @Test
    fun theFirstCategoryWithOptionsOpensExpandedInTheOrderExteriorsInteriorsOthers() {
        standIn.vehicleInfo.addVehicle(VIN).options.add(VehicleOption("interiors", "Seats", "ST7", "Sport seats"))
        standIn.vehicleInfo.addVehicle(OTHER_VIN).options.addAll(
            listOf(VehicleOption("others", "Kit", "K1", "Car cover"), VehicleOption("exteriors", "Paint", "0Q0Q", "Verde Mantis")),
        )

        val interiorsOnly = (configuration(VIN) as Result.Success).data.resolveSectionExpansionState()
        assertEquals(listOf(false, true, false), interiorsOnly.let { listOf(it.isExteriorsExpanded, it.isInteriorsExpanded, it.isOthersExpanded) })
        // OTHER_VIN's others option was added before its exteriors one, yet exteriors opens: the
        // order of the categories is fixed, not taken from the options.
        val exteriorsFirst = (configuration(OTHER_VIN) as Result.Success).data.resolveSectionExpansionState()
        assertEquals(listOf(true, false, false), exteriorsFirst.let { listOf(it.isExteriorsExpanded, it.isInteriorsExpanded, it.isOthersExpanded) })
        val nothing = VehicleConfiguration().resolveSectionExpansionState()
        assertFalse(nothing.isExteriorsExpanded || nothing.isInteriorsExpanded || nothing.isOthersExpanded)
    }

    @Test
    fun anUnknownVehicleOrAnEndedSessionGivesTheGatewaysError() {
        val unknown = (configuration("NOPE") as Result.Error).error as DataError.Network.ApiError
        assertEquals("VEHICLE_NOT_FOUND", unknown.errorResponse.errorCode)

        standIn.vehicleInfo.addVehicle(VIN)
        app.signOut()
        val refused = (configuration(VIN) as Result.Error).error as DataError.Network.ApiError
        assertEquals(401, refused.errorResponse.status)
    }

    @Test
    @Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
    fun theAccessoriesCatalogueTheConfigurationLinksToIsShownPageByPage() {
        val link = "${standIn.url}/media/accessories-catalogue.pdf"
        standIn.vehicleInfo.addVehicle(VIN, media = mapOf("accessoriesCatalogueLink" to link))
        standIn.vehicleInfo.files["accessories-catalogue.pdf"] = MINIMAL_PDF
        val catalogueLink = (configuration(VIN) as Result.Success).data.accessoriesCatalogueLink!!

        val viewModel = AccessoriesCataloguePdfViewerViewModel(
            SavedStateHandle(mapOf("pdfUrl" to Uri.encode(catalogueLink))),
            RuntimeEnvironment.getApplication(),
        )
        app.awaitMain { "GET /media/accessories-catalogue.pdf" in standIn.received && !viewModel.accessoriesCataloguePdfViewerScreenState.value.isLoading }

        assertTrue("GET /media/accessories-catalogue.pdf" in standIn.received)
        assertFalse(viewModel.accessoriesCataloguePdfViewerScreenState.value.isLoading)
        // Two pages, because the shadow counts the two Page objects in MINIMAL_PDF.
        assertEquals(2, viewModel.accessoriesCataloguePdfViewerScreenState.value.pdfPageImageBitmaps.size)
    }

    private companion object {
        const val VIN = "ZHWUC1ZD5NLA00001"
        const val OTHER_VIN = "ZHWUT4ZF6PLA00002"
        /**
         * Its two Page objects are written /Type/Page and /Type /Page, so both spellings the
         * shadow's pattern allows are exercised.
         */
        const val MINIMAL_PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
            "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n" +
            "4 0 obj<</Type /Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n"
    }
}
