/*
 * Forwards to the view model's isLocationAllowed, always with the argument true.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

suspend fun checkLocationAllowed(viewModel: YourNextViewModel) {
    viewModel.isLocationAllowed(true)
}
