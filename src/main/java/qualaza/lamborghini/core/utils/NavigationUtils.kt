package qualaza.lamborghini.core.utils

import androidx.navigation.NavAction
import androidx.navigation.NavController

/**
 * Function version to manage than more than one navigation click from same screen
 */
fun NavController.navigateSafe(actionId: Int) {
    val action: NavAction? = currentDestination?.getAction(actionId)
    // Skips the call when the action is unknown here or already reached, so a repeated tap does
    // not throw.
    if (action != null && currentDestination?.id != action.destinationId) {
        navigate(actionId)
    }
}
