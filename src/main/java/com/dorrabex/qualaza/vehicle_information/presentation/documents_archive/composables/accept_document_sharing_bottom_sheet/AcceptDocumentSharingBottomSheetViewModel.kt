/*
 * Records consent to dealer document sharing by storing true under a preferences key. The write
 * runs in viewModelScope, so it is tied to this ViewModel's lifetime, and this class never writes
 * false.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.accept_document_sharing_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.storage.PreferencesManager

import kotlinx.coroutines.launch

class AcceptDocumentSharingBottomSheetViewModel(
    private val preferencesManager: PreferencesManager
) : ViewModel() {
    fun onUserAcceptedDocumentSharing() {
        viewModelScope.launch {
            preferencesManager.putBoolean(
                "pref_dealer_document_sharing",
                true
            )
        }
    }
}
