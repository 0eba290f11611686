/*
 * Drives a media gallery screen: a vehicle carousel, paged vehicle gallery contents, paged events,
 * personal photos and markers for viewed contents. All of it lives in one MutableStateFlow of
 * MediaGalleryScreenState that the screen reads through a read-only view. On creation the view
 * model loads the dashboard vehicle, then the garage list, and starts the first events page. It
 * also subscribes to dashboard data, vehicle images and the stored viewed IDs. The repositories
 * keep their own pagination, so each reset clears both the state and the matching repository
 * paginator before the next page is requested.
 */
package com.dorrabex.qualaza.media_gallery.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.VehicleCarouselItem
import com.dorrabex.qualaza.media_gallery.domain.repository.MediaGalleryRepository
import com.dorrabex.qualaza.media_gallery.presentation.states.MediaGalleryScreenState
import com.dorrabex.qualaza.media_gallery.presentation.states.addVehicleGalleryContents
import com.dorrabex.qualaza.media_gallery.presentation.states.addEvents
import com.dorrabex.qualaza.media_gallery.presentation.states.addListVehicleToList
import com.dorrabex.qualaza.media_gallery.presentation.states.removeAllDrivingExperienceContents
import com.dorrabex.qualaza.media_gallery.presentation.states.resetEvents
import com.dorrabex.qualaza.media_gallery.presentation.states.resetPeriodFilter
import com.dorrabex.qualaza.media_gallery.presentation.states.resetTypeAndClusterFilters
import com.dorrabex.qualaza.media_gallery.presentation.states.resetVehicleGalleryContents
import com.dorrabex.qualaza.media_gallery.presentation.states.startLoadingEvents
import com.dorrabex.qualaza.media_gallery.presentation.states.startLoadingGallery
import com.dorrabex.qualaza.media_gallery.presentation.states.startLoadingPersonalPhotos
import com.dorrabex.qualaza.media_gallery.presentation.states.startRefreshing
import com.dorrabex.qualaza.media_gallery.presentation.states.stopLoadingEvents
import com.dorrabex.qualaza.media_gallery.presentation.states.stopLoadingGallery
import com.dorrabex.qualaza.media_gallery.presentation.states.stopRefreshing
import com.dorrabex.qualaza.media_gallery.presentation.states.substitutePersonalPhotos
import com.dorrabex.qualaza.media_gallery.presentation.states.update
import com.dorrabex.qualaza.media_gallery.presentation.states.updateVehicleInListWithEventGallery
import com.dorrabex.lamborghini_design_system.events.selectFiles
import com.dorrabex.lamborghini_design_system.file_selection.FilesSelectionHelper
import com.dorrabex.lamborghini_design_system.file_selection.SelectionMethod
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The view model gets its data from the dashboard, gallery and garage repositories, and reads and
 * writes the viewed-content set through the preferences manager.
 */
class MediaGalleryViewModel(
    private val dashboardRepository: DashboardRepository,
    private val mediaGalleryRepository: MediaGalleryRepository,
    private val preferencesManager: PreferencesManager,
    private val garageRepository: GarageRepository,
) : ViewModel() {

    /**
     * The state helpers such as update, addEvents and startLoadingGallery are called on this flow,
     * so every state change goes through this one object.
     */
    private val _mediaGalleryScreenState = MutableStateFlow(MediaGalleryScreenState())
    val mediaGalleryScreenState: StateFlow<MediaGalleryScreenState> = _mediaGalleryScreenState.asStateFlow()

    // Tracks the active gallery load so a new VIN selection can cancel the previous one
    private var vehicleGalleryLoadJob: Job? = null

    // The events load under way, which a reset cancels: its page would follow the reloaded one
    private var eventsLoadJob: Job? = null

    /**
     * This is the dashboard VIN cached by loadMoreDrivingExperienceContentsOnly. It is only used
     * when no carousel vehicle is selected, and this class never clears it.
     */
    private var vin: String? = null

    /**
     * This is the last set read from preferences. markAllContentsAsViewed writes a union with it,
     * so IDs marked earlier are kept.
     */
    private var storedViewedContentIds: Set<String> = emptySet()

    init {
        // Both steps run in order in one coroutine. The default vehicle and its first gallery
        // request are set up before the garage lookup starts.
        viewModelScope.launch {
            loadDefaultVehicleData()
            getVehicleList()
        }
        // This call launches its own coroutine, so events load alongside the vehicle data rather
        // than after it.
        loadMoreEvents()

        viewModelScope.launch {
            // When data is null, every field becomes null, and canAddPersonalPhotos is true
            // because null differs from PREVIOUS.
            dashboardRepository.getMyDashboardData().collectLatest { data ->
                _mediaGalleryScreenState.update(
                    colorHex = data?.colorHex,
                    carLogo = data?.carFamilyImageUrl,
                    carModel = data?.modelType,
                    ownershipId = data?.ownershipId,
                    canAddPersonalPhotos = data?.type != DashboardType.PREVIOUS,
                )
            }
        }

        viewModelScope.launch {
            dashboardRepository.getVehicleImages().collectLatest { data ->
                _mediaGalleryScreenState.update(
                    vehicleImage = data?.externSide,
                )
            }
        }

        observeContentViewed()
    }

    /**
     * The paginator must be reset first; otherwise the load would ask for the next page of the
     * previous vehicle's paging.
     */
    private fun resetAndLoadVehicleContent() {
        mediaGalleryRepository.resetVehicleGalleryPagination()
        loadMoreVehicleGalleryContents()
    }

    private suspend fun getVehicleList() {
        // first() takes the current dashboard value. If its VIN is null, the filters below compare
        // against null.
        val currentDashboardVin = dashboardRepository.getMyDashboardData().first()?.vin

        // Fetch vehicles from garage
        val garageResult = garageRepository.getAllVehicles()
        // On any non-success result the method returns, and the carousel keeps the entries added
        // by loadDefaultVehicleData.
        if (garageResult !is Result.Success) return

        val data = garageResult.data
        // Filter out vehicles with an active removal request or addition case in progress, and the dashboard's vehicle
        val filteredOwned = data.owned.filter { it.isKept(currentDashboardVin) }
        val filteredPrevious = data.previous.filter { it.isKept(currentDashboardVin) }
        // Orders are only filtered by VIN; isKept's case-ID checks are not applied to them.
        val filteredOrders = data.orders.filter { it.vin != currentDashboardVin }

        // Find the vehicle matching the dashboard's vin to place it first in the list
        val currentVehicle = (data.owned + data.orders + data.previous)
            .firstOrNull { it.vin == currentDashboardVin }

        // The dashboard vehicle is pinned first, then owned, orders and previous. Owned, orders and
        // previous already exclude the dashboard VIN. If no garage vehicle matches it, the list
        // starts with the first kept owned vehicle.
        val vehicleInGarage = listOfNotNull(currentVehicle) + filteredOwned + filteredOrders + filteredPrevious
        val vehicleList = vehicleInGarage.map { it.toVehicleCarouselItem() }

        _mediaGalleryScreenState.updateVehicleInListWithEventGallery(vehicleList)
    }

    private suspend fun loadDefaultVehicleData() {
        // The call suspends until a dashboard value with a non-empty VIN arrives. It yields null
        // only if the flow completes without one. getVehicleList waits behind this.
        val data = dashboardRepository.getMyDashboardData()
            .firstOrNull { it?.vin.isNullOrEmpty().not() }

        val vehicleImages = dashboardRepository.getVehicleImages()
            .firstOrNull()

        // An empty exterior image falls back to the dashboard image; a missing one stays null
        val carImageUrl = vehicleImages?.externSide?.ifEmpty { data?.dashboardCarImageUrl as? String }
        val currentVehicle = VehicleCarouselItem(
            vin = data?.vin ?: "",
            vehicleImage = carImageUrl,
            colorHex = data?.colorHex,
            carLogo = data?.carFamilyImageUrl,
            carModel = data?.modelType
        )

        // The carousel starts with a "demo" entry placed before the dashboard vehicle.
        _mediaGalleryScreenState.addListVehicleToList(
            listOf(
                VehicleCarouselItem(vin = "demo"),
                currentVehicle
            )
        )

        // The default vehicle must be selected before the load, because
        // loadMoreVehicleGalleryContents reads its VIN from the state.
        _mediaGalleryScreenState.update(currentSelectedVehicle = currentVehicle)

        resetAndLoadVehicleContent()
    }

    /**
     * A new selection restarts paging from the first page. loadMoreVehicleGalleryContents cancels
     * any gallery load still running for the old vehicle.
     */
    fun updateCurrentSelectedVehicle(vehicle: VehicleCarouselItem) {
        _mediaGalleryScreenState.update(currentSelectedVehicle = vehicle)
        resetAndLoadVehicleContent()
    }

    /**
     * A null VIN becomes an empty string. The carousel image here is the lateral one, while
     * loadDefaultVehicleData uses the exterior side.
     */
    fun GarageVehicle.toVehicleCarouselItem(): VehicleCarouselItem = VehicleCarouselItem(
        vin = vin ?: "",
        vehicleImage = lateralCarImage,
        colorHex = colorHex,
        carLogo = logo,
        carModel = carModel,
    )

    fun observeContentViewed() {
        viewModelScope.launch {
            // The callback receives each stored set, including the one written by
            // markAllContentsAsViewed, and mirrors it into both the field and the state.
            preferencesManager.observeStringSet("viewed_media_gallery_contents", emptySet()) { viewedIds ->
                storedViewedContentIds = viewedIds
                _mediaGalleryScreenState.update(contentViewed = viewedIds)
            }
        }
    }

    fun markAllContentsAsViewed() {
        viewModelScope.launch {
            // Only items in the current filtered list are marked. Contents hidden by a filter stay
            // unviewed.
            val allIds = _mediaGalleryScreenState.value
                .filteredVehicleGalleryContents
                .map { it.id }
                .toSet()
            preferencesManager.putStringSet("viewed_media_gallery_contents", storedViewedContentIds + allIds)
        }
    }

    fun loadMoreVehicleGalleryContents(isRefreshing: Boolean = false) {
        // Cancel any in-flight gallery load before starting a new one (e.g. VIN switch)
        vehicleGalleryLoadJob?.cancel()
        // Only the latest gallery job is kept, so a VIN switch cancels the previous request. The
        // VIN and filter dates are read when the coroutine starts.
        vehicleGalleryLoadJob = viewModelScope.launch {
            val vehicleVin = _mediaGalleryScreenState.value.currentSelectedVehicle?.vin.orEmpty()

            if (isRefreshing)
                _mediaGalleryScreenState.startRefreshing()

            _mediaGalleryScreenState.startLoadingGallery()

            // The finally block clears the refreshing flag even when the job is cancelled or the
            // repository call throws.
            try {
                val newContents = mediaGalleryRepository.loadMoreVehicleGalleryContents(
                    identifier = vehicleVin,
                    startDate = _mediaGalleryScreenState.value.startDateFilter,
                    endDate = _mediaGalleryScreenState.value.endDateFilter
                )

                _mediaGalleryScreenState.addVehicleGalleryContents(newContents)
            } finally {
                if (isRefreshing)
                    _mediaGalleryScreenState.stopRefreshing()
            }

            _mediaGalleryScreenState.stopLoadingGallery()
        }
    }

    fun loadMoreDrivingExperienceContentsOnly(startDate: Date?, endDate: Date?) {
        viewModelScope.launch {
            // Uses the carousel selection, or else the dashboard VIN. A non-null VIN is cached, so
            // later calls skip the lookup.
            val vehicleVin = _mediaGalleryScreenState.value.currentSelectedVehicle?.vin
                ?: vin ?: dashboardRepository.getMyDashboardData().first()?.vin
            if (vehicleVin != null) {
                vin = vehicleVin
            }
            _mediaGalleryScreenState.startLoadingGallery()
            val newContents = mediaGalleryRepository.loadMoreDrivingExperienceContents(
                identifier = vehicleVin.orEmpty(),
                startDate = startDate,
                endDate = endDate
            )
            _mediaGalleryScreenState.addVehicleGalleryContents(newContents)
            _mediaGalleryScreenState.stopLoadingGallery()
        }
    }

    /**
     * This clears the state and the paginator but starts no load. The caller must request the next
     * page itself.
     */
    fun resetVehicleGalleryContents() {
        _mediaGalleryScreenState.resetVehicleGalleryContents()
        mediaGalleryRepository.resetVehicleGalleryPagination()
    }

    fun loadMoreEvents(isRefreshing: Boolean = false) {
        // The refreshing flag is set before the request and cleared only after the new events are
        // added.
        eventsLoadJob = viewModelScope.launch {
            if (isRefreshing)
                _mediaGalleryScreenState.startRefreshing()

            _mediaGalleryScreenState.startLoadingEvents()

            val newEvents = mediaGalleryRepository.loadMoreEvents()
            _mediaGalleryScreenState.addEvents(newEvents)

            if (isRefreshing)
                _mediaGalleryScreenState.stopRefreshing()

            _mediaGalleryScreenState.stopLoadingEvents()
        }
    }

    fun resetEvents() {
        // Cancelling first stops a page that is still loading from being added after the reset.
        // The method does not start a new load.
        eventsLoadJob?.cancel()
        _mediaGalleryScreenState.resetEvents()
        mediaGalleryRepository.resetEventsPagination()
    }

    fun addPersonalPhoto(
        ownershipId: String,
        onSuccess: (Int) -> Unit,
        onFailure: () -> Unit
    ) {
        // The selection accepts multiple images or a camera picture. The callback receives the
        // chosen files.
        viewModelScope.selectFiles(
            FilesSelectionHelper.Configuration.Builder()
                .allowImagesSelection(SelectionMethod.MULTIPLE)
                .allowPicturesFromCamera()
                .build()
        ) { photos ->
            viewModelScope.launch {
                // An empty selection returns before any state change, and neither callback is
                // called.
                if (photos.isEmpty()) return@launch
                _mediaGalleryScreenState.startLoadingPersonalPhotos(photos.size)
                // The photos upload one after another, and every result is collected before any
                // outcome is decided.
                val results = photos.map { file ->
                    mediaGalleryRepository.addPersonalPhoto(ownershipId, file.base64)
                }
                val allSuccess = results.none { it is Result.Error }
                // The personal photo list is reloaded from the first page and replaces the shown
                // one, even when some uploads failed. Example: 3 photos with one Error leads to a
                // refreshed list and onFailure.
                mediaGalleryRepository.resetPersonalImagesPagination()
                val personalPhotos = mediaGalleryRepository.loadMorePersonalPhotos()
                _mediaGalleryScreenState.substitutePersonalPhotos(personalPhotos)
                if (allSuccess) onSuccess(photos.size) else onFailure()
            }
        }
    }

    fun setPeriodFilter(startDate: Date?, endDate: Date?) {
        // The dates go into the state first, because loadMoreVehicleGalleryContents reads them
        // from there on later pages.
        _mediaGalleryScreenState.value = _mediaGalleryScreenState.value.copy(
            startDateFilter = startDate,
            endDateFilter = endDate
        )
        // The paginator reset and the removal both happen before the load, so the first page for
        // the new period does not mix with contents from the old period.
        mediaGalleryRepository.resetDrivingExperiencePaginator()
        _mediaGalleryScreenState.removeAllDrivingExperienceContents()
        loadMoreDrivingExperienceContentsOnly(startDate, endDate)
    }

    fun setTypeAndClusterFilters(types: List<MediaGalleryType>, clusters: List<MediaGalleryCluster>) {
        // This only changes the state and starts no repository load.
        _mediaGalleryScreenState.update(typeFilter = types, clusterFilter = clusters)
    }

    fun resetPeriodFilter() {
        _mediaGalleryScreenState.resetPeriodFilter()
        // This follows the same order as setPeriodFilter, but loads with no dates.
        mediaGalleryRepository.resetDrivingExperiencePaginator()
        _mediaGalleryScreenState.removeAllDrivingExperienceContents()
        loadMoreDrivingExperienceContentsOnly(null, null)
    }

    fun resetTypeAndClusterFilters() {
        _mediaGalleryScreenState.resetTypeAndClusterFilters()
    }
}

/**
 * Returns true when a vehicle should be shown in the Media Gallery carousel:
 * - not blocked by an active removal request,
 * - not waiting for an addition case activation,
 * - not the same vehicle used in the dashboard (already pinned at position 1).
 */
private fun GarageVehicle.isKept(currentVin: String?): Boolean =
    removeVehicleCaseId.isNullOrEmpty()
        && addVehicleCaseId.isNullOrEmpty()
        && vin != currentVin
