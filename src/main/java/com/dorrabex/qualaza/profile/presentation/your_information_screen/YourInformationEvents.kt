/*
 * Defines one-off screen events as payload-free objects, which a sealed interface lets a collector
 * match exhaustively.
 */
package com.dorrabex.qualaza.profile.presentation.your_information_screen

sealed interface YourInformationEvents {
    data object OnApplyChangesError : YourInformationEvents
    data object OnSuccessfulVerificationEmail: YourInformationEvents
    data object OnSuccessfulVerificationPhone: YourInformationEvents
    data object ClearFocus: YourInformationEvents
}
