/*
 * Keeps a screen state in step with the dashboard's current vehicle. Each dashboard emission
 * writes the logo, glow color and model with loading on, then fetches that vehicle's
 * configuration. On success it stores the configuration with the section that starts expanded; on
 * failure it clears loading and sends an error event. The toggles act on the same state flow, and
 * both downloads read the stored configuration, so they do nothing until a load has succeeded with
 * the relevant URL.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MimeType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleConfigurationRepository
import com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen.VehicleInformationEvents

import java.util.UUID

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Loads the vehicle configuration for the current dashboard vehicle and handles section
 * expansion toggles and media download actions.
 */
class YourConfigurationViewModel(
    private val dashboardRepository: DashboardRepository,
    private val yourConfigurationRepository: VehicleConfigurationRepository,
    private val mediaDownloaderUtils: MediaDownloaderUtils
) : ViewModel() {
    var yourConfigurationState: MutableStateFlow<YourConfigurationScreenState> = MutableStateFlow(YourConfigurationScreenState())
        private set


    /**
     * A default Channel has no buffer, so a send suspends until a collector takes the event, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val _eventsChannel = Channel<VehicleInformationEvents>()
    val events: Flow<VehicleInformationEvents> = _eventsChannel.receiveAsFlow()

    init {
        // Reload the configuration on every dashboard update, identifying the vehicle by VIN, then order number, then ownership id.
        dashboardRepository.getMyDashboardData()
            .onEach { mydashboardInfo ->
                yourConfigurationState.update(
                    logoUrl = mydashboardInfo?.carFamilyImageUrl,
                    glowColor = mydashboardInfo?.colorHex,
                    carModel = mydashboardInfo?.modelType,
                    isLoading = true
                )

                // Each candidate is skipped when null or empty, e.g. vin "" with orderNumber "A1"
                // sends "A1"; with all three missing an empty string is sent.
                when (val response = yourConfigurationRepository.getVehicleConfigurationById(
                    identifier = mydashboardInfo?.vin?.ifEmpty { null }
                        ?: mydashboardInfo?.orderNumber?.ifEmpty { null }
                        ?: mydashboardInfo?.ownershipId.orEmpty()
                )) {
                    is Result.Error -> {
                        yourConfigurationState.update(isLoading = false)
                        // This send suspends inside onEach until the event is received, so the
                        // next dashboard emission waits for it.
                        _eventsChannel.send(VehicleInformationEvents.VehicleInfoRetrievalError)
                    }
                    is Result.Success -> {
                        // Recomputed on every successful load, so earlier toggles are replaced by
                        // the first non-empty section.
                        val expansionState = response.data.resolveSectionExpansionState()
                        yourConfigurationState.update(
                            vehicleConfiguration = response.data,
                            isExteriorsExpanded = expansionState.isExteriorsExpanded,
                            isInteriorsExpanded = expansionState.isInteriorsExpanded,
                            isOthersExpanded = expansionState.isOthersExpanded,
                            isLoading = false
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /** Toggles the visibility of the Exterior expanded section. */
    fun onToggleExteriorExpandedVisibility() =
        yourConfigurationState.toggleExteriorExpandedVisibility()

    /** Toggles the visibility of the Interior expanded section. */
    fun onToggleInteriorExpandedVisibility() =
        yourConfigurationState.toggleInteriorExpandedVisibility()

    /** Toggles the visibility of the Other expanded section. */
    fun onToggleOthersExpandedVisibility() =
        yourConfigurationState.toggleOthersExpandedVisibility()

    fun downloadBrochure() {
        viewModelScope.launch {
            // Nothing is downloaded if no configuration has loaded or it has no brochure URL.
            yourConfigurationState.value.vehicleConfiguration?.brochureUrl?.let {
                // Order number "A1" gives "brochure_A1"; a null order number gets a random UUID
                // instead.
                mediaDownloaderUtils.download(
                    url = it,
                    fileName = "brochure_${yourConfigurationState.value.vehicleConfiguration?.orderNumber ?: UUID.randomUUID()}",
                    mimeType = MimeType.PDF
                )

            }
        }
    }

    fun downloadVideo() {
        viewModelScope.launch {
            yourConfigurationState.value.vehicleConfiguration?.videoUrl?.let {
                // Like the brochure, this skips silently without a video URL and names the file
                // "video_" plus the order number or a random UUID.
                mediaDownloaderUtils.download(
                    url = it,
                    fileName = "video_${yourConfigurationState.value.vehicleConfiguration?.orderNumber ?: UUID.randomUUID()}",
                    mimeType = MimeType.MP4
                )

            }
        }
    }
}
