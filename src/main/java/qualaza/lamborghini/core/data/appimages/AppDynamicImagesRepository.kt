/*
 * Declares the source of app imagery and related content: widget image URLs, ownership background
 * GIF pairs, legal text by document type and optional car model, and survey data. Downloads
 * suspend, while the getters return synchronously, mostly as nullable values.
 */
package qualaza.lamborghini.core.data.appimages

import qualaza.lamborghini.core.data.MedalliaData
import qualaza.lamborghini.core.domain.entities.ownership.LegalDocumentType
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage

interface AppDynamicImagesRepository {

    fun getMedaliaData (): MedalliaData?

    fun getProfilePrivacyAndTerms(documentType: LegalDocumentType ) : String

    fun getSpecificItemPrivacyAndTerms(model: CarModel, documentType: LegalDocumentType ) : String

    suspend fun downloadDataForMedalia ()

    suspend fun downloadImages ()

    suspend fun getVehiclePrivacyAndTerms ()

    /**
     * This overload takes a WidgetDynamicImage with an optional model year that defaults to null.
     * The next overload takes a raw image name instead.
     */
    fun getWidgetDynamicImage (
        appSection: WidgetAppSection,
        widgetImage: WidgetDynamicImage,
        modelYear: String? = null,
    ) : String?

    fun getWidgetDynamicImage (
        appSection: WidgetAppSection,
        imageName: String,
    ) : String?

    fun getOwnershipBackgroundGifList (modelType: String?, modelFamily: String?): List<GifDayNight>?

    fun getOwnershipDefaultBackgroundGifId (modelType: String?, modelFamily: String?): String?

    fun getOwnershipDefaultBackgroundGif (modelType: String?, modelFamily: String?): String?

    fun getOwnershipBackgroundGifDay (dynamicImageId: String?): GifDayNight?
}
