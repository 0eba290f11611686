package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.Detail
import com.dorrabex.qualaza.home_page.domain.models.DetailType
import com.dorrabex.qualaza.home_page.domain.repository.AppInfoRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HomePageViewModel(
    private val dashboardRepository: DashboardRepository,
    private val beyondRepository: BeyondRepository,
    private val userRepository: UserRepository,
    private val preferencesManager: PreferencesManager,
    private val appInfoRepository: AppInfoRepository
) : ViewModel() {

    private val _homePageScreenState: MutableStateFlow<HomePageScreenState> =
        MutableStateFlow(HomePageScreenState())

    private val _eventsChannel = Channel<DashboardEvents>()

    // Set once onboarding content has been shown; the changelog check then runs on the next resume.
    private var pendingChangelogCheck = false

    private suspend fun shouldShowOnboardingContent(): Boolean {
        val hasSeenOnboardingContent =
            preferencesManager.getBooleanOnce("has_seen_onboarding_content", false)

        if (hasSeenOnboardingContent) return false

        val onboardingContentResult = userRepository.getOnboardingContent()
        if (onboardingContentResult is Result.Error) return false

        val onboardingContent = (onboardingContentResult as Result.Success).data

        // The flag is saved only after the content loads, so a fetch error retries next time, but
        // once set, onboarding never shows again.
        preferencesManager.putBoolean("has_seen_onboarding_content", true)

        _eventsChannel.send(
            DashboardEvents.OnShowOnboardingContent(onboardingContent = onboardingContent)
        )

        // The default Channel has no buffer, so send suspends until a collector takes the event,
        // and this flag is set only after that.
        pendingChangelogCheck = true

        return true
    }

    fun onDashboardResumed() {
        if (pendingChangelogCheck) {
            // Cleared before launching so that repeated resumes start only one changelog check.
            pendingChangelogCheck = false
            viewModelScope.launch {
                shouldShowUpdateInformation()
            }
        }
    }

    private suspend fun shouldShowUpdateInformation() {
        val currentAppVersionCode = appInfoRepository.getAppVersionCode()
        val lastShownVersionCodeStr =
            preferencesManager.getStringOnce("last_shown_update_information_version", "")

        // An empty or non-numeric stored value gives null, so the changelog counts as not yet
        // shown. For example, a stored "1042" with current code 1042 skips it.
        val lastShownVersionCodeStrLong = lastShownVersionCodeStr.toLongOrNull()

        // If currentAppVersionCode was already shown, return
        if (lastShownVersionCodeStrLong != null && currentAppVersionCode == lastShownVersionCodeStrLong) return

        val languageCode = userRepository.getCurrentLocale()
        val changelogResult = userRepository.getAppUpdateChangelogForAppVersion(languageCode, currentAppVersionCode.toString())

        if (changelogResult is Result.Error) return

        val changelog = (changelogResult as Result.Success).data
        // A missing changelog or one without sections sends nothing and records no version, so the
        // next check tries again.
        if (changelog?.sections == null) return

        _eventsChannel.send(
            DashboardEvents.OnShowUpdateInformation(
                changelog = changelog
            )
        )

        // Mark as shown
        preferencesManager.putString("last_shown_update_information_version", currentAppVersionCode.toString())
    }

    fun markEventAsRead() {
        viewModelScope.launch {
            // A null id means no warning is shown, so nothing is stored.
            val eventIdToMark = _homePageScreenState.value.warningEventId
            if (eventIdToMark != null) {
                preferencesManager.addToStringSet(
                    key = "read_events",
                    value = eventIdToMark,
                    false
                )
            }
        }
    }

    private suspend fun observeReadEvents() {
        // first() reads a single dashboard snapshot, so later dashboard updates don't refresh the
        // warning.
        val latestWarningDetails = dashboardRepository.getMyDashboardData().first().warnings
            ?.firstOrNull { it.type == "promotedContent" }
            ?.details
        // contentId takes precedence over eventId, and this id is also the key saved to and
        // matched against "read_events".
        val warningEventId = latestWarningDetails?.contentId ?: latestWarningDetails?.eventId

        val warningIconModel = resolveWarningModelFromCatalogue(latestWarningDetails)

        latestWarningDetails?.let { detailsNotNull ->
            _homePageScreenState.update(
                warningEventId = warningEventId,
                warningEventType = detailsNotNull.type,
                warningTitle = detailsNotNull.title,
                warningIconModel = warningIconModel
            )
        }

        // The id is captured once, so a null id reports unread on every change to the set.
        preferencesManager.observeStringSet("read_events", emptySet()) { readEvents ->
            val isCurrentWarningEventRead =
                warningEventId != null && readEvents.contains(warningEventId)

            _homePageScreenState.update(hasReadEvent = isCurrentWarningEventRead)
        }
    }

    // Looks up the catalogue model type whose title matches a car-model warning.
    private suspend fun resolveWarningModelFromCatalogue(event: Detail?): String? {
        if (event == null || event.type != DetailType.CAR_MODEL) return null
        if (event.title.isNullOrBlank()) return null

        // A catalogue error only drops the icon. Among case-insensitive title matches, the first
        // item wins.
        return when (val catalogueResult = beyondRepository.getCarCatalogue()) {
            is Result.Error -> null

            is Result.Success -> {
                catalogueResult.data.items
                    .firstOrNull { item ->
                        item.modelTitle.equals(event.title, ignoreCase = true)
                    }
                    ?.modelType
            }
        }
    }
}
