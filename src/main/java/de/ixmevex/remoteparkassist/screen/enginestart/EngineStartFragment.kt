/*
 * Base for engine-start screens: holds the back-navigation, engine-start and status view models
 * and ties the observers from each subclass to them across the pause and resume cycle. Observers
 * are attached after super.onResume and detached before super.onPause, so they get updates only
 * while the fragment is resumed. The area sizes passed up to the functional-safety parent come
 * from the engine-start control measurement.
 */
package de.ixmevex.remoteparkassist.screen.enginestart

import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.EngineStartViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.EngineStartViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import de.ixmevex.remoteparkassist.screen.FunctionalSafetyFragment
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class EngineStartFragment : FunctionalSafetyFragment() {

    /**
     * Supplied by subclasses; a null observer is simply skipped when attaching and detaching.
     */
    abstract val backNavigationViewModelObserver: BackNavigationViewModelObserver?
    abstract val statusViewModelObserver: StatusViewModelObserver?
    abstract val engineStartViewModelObserver: EngineStartViewModelObserver?

    var backNavigationViewModel: BackNavigationViewModel? = null
        /**
         * Only code in this module can assign the view models; while one is null, the resume and
         * pause hooks do nothing for it.
         */
        internal set
    var engineStartViewModel: EngineStartViewModel? = null
        internal set
    var statusViewModel: StatusViewModel? = null
        internal set

    /**
     * Gives the parent the height and margins of the engine-start control's safety area.
     */
    override val functionalSafetyAreaHeightInPx: Int = FunctionalSafetyMeasurement.EngineStartControl.elementHeightInPx

    override val functionalSafetyStartMarginInPx: Int = FunctionalSafetyMeasurement.EngineStartControl.startMarginInPx
    override val functionalSafetyEndMarginInPx: Int = FunctionalSafetyMeasurement.EngineStartControl.endMarginInPx
    override val functionalSafetyBottomMarginInPx: Int = FunctionalSafetyMeasurement.EngineStartControl.bottomMarginInPx

    init {
        // Set in the constructor, so a root view model exists before any lifecycle callback runs.
        viewModel = RootViewModel()
    }

    override fun onPause() {
        // Removes the observer currently held in each property, so an observer swapped in after it
        // was attached is not the one removed.
        backNavigationViewModelObserver?.also { backNavigationViewModel?.removeObserver(it) }
        engineStartViewModelObserver?.also { engineStartViewModel?.removeObserver(it) }
        statusViewModelObserver?.also { statusViewModel?.removeObserver(it) }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Attaches in the reverse of the detach order in onPause.
        statusViewModelObserver?.also { statusViewModel?.addObserver(it, true) }
        engineStartViewModelObserver?.also { engineStartViewModel?.addObserver(it, true) }
        backNavigationViewModelObserver?.also { backNavigationViewModel?.addObserver(it, true) }
    }
}
