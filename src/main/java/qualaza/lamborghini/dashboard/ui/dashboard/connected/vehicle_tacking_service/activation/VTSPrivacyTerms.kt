/*
 * Shows the tracking-service activation step where the user ticks the privacy and terms boxes and
 * then continues. All state lives in a VTSActivationViewModel shared across the vtsActivation
 * graph, so ticks survive a trip to the terms pages and back. Each checkbox writes into that
 * model, but the accept button's enabled state comes only from its confirmButtonEnabled LiveData.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.setClickableSpan
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentVtsPrivacyTermsBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The class is responsible to show the privacy and terms
 */
@AndroidEntryPoint
class VTSPrivacyTerms : Hilt_VTSPrivacyTerms() {

    private var _binding: FragmentVtsPrivacyTermsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the vtsActivation graph, so the later activation screens read the same accepted
     * flags and isCanadaOrUSA value.
     */
    private val vtsActivationViewModel: VTSActivationViewModel by navGraphViewModels(R.id.vtsActivation) { defaultViewModelProviderFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setScreenView("vts", "privacy_terms")
        _binding = FragmentVtsPrivacyTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view lifecycle owner, so system back is intercepted only while this
        // view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackCallCallback)

        binding.imvBack.setOnClickListener {
            if (vtsActivationViewModel.isCanadaOrUSA) {
                // With inclusive false this pops every screen above the connected dashboard and
                // leaves the dashboard itself on top.
                findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
            } else {
                requireActivity().onBackPressed()
            }
        }

        vtsActivationViewModel.confirmButtonEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.btnAcceptCondition.isEnabled = isEnabled
        }
        // The saved values are restored before the listeners below are attached, so restoring them
        // does not write back into the view model.
        binding.ckbTerms.isChecked = vtsActivationViewModel.termsConditionAccepted
        binding.ckbPrivacy.isChecked = vtsActivationViewModel.privacyAccepted

        // The privacy link opens the shared terms screen with isPrivacy true; the terms link below
        // passes false to the same action.
        binding.txtPrivacy.setClickableSpan(
            translateKey("enrollment_privacy_checkbox"), R.color.black
        ) {
            findNavController().navigate(
                VTSPrivacyTermsDirections.actionVTSPrivacyTermsToVTSTerms(true)
            )
        }
        binding.txtTerms.setClickableSpan(
            translateKey("enrollment_terms_checkbox"), R.color.black
        ) {
            findNavController().navigate(
                VTSPrivacyTermsDirections.actionVTSPrivacyTermsToVTSTerms(false)
            )

        }
        binding.btnAcceptCondition.setOnClickListener {
            findNavController().navigate(VTSPrivacyTermsDirections.actionVTSPrivacyTermsToVTSDataFirstCheck())
        }

        binding.ckbPrivacy.setOnCheckedChangeListener { _, isChecked ->
            vtsActivationViewModel.privacyAccepted = isChecked
        }

        binding.ckbTerms.setOnCheckedChangeListener { _, isChecked ->
            vtsActivationViewModel.termsConditionAccepted = isChecked
        }
    }

    private val onBackCallCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Turned off first so that the activity's onBackPressed call below does not route
            // straight back into this same callback.
            isEnabled = false
            if (vtsActivationViewModel.isCanadaOrUSA) {
                findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
            } else {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        onBackCallCallback.remove()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
