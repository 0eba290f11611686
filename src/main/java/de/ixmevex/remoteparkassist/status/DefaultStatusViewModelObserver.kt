/*
 * Shows status configurations in three text views of a status layout: disclaimer, primary and
 * secondary text. Each callback assigns the text and then makes the view VISIBLE only when the
 * configuration is not hidden and its text is non-empty, otherwise GONE. Parking-state changes are
 * ignored.
 */
package de.ixmevex.remoteparkassist.status

import android.view.View
import technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ParkingState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver

class DefaultStatusViewModelObserver(val binding: LayoutStatusDefaultBinding) : StatusViewModelObserver {

    private fun isConfigurationVisible(configuration: StatusConfiguration): Boolean {
        // Both conditions are needed. hidden=false with empty text gives false, and hidden=true
        // with text also gives false.
        return !configuration.hidden && configuration.text.isNotEmpty()
    }

    override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
        with(binding.textViewDisclaimerStatusDefault) {
            // The text is assigned even when the view ends up GONE.
            text = newDisclaimerConfiguration.text
            visibility = if (isConfigurationVisible(newDisclaimerConfiguration)) View.VISIBLE else View.GONE
        }
    }

    override fun primaryStatusConfigurationDidChange(newPrimaryStatusConfiguration: StatusConfiguration) {
        with(binding.textViewPrimaryTextStatusDefault) {
            text = newPrimaryStatusConfiguration.text
            visibility = if (isConfigurationVisible(newPrimaryStatusConfiguration)) View.VISIBLE else View.GONE
        }
    }

    /**
     * This layout has no view for the parking state.
     */
    override fun parkingStateDidChange(newParkingState: ParkingState) {
        // no-op.
    }

    override fun secondaryStatusConfigurationDidChange(newSecondaryStatusConfiguration: StatusConfiguration) {
        with(binding.textViewSecondaryTextStatusDefault) {
            text = newSecondaryStatusConfiguration.text
            visibility = if (isConfigurationVisible(newSecondaryStatusConfiguration)) View.VISIBLE else View.GONE
        }
    }
}
