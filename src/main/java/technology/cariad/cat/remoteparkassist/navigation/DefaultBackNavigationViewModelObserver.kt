/*
 * Shows the toolbar back button when back navigation is enabled and sets it to GONE otherwise;
 * with a null binding each update is skipped.
 */
package technology.cariad.cat.remoteparkassist.navigation

import android.view.View
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver

class DefaultBackNavigationViewModelObserver(
    private val binding: RpaLayoutToolbarDefaultBinding?
) : BackNavigationViewModelObserver {
    override fun backNavigationEnabled(isEnabled: Boolean) {
        binding?.imageButtonBackNavigationToolbarDefault?.visibility =
            if (isEnabled) View.VISIBLE else View.GONE
    }
}
