/*
 * Builds the detail link by appending the view model's pre-owned query to the selected car's url,
 * then navigates to it.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

suspend fun openPreOwnedViewDetail(
    viewModel: YourNextViewModel,
    onNavigation: (YourNextActions.YourNextNavigation) -> Unit,
    action: YourNextActions.YourNextInteraction
) {
    val query = viewModel.getPreOwnedQuery()
    onNavigation(
        YourNextActions.YourNextNavigation.OnPreOwnedViewDetailClick(
            (action as YourNextActions.YourNextInteraction.OnPreownedSelected).url + query
        )
    )
}
