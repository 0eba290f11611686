/*
 * Declares one-off screen events; only a failure to apply changes exists.
 */
package com.dorrabex.qualaza.profile.presentation.about_you_screen

sealed interface AboutYouEvents {
    data object OnApplyChangesError : AboutYouEvents
}
