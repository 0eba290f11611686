/*
 * Binds one document to an item-click callback; calling it with no arguments passes the document's
 * id, name and format, in that order.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument

internal class ItemClickAction(
    private val onItemClick: (String, String, String) -> Unit,
    private val document: VehicleDocument,
) : Function0<Unit> {
    override fun invoke() {
        onItemClick(
            document.id,
            document.name,
            document.format,
        )
    }
}
