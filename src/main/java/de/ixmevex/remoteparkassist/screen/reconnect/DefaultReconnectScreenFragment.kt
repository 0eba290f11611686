/*
 * Shows a reconnect screen whose button calls reconnect() on the view model and shows a progress
 * bar until the view model reports the button enabled again or the screen hidden. onCreateView
 * inflates the layout, sets the button text once and builds the status and toolbar observers from
 * the inflated sub-layouts. The base class attaches these observers in onResume and detaches them
 * in onPause, so they must be assigned in onCreateView first. Every observer callback writes
 * through the nullable binding, so updates arriving after onDestroyView change nothing.
 */
package de.ixmevex.remoteparkassist.screen.reconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.ixmevex.remoteparkassist.databinding.RpaFragmentScreenReconnectDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.ReconnectScreenViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import de.ixmevex.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupToolbar

/**
 * Create this fragment with newInstance; the public constructor is for the framework to restore it.
 */
class DefaultReconnectScreenFragment : ReconnectScreenFragment() {

    // region Binding
    private var binding: RpaFragmentScreenReconnectDefaultBinding? = null

    /**
     * Declared as var, though the base class only asks for a val, so onCreateView can fill it in.
     * Until then it is null and onResume registers nothing for it.
     */
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = null
    override var statusViewModelObserver: StatusViewModelObserver? = null

    override fun onDestroyView() {
        // Dropping the binding releases the view tree, and the safe calls in the observer then
        // turn later callbacks into no-ops.
        binding = null
        super.onDestroyView()
    }
    // endregion

    // region ReconnectScreenViewModelObserver
    override val reconnectScreenViewModelObserver: ReconnectScreenViewModelObserver = object : ReconnectScreenViewModelObserver {

        // An enabled button marks the end of a reconnect attempt, so the spinner shown by
        // onReconnectClicked is hidden. A disabled button leaves the spinner as it is.
        override fun reconnectButtonEnabledDidChange(reconnectButtonEnabled: Boolean) {
            binding?.buttonReconnectDefault?.isEnabled = reconnectButtonEnabled
            if (reconnectButtonEnabled) {
                binding?.progressbarReconnectDefault?.visibility = View.GONE
            }
        }

        override fun reconnectButtonVisibleDidChange(reconnectButtonVisible: Boolean) {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            binding?.buttonReconnectDefault?.visibility = if (reconnectButtonVisible) View.VISIBLE else View.INVISIBLE
        }

        override fun reconnectScreenVisibleDidChange(reconnectScreenVisible: Boolean) {
            // Hiding the screen stops the spinner, but showing it never starts one.
            if (!reconnectScreenVisible) {
                binding?.progressbarReconnectDefault?.visibility = View.GONE
            }
        }
    }
    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RpaFragmentScreenReconnectDefaultBinding.inflate(inflater, container, false)

        binding.buttonReconnectDefault.apply {
            // The text is read once and not observed. With no view model set yet, the button gets
            // no text.
            text = reconnectScreenViewModel?.reconnectButtonText()
            setOnClickListener(::onReconnectClicked)
        }
        statusViewModelObserver = DefaultStatusViewModelObserver(binding.layoutStatusReconnectDefault)
        // setupToolbar returns the observer that the base class registers on
        // backNavigationViewModel.
        backNavigationViewModelObserver = binding.layoutToolbarReconnectDefault.setupToolbar(backNavigationViewModel)

        // Stored only after all setup is done, so observer callbacks never see a half-configured
        // layout.
        this.binding = binding
        return binding.root
    }

    private fun onReconnectClicked(view: View) {
        // The spinner is shown before reconnect() so that a callback enabling the button during
        // that call can still hide it.
        binding?.progressbarReconnectDefault?.visibility = View.VISIBLE
        reconnectScreenViewModel?.reconnect()
    }

    companion object {

        /**
         * Returns the base type, so callers depend only on ReconnectScreenFragment.
         */
        fun newInstance(): ReconnectScreenFragment {
            return DefaultReconnectScreenFragment()
        }
    }
}
