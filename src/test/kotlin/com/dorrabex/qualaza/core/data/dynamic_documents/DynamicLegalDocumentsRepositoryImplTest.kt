/*
 * Checks which legal document path DynamicLegalDocumentsRepositoryImpl picks for a car model, a
 * country and an app language. The real HTTP client from httpModule is pointed at a local server
 * that serves a fixed app-images list. The translations and preferences fakes read the mutable
 * fields language and country, so each test sets those before calling document(). One model
 * section lists a language-country entry, a language-only entry and an English entry. Tests change
 * country and language to walk the fallbacks down to the type's default link, and turning
 * imagesServed off makes the list request fail.
 */
package com.dorrabex.qualaza.core.data.dynamic_documents

import backend.standin.BackendStandIn
import backend.standin.Reply
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import java.net.URI

/** Legal document selection of DynamicLegalDocumentsRepositoryImpl over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DynamicLegalDocumentsRepositoryImplTest {

    /**
     * The server starts when the test instance is built and is closed in tearDown.
     */
    private val standIn = BackendStandIn().start()
    private lateinit var koinApp: KoinApplication
    private lateinit var client: HttpClient
    /**
     * Backs currentLanguage of the translations fake; tests assign value to change the app
     * language.
     */
    private val language = MutableStateFlow("it")
    /**
     * Returned by getUserCountry and overwritten by setUserCountry.
     */
    private var country = "it"
    /**
     * When false, the app-images route answers 503 instead of the list.
     */
    private var imagesServed = true

    private val translations = object : TranslationsRepository {
        override val labels = MutableStateFlow<Map<String, String>?>(null)
        override fun translate(key: String) = key
        override val currentLanguage = language
        override suspend fun changeLanguage(isoCode: String): Result<Unit, DataError.Network> = Result.Success(Unit)
        override fun getTelemetryLanguage(iso: String?) = iso.orEmpty()
    }
    private val preferences = object : UserPreferencesRepository {
        override fun getUserCountry() = country
        override fun setUserCountry(newCountry: String) { country = newCountry }
        override suspend fun getLengthMeasurementSystemPreference() = throw UnsupportedOperationException()
        override suspend fun setLengthMeasurementSystemPreference(newLengthMeasurementSystem: MeasurementSystem) = Unit
        override suspend fun getTemperatureMeasurementSystemPreference() = throw UnsupportedOperationException()
        override suspend fun setTemperatureMeasurementSystemPreference(newTemperatureMeasurementSystem: MeasurementSystem) = Unit
    }

    @Before
    fun setUp() = runBlocking {
        // Set before constructRoute and the client are used below, so both point at the local
        // server's address.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Entry names go from language-country to language to English. The second section belongs
        // to a model none of these tests ask for, so none of the expected results comes from it.
        val images = """{
            "vts_files_urus": [
                {"lastModifiedDate": null, "name": "it-it_terms", "path": "urus/it-it_terms.pdf"},
                {"lastModifiedDate": null, "name": "it_terms", "path": "urus/it_terms.pdf"},
                {"lastModifiedDate": null, "name": "en_terms", "path": "urus/en_terms.pdf"}
            ],
            "huracan_file_unica3": [
                {"lastModifiedDate": null, "name": "it-it_terms", "path": "huracan/it-it_terms.pdf"}
            ]
        }"""
        // Only the path of the built route is matched, so the route follows whatever base path
        // constructRoute produces.
        standIn.route("GET", URI("contentservice/content/app-images".constructRoute()).path) {
            if (imagesServed) Reply.json(Json.parseToJsonElement(images)) else Reply(503)
        }
        // koinApplication builds a Koin instance of its own rather than the global one; tearDown
        // closes it.
        koinApp = koinApplication { modules(httpModule) }
        client = koinApp.koin.get()
    }

    @After
    fun tearDown() {
        // Closed in reverse order of creation: client, Koin, server, then the property.
        client.close()
        koinApp.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /**
     * Builds a new repository for each call and blocks until getLegalDocument returns.
     */
    private fun document(type: LegalDocumentType, model: CarModel?) = runBlocking {
        DynamicLegalDocumentsRepositoryImpl(client, translations, preferences).getLegalDocument(type, model)
    }

    @Test
    fun theModelsSectionGivesTheCountryAndLanguageDocument() {
        // Language it and country it form it-it, which matches the first entry directly.
        assertEquals(Result.Success("urus/it-it_terms.pdf"), document(LegalDocumentType.VTS_TERMS, CarModel.URUS_MY25))
    }

    @Test
    fun fallsBackToLanguageThenToEnglishThenToTheDefaultLink() {
        // Language it and country ch form it-ch, which the list lacks, so the language-only entry
        // it_terms is chosen.
        country = "ch"
        assertEquals(Result.Success("urus/it_terms.pdf"), document(LegalDocumentType.VTS_TERMS, CarModel.URUS))
        // An empty app language counts as English.
        language.value = ""
        assertEquals(Result.Success("urus/en_terms.pdf"), document(LegalDocumentType.VTS_TERMS, CarModel.URUS))
        // Revuelto's category (aventador) has no section: the type's default link for it.
        assertEquals(
            Result.Success(LegalDocumentType.VTS_TERMS.defaultLink("aventador")),
            document(LegalDocumentType.VTS_TERMS, CarModel.REVUELTO)
        )
    }

    @Test
    fun theDevicesUppercaseCountryFallsBackToThatCountrysDocument() {
        // The country comes as the device locale gives it; the app language has no document there.
        country = "IT"
        language.value = "en"
        // The expected it-it entry shows that the upper-case IT is matched as lower case, and that
        // this entry is preferred over en_terms.
        assertEquals(Result.Success("urus/it-it_terms.pdf"), document(LegalDocumentType.VTS_TERMS, CarModel.URUS))
    }

    @Test
    fun withoutTheImagesListTheResultIsUnknown() {
        imagesServed = false
        // A 503 on the list gives DataError.Network.Unknown, not the default link.
        assertEquals(Result.Error(DataError.Network.Unknown), document(LegalDocumentType.VTS_TERMS, CarModel.URUS))
    }
}
