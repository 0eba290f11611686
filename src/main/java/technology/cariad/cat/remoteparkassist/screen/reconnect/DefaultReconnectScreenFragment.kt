/*
 * Concrete reconnect screen that inflates its layout, wires the reconnect button to the view
 * model, and builds the status and back-navigation observers from the inflated views so the base
 * class can attach them on resume. A progress bar shown on click is hidden again by the reconnect
 * observer when the screen disappears or the button is re-enabled.
 */
package technology.cariad.cat.remoteparkassist.screen.reconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenReconnectDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ReconnectScreenViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupToolbar

/**
 * Create this fragment with newInstance; the public constructor is for the framework to restore it.
 */
class DefaultReconnectScreenFragment : ReconnectScreenFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every callback reaches the views
     * through it with safe calls, so events arriving after the view is gone do nothing.
     */
    private var binding: RpaFragmentScreenReconnectDefaultBinding? = null

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onResume, so the base
     * class finds them set when attaching.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = null
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val currentBinding = RpaFragmentScreenReconnectDefaultBinding
            .inflate(inflater, container, false)

        currentBinding.buttonReconnectDefault.also { button ->
            button.text = reconnectScreenViewModel?.reconnectButtonText()
            // Shows the progress bar before calling reconnect; it stays up until the observer
            // below reports the screen hidden or the button enabled.
            button.setOnClickListener {
                binding?.progressbarReconnectDefault?.isVisible = true
                reconnectScreenViewModel?.reconnect()
            }
        }

        statusViewModelObserver =
            DefaultStatusViewModelObserver(currentBinding.layoutStatusReconnectDefault)

        backNavigationViewModelObserver =
            currentBinding.layoutToolbarReconnectDefault.setupToolbar(backNavigationViewModel)

        binding = currentBinding
        return currentBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Created with the fragment and never null, so it is attached whenever
     * reconnectScreenViewModel is set.
     */
    override val reconnectScreenViewModelObserver = object : ReconnectScreenViewModelObserver {
        override fun reconnectScreenVisibleDidChange(visible: Boolean) {
            if (!visible) {
                binding?.progressbarReconnectDefault?.isVisible = false
            }
        }

        override fun reconnectButtonVisibleDidChange(visible: Boolean) {
            // isInvisible keeps the button's layout space when hidden, unlike isVisible, which
            // collapses it.
            binding?.buttonReconnectDefault?.isInvisible = !visible
        }

        override fun reconnectButtonEnabledDidChange(enabled: Boolean) {
            binding?.buttonReconnectDefault?.isEnabled = enabled
            if (enabled) {
                binding?.progressbarReconnectDefault?.isVisible = false
            }
        }
    }

    companion object {
        fun newInstance() : ReconnectScreenFragment {
            return DefaultReconnectScreenFragment()
        }
    }
}
