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
    // Derived once, when the state is built, from the raw value of each expired service's id, in
    // the same order and keeping duplicates; an empty list gives an empty list. Being declared in
    // the class body rather than the constructor, it is left out of equals, hashCode, toString and
    // componentN, so two states differing only here compare equal. copy() builds a new instance,
    // which recomputes it from the new expiredServices, so it cannot fall out of step with that
    // list.
    val expiredServicesRawValues: List<String> = expiredServices.map { it.id.rawValue }
}
