/*
 * Resolves the address of a legal document such as terms or privacy text. Registration documents
 * come straight from the type's default link with the language swapped in. Other documents are
 * looked up in a cached list of app images, which is downloaded from the content service on first
 * use. That list is narrowed to one app section, chosen from the document type and the car model's
 * category, and then matched by country and language with fallbacks.
 */
package com.dorrabex.qualaza.core.data.dynamic_documents

import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.domain.dynamic_documents.AppDynamicImage
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class DynamicLegalDocumentsRepositoryImpl(
    private val httpClient: HttpClient,
    private val translationsRepository: TranslationsRepository,
    private val userPreferencesRepository: UserPreferencesRepository
) : DynamicLegalDocumentsRepository {

    // Cached app images, loaded on first use
    private val appDynamicImages: MutableStateFlow<List<AppDynamicImage>?> = MutableStateFlow(null)

    override suspend fun getRegistrationPrivacyAndTerms(
        documentType: LegalDocumentType,
        language: String
    ): Result<String, DataError.Network> {
        // The result is always Success. The language is put in by plain substring replacement over
        // the whole link.
        val link = documentType.defaultLink("")
        //replace ["en"] ISO code with current/saved language
        return Result.Success(link.replace("en", language))
    }

    override suspend fun getLegalDocument(
        documentType: LegalDocumentType,
        model: CarModel?
    ): Result<String, DataError.Network> {

        // A download runs whenever the cache is null or empty, so an empty response is fetched
        // again on every call. The download's result is ignored here; a failed download leaves the
        // cache null, which the check below turns into Unknown.
        if (appDynamicImages.value.isNullOrEmpty())
            downloadAppImages()
        // This is null when no model is given. The string templates below then embed the text
        // "null", for example "vts_files_null".
        val documentCategory = model?.getLegalDocumentsCategory()
        // For example, VTS_TERMS with category "abc" gives the section "vts_files_abc". Any type
        // not listed gives "abc_file_unica3".
        val appSection =
            when (documentType) {
                LegalDocumentType.PROFILE_TERMS -> LegalDocumentType.PROFILE_TERMS.id
                LegalDocumentType.PROFILE_PRIVACY -> LegalDocumentType.PROFILE_PRIVACY.id
                //get document by Car model category
                LegalDocumentType.VTS_PRIVACY,
                LegalDocumentType.VTS_TERMS -> "vts_files_$documentCategory"

                else -> "${documentCategory}_file_unica3"
            }
        val images = appDynamicImages.value ?: return Result.Error(
            DataError.Network.Unknown
        )

        val docList = images.filter {
            it.appSection == appSection
        }
        // Without a model, the type's id stands in as the category for the default-link fallback.
        val resultPath = getS3DocumentPathByCountryAndLanguage(
            docList, documentType,
            documentCategory ?: documentType.id
        )
        return Result.Success(resultPath)
    }

    /**
     * Picks the document for the user's country and current app language,
     * falling back to a country-only match, then a language-only match,
     * then the default link of the document type.
     **/
    private suspend fun getS3DocumentPathByCountryAndLanguage(
        images: List<AppDynamicImage>,
        documentType: LegalDocumentType,
        documentCategory: String?
    ): String {
        val country = userPreferencesRepository.getUserCountry()
        // first() reads the flow's current value once. A null or empty language falls back to the
        // EN code, lowercased.
        val appLanguageIso = translationsRepository.currentLanguage.first().let {
            val lang = if (it.isNullOrEmpty()) LanguageIsoCode.EN.isoCode else it
            lang.lowercase()
        }
        val countryName = country.lowercase()

        // With country "DE", language "fr" and file name "t", the exact name tried is "de-fr_t".
        // The country is lowercased, but entry names are compared case-sensitively.
        val docForCountryAndLanguage =
            images.find { it.name == "$countryName-${appLanguageIso}_${documentType.fileName}" }
                ?: images.find {
                    // This fallback compares the lowercased country and accepts any
                    // language for that country; the first matching entry in list order wins.
                    it.name?.startsWith(countryName) == true && it.name?.endsWith("_${documentType.fileName}") == true
                } ?: images.find { it.name == "${appLanguageIso}_${documentType.fileName}" }

        // An empty path counts as no match. Only a null category would lead to the empty string.
        return docForCountryAndLanguage?.path?.takeIf { it.isNotEmpty() }
            ?: documentCategory?.let { documentType.defaultLink(it) } ?: ""
    }

    /**
     * Downloads all app images grouped by app section and caches them,
     * each image tagged with the section it belongs to.
     */
    private suspend fun downloadAppImages(): Result<Unit, DataError.Network> {
        // The response maps each section name to its list of image records.
        return httpClient.get<Map<String, List<AppDynamicImageDto>>>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = "contentservice/content/app-images"
        ).map { responseMap ->
            responseMap.mapValues { (_, images) -> images.map { it.toAppDynamicImage() } }
        }.map {
            val imageList = mutableListOf<AppDynamicImage>()
            for ((key, value) in it) {
                // The map key overwrites appSection on every image, so the section-based filtering
                // relies on it.
                imageList.addAll(value.map { image -> image.copy(appSection = key) })
            }
            // This replaces the whole cache, and it runs only when the request succeeds.
            appDynamicImages.emit(imageList)
        }.asEmptyResult()
    }

}
