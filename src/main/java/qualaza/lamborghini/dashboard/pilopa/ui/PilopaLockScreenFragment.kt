/*
 * Shows the remote park assist lock screen, where the user holds a button to unlock. The text
 * shows a distance suited to the user's length system, and the toolbar closes the flow through the
 * navigation. An observer keeps the unlock button's enabled state, the progress bar and the status
 * label in step. Observers are added in onViewCreated and removed in onDestroyView before the
 * binding is cleared. A touch listener starts the unlock on press, finishes it on release, and
 * cancels it when the gesture is cancelled or the finger leaves the button.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.firebase.analytics.FirebaseAnalytics
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import qualaza.lamborghini.dashboard.pilopa.utils.contains
import qualaza.lamborghini.databinding.PilopaFragmentLockscreenBinding
import qualaza.lamborghini.widgets.LamboImageView
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.LockViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.lockscreen.LockFragment
import technology.cariad.cat.logger.L

class PilopaLockScreenFragment : LockFragment() {

    companion object {
        /**
         * Sets the navigation and car image straight on the new instance. The toolbar close action
         * reads the navigation and onViewCreated reads the image.
         */
        fun newInstance(appNavigation: AppNavigation, carImage: String?): PilopaLockScreenFragment {
            return PilopaLockScreenFragment().apply {
                this.appNavigation = appNavigation
                this.carImage = carImage
            }
        }
    }

    override val appDrawsBehindBottomInset: Boolean = true

    /**
     * Holds the binding only between the end of onCreateView and onDestroyView. Observer callbacks
     * that arrive outside that window do nothing because they go through binding?.run.
     */
    private var binding: PilopaFragmentLockscreenBinding? = null

    private var appNavigation: AppNavigation? = null

    private val pilopaViewModel: PilopaRPAViewModel by activityViewModels()

    override val lockViewModelObserver: LockViewModelObserver = object : LockViewModelObserver {

        override fun currentLockStateDidChange(lockState: LockState) {
            L.d { "***Pilopa*** lockStateChanged: ${lockState.name}" }
        }

        override fun disclaimerLabelTextDidChange(newDisclaimerLabelText: String) {
        }

        override fun unlockActionDidFail() {
        }

        override fun unlockActionTextDidChange(newUnlockActionText: String) {
        }

        // An enabled button hides the spinner and shows the enabled label key. For example, true
        // gives INVISIBLE and "pilopa_lock_up_description_enabled", while false shows the spinner
        // with "pilopa_lock_up_description".
        override fun unlockButtonEnabledDidChange(isEnabled: Boolean) {
            L.i { "***Pilopa*** LockScreen -> unlockButtonEnabledDidChange: $isEnabled" }

            binding?.run {
                unlockButtonFragmentLockscreen.isEnabled = isEnabled
                progressBarRpaFragmentLockscreen.visibility = if (isEnabled) View.INVISIBLE else View.VISIBLE
                textviewConnectionStatus.label = if (isEnabled) "pilopa_lock_up_description_enabled" else "pilopa_lock_up_description"
            }
        }

        // Uses the opposite mapping from the enabled callback: a visible overlay shows the spinner
        // with the waiting label. It never changes whether the button is enabled.
        override fun progressOverlayVisibleDidChange(overlayVisible: Boolean) {
            binding?.run{
                progressBarRpaFragmentLockscreen.visibility = if (overlayVisible) View.VISIBLE else View.INVISIBLE
                textviewConnectionStatus.label = if (overlayVisible) "pilopa_lock_up_description" else "pilopa_lock_up_description_enabled"
            }
        }
    }

    /**
     * Always null, so this screen does not observe status.
     */
    override val statusViewModelObserver: StatusViewModelObserver?
        get() = null

    private var carImage: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PilopaFragmentLockscreenBinding.inflate(inflater, container, false)

        binding.apply {
            // Fills the *distance* placeholder: IMPERIAL gives "10ft", and any other length system
            // gives "3m".
            textViewInfoRpaFragmentLockscreen.text =
                translateKey("pilopa_lock_description").replace("*distance*",
                    if(pilopaViewModel.userLenthSystem == LengthSystem.IMPERIAL) "10ft" else "3m")

            toolbar.setNavigationOnClickListener {
                appNavigation?.closeRPAFragment()
            }

            registerFunctionalSafetyViews(constraintLayoutContainerUnlockButtonRpaLockscreen, root)
            unlockButtonFragmentLockscreen.apply {
                // The button starts enabled only if lockViewModel is present and reports true. If
                // lockViewModel is null, the button starts disabled.
                isEnabled = lockViewModel?.interactionItemEnabled() == true
                L.i { "***Pilopa*** LockScreen -> isEnabled: $isEnabled" }
                setOnTouchListener(RPAUnlockButtonOnTouchListener(this))

            }

            // Sets the same spinner and label state the enabled callback would set, so the first
            // frame matches before any observer callback arrives.
            progressBarRpaFragmentLockscreen.visibility = if(unlockButtonFragmentLockscreen.isEnabled) View.INVISIBLE else View.VISIBLE
            textviewConnectionStatus.label = if (unlockButtonFragmentLockscreen.isEnabled) "pilopa_lock_up_description_enabled" else "pilopa_lock_up_description"
        }
        // Stored only after every view is set up, so callbacks never see a half-configured
        // binding.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes carImage through as is, even when it is null.
        view.findViewById<LamboImageView>(R.id.ivCar).resourceUrl = carImage

        backNavigationViewModelObserver?.also {
            backNavigationViewModel?.addObserver(it, true)
        }

        // Registered only after the view and binding exist, so callbacks that touch the binding
        // can reach it.
        lockViewModel?.addObserver(lockViewModelObserver, true)

    }

    override fun onDestroyView() {

        // Observers are removed before the binding is cleared and before super runs, so no
        // callback lands on a torn-down view.
        lockViewModel?.removeObserver(lockViewModelObserver)
        backNavigationViewModelObserver?.also {
            backNavigationViewModel?.removeObserver(it)
        }
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Sends a screen view event on each resume, not just once per fragment.
        FirebaseUtils.sendEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW, hashMapOf(
                FirebaseAnalytics.Param.SCREEN_NAME to "pilopa/lock"

            )
        )
    }

    /**
     * Empty observer, so changes to whether back navigation is enabled have no effect here.
     */
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver = object : BackNavigationViewModelObserver {
        override fun backNavigationEnabled(isEnabled: Boolean) {
        }
    }

    inner class RPAUnlockButtonOnTouchListener(private val buttonView: View) : View.OnTouchListener {
        /**
         * True only between a press that started an unlock and its finish or cancel. This guard
         * keeps finish and cancel to at most one call per press.
         */
        private var unlockActionInProgress = false

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            when (event?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    unlockActionInProgress = true
                    lockViewModel?.startUnlockAction()

                }

                MotionEvent.ACTION_UP -> {
                    // Finishes only if the press was not already cancelled, for example after a
                    // drag off the button. The flag is reset either way.
                    if (unlockActionInProgress) {
                        lockViewModel?.finishUnlockAction()
                    }
                    unlockActionInProgress = false
                    // Calls performClick, as Android expects from touch listeners that handle
                    // clicks.
                    view?.performClick()
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    cancelUnlockAction()
                }

                MotionEvent.ACTION_MOVE -> {
                    // Dragging the finger off the button aborts the unlock
                    if (!buttonView.contains(event)) {
                        cancelUnlockAction()
                    }
                }
            }
            // Returns false so the button's own touch handling still runs after this listener.
            return false
        }

        private fun cancelUnlockAction() {
            // Repeated moves outside the button, or a cancel after release, do not send extra
            // cancel calls.
            if (unlockActionInProgress) {
                unlockActionInProgress = false
                lockViewModel?.cancelUnlockAction()
            }
        }
    }

}
