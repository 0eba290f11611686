/*
 * Shows the abort screen: a translated message for the current AbortReason, plus a close button
 * and a toolbar navigation control that both call abortRemoteParkAssist on the inherited back
 * navigation view model. The abort observer maps each reason to a translation key and writes the
 * translated text into the bound text view. Observers are attached to the inherited view models in
 * onViewCreated and detached in onDestroyView before the binding is cleared, so updates only reach
 * a live view.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.abort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.databinding.PilopaFragmentAbortBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortReason
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.aborted.AbortFragment

class PilopaAbortFragment : AbortFragment() {

    companion object {
        fun newInstance(): PilopaAbortFragment = PilopaAbortFragment()
    }

    /**
     * Non-null only from onCreateView until onDestroyView; observer callbacks use safe calls, so
     * text arriving outside that window is dropped.
     */
    private var binding: PilopaFragmentAbortBinding? = null

    /**
     * Left null, so onViewCreated registers no status observer.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = null

    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? =
        object : BackNavigationViewModelObserver {
            // The flag is ignored; both close controls call abortRemoteParkAssist whatever its
            // value.
            override fun backNavigationEnabled(isEnabled: Boolean) {
                /* nothing to do here */
            }
        }

    override var abortViewModelObserver: AbortViewModelObserver? =
        object : AbortViewModelObserver {
            override fun abortReasonDidChange(abortReason: AbortReason) {
                // The chosen key is translated, e.g. TIMEOUT becomes the translation of
                // "pilopa_abort_reason_timeout"; any reason not listed falls to the else branch
                // and shows the "none" text.
                val text = TranslationProvider.translateString(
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
                binding?.textViewInfoRpaFragmentAbort?.text = text
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before the listeners are set, so later callbacks can reach its
        // views.
        val view = PilopaFragmentAbortBinding.inflate(inflater, container, false)
            .also { view -> binding = view }
            .apply {
                root.fitsSystemWindows = true

                materialButtonCloseRpaAbort.setOnClickListener {
                    this@PilopaAbortFragment.backNavigationViewModel?.abortRemoteParkAssist()
                }
                toolbar.setNavigationOnClickListener {
                    this@PilopaAbortFragment.backNavigationViewModel?.abortRemoteParkAssist()
                }
            }
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering only once the view exists means the first reason delivered can already be
        // written into the text view.
        abortViewModelObserver?.also { abortViewModel?.addObserver(it, true) }
        backNavigationViewModelObserver?.also { backNavigationViewModel?.addObserver(it, true) }
    }

    override fun onDestroyView() {
        // Observers are removed in the reverse order of registration, before the binding is set to
        // null.
        backNavigationViewModelObserver?.also { backNavigationViewModel?.removeObserver(it) }
        abortViewModelObserver?.also { abortViewModel?.removeObserver(it) }
        binding = null

        super.onDestroyView()
    }

    /**
     * Only calls the superclass.
     */
    override fun onResume() {
        super.onResume()
    }
}
