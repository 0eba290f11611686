/*
 * Sealed event type for this screen; its only case, OnError, carries no data.
 */
package com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen

sealed interface DataAndPrivacyEvents {
    data object OnError : DataAndPrivacyEvents
}
