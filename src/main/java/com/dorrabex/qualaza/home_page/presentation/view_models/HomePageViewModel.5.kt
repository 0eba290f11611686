package com.dorrabex.qualaza.home_page.presentation.view_models

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.repository.AppInfoRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents
import com.dorrabex.qualaza.home_page.presentation.maintenance.MaintenanceService
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HomePageViewModel(
    private val dashboardRepository: DashboardRepository,
    private val userRepository: UserRepository,
    private val appInfoRepository: AppInfoRepository,
    private val garageRepository: GarageRepository,
    private val maintenanceStatus: MaintenanceService
) : ViewModel() {

    private fun getNotifications() {
        viewModelScope.launch {
            userRepository.resetNotificationsPaginators()
            // The count is zeroed before the fetch, so a failed fetch leaves zero rather than an
            // old count.
            update(_homePageScreenState, totalUnreadNotifications = 0)
            when (val result = userRepository.getAllNotifications()) {
                is Result.Success -> {
                    update(
                        _homePageScreenState,
                        totalUnreadNotifications = result.data.totalUnreadNotifications ?: 0
                    )
                }
                else -> {}
            }
        }
    }

    fun changeVehicle(
        vin: String,
        notificationId: String?,
        landingPage: String?,
        id: String?,
        serviceId: String? = null,
        title: String? = null
    ) {
        viewModelScope.launch {
            // The dashboard reloads only when the VIN differs from the one shown; the event below
            // is sent either way.
            if (_homePageScreenState.value.myDashboard.vin != vin) {
                garageRepository.setVehicleForDashboard(vin)
                dashboardRepository.fetchVehicleImages(vin)
                reloadDashboard()
            }
            _eventsChannel.send(
                DashboardEvents.OnVehicleChangedFromPushNotification(
                    landingPage = landingPage,
                    id = id,
                    notificationId = notificationId,
                    serviceId = serviceId,
                    title = title
                )
            )
        }

    }

    fun importConfigurationFromCode(ccCode: String) {
        viewModelScope.launch {
            // first() takes the current user data and stops collecting.
            val userData = userRepository.getUserData().first()
            val userId = userData.appUserId ?: ""
            garageRepository.addVehicleConfigurationFromCode(userId, ccCode)
            // Sent once the add call returns, whatever its outcome, since that outcome is not
            // checked.
            _eventsChannel.send(DashboardEvents.OnConfigurationImportedFromDeepLink)
        }
    }

    fun readNotification(notificationId: String) {
        viewModelScope.launch {
            userRepository.readNotification(notificationId)
        }
    }

    fun getPlayStoreIntent(): Intent {
        val packageName = appInfoRepository.getAppPackageName()
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=$packageName")
            // Needed to start an activity from a context that is not itself an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    private suspend fun checkForceUpdate() {
        val appVersionCode = appInfoRepository.getAppVersionCode()
        when (val result = userRepository.getForceUpdateInfo()) {
            is Result.Success -> {
                val minAndroidAppVersion =
                    result.data.minAndroidAppVersion?.toLongOrNull() ?: 0L
                val forceUpdateAndroid = result.data.forceUpdateAndroid
                // A null flag counts as false; only an explicit true can force the update.
                if (forceUpdateAndroid == true && appVersionCode < minAndroidAppVersion) {
                    _eventsChannel.send(DashboardEvents.OnForceUpdateRequired)
                }
            }

            else -> Unit
        }
    }

    private suspend fun checkSystemStatus() {
        // Falls back to English when no locale is stored.
        val locale = userRepository.getCurrentLocale() ?: "en"
        when (val systemStatusResult = dashboardRepository.getSystemStatus(locale)) {
            is Result.Success -> {
                // The maintenance status is passed on even when no event follows, such as when the
                // content is null.
                val shouldShowMaintenance = maintenanceStatus.setMaintenanceStatus(
                    systemStatusResult.data.underMaintenance
                )

                if (
                    systemStatusResult.data.underMaintenance &&
                    systemStatusResult.data.maintenanceContent != null &&
                    shouldShowMaintenance
                ) {
                    delay(100)
                    _eventsChannel.send(
                        DashboardEvents.OnMaintenanceMode(
                            maintenanceContent = systemStatusResult.data.maintenanceContent
                        )
                    )
                }
            }
            else -> {}
        }
    }
}
