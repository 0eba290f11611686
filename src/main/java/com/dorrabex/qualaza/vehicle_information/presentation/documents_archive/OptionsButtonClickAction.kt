/*
 * Binds one document to an options-button callback. Calling it with no arguments passes the
 * document's id, its name and its sharedWith list, in that order, so the receiver gets everything
 * needed to show sharing options for that document.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument

internal class OptionsButtonClickAction(
    private val onOptionsButtonClick: (String, String, List<SharedWithOption>) -> Unit,
    private val document: VehicleDocument,
) : Function0<Unit> {
    override fun invoke() {
        onOptionsButtonClick(
            document.id,
            document.name,
            document.sharedWith,
        )
    }
}
