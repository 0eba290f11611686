/*
 * Click callback for one entry in the custom-color row. It keeps the entry's index and color, and
 * on invoke reports either an insert-new-color action or a color-click action through onAction.
 */
package com.dorrabex.qualaza.home_page.presentation

import com.dorrabex.qualaza.home_page.presentation.actions.EditDashboardActions
import com.dorrabex.qualaza.home_page.presentation.states.EditDashboardState

internal class CustomColorClickHandler(
    private val index: Int,
    private val state: EditDashboardState,
    private val onAction: (EditDashboardActions) -> Unit,
    private val color: Long
) : () -> Unit {
    override fun invoke() {
        handleClick()
    }

    // The last entry of the list is the "add custom color" item
    fun handleClick() {
        // The size is read at click time, so with 4 entries index 3 inserts and indices 0 to 2
        // report their color; an empty list gives -1, which matches no index.
        if (index == state.customColorsList.size - 1) {
            onAction(EditDashboardActions.OnInsertNewCustomColor)
        } else {
            onAction(EditDashboardActions.OnCustomColorClick(color))
        }
    }

}
