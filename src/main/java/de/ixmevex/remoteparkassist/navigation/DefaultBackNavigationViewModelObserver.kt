/*
 * Shows or hides the default toolbar's back button whenever the generated back-navigation view
 * model reports whether back navigation is enabled.
 */
package de.ixmevex.remoteparkassist.navigation

import android.view.View
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver

class DefaultBackNavigationViewModelObserver(
    private val binding: RpaLayoutToolbarDefaultBinding?
) : BackNavigationViewModelObserver {
    override fun backNavigationEnabled(isEnabled: Boolean) {
        // A null binding makes this a no-op, and GONE also removes the button's space from the
        // toolbar layout.
        binding?.imageButtonBackNavigationToolbarDefault?.visibility =
            if (isEnabled) View.VISIBLE else View.GONE
    }
}
