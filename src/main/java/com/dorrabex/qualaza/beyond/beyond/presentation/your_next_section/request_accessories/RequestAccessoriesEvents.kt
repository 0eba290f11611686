/*
 * Sealed set of two outcomes of the request: success or failure.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories

sealed interface RequestAccessoriesEvents {
    object OnRequestSuccessful: RequestAccessoriesEvents
    object OnRequestFailed: RequestAccessoriesEvents
}
