/*
 * Declares the navigation targets reachable from the home page and leaves how each screen is
 * opened to the implementing class. The default parameter values declared here apply to every
 * implementation. Kotlin overrides inherit these defaults and may not restate them.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.widgets.common.HomeOwnershipAction

interface HomePageNavigation {
    fun goToIDP(ownership: OwnershipUI)
    fun goToAddCar(vin: String)
    fun goToCaring(id: String)
    fun loadUnityPlayer()
    fun logout()
    fun goToMediaGallery(id: String, serviceId: String? = null)
    fun goToDriveRecorderVideo(vin: String, videoId: Int)
    fun goToTelemetry(vin: String, id: Int)
    fun goToNewsEvent(type: DynamicContentType, newsUI: NewsUI)
    fun goToInfoDuringProduction(vin: String)
    fun goToAppointment(ownership: Ownership)
    fun goToDrivingExperience(vin: String)

    /**
     * Only action, ownershipUI and isFromNotification are required. widgetQuickAction defaults to
     * null and fromDashboardPairingButton defaults to false.
     */
    fun goToDashboard(
        action: HomeOwnershipAction,
        ownershipUI: OwnershipUI,
        isFromNotification: Boolean,
        widgetQuickAction: String? = null,
        fromDashboardPairingButton: Boolean = false
    )

    fun goToLaPrimaDetails(ownership: Ownership)
    fun goToCarCatalog(type: DynamicContentType, newsUI: CarsCatalogCarUI)
    /**
     * Both arguments are optional, so goToMarketplace() with no arguments passes orders=false and
     * a null vin.
     */
    fun goToMarketplace(orders: Boolean = false, vin: String? = null)
}
