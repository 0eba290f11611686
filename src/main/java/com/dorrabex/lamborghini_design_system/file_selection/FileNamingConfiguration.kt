package com.dorrabex.lamborghini_design_system.file_selection

/**
 * Configuration that governs the naming of files selected by the generic file picker.
 *
 * @property customName: Custom name that will be assigned to the file - (default: null).
 * @property autoAppendUuid: Whether a UUID should be appended to the file name (default: true).
 * @property limitUuidLengthTo: Maximum length of the UUID that will be appended to the file name - (default: null).
 * @property useSelectedFileNameIfAvailable: Whether the selected file's name should be used if available (default: true).
 */
data class FileNamingConfiguration(
    val customName: String? = null,
    val autoAppendUuid: Boolean = true,
    val limitUuidLengthTo: Int? = null,
    val useSelectedFileNameIfAvailable: Boolean = true,
)
