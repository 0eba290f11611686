/*
 * Holds the data-and-privacy screen state in a StateFlow and keeps it in step with the user
 * repository. The init collector copies in each emitted user, and refresh fetches a user on
 * demand. Each toggle writes a local override next to the stored user and marks hasUnsavedChanges;
 * a null override means "not changed". Per-element toggles also recompute their section's
 * all-toggle, and section toggles overwrite every element in that section. updateDataAndPrivacy
 * merges the overrides with the stored preferences and sends the privacy and communications
 * updates in parallel. It clears the stored picture when picture consent was revoked and reports
 * failures through the one-shot events channel.
 */
package com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.domain.models.UserCommunicationsPreferences
import com.dorrabex.qualaza.profile.domain.models.UserPrivacyPreferences
import com.dorrabex.qualaza.profile.domain.models.areAnyExperiencesEnabled
import com.dorrabex.qualaza.profile.domain.models.areAnyVehicleAndServicesEnabled
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DataAndPrivacyViewModel(
    val userRepository: UserRepository
) : ViewModel() {

    /**
     * Every method reads state.value and then writes it back through the update helpers. A
     * toggle's derived values therefore come from the snapshot that is current at the moment of
     * the call.
     */
    var state = MutableStateFlow(DataAndPrivacyState())
    /**
     * Created with the default capacity, which is rendezvous: send suspends until the screen
     * collects the event. receiveAsFlow hands each event to a single collector.
     */
    private val _eventsChannel = Channel<DataAndPrivacyEvents>()
    val events = _eventsChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime in viewModelScope, and hasUnsavedChanges is read
            // afresh on each emission. Example: after toggleMaintenance, an emission replaces user
            // but keeps maintenance and isAllVehicleAndServicesToggleEnabled as edited. Only the
            // stored values used as fallbacks change, because they now come from the new user.
            userRepository.getUserData().collect { user ->
                val hasUnsavedChanges = state.value.hasUnsavedChanges

                // With no pending edits, the section flag is recomputed from the stored
                // communications. The extension is called on a nullable receiver, so a missing
                // user or missing preferences still yields a Boolean here.
                val isAllVehicleAndServicesEnabled =
                    if (!hasUnsavedChanges) user?.preferences?.communications.areAnyVehicleAndServicesEnabled()
                    else state.value.isAllVehicleAndServicesToggleEnabled

                val isAllExperiencesEnabled =
                    if (!hasUnsavedChanges) user?.preferences?.communications.areAnyExperiencesEnabled()
                    else state.value.isAllExperiencesToggleEnabled

                // Element states are only reset when there are no pending local edits
                state.update(
                    user = user,
                    isAllVehicleAndServicesToggleEnabled = isAllVehicleAndServicesEnabled,
                    isAllExperiencesToggleEnabled = isAllExperiencesEnabled,
                    vehicleUpdates = if (!hasUnsavedChanges) DataAndPrivacyElementState() else null,
                    connectedServices = if (!hasUnsavedChanges) DataAndPrivacyElementState() else null,
                    maintenance = if (!hasUnsavedChanges) DataAndPrivacyElementState() else null,
                    newsAndEvents = if (!hasUnsavedChanges) DataAndPrivacyElementState() else null,
                    customerCare = if (!hasUnsavedChanges) DataAndPrivacyElementState() else null,
                    profile = if (!hasUnsavedChanges) DataAndPrivacyElementState() else null,
                    other = if (!hasUnsavedChanges) DataAndPrivacyElementState() else null
                )
            }
        }
    }

    fun updateSelectedTab(selectedTab: DataAndPrivacyTab) {
        state.update(selectedTab = selectedTab)
    }

    /**
     * Unlike the init collector, a successful fetch resets every element override and both section
     * flags whether or not edits are pending. It passes no hasUnsavedChanges. On error only
     * loading is stopped, so the previous user and all local edits stay in state.
     */
    fun refresh() {
        viewModelScope.launch {
            state.startRefreshing()
            when (val result = userRepository.fetchUserData()) {
                is Result.Error -> state.stopLoading()
                is Result.Success -> {
                    val communications = result.data?.preferences?.communications
                    state.update(
                        user = result.data,
                        isAllVehicleAndServicesToggleEnabled = communications.areAnyVehicleAndServicesEnabled(),
                        isAllExperiencesToggleEnabled = communications.areAnyExperiencesEnabled(),
                        vehicleUpdates = DataAndPrivacyElementState(),
                        connectedServices = DataAndPrivacyElementState(),
                        maintenance = DataAndPrivacyElementState(),
                        newsAndEvents = DataAndPrivacyElementState(),
                        customerCare = DataAndPrivacyElementState(),
                        profile = DataAndPrivacyElementState(),
                        other = DataAndPrivacyElementState()
                    )
                    // Called after the update, so the screen already holds the fetched data when
                    // loading ends.
                    state.stopLoading()
                }
            }
        }
    }

    /**
     * The same pattern serves every consent toggle. The new value is the negation of the local
     * override combined with the stored consent through effective. It is always written as a
     * non-null Boolean, so the save path uses it instead of the stored consent.
     */
    fun toggleMarketing() {
        val currentEnabled: Boolean? = state.value.marketing
        val privacy: UserPrivacyPreferences? = state.value.user?.preferences?.privacy
        val consent: Boolean? = privacy?.marketingConsent

        state.update(
            marketing = !currentEnabled.effective(consent),
            hasUnsavedChanges = true
        )
    }

    fun toggleSurvey() {
        val currentEnabled: Boolean? = state.value.survey
        val privacy: UserPrivacyPreferences? = state.value.user?.preferences?.privacy
        val consent: Boolean? = privacy?.surveyConsent

        state.update(
            survey = !currentEnabled.effective(consent),
            hasUnsavedChanges = true
        )
    }

    fun toggleProfiling() {
        val currentEnabled: Boolean? = state.value.profiling
        val privacy: UserPrivacyPreferences? = state.value.user?.preferences?.privacy
        val consent: Boolean? = privacy?.profilingConsent

        state.update(
            profiling = !currentEnabled.effective(consent),
            hasUnsavedChanges = true
        )
    }

    fun toggleUploadingPictures() {
        val currentEnabled: Boolean? = state.value.uploadingPictures
        val privacy: UserPrivacyPreferences? = state.value.user?.preferences?.privacy
        val consent: Boolean? = privacy?.pictureConsent

        state.update(
            uploadingPictures = !currentEnabled.effective(consent),
            hasUnsavedChanges = true
        )
    }

    /**
     * Flips only when isEnabled is exactly true; null or false copies current.isEnabled into a
     * fresh element. So toggleVehicleUpdates() with no arguments changes no value, yet still marks
     * hasUnsavedChanges and recomputes the section flag. default carries the stored preference
     * that is handed to effective.
     */
    private fun toggleDataAndPrivacyElement(
        current: DataAndPrivacyElementState,
        default: DataAndPrivacyElementState = DataAndPrivacyElementState(),
        isEnabled: Boolean? = null
    ): DataAndPrivacyElementState {
        return DataAndPrivacyElementState(
            isEnabled = if (isEnabled == true) !current.isEnabled.effective(default.isEnabled)
            else current.isEnabled
        )
    }

    /**
     * The element parameters default to the values already in state. A per-element toggle passes
     * only the element it just changed, and the other elements are read from state. Evaluation
     * stops at the first element that reports enabled.
     */
    private fun isVehicleAndServicesSectionEnabled(
        state: DataAndPrivacyState,
        vehicleUpdates: DataAndPrivacyElementState = state.vehicleUpdates,
        connectedServices: DataAndPrivacyElementState = state.connectedServices,
        maintenance: DataAndPrivacyElementState = state.maintenance
    ): Boolean {
        val communications: UserCommunicationsPreferences? =
            state.user?.preferences?.communications
        // The section counts as enabled while any of its elements is enabled. Example: all
        // elements toggled to false gives false.
        return vehicleUpdates.effectiveIsEnabled(communications?.vehicleUpdatesPreference)
                || connectedServices.effectiveIsEnabled(communications?.connectedServicesPreference)
                || maintenance.effectiveIsEnabled(communications?.maintenancePreference)
    }

    /**
     * Same rule for the four experience elements: the section is enabled while any one of them is.
     * Callers override only the element they changed.
     */
    private fun isExperiencesSectionEnabled(
        state: DataAndPrivacyState,
        newsAndEvents: DataAndPrivacyElementState = state.newsAndEvents,
        customerCare: DataAndPrivacyElementState = state.customerCare,
        profile: DataAndPrivacyElementState = state.profile,
        other: DataAndPrivacyElementState = state.other
    ): Boolean {
        val communications: UserCommunicationsPreferences? =
            state.user?.preferences?.communications
        return newsAndEvents.effectiveIsEnabled(communications?.newsAndEventsPreference)
                || customerCare.effectiveIsEnabled(communications?.customerCarePreference)
                || profile.effectiveIsEnabled(communications?.profilePreference)
                || other.effectiveIsEnabled(communications?.otherPreference)
    }

    /**
     * The direction comes from the section flag alone, not from the elements. When the flag is
     * true, every element gets an explicit false. toUserCommunicationsPreferences then prefers
     * that false over the stored preference, so a save turns all three off.
     */
    fun toggleAllVehicleAndServices() {
        val isAllVehicleAndServicesEnabled = state.value.isAllVehicleAndServicesToggleEnabled
        if (isAllVehicleAndServicesEnabled) {
            val default = DataAndPrivacyElementState(false)
            state.update(
                isAllVehicleAndServicesToggleEnabled = false,
                vehicleUpdates = default,
                connectedServices = default,
                maintenance = default,
                hasUnsavedChanges = true
            )
        } else {
            // Switching on writes an explicit true to each element, so a save sends true for
            // all of them.
            val enabled = DataAndPrivacyElementState(true)
            state.update(
                isAllVehicleAndServicesToggleEnabled = true,
                vehicleUpdates = enabled,
                connectedServices = enabled,
                maintenance = enabled,
                hasUnsavedChanges = true
            )
        }
    }

    /**
     * Builds the new element from the local override and the stored vehicleUpdatesPreference. It
     * then recomputes the section flag with that new element in place of the one still in state,
     * and writes both in one update so they cannot disagree. Example: if the other two elements
     * evaluate to false and this one becomes false, the section flag becomes false.
     */
    fun toggleVehicleUpdates(
        isEnabled: Boolean? = null,
        isAppEnabled: Boolean? = null,
        isEmailEnabled: Boolean? = null,
        isPhoneEnabled: Boolean? = null
    ) {
        val currentVehicleUpdates = state.value.vehicleUpdates
        val defaultVehicleUpdates = DataAndPrivacyElementState(
            isEnabled = state.value.user?.preferences?.communications?.vehicleUpdatesPreference
        )
        val vehicleUpdates: DataAndPrivacyElementState = toggleDataAndPrivacyElement(
            current = currentVehicleUpdates,
            default = defaultVehicleUpdates,
            isEnabled = isEnabled
        )

        val isAllEnabled = isVehicleAndServicesSectionEnabled(
            state = state.value,
            vehicleUpdates = vehicleUpdates
        )

        state.update(
            vehicleUpdates = vehicleUpdates,
            isAllVehicleAndServicesToggleEnabled = isAllEnabled,
            hasUnsavedChanges = true
        )
    }

    /**
     * Same flow as toggleVehicleUpdates, using connectedServicesPreference as the stored fallback
     * and recomputing the vehicle-and-services flag.
     */
    fun toggleConnectedServices(
        isEnabled: Boolean? = null,
        isAppEnabled: Boolean? = null,
        isEmailEnabled: Boolean? = null,
        isPhoneEnabled: Boolean? = null
    ) {
        val currentConnectedServices = state.value.connectedServices
        val defaultConnectedServices = DataAndPrivacyElementState(
            isEnabled = state.value.user?.preferences?.communications?.connectedServicesPreference
        )
        val connectedServices: DataAndPrivacyElementState = toggleDataAndPrivacyElement(
            current = currentConnectedServices,
            default = defaultConnectedServices,
            isEnabled = isEnabled
        )

        val isAllEnabled = isVehicleAndServicesSectionEnabled(
            state = state.value,
            connectedServices = connectedServices
        )

        state.update(
            connectedServices = connectedServices,
            isAllVehicleAndServicesToggleEnabled = isAllEnabled,
            hasUnsavedChanges = true
        )
    }

    /**
     * Same flow as toggleVehicleUpdates, using maintenancePreference as the stored fallback.
     */
    fun toggleMaintenance(
        isEnabled: Boolean? = null,
        isAppEnabled: Boolean? = null,
        isEmailEnabled: Boolean? = null,
        isPhoneEnabled: Boolean? = null
    ) {
        val currentMaintenance = state.value.maintenance
        val defaultMaintenance = DataAndPrivacyElementState(
            isEnabled = state.value.user?.preferences?.communications?.maintenancePreference
        )
        val maintenance: DataAndPrivacyElementState = toggleDataAndPrivacyElement(
            current = currentMaintenance,
            default = defaultMaintenance,
            isEnabled = isEnabled
        )

        val isAllEnabled = isVehicleAndServicesSectionEnabled(
            state = state.value,
            maintenance = maintenance
        )

        state.update(
            maintenance = maintenance,
            isAllVehicleAndServicesToggleEnabled = isAllEnabled,
            hasUnsavedChanges = true
        )
    }

    /**
     * As in toggleAllVehicleAndServices, the direction comes from the section flag. Switching off
     * writes an explicit false to each of the four elements, so a save overrides their stored
     * preferences.
     */
    fun toggleAllExperiences() {
        val isAllExperiencesEnabled = state.value.isAllExperiencesToggleEnabled
        if (isAllExperiencesEnabled) {
            val default = DataAndPrivacyElementState(false)
            state.update(
                isAllExperiencesToggleEnabled = false,
                newsAndEvents = default,
                customerCare = default,
                profile = default,
                other = default,
                hasUnsavedChanges = true
            )
        } else {
            // Switching on writes an explicit true to all four elements, so a save sends true for
            // all of them.
            val enabled = DataAndPrivacyElementState(true)
            state.update(
                isAllExperiencesToggleEnabled = true,
                newsAndEvents = enabled,
                customerCare = enabled,
                profile = enabled,
                other = enabled,
                hasUnsavedChanges = true
            )
        }
    }

    /**
     * Same flow as toggleVehicleUpdates, but the section flag recomputed here is the experiences
     * one, built from the four experience elements.
     */
    fun toggleNewsAndEvents(
        isEnabled: Boolean? = null,
        isAppEnabled: Boolean? = null,
        isEmailEnabled: Boolean? = null,
        isPhoneEnabled: Boolean? = null
    ) {
        val currentNewsAndEvents = state.value.newsAndEvents
        val defaultNewsAndEvents = DataAndPrivacyElementState(
            isEnabled = state.value.user?.preferences?.communications?.newsAndEventsPreference
        )
        val newsAndEvents: DataAndPrivacyElementState = toggleDataAndPrivacyElement(
            current = currentNewsAndEvents,
            default = defaultNewsAndEvents,
            isEnabled = isEnabled
        )

        val isAllEnabled = isExperiencesSectionEnabled(
            state = state.value,
            newsAndEvents = newsAndEvents
        )

        state.update(
            newsAndEvents = newsAndEvents,
            isAllExperiencesToggleEnabled = isAllEnabled,
            hasUnsavedChanges = true
        )
    }

    /**
     * Same flow as toggleNewsAndEvents, using customerCarePreference as the stored fallback.
     */
    fun toggleCustomerCare(
        isEnabled: Boolean? = null,
        isAppEnabled: Boolean? = null,
        isEmailEnabled: Boolean? = null,
        isPhoneEnabled: Boolean? = null
    ) {
        val currentCustomerCare = state.value.customerCare
        val defaultCustomerCare = DataAndPrivacyElementState(
            isEnabled = state.value.user?.preferences?.communications?.customerCarePreference
        )
        val customerCare: DataAndPrivacyElementState = toggleDataAndPrivacyElement(
            current = currentCustomerCare,
            default = defaultCustomerCare,
            isEnabled = isEnabled
        )

        val isAllEnabled = isExperiencesSectionEnabled(
            state = state.value,
            customerCare = customerCare
        )

        state.update(
            customerCare = customerCare,
            isAllExperiencesToggleEnabled = isAllEnabled,
            hasUnsavedChanges = true
        )
    }

    /**
     * Same flow as toggleNewsAndEvents, using profilePreference as the stored fallback.
     */
    fun toggleProfile(
        isEnabled: Boolean? = null,
        isAppEnabled: Boolean? = null,
        isEmailEnabled: Boolean? = null,
        isPhoneEnabled: Boolean? = null
    ) {
        val currentProfile = state.value.profile
        val defaultProfile = DataAndPrivacyElementState(
            isEnabled = state.value.user?.preferences?.communications?.profilePreference
        )
        val profile: DataAndPrivacyElementState = toggleDataAndPrivacyElement(
            current = currentProfile,
            default = defaultProfile,
            isEnabled = isEnabled
        )

        val isAllEnabled = isExperiencesSectionEnabled(
            state = state.value,
            profile = profile
        )

        state.update(
            profile = profile,
            isAllExperiencesToggleEnabled = isAllEnabled,
            hasUnsavedChanges = true
        )
    }

    /**
     * Same flow as toggleNewsAndEvents, using otherPreference as the stored fallback.
     */
    fun toggleOther(
        isEnabled: Boolean? = null,
        isAppEnabled: Boolean? = null,
        isEmailEnabled: Boolean? = null,
        isPhoneEnabled: Boolean? = null
    ) {
        val currentOther = state.value.other
        val defaultOther = DataAndPrivacyElementState(
            isEnabled = state.value.user?.preferences?.communications?.otherPreference
        )
        val other: DataAndPrivacyElementState = toggleDataAndPrivacyElement(
            current = currentOther,
            default = defaultOther,
            isEnabled = isEnabled
        )

        val isAllEnabled = isExperiencesSectionEnabled(
            state = state.value,
            other = other
        )

        state.update(
            other = other,
            isAllExperiencesToggleEnabled = isAllEnabled,
            hasUnsavedChanges = true
        )
    }

    /**
     * Follows the consent-toggle pattern of toggleMarketing, applied to the event invitation
     * consent.
     */
    fun toggleInvitationConsent() {
        val currentEnabled: Boolean? = state.value.eventInvitationConsent
        val privacy: UserPrivacyPreferences? = state.value.user?.preferences?.privacy
        val consent: Boolean? = privacy?.eventInvitationConsent

        state.update(
            eventInvitationConsent = !currentEnabled.effective(consent),
            hasUnsavedChanges = true
        )
    }

    fun updateDataAndPrivacy() {
        viewModelScope.launch {
            state.startLoading()
            // The snapshot is taken after startLoading, and both requests and shouldDelete are
            // built from it. Edits made while the save runs are not part of this request.
            val newState = state.value

            val consentUploadingPictures = newState.user?.preferences?.privacy?.pictureConsent
            // The override wins over the stored consent. Example: stored true with local false
            // gives shouldDelete true, and stored true with no override gives no delete. Stored
            // null with local false also gives no delete, since only a change away from an
            // explicit true counts.
            val newUploadingPictures = newState.uploadingPictures ?: consentUploadingPictures
            // Picture consent revoked: the stored picture has to be removed
            val shouldDelete =
                (consentUploadingPictures == true && newUploadingPictures == false)

            // Both updates run concurrently inside coroutineScope, and both are awaited before
            // either result is checked. One can therefore succeed while the other fails.
            val (resultPrivacy, resultCommunications) = coroutineScope {
                val deferredPrivacy = async {
                    userRepository.updateUserPrivacyPreferences(newState.toUserPrivacyPreferences())
                }

                val deferredCommunications = async {
                    userRepository.updateUserCommunicationsPreferences(
                        newState.toUserCommunicationsPreferences()
                    )
                }

                deferredPrivacy.await() to deferredCommunications.await()
            }

            // Any failure sends OnError and returns before the picture is cleared and before
            // hasUnsavedChanges is reset, so the edits stay pending for another save. Because the
            // channel is rendezvous, stopLoading runs only once the event has been received.
            if (resultPrivacy is Result.Error || resultCommunications is Result.Error) {
                _eventsChannel.send(DataAndPrivacyEvents.OnError)
                state.stopLoading()
                return@launch
            }

            // Reached only when both preference updates succeeded. A failed picture update sends
            // OnError but does not stop the flow, so the edits are still marked as saved below.
            if (shouldDelete) {
                val pictureResult = userRepository.updateUserPicture("")
                if (pictureResult is Result.Error) {
                    _eventsChannel.send(DataAndPrivacyEvents.OnError)
                }
            }

            // Cleared before the refetch is launched. A user that getUserData emits afterwards is
            // then handled by the init collector as having no pending edits, which resets the
            // element overrides and section flags.
            state.update(hasUnsavedChanges = false)
            // Launched as a separate coroutine so stopLoading does not wait for the fetch. Its
            // Result is discarded here.
            viewModelScope.launch { userRepository.fetchUserData() }
            state.stopLoading()
        }
    }

    /**
     * Each consent takes the local override when set and otherwise the stored value. If both are
     * null, the field is built as null.
     */
    private fun DataAndPrivacyState.toUserPrivacyPreferences() = UserPrivacyPreferences(
        marketingConsent = marketing ?: user?.preferences?.privacy?.marketingConsent,
        profilingConsent = profiling ?: user?.preferences?.privacy?.profilingConsent,
        surveyConsent = survey ?: user?.preferences?.privacy?.surveyConsent,
        pictureConsent = uploadingPictures ?: user?.preferences?.privacy?.pictureConsent,
        eventInvitationConsent = eventInvitationConsent ?: user?.preferences?.privacy?.eventInvitationConsent
    )

    /**
     * Same merge for the seven communication elements: an element's isEnabled wins over the stored
     * preference. After a section toggle every element of that section is non-null, so its stored
     * values are ignored on save.
     */
    private fun DataAndPrivacyState.toUserCommunicationsPreferences() = UserCommunicationsPreferences(
        vehicleUpdatesPreference = vehicleUpdates.isEnabled
            ?: user?.preferences?.communications?.vehicleUpdatesPreference,
        connectedServicesPreference = connectedServices.isEnabled
            ?: user?.preferences?.communications?.connectedServicesPreference,
        maintenancePreference = maintenance.isEnabled
            ?: user?.preferences?.communications?.maintenancePreference,
        newsAndEventsPreference = newsAndEvents.isEnabled
            ?: user?.preferences?.communications?.newsAndEventsPreference,
        customerCarePreference = customerCare.isEnabled
            ?: user?.preferences?.communications?.customerCarePreference,
        profilePreference = profile.isEnabled
            ?: user?.preferences?.communications?.profilePreference,
        otherPreference = other.isEnabled
            ?: user?.preferences?.communications?.otherPreference
    )
}
