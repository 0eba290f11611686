/*
 * One-off events the pass detail view model sends to its screen.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail

sealed interface PassDetailEvents {
    data class OnPassJwtGenerated(val jwt: String) : PassDetailEvents
}
