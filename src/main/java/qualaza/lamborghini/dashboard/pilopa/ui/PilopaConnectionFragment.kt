/*
 * Screen that starts a remote park assist session once the vehicle is advertising readiness. An
 * activity-scoped view model supplies the advertisement state: the fragment registers the vehicle
 * on each resume, disconnects on each pause, and refreshes the start button and search spinner
 * whenever the state changes. Pressing start builds a configuration from the view model, starts
 * RemoteParking with the view model as the vehicle, and hands the session to the hosting
 * activity's navigation, which is also asked to close it when the session finishes.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel
import qualaza.lamborghini.dashboard.pilopa.model.Advertisement
import qualaza.lamborghini.dashboard.pilopa.model.PilopaParkAction
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaTutorialActivity
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import qualaza.lamborghini.databinding.PilopaFragmentConnectionBinding
import dagger.hilt.android.AndroidEntryPoint
import de.ixmevex.remoteparkassist.RemoteParking
import technology.cariad.cat.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortReason
import technology.cariad.cat.logger.L

@AndroidEntryPoint
class PilopaConnectionFragment : Fragment() {
    /**
     * Exists only between onCreateView and onDestroyView, so every use goes through safe calls.
     */
    private var binding: PilopaFragmentConnectionBinding? = null
    /**
     * Scoped to the hosting activity, so this fragment shares the instance with the activity and
     * its other fragments.
     */
    private val viewModel: PilopaRPAViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PilopaFragmentConnectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnConnectStartParking?.setOnClickListener {
            startRPA()
            L.i { "***Pilopa*** btnStartConnection clicked " }
        }
        binding?.imageViewTutorialFragmentConnection?.setOnClickListener {
            startActivity(
                PilopaTutorialActivity.newIntent(
                    requireActivity(),
                    viewModel.realCarVin
                )
            )
        }

        // Bound to the view lifecycle, so updates stop when the view is destroyed even if the
        // fragment lives on.
        viewModel.advertisementStatus.observe(viewLifecycleOwner) { advertisement ->
            updateAdvertisementStateText(advertisement)
            updateButtonEnabledState(advertisement)
        }
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().apply {
                onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and is paired with the disconnect in onPause.
        viewModel.registerVehicle()
        FirebaseUtils.sendEvent(
            "screen_view", hashMapOf(
                "screen_name" to "pilopa/remote_parking"
            )
        )
    }

    override fun onPause() {
        // Disconnects before observers are removed and before the superclass pause runs.
        viewModel.disconnect()
        viewModel.removeObservers()
        super.onPause()
    }

    private fun updateButtonEnabledState(advertisement: Advertisement) {
        // Only Present enables the button and hides the spinner; Unknown or PlayProtection disable
        // it and keep the spinner visible.
        binding?.btnConnectStartParking?.isEnabled = advertisement is Advertisement.Present
        binding?.progressBarSearchBle?.visibility = if (advertisement is Advertisement.Present) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    private fun updateAdvertisementStateText(advertisement: Advertisement) {
        // The chosen text goes only to the log.
        val text = when (advertisement) {
            is Advertisement.Present -> {
                // Exhaustive over both park actions, so a new action must be added here.
                when (advertisement.advertisementData) {
                    PilopaParkAction.Parking -> "The DDA is ready for RPA-Parking"
                    PilopaParkAction.PullOut -> "The DDA is ready for RPA-Pullout"
                }
            }

            is Advertisement.Unknown -> "The DDA is NOT ready for RPA"
            is Advertisement.PlayProtection -> "The DDA is in state PlayProtection"
        }
        L.i { "***Pilopa*** $text" }
    }

    private fun startRPA() {
        // Copied to a local so the null check smart-casts; when detached, nothing is started.
        val context = context
        if (context != null) {
            val configuration = viewModel.createRemoteParkAssistConfiguration(context)
            // A fresh callback is made for each start; the session is then passed on only if the
            // activity implements AppNavigation.
            val rpa = RemoteParking(configuration, createLifecycleCallback()).startWithVehicle(viewModel)
            L.i { "***Pilopa*** startRPA" }
            (activity as? AppNavigation)?.showRPAFragment(rpa)
        }
    }

    override fun onDestroyView() {
        // Drops the view reference so the fragment does not keep a destroyed view alive.
        this.binding = null
        super.onDestroyView()
    }

    private fun createLifecycleCallback(): RemoteParkAssistLifecycleCallback {
        return object : RemoteParkAssistLifecycleCallback {
            /**
             * Closes the fragment for every abort reason, ignoring whether the session could be
             * resumed.
             */
            override fun onRemoteParkAssistHasFinished(
                abortReason: AbortReason,
                canBeResumed: Boolean?
            ) {
                L.i { "***Pilopa*** onRemoteParkAssistHasFinished -> closeRPA" }
                (activity as? AppNavigation)?.closeRPAFragment()
            }
        }
    }

}
