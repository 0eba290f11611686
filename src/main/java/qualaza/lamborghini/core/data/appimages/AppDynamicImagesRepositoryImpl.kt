/*
 * Keeps an in-memory list of dynamic image entries (section, name, path, lastModifiedDate) in step
 * with the DAO, refreshes it from the content API, and answers lookups for legal document links,
 * widget image URLs, Medallia settings and ownership background GIFs. downloadImages replaces the
 * stored rows and the in-memory list, starts the background-GIF JSON download, and preloads images
 * from the preload sections. Every lookup reads the current StateFlow value synchronously, so it
 * returns a default or null until the DAO collector or a download has filled that value.
 * getVehiclePrivacyAndTerms must run before getSpecificItemPrivacyAndTerms, which reads only
 * privacyAndTermsFlow.
 */
package qualaza.lamborghini.core.data.appimages

import android.content.Context

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import qualaza.lamborghini.core.data.MedalliaData
import qualaza.lamborghini.core.db.AppDynamicImageDao
import qualaza.lamborghini.core.domain.entities.ownership.LegalDocumentType
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.model.network.AppDynamicImage
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.networking.services.DownloadServices
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import qualaza.lamborghini.core.utils.getUserCountry
import qualaza.lamborghini.core.utils.preloadImage
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

class AppDynamicImagesRepositoryImpl @Inject constructor(
    private val contentManagementServices: ContentManagementServices,
    @ApplicationContext private val context: Context,
    private val appDynamicImageDao: AppDynamicImageDao,
    private val downloadServices: DownloadServices,
) : AppDynamicImagesRepository {
    /**
     * Set only when the ownership background JSON downloads and parses; every ownership getter
     * below returns null while it is null.
     */
    private var ownershipBackgroundsGifs: OwnershipBackgroundsGifs? = null
    /**
     * SupervisorJob keeps one failing child, such as a background download, from cancelling the
     * long-running DAO collectors on the same scope.
     */
    private var coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val dynamicImagesFlow: MutableStateFlow<List<AppDynamicImage>> = MutableStateFlow(listOf())
    private val medaliaDataFlow: MutableStateFlow<MedalliaData?> = MutableStateFlow(null)
    private val privacyAndTermsFlow: MutableStateFlow<List<AppDynamicImage>> = MutableStateFlow(listOf())

    /**
     * This collector runs for the repository's lifetime, so dynamicImagesFlow follows every DAO
     * change; downloadImages also writes it directly.
     */
    init {
        //Load the data from dao
        coroutineScope.launch {
            appDynamicImageDao.getAppDynamicImagesFlow().collect {
                dynamicImagesFlow.value = it
            }
        }
    }

    override suspend fun getVehiclePrivacyAndTerms() {
        // launch returns at once, so when this suspend function returns, privacyAndTermsFlow may
        // still be empty; each call starts one more collector on the DAO flow.
        coroutineScope.launch {
            appDynamicImageDao.getAppDynamicImagesFlow().collect {
                val dynamicImages = it
                // Matching is by substring, so any section containing one of the three markers is
                // kept.
                privacyAndTermsFlow.value = dynamicImages.filter { dynamicImage ->
                    dynamicImage.appSection?.contains("aventador_files") == true ||
                            dynamicImage.appSection?.contains("urus_files") == true ||
                            dynamicImage.appSection?.contains("huracan_files") == true
                }
            }
        }
    }

    /**
     * Resolves a URL in three steps. With country "IT", language "en" and fileName "privacy":
     * first the exact name "it-en_privacy", then any name starting with "it" and ending with
     * "_privacy", then "en_privacy"; if none match, or the path is empty, defaultLink(category) is
     * returned.
     */
    override fun getSpecificItemPrivacyAndTerms(model: CarModel, documentType: LegalDocumentType): String {
        val countryCode = getUserCountry().lowercase()
        val languageCode = getAppLanguageForServer().lowercase()
        val modelLegalCategory = model.legalDocumentsCategory
        val specificDynamicImage = privacyAndTermsFlow.value.filter { dynamicImage ->
            dynamicImage.appSection?.contains(modelLegalCategory) == true
        }
        val item = specificDynamicImage.firstOrNull {
            it.name == "${countryCode}-${languageCode}_${documentType.fileName}"
        } ?: specificDynamicImage.firstOrNull {
            // This step lets a different language of the same country win before the language-only
            // name.
            it.name?.startsWith(countryCode) == true && it.name?.endsWith("_${documentType.fileName}") == true
        } ?: specificDynamicImage.firstOrNull {
            it.name == "${languageCode}_${documentType.fileName}"
        }
        // takeIf treats a null or empty path as missing, so the built-in default link is used.
        return item?.path.takeIf { !it.isNullOrEmpty() } ?: documentType.defaultLink(modelLegalCategory)
    }

    /**
     * Profile documents need the exact section "profile_<fileName>" and exact name
     * "<lang>_<fileName>", with no country step; otherwise defaultLink("") is returned.
     */
    override fun getProfilePrivacyAndTerms(documentType: LegalDocumentType): String {
        val languageCode = getAppLanguageForServer().lowercase()
        val specificDynamicImage = dynamicImagesFlow.value.filter { dynamicImage ->
            dynamicImage.appSection == "profile_${documentType.fileName}"
        }
        val item = specificDynamicImage.firstOrNull {
            it.name == "${languageCode}_${documentType.fileName}"
        }
        return item?.path.takeIf { !it.isNullOrEmpty() } ?: documentType.defaultLink("")
    }

    /**
     * Holds the last value set by downloadDataForMedalia; null before it runs, or when it finds no
     * config or the download fails.
     */
    override fun getMedaliaData() = medaliaDataFlow.value

    override suspend fun downloadDataForMedalia() {
        // Reads the DAO snapshot, so it reflects the last stored image list; only the first
        // "medallia" entry is used.
        val medaliaConfigFile = appDynamicImageDao.getAppDynamicImagesList().firstOrNull { it.appSection == "medallia" }

        if (medaliaConfigFile == null) {
            medaliaDataFlow.value = null
        } else {
            // A null path is passed on as an empty string.
            val fileDownloadPath = medaliaConfigFile.path ?: ""
            val downloadResponse = downloadServices.downloadMedaliaData(fileDownloadPath)

            var medaliaData: MedalliaData? = null
            // No exception is caught here, so a failed request or bad JSON reaches the caller and
            // leaves medaliaDataFlow unchanged.
            if (downloadResponse.isSuccessful && downloadResponse.body() != null) {
                val mJsonData = downloadResponse.body()?.string()
                val typeToken = object : TypeToken<MedalliaData>() {}.type
                medaliaData = Gson().fromJson(mJsonData, typeToken)
            }
            // An unsuccessful response or empty body clears any earlier value to null.
            medaliaDataFlow.value = medaliaData
        }
    }

    override suspend fun downloadImages() {

        try {
            //  We should make a request to the API
            val response = contentManagementServices.getAppDynamicImages()
            // Only a successful response with a body replaces data; otherwise the DAO and
            // in-memory list keep their old content.
            if (response.isSuccessful && response.body() != null) {
                //Delete old records
                appDynamicImageDao.deleteAll()

                //Save in memory
                val images = response.body()!!
                //Ownerships gif background handling
                val ownershipFolder = images[WidgetAppSection.OWNERSHIP_GIF_BACKGROUNDS_FOLDER.sectionName]
                // The body maps each section name to its entries; the ownership folder is
                // optional.
                if (ownershipFolder != null) {
                    //Find the image
                    val ownershipBackgroundImage =
                        ownershipFolder.find { it.name?.isNotEmpty() == true && it.name?.contains("ownerships_background_json") == true }
                    if (ownershipBackgroundImage != null) {
                        // The lastModifiedDate query parameter gives a changed file a new URL.
                        downloadOwnershipBackgrounds("${ownershipBackgroundImage.path!!}?date=${ownershipBackgroundImage.lastModifiedDate}")
                    }
                }
                //Map key to object
                images.forEach {
                    // Stamps each entry with its map key, so section lookups still work after
                    // flattening and after storage in the DAO.
                    it.value.forEach { image -> image.appSection = it.key }
                }
                //Join the entire map
                val imagesList = images.values.flatten()
                // Set before the DAO insert so lookups see the new list at once; the init
                // collector then emits the stored rows as well.
                dynamicImagesFlow.value = imagesList
                //Save in the database
                appDynamicImageDao.addAppImages(imagesList)

                //Preload images
                val preloadableImages = images.filter {
                    // Keys are lowercased before the check; below, entries with no name or no path
                    // are skipped.
                    WidgetAppSection.getPreloadSections().contains(it.key.lowercase())
                }
                preloadableImages.values.flatten()
                    .filter { !it.name.isNullOrEmpty() }
                    .mapNotNull { it.path }
                    .forEach {
                        preloadImage(context, it)
                    }
            }
        } catch (e: Exception) {
            // Any failure is only logged; the caller cannot tell that the refresh did not happen.
            Timber.e(e.localizedMessage)
        }
    }

    /**
     * Runs on the repository scope without waiting, so downloadImages returns before
     * ownershipBackgroundsGifs is set.
     */
    private fun downloadOwnershipBackgrounds(path : String){
        coroutineScope.launch {
            try {
                val downloadResponse = downloadServices.getOwnershipBackgroundGifs(path)
                if (downloadResponse.isSuccessful && downloadResponse.body() != null) {
                    val mJsonData = downloadResponse.body()?.string()
                    val typeToken = object : TypeToken<OwnershipBackgroundsGifs>() {}.type
                    ownershipBackgroundsGifs = Gson().fromJson(mJsonData, typeToken)
                }
            } catch (e: Exception) {
                Timber.e(e.localizedMessage)
            }
        }
    }

    /**
     * With imageName "hero" and year "2023", it first looks for "HERO_2023" in the section,
     * ignoring case, then for "HERO". Each result is "<path>?date=<lastModifiedDate>".
     */
    override fun getWidgetDynamicImage(appSection: WidgetAppSection, widgetImage: WidgetDynamicImage, modelYear: String?): String? {

        val imageName = widgetImage.imageName.uppercase()
        Timber.i("getWidgetDynamicImage : $imageName  modelYear:$modelYear")
        val section = appSection.sectionName.uppercase()

        val specificYearImage = dynamicImagesFlow.value.find {
            it.appSection?.uppercase() == section &&
                    it.name?.uppercase() == "${imageName}_$modelYear"
        }?.let {
            "${it.path}?date=${it.lastModifiedDate}"
        }
        // A null year makes the template above look for a "_null" suffix; this check discards any
        // such match.
        if (modelYear.isNullOrEmpty().not() && specificYearImage.isNullOrEmpty().not()) {
            return specificYearImage
        }

        return dynamicImagesFlow.value.find {
            it.appSection?.uppercase() == section &&
                    it.name?.uppercase() == imageName
        }?.let {
            "${it.path}?date=${it.lastModifiedDate}"
        }
    }

    /**
     * The same case-insensitive lookup and "?date=" suffix as above, with no year step.
     */
    override fun getWidgetDynamicImage(appSection: WidgetAppSection, imageName: String): String? {

        val section = appSection.sectionName.uppercase()
        val name = imageName.uppercase()

        return dynamicImagesFlow.value.find {
            it.appSection?.uppercase() == section &&
                    it.name?.uppercase() == name
        }?.let {
            "${it.path}?date=${it.lastModifiedDate}"
        }
    }

    /**
     * modelType wins over modelFamily; a type entry whose default is null falls through to the
     * family. The id becomes a URL only if a matching entry exists in the ownership GIF folder.
     */
    override fun getOwnershipDefaultBackgroundGif(modelType: String?, modelFamily: String?): String? {
        if (modelType.isNullOrEmpty().not()) {
            val typeDefault = ownershipBackgroundsGifs?.backgroundsMap?.get(modelType)?.default
            if (typeDefault != null) {
                return getWidgetDynamicImage(
                    appSection = WidgetAppSection.OWNERSHIP_GIF_BACKGROUNDS_FOLDER,
                    imageName = typeDefault
                )
            }
        }
        if (modelFamily.isNullOrEmpty().not()) {
            val familyDefault = ownershipBackgroundsGifs?.backgroundsMap?.get(modelFamily)?.default
            if (familyDefault != null) {
                return getWidgetDynamicImage(
                    appSection = WidgetAppSection.OWNERSHIP_GIF_BACKGROUNDS_FOLDER,
                    imageName = familyDefault
                )
            }
        }
        return null
    }

    /**
     * Uses the same type-then-family order as the URL version but returns the image id itself.
     */
    override fun getOwnershipDefaultBackgroundGifId(modelType: String?, modelFamily: String?): String? {
        if (modelType.isNullOrEmpty().not()) {
            val typeDefault = ownershipBackgroundsGifs?.backgroundsMap?.get(modelType)?.default
            if (typeDefault != null) {
                return typeDefault
            }
        }
        if (modelFamily.isNullOrEmpty().not()) {
            val familyDefault = ownershipBackgroundsGifs?.backgroundsMap?.get(modelFamily)?.default
            if (familyDefault != null) {
                return familyDefault
            }
        }
        return null
    }

    /**
     * A null or unknown id, or no parsed data, gives null.
     */
    override fun getOwnershipBackgroundGifDay(dynamicImageId: String?): GifDayNight? {
        return ownershipBackgroundsGifs?.availableBackgrounds?.get(dynamicImageId)
    }

    /**
     * Unlike the default getters, a type entry that exists stops the search even if its list is
     * null. Ids missing from availableBackgrounds are dropped, and each copy carries its id in
     * imageId.
     */
    override fun getOwnershipBackgroundGifList(modelType: String?, modelFamily: String?): List<GifDayNight>? {
        val availableBackGroundMap = ownershipBackgroundsGifs?.availableBackgrounds ?: emptyMap()
        if (modelType.isNullOrEmpty().not()) {
            val typeBackgrounds = ownershipBackgroundsGifs?.backgroundsMap?.get(modelType)
            if (typeBackgrounds != null) {
                return typeBackgrounds.backgrounds?.mapNotNull { availableBackGroundMap[it]?.copy(imageId = it) }
            }
        }
        if (modelFamily.isNullOrEmpty().not()) {
            val familyBackgrounds = ownershipBackgroundsGifs?.backgroundsMap?.get(modelFamily)
            if (familyBackgrounds != null) {
                return familyBackgrounds.backgrounds?.mapNotNull { availableBackGroundMap[it]?.copy(imageId = it) }
            }
        }
        return null
    }
}
