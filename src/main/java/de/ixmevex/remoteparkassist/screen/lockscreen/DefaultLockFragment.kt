/*
 * Shows the default lock screen. It inflates the layout, hands the safety container to the base
 * class, sets up the toolbar and the unlock button, and then mirrors lock view-model changes onto
 * the views. The base LockFragment adds the observers declared here in onResume and removes them
 * in onPause. The binding exists only between onCreateView and onDestroyView, so every observer
 * callback reaches the views through the nullable binding.
 */
package de.ixmevex.remoteparkassist.screen.lockscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import de.ixmevex.remoteparkassist.databinding.RpaFragmentScreenLockscreenDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupToolbar
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel
import technology.cariad.cat.logger.L

/**
 * Create this fragment through newInstance; the public no-argument constructor is kept for framework restoration.
 */
internal class DefaultLockFragment : LockFragment() {

    /**
     * Null makes the base class skip adding and removing a status observer for this screen.
     */
    override val statusViewModelObserver: StatusViewModelObserver? = null

    /**
     * Assigned in onCreateView from the toolbar setup; it must be set before onResume reads it, or
     * the access throws UninitializedPropertyAccessException.
     */
    override lateinit var backNavigationViewModelObserver: BackNavigationViewModelObserver
    override val lockViewModelObserver: LockViewModelObserver =
        object : LockViewModelObserver {
            override fun currentLockStateDidChange(lockState: LockState) {
                L.d { "lockStateChanged: ${lockState.name}" }
            }

            override fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String) {
                binding?.textViewDisclaimerLockscreenDefault?.text = newDisclaimerLabelText
            }

            // GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
            override fun progressOverlayVisibleDidChange(overlayVisible: Boolean) {
                binding?.progressBarLockscreenDefault?.setVisibility(if (overlayVisible) View.VISIBLE else View.GONE)
            }

            override fun unlockActionDidFail() {

            }

            override fun unlockActionTextDidChange(newUnlockActionText: String) {
                binding?.buttonLockscreenDefault?.text = newUnlockActionText
            }

            override fun unlockButtonEnabledDidChange(isEnabled: Boolean) {
                binding?.buttonLockscreenDefault?.isEnabled = isEnabled
            }
        }

    private var binding: RpaFragmentScreenLockscreenDefaultBinding? = null

    override val appDrawsBehindBottomInset: Boolean = false

    /**
     * Seeds the text and enabled state straight from the view model, so the button is correct
     * before the observer is attached in onResume; the touch listener then turns presses into
     * start, finish and cancel calls.
     */
    private fun configureUnlockButton(
        unlockButton: Button,
        viewModel: LockViewModel
    ) {
        unlockButton.text = viewModel.unlockActionText()
        unlockButton.isEnabled = viewModel.interactionItemEnabled()
        unlockButton.setOnTouchListener(DefaultUnlockButtonOnTouchListener())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View = RpaFragmentScreenLockscreenDefaultBinding.inflate(inflater, container, false).also {
        registerFunctionalSafetyViews(
            it.frameLayoutFunctionalSafetyContainerLockscreenDefault,
            it.root
        )
        backNavigationViewModelObserver = it.layoutToolbarLockscreenDefault.setupToolbar(backNavigationViewModel)
        // If lockViewModel is still null here, the button keeps its layout defaults and gets no
        // touch listener.
        lockViewModel?.let { viewModel -> configureUnlockButton(it.buttonLockscreenDefault, viewModel) }
        binding = it
    }.root

    override fun onDestroyView() {
        // No need to care about LockFragment-Specific Observers - Super class takes care of that for us
        binding = null
        // The binding is cleared first, so any late observer callback becomes a no-op instead of
        // touching destroyed views.
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): DefaultLockFragment = DefaultLockFragment().apply {
            this.viewModel = RootViewModel()
        }
    }
}
