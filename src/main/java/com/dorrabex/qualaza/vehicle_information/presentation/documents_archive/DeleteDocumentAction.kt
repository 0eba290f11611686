/*
 * Binds one document to a delete callback; calling it with no arguments passes that document's id
 * and then its name, in that order.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument

internal class DeleteDocumentAction(
    private val onDeleteDocumentById: (String, String) -> Unit,
    private val document: VehicleDocument,
) : Function0<Unit> {
    override fun invoke() {
        onDeleteDocumentById(
            document.id,
            document.name,
        )
    }
}
