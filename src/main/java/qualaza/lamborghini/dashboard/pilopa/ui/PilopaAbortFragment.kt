/*
 * Extends the remote park assist AbortFragment to show why parking stopped. The abort observer
 * turns each AbortReason into a translation key and writes the translated text into the bound
 * view. The close button and the toolbar back icon both call abortRemoteParkAssist rather than
 * popping the back stack. Observers are registered in onViewCreated and removed in onDestroyView
 * before the binding is cleared. The safe calls on the binding absorb a callback that arrives when
 * no view exists. Each resume sends a screen_view analytics event.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.PilopaFragmentAbortBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortReason
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.aborted.AbortFragment

class PilopaAbortFragment : AbortFragment() {
    private var binding: PilopaFragmentAbortBinding? = null
    override var abortViewModelObserver: AbortViewModelObserver? = object : AbortViewModelObserver {
        override fun abortReasonDidChange(abortReason: AbortReason) {
            // Any reason without its own branch, including constants added to the enum later,
            // falls back to the none key.
            val textResult = translateKey(
                when (abortReason) {
                    AbortReason.BACKGROUND -> "pilopa_abort_reason_background"
                    AbortReason.TOUCH_DIAGNOSIS_FAILED -> "pilopa_abort_reason_touch_diagnosis_failed"
                    AbortReason.TRAFFIC_DETECTED -> "pilopa_abort_reason_traffic_detected"
                    AbortReason.DOORS_AND_FLAPS -> "pilopa_abort_reason_doors_and_flaps"
                    AbortReason.MALFUNCTION -> "pilopa_abort_reason_malfunction"
                    AbortReason.FUNCTION_NOT_AVAILABLE -> "pilopa_abort_reason_function_not_available"
                    AbortReason.NO_CONTINUATION_OF_THE_JOURNEY -> "pilopa_abort_reason_no_continuation_of_the_journey"
                    AbortReason.TIMEOUT -> "pilopa_abort_reason_timeout"
                    AbortReason.INTRUSION_VEHICLE_SYSTEM -> "pilopa_abort_reason_intrusion_vehicle_system"
                    AbortReason.INTERACTION_DETECTED -> "pilopa_abort_reason_interaction_detected"
                    AbortReason.PLAY_PROTECTION -> "pilopa_abort_reason_play_protection"
                    AbortReason.ENGINE_START_TIMEOUT -> "pilopa_abort_reason_engine_start_timeout"
                    else -> "pilopa_abort_reason_none"
                }
            )
            // The safe calls turn an update that arrives with no view into a no-op.
            binding?.textViewInfoRpaFragmentAbort?.text = textResult
        }
    }
    /**
     * This subclass registers no status observer, so status changes get no handling here.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = null
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = object : BackNavigationViewModelObserver {
        // Changes to back-navigation availability are ignored. This observer exists only so there
        // is something to register and remove.
        override fun backNavigationEnabled(isEnabled: Boolean) = Unit
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The return inside also leaves onCreateView itself, because also is inline.
        PilopaFragmentAbortBinding.inflate(inflater, container, false).also {
            it.materialButtonCloseRpaAbort.setOnClickListener {
                // Aborts the whole parking session, the same action as the toolbar back icon
                // below.
                backNavigationViewModel?.abortRemoteParkAssist()
            }
            it.toolbar.setNavigationOnClickListener {
                backNavigationViewModel?.abortRemoteParkAssist()
            }
            binding = it
            return binding?.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        abortViewModelObserver?.let {
            abortViewModel?.addObserver(it, true)
        }
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.addObserver(it, true)
        }
    }

    override fun onDestroyView() {
        // Removal mirrors the registration in onViewCreated and runs before the binding is cleared
        // and before super, so the view models keep no observer from a destroyed view.
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.removeObserver(it)
        }
        abortViewModelObserver?.let {
            abortViewModel?.removeObserver(it)
        }
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        FirebaseUtils.sendEvent("screen_view", hashMapOf("screen_name" to "pilopa/pilopa_abort"))
    }

    companion object {
        fun newInstance(): PilopaAbortFragment = PilopaAbortFragment()
    }
}
