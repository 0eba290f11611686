/*
 * Builds the form's address from the device language and opens a file picker for the web view's
 * upload fields. The state is set once in init and only read afterwards. File selection is started
 * on viewModelScope, and its results go back through the callback passed in by the screen.
 */
package com.dorrabex.qualaza.auth.registration.presentation.request_inv_code

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.events.selectFiles
import com.dorrabex.lamborghini_design_system.events.showToast
import com.dorrabex.lamborghini_design_system.file_selection.FilesSelectionHelper
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import com.dorrabex.lamborghini_design_system.file_selection.SelectionMethod

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RequestInvitationScreenViewModel : ViewModel() {
    var requestInvitationScreenState = MutableStateFlow(
        RequestInvitationScreenState()
    )
        private set

    init {
        // Runs at construction, so the screen's first collected value already holds the URL. For
        // example, a device language of "de" gives a URL ending in "/de".
        requestInvitationScreenState.update {
            // Falls back to English when the device has no language set
            val selectedLanguage = Locale.getDefault().language.let { language ->
                if (language.isEmpty()) "en" else language
            }
            it.copy(
                url = "https://www.dorrabex.com/en-en/resource/form/unica/iframe/${selectedLanguage}",
            )
        }
    }

    fun onShowFileChooser(onFilesSelected: (List<RichFile>) -> Unit) {
        // Permits a single image or a single document plus camera photos, with a size limit of
        // 4.5.
        val configuration = FilesSelectionHelper.Configuration.Builder()
            .allowImagesSelection(SelectionMethod.SINGLE)
            .allowDocumentsSelection(SelectionMethod.SINGLE)
            .allowPicturesFromCamera()
            .setMaxFileSize(4.5)
            .build()

        // Selected files go straight to the web view's callback, so the page gets them without
        // passing through the screen state.
        viewModelScope.selectFiles(
            configuration = configuration,
            onFilesExceedingSizeLimitDetected = {
                viewModelScope.launch {
                    // The toast is sent from a coroutine on viewModelScope, and its text is looked
                    // up by translation key.
                    showToast(message = TranslationProvider.translateString("error_file_upload"))
                }
            },
            onFilesSelected = { files ->
                onFilesSelected(files)
            },
        )
    }
}
