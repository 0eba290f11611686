/*
 * Holds one toggle's value, where null means no value has been set.
 */
package com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen

data class DataAndPrivacyElementState(
    val isEnabled: Boolean? = null
)
