/*
 * Shows the toolbar's right action text when the stop-engine button is enabled and sets it to GONE
 * otherwise; with a null binding each update is skipped.
 */
package technology.cariad.cat.remoteparkassist.navigation

import android.view.View
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver

class DefaultStopEngineViewModelObserver(private val binding: RpaLayoutToolbarDefaultBinding?) :
    StopEngineViewModelObserver {
    override fun stopEngineButtonEnabled(isEnabled: Boolean) {
        binding?.textviewActionItemRightToolbarDefault?.visibility =
            if (isEnabled) View.VISIBLE else View.GONE
    }
}
