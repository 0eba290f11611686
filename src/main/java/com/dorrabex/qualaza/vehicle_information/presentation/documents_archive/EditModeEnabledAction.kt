/*
 * Wraps a Boolean callback as a Function1 that forwards the enabled flag unchanged to
 * onEditModeEnabled.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

internal class EditModeEnabledAction(
    private val onEditModeEnabled: (Boolean) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(
        enabled: Boolean,
    ) {
        onEditModeEnabled(
            enabled,
        )
    }
}
