/*
 * Routes the library's status updates into one disclaimer TextView and the widgets that go with
 * it. The disclaimer and secondary status configurations are both rendered through
 * setTitleFromStatusConfiguration with the same arguments and white as the color. Because both
 * write to the same view, whichever callback fires last decides what is shown. The primary status
 * configuration is ignored, and parking state changes are only logged. The correction-drive flag,
 * maximum distance text, default string, progress bar and optional reverse button are fixed at
 * construction and passed along on every update.
 */
package qualaza.lamborghini.dashboard.pilopa.configuration

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.pilopa.utils.setTitleFromStatusConfiguration
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaLongPressMaterialButton
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ParkingState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import timber.log.Timber

class PilopaDriveStatusViewModelObserver(
    private val maxCorrectionDistance: String,
    private val textViewDisclaimer: TextView,
    private val warningIcon: ImageView,
    private val isCorrectionDrive: Boolean,
    private val defaultString: String?,
    private val progressBarDriving: ProgressBar,
    private val reverseButton: PilopaLongPressMaterialButton?
) : StatusViewModelObserver {

    override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
        textViewDisclaimer.setTitleFromStatusConfiguration(
            maxCorrectionDistance = maxCorrectionDistance,
            statusConfiguration = newDisclaimerConfiguration,
            warningIcon,
            R.color.white,
            isCorrectionDrive, defaultString, progressBarDriving, reverseButton
        )
    }

    /**
     * Left empty, so the primary status never reaches the view.
     */
    override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
    }

    override fun parkingStateDidChange(newParkingState: ParkingState) {
        Timber.i("parkingStateDidChange: $newParkingState")
    }

    override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
        textViewDisclaimer.setTitleFromStatusConfiguration(
            maxCorrectionDistance = maxCorrectionDistance,
            statusConfiguration = newStatusConfiguration,
            warningIcon,
            R.color.white,
            isCorrectionDrive, defaultString, progressBarDriving, reverseButton
        )
    }
}
