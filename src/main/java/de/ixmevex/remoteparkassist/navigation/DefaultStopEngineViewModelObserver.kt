/*
 * Shows or hides the default toolbar's right action text item whenever the generated view model
 * reports whether the stop-engine button is enabled.
 */
package de.ixmevex.remoteparkassist.navigation

import android.view.View
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver

class DefaultStopEngineViewModelObserver(
    private val binding: RpaLayoutToolbarDefaultBinding?
) : StopEngineViewModelObserver {
    override fun stopEngineButtonEnabled(isEnabled: Boolean) {
        // A null binding makes this a no-op, and GONE also removes the item's space from the
        // toolbar layout.
        binding?.textviewActionItemRightToolbarDefault?.visibility =
            if (isEnabled) View.VISIBLE else View.GONE
    }
}
