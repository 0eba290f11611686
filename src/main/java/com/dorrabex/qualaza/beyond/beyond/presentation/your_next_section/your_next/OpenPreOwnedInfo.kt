/*
 * Navigates to a web view for the view model's pre-owned info url, passing true and an empty
 * string.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

suspend fun openPreOwnedInfo(
    viewModel: YourNextViewModel,
    onNavigation: (YourNextActions.YourNextNavigation) -> Unit
) {
    onNavigation(
        YourNextActions.YourNextNavigation.OnWebView(viewModel.getPreOwnedInfoUrl(), true, "")
    )
}
