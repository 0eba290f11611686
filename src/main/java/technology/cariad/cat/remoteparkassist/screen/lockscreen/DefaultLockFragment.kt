/*
 * Shows the default lock screen, where a view binding made in onCreateView holds an unlock button,
 * a progress bar and a disclaimer label. The lock view model's observer writes each state change
 * straight into those views. The base class attaches that observer on resume and removes it on
 * pause. The binding exists only between onCreateView and onDestroyView, so callbacks that arrive
 * outside that span change nothing.
 */
package technology.cariad.cat.remoteparkassist.screen.lockscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import technology.cariad.cat.remoteparkassist.Logging
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenLockscreenDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupToolbar
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

/**
 * Create this fragment through newInstance; the public no-argument constructor is kept for framework restoration.
 */
internal class DefaultLockFragment constructor(): LockFragment() {

    /**
     * Exists only while the view does; every observer callback reaches it through a safe call, so
     * updates that arrive without a view are dropped.
     */
    private var binding: RpaFragmentScreenLockscreenDefaultBinding? = null
    override val appDrawsBehindBottomInset = false
    /**
     * Assigned in onCreateView; the base onResume reads it, which works because onResume follows
     * view creation, but reading it before then throws.
     */
    override lateinit var backNavigationViewModelObserver: BackNavigationViewModelObserver
    /**
     * Null, so the base class attaches and removes no status observer for this screen.
     */
    override val statusViewModelObserver: StatusViewModelObserver? = null

    companion object {
        /**
         * Only viewModel is set here; if lockViewModel is still null when the view is created, the
         * unlock button gets no initial text, no enabled state and no touch listener.
         */
        fun newInstance(): DefaultLockFragment {
            val fragment = DefaultLockFragment()
            fragment.viewModel = RootViewModel()
            return fragment
        }
    }

    override val lockViewModelObserver = object : LockViewModelObserver {
        override fun currentLockStateDidChange(lockState: LockState) {
            Logging.d("lockStateChanged: ${lockState.name}")
        }

        override fun progressOverlayVisibleDidChange(overlayVisible: Boolean) {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            binding?.progressBarLockscreenDefault?.visibility = if (overlayVisible) View.VISIBLE else View.GONE
        }

        override fun unlockButtonEnabledDidChange(isEnabled: Boolean) {
            binding?.buttonLockscreenDefault?.isEnabled = isEnabled
        }

        override fun unlockActionTextDidChange(newUnlockActionText: String) {
            binding?.buttonLockscreenDefault?.text = newUnlockActionText
        }

        override fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String) {
            binding?.textViewDisclaimerLockscreenDefault?.text = newDisclaimerLabelText
        }

        override fun unlockActionDidFail() {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = RpaFragmentScreenLockscreenDefaultBinding.inflate(inflater, container, false)

        // Registers the functional-safety container and the screen layout with the base class;
        // LockFragment supplies the LockControl height and margins used for that area.
        registerFunctionalSafetyViews(binding.frameLayoutFunctionalSafetyContainerLockscreenDefault, binding.screenConstraintLayoutLockscreenDefault)

        // Toolbar
        backNavigationViewModelObserver = binding.layoutToolbarLockscreenDefault.setupToolbar(
            viewModel = backNavigationViewModel
        )

        // Without a lock view model the button keeps its layout defaults and gets no touch
        // listener.
        lockViewModel?.also { lockViewModel ->
            setupUnlockButton(binding.buttonLockscreenDefault, lockViewModel)
        }

        // Stored last; the observer is only attached later in onResume, so its callbacks find this
        // binding already wired.
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is no longer held and later
        // callbacks become no-ops.
        binding = null
        super.onDestroyView()
    }

    /**
     * Seeds the text and enabled state from the view model because the observer is only attached
     * later, in onResume; the touch listener then drives the start, cancel and finish steps of the
     * unlock action.
     */
    private fun setupUnlockButton(unlockButton: Button, viewModel: LockViewModel) {
        unlockButton.apply {
            this.text = viewModel.unlockActionText()
            this.isEnabled = viewModel.interactionItemEnabled()

            setOnTouchListener(DefaultUnlockButtonOnTouchListener())
        }
    }
}
