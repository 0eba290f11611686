/*
 * Concrete abort screen. It inflates its layout, makes the close button call
 * abortRemoteParkAssist, and takes the back navigation observer returned by setupToolbar. The
 * status and abort observers are never assigned in this class, so on resume the base class
 * attaches only the back navigation observer.
 */
package technology.cariad.cat.remoteparkassist.screen.aborted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenAbortedDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupToolbar

class DefaultAbortFragment : AbortFragment() {

    /**
     * Assigned in onCreateView, which runs before onResume reads it. It is replaced each time the
     * view is recreated.
     */
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = null

    /**
     * Stays null here, so the status view model gets no observer from this screen.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = null

    override var abortViewModelObserver: AbortViewModelObserver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            RpaFragmentScreenAbortedDefaultBinding.inflate(inflater, container, false)


        // With no view model set, the safe call makes a tap do nothing.
        binding.buttonCloseAbortedDefault.setOnClickListener {
            backNavigationViewModel?.abortRemoteParkAssist()
        }


        // setupToolbar receives backNavigationViewModel as it is when the view is created, which
        // may still be null.
        backNavigationViewModelObserver =
            binding.layoutToolbarAbortedDefault.setupToolbar(backNavigationViewModel)


        return binding.root
    }
}
