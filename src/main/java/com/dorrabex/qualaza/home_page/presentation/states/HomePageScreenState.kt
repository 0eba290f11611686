/*
 * Holds the home page's immutable screen state and the MutableStateFlow extension functions that
 * replace it. Callers keep one MutableStateFlow<HomePageScreenState> and never mutate a state
 * object. Each change goes through the flow's atomic update, which builds a new copy from the
 * latest state. The general update function changes only the arguments that are passed. The
 * smaller helpers cover cases it cannot express: editing a field nested inside myDashboard,
 * clearing vehicleDistance to null, and setting both loading flags together.
 */
package com.dorrabex.qualaza.home_page.presentation.states

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.local.Distance
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.home_page.domain.models.DetailType
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue
import technology.cariad.cat.mbb.rolesandrights.OperationList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Data class that represents the state of [HomePageScreen].
 */
data class HomePageScreenState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val myDashboard: MyDashboard = MyDashboard(),
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val temperatureMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val vehicleImages: VehicleImages? = null,
    val vehicleAddress: String? = null,
    val vehicleDistance: Distance? = null,
    val lastUpdateMessage: String = "",
    val isRemoteChargeTopSheetVisible: Boolean = false,
    val shouldShowTermsAndPrivacy : Boolean = false,
    val isCurrentVehiclePaired: Boolean = false,
    val isCurrentVehicleInPrivacyMode: Boolean = false,
    val isMemoryRecording: Boolean = false,
    val isMemoryRecordingInProgressTopSheetVisible: Boolean = false,
    val memoryRecordingTime: String = "",
    val memoryRecordingDistance: String = "",
    val memoryRecordingSpeed: String = "",
    val isSearchPoiAvailable: Boolean = false,
    val expiredServices: List<OperationList.Service> = emptyList(),
    val expiringServices: List<OperationList.Service> = emptyList(),
    val carCatalogueVehicleInformation: ModelTypeAndYearCarCatalogue? = null,
    val isEventRead: Boolean = false,
    val warningEventId: String? = null,
    val warningEventType: DetailType? = null,
    val warningEventTitle: String? = null,
    val warningEventModelType: String? = null,
    val warningEventModelYear: String? = null,
    val unreadNotifications: Int = 0,
    val showUnavailableServicesBanner: Boolean = false,
    val userId: String? = null,
    val isProspectDashboard: Boolean = false,
    val prospectDashboardCarsList: List<GarageVehicle> = listOf(),
    val prospectDashboardSelectedDealer: DealerDetails? = null,
    val isDE: Boolean = false,
    val pairingCode: String? = null,
    val videoURL: String? = null,
    val bannerPairingImage: String = "",
) {
    // Computed from expiredServices each time the constructor runs, and copy also calls the
    // constructor, so this list stays in step after every update. Two expired services give two
    // raw ids in the same order. Because it is declared in the body, it takes no part in equals,
    // hashCode, toString or copy parameters.
    val expiredServicesRawValues: List<String> = expiredServices.map { it.id.rawValue }
}

/**
 * Null in any parameter means "keep the current value", so update(isLoading = true) changes only
 * isLoading. As a result, none of the nullable fields can be set back to null here. For example,
 * passing vehicleAddress = null leaves the old address in place, which is why a separate reset
 * helper exists for vehicleDistance. Calling it with no arguments produces a state equal to the
 * current one.
 */
fun MutableStateFlow<HomePageScreenState>.update(
    isLoading: Boolean? = null,
    isRefreshing: Boolean? = null,
    myDashboard: MyDashboard? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    temperatureMeasurementSystem: MeasurementSystem? = null,
    vehicleImages: VehicleImages? = null,
    vehicleAddress: String? = null,
    vehicleDistance: Distance? = null,
    lastUpdateMessage: String? = null,
    isRemoteChargeTopSheetVisible: Boolean? = null,
    shouldShowTermsAndPrivacy: Boolean? = null,
    isCurrentVehiclePaired: Boolean? = null,
    isCurrentVehicleInPrivacyMode: Boolean? = null,
    isMemoryRecording: Boolean? = null,
    isMemoryRecordingInProgressTopSheetVisible: Boolean? = null,
    memoryRecordingTime: String? = null,
    memoryRecordingDistance: String? = null,
    memoryRecordingSpeed: String? = null,
    isSearchPoiAvailable: Boolean? = null,
    expiredServices: List<OperationList.Service>? = null,
    expiringServices: List<OperationList.Service>? = null,
    carCatalogueVehicleInformation: ModelTypeAndYearCarCatalogue? = null,
    isEventRead: Boolean? = null,
    warningEventId: String? = null,
    warningEventType: DetailType? = null,
    warningEventTitle: String? = null,
    warningEventModelType: String? = null,
    warningEventModelYear: String? = null,
    unreadNotifications: Int? = null,
    showUnavailableServicesBanner: Boolean? = null,
    userId: String? = null,
    isProspectDashboard: Boolean? = null,
    prospectDashboardCarsList: List<GarageVehicle>? = null,
    prospectDashboardSelectedDealer: DealerDetails? = null,
    isDE: Boolean? = null,
    pairingCode: String? = null,
    videoURL: String? = null,
    bannerPairingImage: String? = null
) {
    // This call takes a lambda and none of this function's own parameters are function types, so
    // it resolves to the kotlinx.coroutines update rather than recursing. That update retries
    // compare-and-set until it succeeds, so the lambda may run more than once and must stay free
    // of side effects. Reading from state rather than value keeps a concurrent change from being
    // overwritten.
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            isRefreshing = isRefreshing ?: state.isRefreshing,
            myDashboard = myDashboard ?: state.myDashboard,
            lengthMeasurementSystem = lengthMeasurementSystem ?: state.lengthMeasurementSystem,
            temperatureMeasurementSystem = temperatureMeasurementSystem
                ?: state.temperatureMeasurementSystem,
            vehicleImages = vehicleImages ?: state.vehicleImages,
            vehicleAddress = vehicleAddress ?: state.vehicleAddress,
            vehicleDistance = vehicleDistance ?: state.vehicleDistance,
            lastUpdateMessage = lastUpdateMessage ?: state.lastUpdateMessage,
            isRemoteChargeTopSheetVisible = isRemoteChargeTopSheetVisible
                ?: state.isRemoteChargeTopSheetVisible,
            shouldShowTermsAndPrivacy = shouldShowTermsAndPrivacy
                ?: state.shouldShowTermsAndPrivacy,
            isCurrentVehiclePaired = isCurrentVehiclePaired ?: state.isCurrentVehiclePaired,
            isCurrentVehicleInPrivacyMode = isCurrentVehicleInPrivacyMode
                ?: state.isCurrentVehicleInPrivacyMode,
            isMemoryRecording = isMemoryRecording ?: state.isMemoryRecording,
            isMemoryRecordingInProgressTopSheetVisible = isMemoryRecordingInProgressTopSheetVisible
                ?: state.isMemoryRecordingInProgressTopSheetVisible,
            memoryRecordingTime = memoryRecordingTime ?: state.memoryRecordingTime,
            memoryRecordingDistance = memoryRecordingDistance ?: state.memoryRecordingDistance,
            memoryRecordingSpeed = memoryRecordingSpeed ?: state.memoryRecordingSpeed,
            isSearchPoiAvailable = isSearchPoiAvailable ?: state.isSearchPoiAvailable,
            expiredServices = expiredServices ?: state.expiredServices,
            expiringServices = expiringServices ?: state.expiringServices,
            carCatalogueVehicleInformation = carCatalogueVehicleInformation
                ?: state.carCatalogueVehicleInformation,
            isEventRead = isEventRead ?: state.isEventRead,
            warningEventId = warningEventId ?: state.warningEventId,
            warningEventType = warningEventType ?: state.warningEventType,
            warningEventTitle = warningEventTitle ?: state.warningEventTitle,
            warningEventModelType = warningEventModelType ?: state.warningEventModelType,
            warningEventModelYear = warningEventModelYear ?: state.warningEventModelYear,
            unreadNotifications = unreadNotifications ?: state.unreadNotifications,
            showUnavailableServicesBanner = showUnavailableServicesBanner
                ?: state.showUnavailableServicesBanner,
            userId = userId ?: state.userId,
            isProspectDashboard = isProspectDashboard ?: state.isProspectDashboard,
            prospectDashboardCarsList = prospectDashboardCarsList
                ?: state.prospectDashboardCarsList,
            prospectDashboardSelectedDealer = prospectDashboardSelectedDealer
                ?: state.prospectDashboardSelectedDealer,
            isDE = isDE ?: state.isDE,
            pairingCode = pairingCode ?: state.pairingCode,
            videoURL = videoURL ?: state.videoURL,
            bannerPairingImage = bannerPairingImage ?: state.bannerPairingImage
        )
    }
}

/**
 * Replaces only licensePlate inside the nested myDashboard and keeps its other fields. Doing this
 * through update(myDashboard = ...) would need a whole MyDashboard built from an earlier read,
 * which could drop changes made in between.
 */
fun MutableStateFlow<HomePageScreenState>.updatePlate(plate: String) {
    // The copy reads state.myDashboard inside the atomic block, so the plate is applied to the
    // newest dashboard.
    update { state ->
        state.copy(
            myDashboard = state.myDashboard.copy(licensePlate = plate)
        )
    }
}

/**
 * Clears vehicleDistance to null, which the general update cannot do because it treats null as
 * "keep".
 */
fun MutableStateFlow<HomePageScreenState>.resetVehicleDistance() {
    // Only vehicleDistance changes and every other field is carried over from the current state.
    update { state ->
        state.copy(
            vehicleDistance = null
        )
    }
}

/**
 * Sets isLoading to true and isRefreshing to the argument. Because the default is false, a plain
 * startLoading() also clears any earlier refresh flag, while startLoading(isRefreshing = true)
 * sets both flags to true.
 */
fun MutableStateFlow<HomePageScreenState>.startLoading(isRefreshing: Boolean = false) {
    // Both flags are written in one atomic copy, so no collector sees one flag changed without the
    // other.
    update { state ->
        state.copy(
            isLoading = true,
            isRefreshing = isRefreshing
        )
    }
}

/**
 * Ends either kind of load by clearing both flags, whichever combination startLoading set.
 */
fun MutableStateFlow<HomePageScreenState>.stopLoading() {
    // Writing both flags in a single copy keeps a collector from seeing isRefreshing still true
    // after isLoading has turned false.
    update { state ->
        state.copy(
            isLoading = false,
            isRefreshing = false
        )
    }
}
