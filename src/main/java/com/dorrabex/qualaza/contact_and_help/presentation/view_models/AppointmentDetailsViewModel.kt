/*
 * Loads one appointment's details for a screen and exposes them through a single state flow, plus
 * a channel of unit events sent when an error sheet is tapped or dismissed. Construction starts
 * loading the current user. getAppointmentDetailsIfNeeded then fetches opportunities, finds the
 * one whose id came from saved state, waits for the user, and derives the contact text to display.
 * After publishing the appointment, it launches two child coroutines that fill in the vehicle
 * image and the dealer independently, and both write to the same state.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.states.AppointmentDetailsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.repository.UserRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AppointmentDetailsViewModel(
    private val dashboardRepository: DashboardRepository,
    private val dealerRepository: DealerRepository,
    private val userRepository: UserRepository,
    private val opportunitiesRepository: OpportunitiesRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Stays null until the init job's first emission arrives, and stays null if that job fails or
     * is cancelled.
     */
    var user: User? = null
    private var userLoad: Job? = null
    val appointmentDetailsState = MutableStateFlow(AppointmentDetailsScreenState())
    /**
     * A default Channel is rendezvous, so send suspends until a collector receives; each send
     * below runs in its own launched coroutine so the sheet callbacks never block.
     */
    private val _events = Channel<Unit>()
    val events: Flow<Unit> = _events.receiveAsFlow()
    /**
     * Read once at construction; a missing key yields an empty string rather than null.
     */
    val opportunityId: String = savedStateHandle["appointmentData"] ?: ""

    init {
        userLoad = viewModelScope.launch {
            // The user loads asynchronously, so the details wait for this before resolving the
            // selected channel.
            user = userRepository.getUserData().first()
        }
    }

    /**
     * Each call refetches the whole opportunity list before looking up the single id.
     */
    fun getAppointmentDetailsIfNeeded() {
        viewModelScope.launch {
            when (val opportunitiesResult = opportunitiesRepository.fetchOpportunities()) {
                is Result.Error -> {
                    // Both error paths clear loading and leave the appointment unset; either sheet
                    // action emits one event for the screen to react to.
                    genericErrorBottomSheet(
                        onFirstButtonClick = { viewModelScope.launch { _events.send(Unit) } },
                        onDismiss = { viewModelScope.launch { _events.send(Unit) } }
                    )

                    appointmentDetailsState.update(
                        isLoading = false
                    )
                }

                is Result.Success -> {
                    val opportunity =
                        opportunitiesRepository.getOpportunityById(opportunityId)

                    if (opportunity == null) {
                        genericErrorBottomSheet(
                            onFirstButtonClick = { viewModelScope.launch { _events.send(Unit) } },
                            onDismiss = { viewModelScope.launch { _events.send(Unit) } }
                        )
                        appointmentDetailsState.update(
                            isLoading = false
                        )
                    } else {
                        // Without this join, a fast fetch could read user before it loads and show
                        // no contact; if the job has already finished, join returns immediately.
                        userLoad?.join()
                        val selectedChannel =
                            when (opportunity.preferredContactChannel) {
                                ContactMethodType.EMAIL.toRequest ->
                                    user?.email

                                // Example: prefix "49" and phone "1701234" give "+49 1701234"; a
                                // null prefix and a blank phone give an empty string, which takeIf
                                // turns into null.
                                ContactMethodType.PHONE.toRequest ->
                                    listOfNotNull(
                                        user?.phonePrefix
                                            ?.let { "+$it" },
                                        user?.phone?.ifBlank { null }
                                    ).joinToString(" ")
                                        .takeIf { it.isNotBlank() }

                                else -> null
                            }

                        appointmentDetailsState.update(
                            appointment = opportunity,
                            displayableContactMethod = selectedChannel,
                            isLoading = false
                        )

                        // These children run concurrently within the outer coroutine, so the image
                        // and dealer may arrive in either order after the main details.
                        launch {
                            loadVehicleImageForVin(opportunity.vin.orEmpty())
                        }

                        launch {
                            getSelectedDealer(opportunity.dealer.orEmpty())
                        }
                    }
                }
            }
        }
    }

    /**
     * On error the state is left unchanged, so any earlier image stays.
     */
    suspend fun loadVehicleImageForVin(vin: String) {
        when (val result =
            dashboardRepository.fetchVehicleImagesWithoutCaching(vin)) {
            is Result.Success -> {
                appointmentDetailsState.update(
                    vehicleImage = result.data.externThreeQuartersFront
                )
            }

            is Result.Error -> {
            }
        }
    }

    internal suspend fun getSelectedDealer(selectedDealerId: String) {
        when (val result = dealerRepository.getAllDealers()) {
            is Result.Success -> {
                // find takes the first dealer with a matching id, or null; a null result is still
                // written, which clears selectedDealer.
                val dealer = result.data.find { it.id == selectedDealerId }
                appointmentDetailsState.update(
                    selectedDealer = dealer
                )
            }

            is Result.Error -> {
            }
        }
    }
}
