/*
 * Shows the terms and conditions as a PDF. It asks the activity-scoped CarInformationViewModel to
 * load the terms document and observes privacyTerms for its URL. Each URL is downloaded as a
 * Base64 string, decoded to bytes and loaded into the PDF viewer, with the progress bar visible
 * meanwhile. The binding exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.util.Base64
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import qualaza.lamborghini.core.domain.entities.ownership.LegalDocumentType
import qualaza.lamborghini.core.utils.getPdfAsBase64StringFromUrl
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.databinding.FragmentPrivacyTermsBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EnrollmentTermsCondition : Hilt_EnrollmentTermsCondition() {

    private var _binding: FragmentPrivacyTermsBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView has cleared
     * the backing field.
     */
    private val binding: FragmentPrivacyTermsBinding get() = checkNotNull(_binding)
    private val viewModel: CarInformationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        setScreenView("enrollment", "terms_and_conditions")
        _binding = FragmentPrivacyTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            title = "enrollment_terms_title"
            // The navigation icon hands off to the activity's own back handling rather than
            // navigating itself.
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        // A load is requested each time the view is created, just before the observer is attached.
        viewModel.loadPrivacyAndTerms(LegalDocumentType.TERMS_AND_CONDITIONS)
        // The observed value is the URL of the terms PDF, which is downloaded and shown in the viewer
        viewModel.privacyTerms.observe(viewLifecycleOwner) { url ->
            binding.progressBar.show()
            // Launched in the view lifecycle's scope, so the job is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val base64 = getPdfAsBase64StringFromUrl(url)
                // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input.
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                binding.pdfView.fromBytes(bytes).load()
                binding.progressBar.gone()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of binding throws until the next onCreateView.
        _binding = null
    }
}
