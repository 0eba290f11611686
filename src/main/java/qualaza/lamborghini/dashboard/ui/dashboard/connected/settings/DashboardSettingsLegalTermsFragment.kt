/*
 * Shows a settings screen that lists legal documents and sends the user to each one. The view
 * binding is created in onCreateView, and onViewCreated then wires the toolbar back icon and the
 * entries through the navigation controller. Two entries always navigate, using directions built
 * by DashboardSettingsLegalTermsFragmentDirections. The third entry is shown only when the
 * activity-shared CarInformationViewModel reports isUrus or isHuracan.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.databinding.FragmentDashboardSettingsLegalTermsBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DashboardSettingsLegalTermsFragment : Hilt_DashboardSettingsLegalTermsFragment() {
    /**
     * Assigned in onCreateView. onViewCreated runs after it, so the binding exists there; reading
     * it earlier would throw because it is lateinit.
     */
    private lateinit var binding: FragmentDashboardSettingsLegalTermsBinding
    /**
     * Scoped to the host activity, so this fragment gets the same instance as any other fragment
     * of that activity.
     */
    private val carInformationViewModel: CarInformationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentDashboardSettingsLegalTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivToolbarIcon.setOnClickListener { findNavController().popBackStack() }
        binding.tvToolbarTitle.label = "legal_terms"

        // No argument is passed, so the bundle carries isFromDashboard = false.
        binding.settingsLegalTermsPrivacyPolicy.setOnClickListener {
            findNavController().navigate(
                DashboardSettingsLegalTermsFragmentDirections.actionDashboardSettingsLegalTermsFragmentToPrivacyPolicyFragment()
            )
        }

        binding.settingsLegalTermsTermsAndConditions.setOnClickListener {
            findNavController().navigate(
                DashboardSettingsLegalTermsFragmentDirections.actionDashboardSettingsLegalTermsFragmentToTermsConditionsFragment()
            )
        }

        // The entry is visible and clickable only if either check is true. Otherwise it is hidden
        // with gone() and never gets a click listener.
        if (carInformationViewModel.isUrus() || carInformationViewModel.isHuracan()) {
            binding.settingsLegalTermsAlexaTermsAndConditions.show()
            binding.settingsLegalTermsAlexaTermsAndConditions.setOnClickListener {
                findNavController().navigate(
                    DashboardSettingsLegalTermsFragmentDirections.actionDashboardSettingsLegalTermsFragmentToAlexaTermsConditionFragment()
                )
            }
        } else {
            binding.settingsLegalTermsAlexaTermsAndConditions.gone()
        }
    }
}
