/*
 * Binds one document to a checked-change callback, so calling it with no arguments reports that
 * document's id.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument

internal class CheckedChangeAction(
    private val onCheckedChange: (String) -> Unit,
    private val document: VehicleDocument,
) : Function0<Unit> {
    override fun invoke() {
        onCheckedChange(
            document.id,
        )
    }
}
