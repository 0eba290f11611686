/*
 * Shows the profile terms of service as a PDF. onViewCreated asks the activity-scoped view model
 * to load the PROFILE_TERMS document, then observes privacyTerms, which delivers a URL. For each
 * URL, a coroutine fetches the PDF as Base64 text, decodes it to bytes and loads it into the PDF
 * view, with the progress bar shown during the fetch. The binding exists only between onCreateView
 * and onDestroyView.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import qualaza.lamborghini.core.domain.entities.ownership.LegalDocumentType
import qualaza.lamborghini.core.utils.getPdfAsBase64StringFromUrl
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentYourExperiencePrivacyAndTermsBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YourExperienceLegalTermsFragment : LamboFragment() {

    private var _binding: FragmentYourExperiencePrivacyAndTermsBinding? = null
    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same activity
     * and outlives this fragment's view.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment
        _binding = FragmentYourExperiencePrivacyAndTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            title = "terms_service"
            setNavigationOnClickListener {
                // The toolbar's navigation icon hands off to the activity's normal back handling.
                requireActivity().onBackPressed()
            }
        }

        viewModel.loadPrivacyAndTerms(LegalDocumentType.PROFILE_TERMS)
        // LiveData also replays its current value when the observer attaches, and each value
        // starts a separate fetch.
        viewModel.privacyTerms.observe(viewLifecycleOwner) { url ->
            binding.progressBar.show()
            // Runs on the main dispatcher so the view calls after the suspending fetch happen on
            // the UI thread. The scope is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val pdfBase64 = getPdfAsBase64StringFromUrl(url)
                // With Base64.DEFAULT, line breaks in the text are accepted, and malformed input
                // throws IllegalArgumentException.
                val bytes = Base64.decode(pdfBase64, Base64.DEFAULT)
                binding.pdfView.fromBytes(bytes).load()
                binding.progressBar.gone()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference. Any later access to binding throws.
        _binding = null
    }
}
