/*
 * Declares the preferences screen's actions as a sealed hierarchy, so a `when` over them can be
 * checked for completeness.
 */
package com.dorrabex.qualaza.profile.presentation.preferences_screen

sealed interface PreferencesActions {
    sealed interface Interaction : PreferencesActions {
        data object OnGoToUnits : Interaction
        data object OnGoToAppPermissions : Interaction
        data object OnGoToDataAndPrivacy : Interaction
        data object OnGoBack : Interaction
    }

    /**
     * Mirrors Interaction object for object, with the same four names kept as separate types.
     */
    sealed interface Navigation : PreferencesActions {
        data object OnGoToUnits : Navigation
        data object OnGoToAppPermissions : Navigation
        data object OnGoToDataAndPrivacy : Navigation
        data object OnGoBack : Navigation
    }
}
