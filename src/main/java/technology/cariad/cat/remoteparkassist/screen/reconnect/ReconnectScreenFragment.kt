/*
 * Base for reconnect screens that attaches subclass-supplied observers for status, reconnect and
 * back navigation to their view models while resumed, and detaches them in reverse order on pause.
 * The view models are set from within the module; a null observer or view model skips that pair.
 */
package technology.cariad.cat.remoteparkassist.screen.reconnect

import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.ViewModelFragment
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ReconnectScreenViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ReconnectScreenViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class ReconnectScreenFragment : ViewModelFragment<RootViewModel>() {

    override fun onResume() {
        super.onResume()

        // Registration happens after super.onResume, so attaching starts only once the parent's
        // resume work is done.
        statusViewModelObserver?.let {
            statusViewModel?.addObserver(it, true)
        }
        reconnectScreenViewModelObserver?.let {
            reconnectScreenViewModel?.addObserver(it, true)
        }
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.addObserver(it, true)
        }

    }

    override fun onPause() {
        // Removed before super.onPause, in the reverse of the attach order.
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.removeObserver(it)
        }
        reconnectScreenViewModelObserver?.let {
            reconnectScreenViewModel?.removeObserver(it)
        }
        statusViewModelObserver?.let {
            statusViewModel?.removeObserver(it)
        }

        super.onPause()
    }

    /**
     * Subclasses supply these; they must be set before onResume to be attached.
     */
    abstract val statusViewModelObserver: StatusViewModelObserver?
    abstract val reconnectScreenViewModelObserver: ReconnectScreenViewModelObserver?
    abstract val backNavigationViewModelObserver: BackNavigationViewModelObserver?

    var statusViewModel: StatusViewModel? = null
        internal set
    var reconnectScreenViewModel: ReconnectScreenViewModel? = null
        internal set
    var backNavigationViewModel: BackNavigationViewModel? = null
        internal set

    /**
     * Runs at construction after the property initializers above, giving the inherited viewModel a
     * RootViewModel.
     */
    init {
        viewModel = RootViewModel()
    }
}
