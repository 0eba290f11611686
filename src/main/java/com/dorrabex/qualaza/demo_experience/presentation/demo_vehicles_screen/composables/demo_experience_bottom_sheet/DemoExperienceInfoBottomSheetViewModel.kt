/*
 * Records that the demo experience info sheet has been seen by reading a boolean flag through
 * PreferencesManager and writing true only when the read returns false.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.composables.demo_experience_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.storage.PreferencesManager

import kotlinx.coroutines.launch

class DemoExperienceInfoBottomSheetViewModel(private val preferencesManager: PreferencesManager) :
	ViewModel() {

	// Sets the has_user_seen_demo_experience_info_sheet key to true if it isn't set yet
	fun checkIfHasSeenModalAutomaticallyAndSet() {
		// The read and the write run in viewModelScope, so both are cancelled if the ViewModel is
		// cleared before they finish.
		viewModelScope.launch {
			val hasUserSeenModal = preferencesManager.getBooleanOnce(
				key = "has_user_seen_demo_experience_info_sheet",
			)

			if (!hasUserSeenModal) {
				preferencesManager.putBoolean(
					key = "has_user_seen_demo_experience_info_sheet",
					value = true,
				)
			}
		}
	}
}
