/*
 * Settings screen for the vehicle tracking service that turns the toolbar and four entries into
 * navigation actions, using a view model shared across the R.id.vtsActive navigation graph. The
 * binding exists only between onCreateView and onDestroyView, so all view work happens inside that
 * window. The "your data" entry is disabled while a configuration download runs, and it only
 * navigates once the view model holds a configuration.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.FragmentVtsSettingsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VTSActiveSettings : Hilt_VTSActiveSettings() {
    /**
     * Holds the view binding only while the view exists; it is null before onCreateView and after
     * onDestroyView.
     */
    private var _binding: FragmentVtsSettingsBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if read while _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the R.id.vtsActive graph, so fragments in that graph that request it this way
     * share one instance for as long as the graph is on the back stack.
     */
    private val viewModel: VTSActiveViewModel by navGraphViewModels(R.id.vtsActive) { defaultViewModelProviderFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setScreenView("vts", "settings")
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentVtsSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Both legal entries use the same action; the isPrivacy flag picks the document, true for
        // privacy here and false for terms below.
        binding.settingsPrivacy.setOnClickListener {
            findNavController().navigate(
                VTSActiveSettingsDirections.actionVTSActiveSettingsToVTSTerms2(
                    isPrivacy = true
                )
            )
        }
        binding.settingsTermsCondition.setOnClickListener {
            findNavController().navigate(
                VTSActiveSettingsDirections.actionVTSActiveSettingsToVTSTerms2(
                    isPrivacy = false
                )
            )
        }
        binding.settingsYourData.setOnClickListener {
            // Taps are ignored while no configuration is loaded; otherwise the activation screen
            // gets only the configuration, with every car field null.
            if (viewModel.vtsConfiguration != null) {
                findNavController().navigate(
                    VTSActiveSettingsDirections.actionVTSActiveSettingsToVtsActivation(
                        vin = null,
                        carModel = null,
                        carRegistrationLocation = null,
                        vtsConfiguration = viewModel.vtsConfiguration,
                        carModelName = null
                    )
                )
            }
        }
        // Observing with viewLifecycleOwner stops updates after onDestroyView, when binding would
        // throw; a value of true disables the entry and false enables it.
        viewModel.downloadingConfiguration.observe(viewLifecycleOwner) {
            binding.settingsYourData.isEnabled = !it
        }
        binding.btnDeleteConfiguration.setOnClickListener {
            findNavController().navigate(
                VTSActiveSettingsDirections.actionVTSActiveSettingsToVTSDeleteContractFragment()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view tree be collected while the fragment stays on
        // the back stack.
        _binding = null
    }
}
