/*
 * Base for reconnect screens that holds three view models and keeps subclass-supplied observers
 * attached to them only while the fragment is resumed. onResume adds each non-null observer to its
 * non-null view model, and onPause removes them. A view model or observer assigned after onResume
 * is not observed until the next resume.
 */
package de.ixmevex.remoteparkassist.screen.reconnect

import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.ViewModelFragment
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ReconnectScreenViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.ReconnectScreenViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModel
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class ReconnectScreenFragment : ViewModelFragment<RootViewModel>() {

    // region ViewModels
    var backNavigationViewModel: BackNavigationViewModel? = null
        /**
         * Only code in this module can assign the view models. Set them before onResume, because
         * that is where observers are attached.
         */
        internal set
    var reconnectScreenViewModel: ReconnectScreenViewModel? = null
        internal set
    var statusViewModel: StatusViewModel? = null
        internal set
    // endregion

    init {
        // Each instance gets its own RootViewModel, including one the framework recreates.
        viewModel = RootViewModel()
    }

    // region Lifecycle
    override fun onPause() {
        // Observers are removed before super.onPause, in the reverse of the order onResume adds
        // them.
        backNavigationViewModelObserver?.let { backNavigationViewModel?.removeObserver(it) }
        reconnectScreenViewModelObserver?.let { reconnectScreenViewModel?.removeObserver(it) }
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }
        super.onPause()
    }

    override fun onResume() {
        // super.onResume runs first, then the status, reconnect and back-navigation observers are
        // added in that order.
        super.onResume()
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        reconnectScreenViewModelObserver?.let { reconnectScreenViewModel?.addObserver(it, true) }
        backNavigationViewModelObserver?.let { backNavigationViewModel?.addObserver(it, true) }
    }
    // endregion

    // region ViewModelObserverFragment
    abstract val backNavigationViewModelObserver: BackNavigationViewModelObserver?
    abstract val reconnectScreenViewModelObserver: ReconnectScreenViewModelObserver?
    abstract val statusViewModelObserver: StatusViewModelObserver?
    // endregion
}
