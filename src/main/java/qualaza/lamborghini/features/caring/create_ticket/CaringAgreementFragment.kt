/*
 * Shows the legal-terms agreement screen with translated texts and records the user's answer in
 * the activity-scoped CaringTicketViewModel before popping back. Confirming stores true and the
 * toolbar icon stores false, so the screen that opened this one reads the outcome from the shared
 * view model after returning.
 */
package qualaza.lamborghini.features.caring.create_ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCaringAgreementBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CaringAgreementFragment : Hilt_CaringAgreementFragment() {
    private lateinit var binding: FragmentCaringAgreementBinding

    /**
     * activityViewModels shares one instance with the other fragments of the same activity, so the
     * flag set here is still there after popBackStack.
     */
    private val viewModel: CaringTicketViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCaringAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener {
            // Leaving via the toolbar counts as declining and clears any acceptance given on an
            // earlier visit.
            viewModel.isAgreementChecked = false
            findNavController().popBackStack()
        }

        binding.tvAgreementTitle.label = translateKey("caring_legal_terms_title")
        binding.tvAgreementSubtitle.label = translateKey("caring_legal_terms_html")
        binding.btnConfirm.label = translateKey("caring_legal_terms_button")

        binding.btnConfirm.setOnClickListener {
            // Set before popping so the previous screen already sees true when it resumes.
            viewModel.isAgreementChecked = true
            findNavController().popBackStack()
        }
    }

}
