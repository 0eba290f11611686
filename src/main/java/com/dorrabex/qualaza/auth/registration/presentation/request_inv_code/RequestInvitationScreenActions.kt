/*
 * The two events the invitation screen raises: leaving through the toolbar icon, or opening a file
 * chooser that reports to the carried callback.
 */
package com.dorrabex.qualaza.auth.registration.presentation.request_inv_code

import com.dorrabex.lamborghini_design_system.file_selection.RichFile

sealed interface RequestInvitationScreenActions {
    data object OnHeadingToolbarIconClick : RequestInvitationScreenActions

    data class OnShowFileChooser(val onFilesSelected: (List<RichFile>) -> Unit) :
        RequestInvitationScreenActions
}
