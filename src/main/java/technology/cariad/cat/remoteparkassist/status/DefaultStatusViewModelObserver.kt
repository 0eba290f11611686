/*
 * Mirrors status configuration updates onto the three text views of the bound default status
 * layout. The primary, secondary and disclaimer callbacks each copy the configuration text into
 * their own view. They then show that view only when the configuration is not hidden and its text
 * is non-empty. Parking state updates leave the layout unchanged. The binding is the only state
 * held, so the callbacks can arrive in any order.
 */
package technology.cariad.cat.remoteparkassist.status

import android.view.View

import technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ParkingState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver

class DefaultStatusViewModelObserver(val binding: LayoutStatusDefaultBinding) :
    StatusViewModelObserver {

    override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
        binding.textViewPrimaryTextStatusDefault.apply {
            text = newStatusConfiguration.text
            // GONE rather than INVISIBLE, so a collapsed status takes no layout space; for
            // example, hidden=false with empty text still gives GONE.
            visibility = if (newStatusConfiguration.shouldBeVisible()) View.VISIBLE else View.GONE
        }
    }

    override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
        binding.textViewSecondaryTextStatusDefault.apply {
            text = newStatusConfiguration.text
            visibility = if (newStatusConfiguration.shouldBeVisible()) View.VISIBLE else View.GONE
        }
    }

    override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
        binding.textViewDisclaimerStatusDefault.apply {
            text = newDisclaimerConfiguration.text
            visibility = if (newDisclaimerConfiguration.shouldBeVisible()) View.VISIBLE else View.GONE
        }
    }

    override fun parkingStateDidChange(newParkingState: ParkingState) {
        // Nothing to do here
    }

    /**
     * One visibility rule shared by all three callbacks, so a change here affects every status
     * view.
     */
    private fun StatusConfiguration.shouldBeVisible() = !hidden && text.isNotEmpty()

}
