/*
 * Shows the privacy legal document as a PDF on an enrollment screen. It asks the view model shared
 * with the host activity to load the PRIVACY document, then observes privacyTerms for a link. For
 * each link it shows the progress bar, fetches the PDF as Base64 text in a coroutine, decodes it,
 * loads the bytes into the PDF view and hides the progress bar. The binding exists only between
 * onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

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
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.databinding.FragmentPrivacyTermsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EnrollmentPrivacyFragment : Hilt_EnrollmentPrivacyFragment() {
    private var _binding: FragmentPrivacyTermsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the same CarInformationViewModel instance is shared with other
     * fragments of that activity and outlives this view.
     */
    private val viewModel by activityViewModels<CarInformationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setScreenView("enrollment", "privacy_terms")
        _binding = FragmentPrivacyTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            title = "enrollment_privacy_title"
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        // Runs on every view creation, so returning to this screen requests the document again.
        viewModel.loadPrivacyAndTerms(LegalDocumentType.PRIVACY)

        // Tied to viewLifecycleOwner so that emissions stop once the view is destroyed and never
        // reach a cleared binding.
        viewModel.privacyTerms.observe(viewLifecycleOwner) { link ->
            binding.progressBar.show()
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // Flag 0 is Base64.DEFAULT; the Base64 text returned for the link is turned back
                // into the raw PDF bytes that pdfView expects.
                val bytes = Base64.decode(getPdfAsBase64StringFromUrl(link), 0)
                binding.pdfView.fromBytes(bytes).load()
                binding.progressBar.gone()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold onto a destroyed view hierarchy.
        _binding = null
    }
}
