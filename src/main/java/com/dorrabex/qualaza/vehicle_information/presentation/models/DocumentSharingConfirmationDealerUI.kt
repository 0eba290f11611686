package com.dorrabex.qualaza.vehicle_information.presentation.models

/**
 * Models the selected dealer in the sharing flow confirmation step.
 */
data class DocumentSharingConfirmationDealerUI(
    val id: String,
    val name: String,
    val formatedLocation: String,
)
