/*
 * Serves as the base for finish screens: it holds the four finish-screen view models and pairs
 * each one with an observer that the subclass supplies. In onResume, each non-null observer is
 * added to its non-null view model with notifyOnRegister set, and onPause removes them again in
 * reverse order. If a view model or its observer is still null when onResume runs, that pair stays
 * unregistered until the next resume.
 */
package technology.cariad.cat.remoteparkassist.screen.parkingfinished

import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.ViewModelFragment
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishControlViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class FinishFragment : ViewModelFragment<RootViewModel>() {

    /**
     * The root view model is assigned at construction, so viewModel is already set before any
     * lifecycle callback runs.
     */
    init {
        viewModel = RootViewModel()
    }

    /**
     * The four view models start out null and can be set only from within this module; they are
     * read again at every resume and pause.
     */
    var statusViewModel: StatusViewModel? = null
        internal set

    var finishInfoViewModel: FinishInfoViewModel? = null
        internal set

    var finishControlViewModel: FinishControlViewModel? = null
        internal set

    var backNavigationViewModel: BackNavigationViewModel? = null
        internal set

    // region - observers

    abstract val statusViewModelObserver: StatusViewModelObserver?
    abstract val finishControlViewModelObserver: FinishControlViewModelObserver?
    abstract val finishInfoViewModelObserver: FinishInfoViewModelObserver?
    abstract val backNavigationViewModelObserver: BackNavigationViewModelObserver?

    // endregion - observers

    // region - life cycle

    override fun onResume() {
        // super runs first, so the fragment has fully resumed before any observer is added with
        // notifyOnRegister.
        super.onResume()
        statusViewModelObserver?.let { observer ->
            statusViewModel?.addObserver(observer = observer, notifyOnRegister = true)
        }
        finishInfoViewModelObserver?.let { observer ->
            finishInfoViewModel?.addObserver(observer = observer, notifyOnRegister = true)
        }
        finishControlViewModelObserver?.let { observer ->
            finishControlViewModel?.addObserver(observer = observer, notifyOnRegister = true)
        }
        backNavigationViewModelObserver?.let { observer ->
            backNavigationViewModel?.addObserver(observer = observer, notifyOnRegister = true)
        }
    }

    /**
     * Removal mirrors onResume in reverse order, and super runs last, after every observer has
     * been detached.
     */
    override fun onPause() {
        backNavigationViewModelObserver?.let { observer ->
            backNavigationViewModel?.removeObserver(observer)
        }
        finishControlViewModelObserver?.let { observer ->
            finishControlViewModel?.removeObserver(observer = observer)
        }
        finishInfoViewModelObserver?.let { observer ->
            finishInfoViewModel?.removeObserver(observer = observer)
        }
        statusViewModelObserver?.let { observer ->
            statusViewModel?.removeObserver(observer = observer)
        }
        super.onPause()
    }

    // endregion - life cycle
}
