/*
 * Base fragment for the remote park assist screen. While the fragment exists it routes the
 * activity window's events through an RPAWindowCallback. It also reports at most one abort to
 * remoteParkAssistLifecycleCallback. onCreate wraps the window's existing callback and registers
 * the lifecycle manager, a touch controller and the fragment itself as observers; onDestroy
 * removes them and puts the original callback back. An abort requested while the manager says the
 * feature is not in the foreground is stored, then retried whenever the manager's currentAppState
 * changes, which is watched between onViewCreated and onDestroyView.
 */
package technology.cariad.cat.remoteparkassist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import technology.cariad.cat.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.ViewModelFragment
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.lifecycle.Retain
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel.ViewModel
import technology.cariad.cat.remoteparkassist.fragmenttransaction.RPALifecycleManager
import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyTouchController
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortReason
import technology.cariad.cat.remoteparkassist.generatedviewmodels.NavigationViewModel
import technology.cariad.cat.remoteparkassist.util.kotlin.safeLet

abstract class RPARootFragment<T : ViewModel> : ViewModelFragment<T>(), RPAWindowCallback.RPAWindowEventObserver {

    abstract var rpaLifecycleManager: RPALifecycleManager?
    abstract var navigationViewModel: NavigationViewModel?
    abstract var remoteParkAssistLifecycleCallback: RemoteParkAssistLifecycleCallback?

    @Retain
    private var oemAppHasFullscreen = false

    @Retain
    private var oemAppHasTranslucent = false

    @Retain
    private var oemAppHasDefaultActionBar = false

    /**
     * Pending abort kept until a retry; canBeResumed is passed on unchanged, including null.
     */
    private data class RPAAbort(val abortReason: AbortReason, val canBeResumed: Boolean?)
    /**
     * Holds only the latest deferred abort, because each new deferral overwrites it. It stays set
     * after a retry, so every later app state change retries it again.
     */
    private var rpaAbortAfterEnteringForeground: RPAAbort? = null
    /**
     * One-shot flag, so repeated retries or back presses report the finish at most once per
     * fragment instance.
     */
    private var onRemoteParkAssistHasFinishedCalled = false
    private val functionalSafetyTouchController = FunctionalSafetyTouchController()
    private var rpaWindowCallback: RPAWindowCallback? = null
    private var threeFingerTouch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new creation starts with nothing pending.
        rpaAbortAfterEnteringForeground = null
        // Installed in onCreate because the activity, and so its window, is already available
        // here.
        setUpWindowCallback()

        // RPALifecycleManager should be not null in this moment
        rpaLifecycleManager?.also {
            lifecycle.addObserver(it)
        } ?: Logging.w("Could not add lifecycle observer, because RPALifecycleManager is null")

        activity?.also {
            // Needs the activity; without it the measurements are never calculated and only an
            // error is logged.
            FunctionalSafetyMeasurement.calculateProperties(it)
        } ?: Logging.e("FunctionalSafetyMeasurements could not be calculated because activity is null. The user will not be able to use RPA!")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rpa_fragment_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the removal in onDestroyView, so the callback never outlives the view.
        rpaLifecycleManager?.currentAppState?.addOnPropertyChangedCallback(appStateDidChangeCallback)
    }

    /**
     * Which property changed is ignored: any change retries the pending abort, and does nothing
     * when none is stored.
     */
    private val appStateDidChangeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val abort = rpaAbortAfterEnteringForeground ?: return
            closeRemoteParkAssistIfPossible(abort.abortReason, abort.canBeResumed)
        }
    }

    override fun onDestroyView() {
        rpaLifecycleManager?.currentAppState?.removeOnPropertyChangedCallback(appStateDidChangeCallback)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // RPALifecycleManager should be not null in this moment
        rpaLifecycleManager?.also {
            lifecycle.removeObserver(it)
        } ?: Logging.w("Could not remove lifecycle observer, because RPALifecycleManager is null")

        tearDownWindowCallback()
        super.onDestroy()
    }

    /**
     * Example: an abort while not in the foreground is stored; after the app state changes and the
     * manager reports the foreground, the retry sends it. Any later call is then dropped by the
     * flag.
     */
    internal fun closeRemoteParkAssistIfPossible(abortReason: AbortReason, canBeResumed: Boolean?) {
        val rpaLifecycleManager = rpaLifecycleManager

        // Check if RPA is in foreground. Otherwise the abort is deferred until the app state changes
        if (rpaLifecycleManager != null && rpaLifecycleManager.isRPAInForeground()) {

            // Only abort one time
            if (!onRemoteParkAssistHasFinishedCalled) {
                // Send callback to OEM App
                remoteParkAssistLifecycleCallback?.onRemoteParkAssistHasFinished(abortReason, canBeResumed)
                onRemoteParkAssistHasFinishedCalled = true
            }
        } else {
            // A null manager also lands here, so the abort waits for an app state change that this
            // fragment can only observe through that manager.
            rpaAbortAfterEnteringForeground = RPAAbort(abortReason, canBeResumed)
        }
    }

    private fun setUpWindowCallback() {
        activity?.window?.also { window ->
            val rpaWindowCallback = RPAWindowCallback(window.callback)
            rpaLifecycleManager?.also {
                rpaWindowCallback.registerRPAWindowEventObserver(it)
            }
            rpaWindowCallback.registerRPAWindowEventObserver(functionalSafetyTouchController)
            rpaWindowCallback.registerRPAWindowEventObserver(this)
            // Seeds the observers with the activity's current focus, since focus may have been
            // gained before this wrapper existed; this also forwards the value to the wrapped
            // callback.
            rpaWindowCallback.onWindowFocusChanged(requireActivity().hasWindowFocus())
            // Only from this point does the window deliver events to the observers.
            window.callback = rpaWindowCallback
            this.rpaWindowCallback = rpaWindowCallback
        }
    }

    private fun tearDownWindowCallback() {
        safeLet(activity?.window, rpaWindowCallback) { window, callback ->
            rpaLifecycleManager?.also {
                callback.deregisterRPAWindowEventObserver(it)
            }
            callback.deregisterRPAWindowEventObserver(functionalSafetyTouchController)
            callback.deregisterRPAWindowEventObserver(this)
            // Puts back the callback that was wrapped in setUpWindowCallback.
            window.callback = callback.localCallback
        }
    }

    /**
     * Reached through RPAWindowCallback.dispatchKeyEvent on the back key; it returns true when the
     * back button is visible and an abort was requested, and false otherwise.
     */
    override fun onBackPressed(): Boolean {
        val backButtonVisible = navigationViewModel?.backNavigationViewModel?.backButtonVisible() ?: false

        return if (backButtonVisible) {
            closeRemoteParkAssistIfPossible(AbortReason.USER_INITIATED, null)
            true
        } else {
            false
        }
    }
}
