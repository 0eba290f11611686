/*
 * Holds the notifications screen state in one MutableStateFlow and fills it from the user and
 * garage repositories. On creation it starts collecting user data into that state and loads the
 * ALL tab. Each load appends the repository items to the list already held for its tab. Every read
 * action ends in refresh, which calls resetNotificationsPaginators, empties all three lists and
 * the cached vehicles, then reloads only the selected tab. Error results are dropped, so the state
 * keeps its previous values.
 */
package com.dorrabex.qualaza.profile.presentation.notifications_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NotificationsViewModel(
    val userRepository: UserRepository,
    val garageRepository: GarageRepository,
) : ViewModel() {

    /**
     * Shared by every coroutine launched here; each load reads state.value and writes the combined
     * list back through update.
     */
    var state = MutableStateFlow(NotificationsState())

    init {
        // This collection lasts for the life of viewModelScope, so each new user emission
        // overwrites user in the state.
        viewModelScope.launch {
            userRepository.getUserData().collect { userData ->
                state.update(
                    user = userData,
                )
            }
        }

        // The reset is called before the first load, in the same order refresh uses.
        userRepository.resetNotificationsPaginators()
        getAllNotifications()
    }

    fun updateSelectedTab(selectedTab: NotificationsTab) {
        state.update(selectedTab = selectedTab)

        // Switching tabs loads that tab without clearing it, so the returned items are added after
        // the ones already in its list.
        when (selectedTab) {
            NotificationsTab.ALL -> {
                getAllNotifications()
            }

            NotificationsTab.VEHICLE_AND_SERVICES -> {
                getVehiclesNotifications()
            }

            NotificationsTab.EXPERIENCES -> {
                getExperiencesNotifications()
            }
        }
    }

    private suspend fun loadAllNotifications() {
        // On success the new items are concatenated after the existing allNotifications; on error
        // the list stays as it was.
        when (val result = userRepository.getAllNotifications()) {
            is Result.Success -> {
                state.update(
                    allNotifications = state.value.allNotifications + result.data.items,
                )
            }

            is Result.Error -> Unit
        }
    }

    fun getAllNotifications() {
        viewModelScope.launch {
            // Loading is stopped once the suspend load returns, whether its result was a success
            // or an error.
            state.startLoading()

            loadAllNotifications()

            state.stopLoading()
        }
    }

    /**
     * coroutineScope makes the two async fetches children of this call, so it returns only after
     * both have finished.
     */
    private suspend fun loadVehiclesNotifications() = coroutineScope {
        // Vehicles are fetched only while the cached vehicle lists are still empty
        val deferredAllVehicles = if (
            state.value.vehicles == GarageAllVehicles(
                owned = emptyList(),
                orders = emptyList(),
                saved = emptyList(),
                previous = emptyList(),
            )
        ) {
            // refresh puts back this same all-empty value, so the first vehicles load after a
            // refresh fetches the garage again; if the garage returns four empty lists, every
            // later call fetches again too.
            async { garageRepository.getAllVehicles() }
        } else {
            null
        }

        val deferredVehicleNotifications = async { userRepository.getVehiclesNotifications() }
        // Notifications are awaited first, but the vehicle fetch started above keeps running at
        // the same time.
        val vehicleNotificationsResult = deferredVehicleNotifications.await()
        val allVehiclesResult = deferredAllVehicles?.await()

        // A null result means the cache was already filled and no fetch was made.
        allVehiclesResult?.let {
            when (allVehiclesResult) {
                is Result.Success -> {
                    state.update(vehicles = allVehiclesResult.data)
                }
                is Result.Error -> Unit
            }
        }

        when (vehicleNotificationsResult) {
            is Result.Success -> {
                state.update(
                    vehiclesNotifications = state.value.vehiclesNotifications + vehicleNotificationsResult.data.vehicles,
                )
            }

            is Result.Error -> Unit
        }
    }

    fun getVehiclesNotifications() {
        viewModelScope.launch {
            state.startLoading()

            loadVehiclesNotifications()

            state.stopLoading()
        }
    }

    private suspend fun loadExperiencesNotifications() {
        when (val result = userRepository.getExperiencesNotifications()) {
            is Result.Success -> {
                state.update(
                    experiencesNotifications = state.value.experiencesNotifications + result.data.items,
                )
            }

            is Result.Error -> Unit
        }
    }

    fun getExperiencesNotifications() {
        viewModelScope.launch {
            state.startLoading()

            loadExperiencesNotifications()

            state.stopLoading()
        }
    }

    /**
     * The reset runs synchronously, before the clearing and reloading in the launched coroutine.
     */
    fun refresh(selectedTab: NotificationsTab) {
        userRepository.resetNotificationsPaginators()

        viewModelScope.launch {
            state.startRefreshing()
            // Clearing first makes the reload start from empty lists instead of appending to old
            // ones.
            state.update(
                allNotifications = emptyList(),
                vehiclesNotifications = emptyList(),
                experiencesNotifications = emptyList(),
                vehicles = GarageAllVehicles(
                    owned = emptyList(),
                    orders = emptyList(),
                    saved = emptyList(),
                    previous = emptyList(),
                ),
            )

            // Only the selected tab is reloaded; the other two stay empty until their tab is
            // selected.
            when (selectedTab) {
                NotificationsTab.ALL -> {
                    loadAllNotifications()
                }

                NotificationsTab.VEHICLE_AND_SERVICES -> {
                    loadVehiclesNotifications()
                }

                NotificationsTab.EXPERIENCES -> {
                    loadExperiencesNotifications()
                }
            }

            state.stopLoading()
        }
    }

    fun updateSelectedVehicle(selectedVehicle: GarageVehicle) {
        state.update(selectedVehicle = selectedVehicle)
    }

    fun readNotification(notificationId: String) {
        viewModelScope.launch {
            if (notificationId.isNotEmpty()) {
                // This call suspends before refresh is reached, so the reload is requested only
                // after it returns.
                userRepository.readNotification(notificationId = notificationId)
            }

            // refresh also runs when notificationId is empty, so the screen reloads either way.
            refresh(state.value.selectedTab)
        }
    }

    fun setMediaGalleryNotificationsAsRead() {
        viewModelScope.launch {
            // Only unread items already held in allNotifications whose title contains "media
            // gallery", ignoring case, are marked; items with no notificationId are skipped.
            val mediaGalleryNotifications = state.value.allNotifications.filter {
                it.title?.contains("media gallery", true) == true && !it.isRead
            }

            mediaGalleryNotifications.forEach { notification ->
                notification.notificationId?.let { id ->
                    userRepository.readNotification(notificationId = id)
                }
            }

            refresh(state.value.selectedTab)
        }
    }

    fun readAllNotifications() {
        viewModelScope.launch {
            // The bulk read that runs depends on the tab selected when this coroutine reaches the
            // check.
            when (state.value.selectedTab) {
                NotificationsTab.ALL -> userRepository.readAllNotifications()
                NotificationsTab.VEHICLE_AND_SERVICES -> userRepository.readVehiclesNotifications()
                NotificationsTab.EXPERIENCES -> userRepository.readExperiencesNotifications()
            }

            refresh(state.value.selectedTab)
        }
    }

    fun readAllVehicleNotifications() {
        viewModelScope.launch {
            // Nothing is marked read when no vehicle is selected or its vin is null, but refresh
            // still runs.
            if (state.value.selectedVehicle?.vin != null) {
                userRepository.readVehicleNotifications(vin = state.value.selectedVehicle?.vin ?: "")
            }

            refresh(state.value.selectedTab)
        }
    }
}
