package com.dorrabex.lamborghini_design_system.file_selection

/**
 * Configuration that governs the UI of the disambiguation (camera or file selection) dialog.
 *
 * @property style: Style of the disambiguation dialog (bottom sheet or modal dialog) (default: bottom sheet).
 * @property title: Title of the disambiguation dialog - (default: null).
 * @property chooseDocumentLabel: Name of the "Choose Document" option in the disambiguation dialog - (default: null).
 * @property chooseDocumentLabelPlural: Name of the "Choose Documents" option in the disambiguation dialog (for when multiple documents may be selected) - (default: null).
 * @property choosePhotoLabel: Name of the "Choose Photo" option in the disambiguation dialog - (default: null).
 * @property choosePhotoLabelPlural: Name of the "Choose Photos" option in the disambiguation dialog (for when multiple photos may be selected) - (default: null).
 * @property takePhotoLabel: Name of the "Take Photo" option in the disambiguation dialog - (default: null).
 * @property extraActions: List of extra actions to be displayed in the disambiguation dialog.
 */
data class DisambiguationConfiguration(
    val style: DisambiguationStyle = DisambiguationStyle.BOTTOM_SHEET,
    val title: String? = null,
    val chooseDocumentLabel: String? = null,
    val chooseDocumentLabelPlural: String? = null,
    val choosePhotoLabel: String? = null,
    val choosePhotoLabelPlural: String? = null,
    val takePhotoLabel: String? = null,
    val extraActions: List<DisambiguationExtraAction> = listOf(),
)
