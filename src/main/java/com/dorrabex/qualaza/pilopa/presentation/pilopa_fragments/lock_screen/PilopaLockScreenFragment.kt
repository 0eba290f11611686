/*
 * Runs the unlock screen by reflecting the lock view model's state in the layout and turning
 * presses on the unlock button into start, finish and cancel calls on lockViewModel. Create it
 * with newInstance, which sets the navigation and car image. onCreateView inflates the layout and
 * sets the first button state from lockViewModel. onViewCreated then adds the observers, and
 * onDestroyView removes them before it drops the binding. Observer callbacks reach the views only
 * through the nullable binding, so updates that arrive after the view is destroyed are ignored.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.lock_screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.databinding.PilopaFragmentLockscreenBinding
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboImageView
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.contains
import com.dorrabex.qualaza.pilopa.presentation.pilopa_main.PilopaMainViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import technology.cariad.cat.logger.L
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.lockscreen.LockFragment

class PilopaLockScreenFragment : LockFragment() {
    /**
     * Set only in newInstance, not through the arguments bundle. While it is null, the toolbar
     * navigation click does nothing.
     */
    private var appNavigation: AppNavigation? = null

    /**
     * Non-null only from the end of onCreateView until onDestroyView.
     */
    private var binding: PilopaFragmentLockscreenBinding? = null

    /**
     * Resolved from the Koin scope when the fragment is constructed, because this is a property
     * initializer. The opt-in is needed for the internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    private val pilopaViewModel: PilopaMainViewModel = getKoinScope().get()

    /**
     * Set in newInstance and handed to the car image view in onViewCreated. It may be null.
     */
    private var carImage: String? = null

    override val statusViewModelObserver: StatusViewModelObserver? = null

    override val lockViewModelObserver = object : LockViewModelObserver {
        override fun currentLockStateDidChange(lockState: LockState) {
            L.d { "***Pilopa*** lockStateChanged: " + lockState.name }
        }

        override fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String) {}

        override fun unlockActionDidFail() {}

        // This one flag drives three views together: the button's enabled state, the progress bar
        // (hidden when enabled) and the status label key. For example, false disables the button,
        // shows the progress bar and sets "pilopa_lock_up_description".
        override fun unlockButtonEnabledDidChange(isEnabled: Boolean) {

            println("***Pilopa*** LockScreen -> unlockButtonEnabledDidChange: $isEnabled")
            binding?.unlockButtonFragmentLockscreen?.isEnabled = isEnabled
            binding?.progressBarRpaFragmentLockscreen?.visibility = if (isEnabled) View.INVISIBLE else View.VISIBLE
            binding?.textviewConnectionStatus?.label = if (isEnabled) "pilopa_lock_up_description_enabled" else "pilopa_lock_up_description"
        }

        // This writes the same progress bar and label as unlockButtonEnabledDidChange, but with
        // the opposite sense. Whichever of the two callbacks arrives last decides what is shown.
        override fun progressOverlayVisibleDidChange(overlayVisible: Boolean) {
            binding?.progressBarRpaFragmentLockscreen?.visibility = if (overlayVisible) View.VISIBLE else View.INVISIBLE
            binding?.textviewConnectionStatus?.label = if (overlayVisible) "pilopa_lock_up_description" else "pilopa_lock_up_description_enabled"
        }

        override fun unlockActionTextDidChange(newUnlockActionText: String) {}
    }

    override var backNavigationViewModelObserver: BackNavigationViewModelObserver = object : BackNavigationViewModelObserver {
        override fun backNavigationEnabled(isEnabled: Boolean) {
        }
    }

    override val appDrawsBehindBottomInset: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = PilopaFragmentLockscreenBinding.inflate(inflater, container, false)
        binding.root.fitsSystemWindows = true

        // Replaces the "*(distance)*" placeholder in the translated text with maxDistance from the
        // main view model.
        binding.textViewInfoRpaFragmentLockscreen.text =
            TranslationProvider.translateString("pilopa_lock_description").replace("*(distance)*", pilopaViewModel.maxDistance)

        binding.toolbar.setNavigationOnClickListener {
            appNavigation?.closeRPAFragment()
        }

        registerFunctionalSafetyViews(binding.constraintLayoutContainerUnlockButtonRpaLockscreen, binding.root)

        binding.unlockButtonFragmentLockscreen.run {
            // Starts disabled when lockViewModel is null.
            isEnabled = lockViewModel?.interactionItemEnabled() ?: false
            println("***Pilopa*** LockScreen -> isEnabled: $isEnabled")
            setOnTouchListener(RPAUnlockButtonOnTouchListener(this@run))
        }

        // Uses the same mapping as unlockButtonEnabledDidChange, so the progress bar and label
        // match the button before any callback arrives.
        binding.progressBarRpaFragmentLockscreen.visibility = if (binding.unlockButtonFragmentLockscreen.isEnabled) View.INVISIBLE else View.VISIBLE
        binding.textviewConnectionStatus.label = if (binding.unlockButtonFragmentLockscreen.isEnabled) "pilopa_lock_up_description_enabled" else "pilopa_lock_up_description"

        this.binding = binding
        return this.binding?.run {
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LamboImageView>(R.id.ivCar)?.resourceUrl = carImage
        // Observers are added only after the view exists, so their callbacks find a binding to
        // update.
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.addObserver(it, true)
        }
        lockViewModel?.addObserver(lockViewModelObserver, true)
    }

    override fun onDestroyView() {
        // The observers are removed before the binding is cleared, so no callback is left pointing
        // at a destroyed view.
        lockViewModel?.removeObserver(lockViewModelObserver)
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.removeObserver(
                it
            )
        }
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        fun newInstance(appNavigation: AppNavigation, carImage: String?) = PilopaLockScreenFragment().apply {
            this.appNavigation = appNavigation
            this.carImage = carImage
        }
    }

    // Pressing the button starts the unlock, releasing finishes it, leaving the button or a cancel aborts it.
    inner class RPAUnlockButtonOnTouchListener(private val buttonView: View) : View.OnTouchListener {

        /**
         * Records whether the current press started an unlock. This lets finish or cancel reach
         * the view model at most once per press.
         */
        private var unlockActionInProgress = false

        private fun cancelUnlockAction() {
            // The guard turns repeated move events outside the button into a single cancel call.
            if (this@RPAUnlockButtonOnTouchListener.unlockActionInProgress) {
                this@RPAUnlockButtonOnTouchListener.unlockActionInProgress = false
                this@PilopaLockScreenFragment.lockViewModel?.cancelUnlockAction()
            }
        }

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    this@RPAUnlockButtonOnTouchListener.unlockActionInProgress = true
                    this@PilopaLockScreenFragment.lockViewModel?.startUnlockAction()
                }

                MotionEvent.ACTION_MOVE -> {
                    // Once the finger leaves the button's bounds, the unlock is cancelled and the
                    // flag is cleared. A later ACTION_UP then sends no finish.
                    if (!buttonView.contains(event)) {
                        cancelUnlockAction()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Finish is sent only if this press is still in progress. A press that slid
                    // off the button ends without finishing.
                    if (this@RPAUnlockButtonOnTouchListener.unlockActionInProgress) {
                        this@PilopaLockScreenFragment.lockViewModel?.finishUnlockAction()
                    }
                    this@RPAUnlockButtonOnTouchListener.unlockActionInProgress = false
                    v?.performClick()
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    cancelUnlockAction()
                }
            }

            // Returning false lets the button's own touch handling run after this listener.
            return false
        }
    }
}
