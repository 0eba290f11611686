/*
 * Routes status view-model updates to one disclaimer TextView through
 * setTitleFromStatusConfiguration. Secondary-status and disclaimer changes both call it with the
 * same fixed arguments, so whichever update arrives last sets the text, visibility, warning icon
 * and progress bar. Primary-status and parking-state callbacks change nothing.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.observer

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaLongPressMaterialButton
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.setTitleFromStatusConfiguration

import com.dorrabex.qualaza.R

import technology.cariad.cat.remoteparkassist.generatedviewmodels.ParkingState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver

/**
 * isCorrectionDrive selects the correction-drive titles, which embed maxCorrectionDistance. A null
 * reverseButton means the driving status always shows the drive title rather than the revert
 * title.
 */
class PilopaDriveStatusViewModelObserver(
    private val maxCorrectionDistance: String,
    private val textViewDisclaimer: TextView,
    private val warningIcon: ImageView,
    private val isCorrectionDrive: Boolean,
    private val defaultString: String?,
    private val progressBarDriving: ProgressBar,
    private val reverseButton: PilopaLongPressMaterialButton?
) : StatusViewModelObserver {
    override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
        }

    override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
        // White is passed as the warning color, so warning-level statuses keep the same white text
        // as normal ones.
        textViewDisclaimer.setTitleFromStatusConfiguration(
            maxCorrectionDistance,
            newStatusConfiguration,
            warningIcon = warningIcon,
            R.color.white,
            isCorrectionDrive,
            defaultString,
            progressBarDriving,
            reverseButton
        )
    }

    override fun parkingStateDidChange(newParkingState: ParkingState) {
    }

    override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
        textViewDisclaimer.setTitleFromStatusConfiguration(
            maxCorrectionDistance,
            newDisclaimerConfiguration,
            warningIcon = warningIcon,
            R.color.white,
            isCorrectionDrive,
            defaultString,
            progressBarDriving,
            reverseButton
        )
    }
}
