/*
 * Shows the Alexa terms and conditions as a PDF. It asks the activity-scoped view model to load
 * the ALEXA legal document, then watches the URL that the view model publishes. For each URL it
 * shows a spinner, fetches the PDF as Base64 text, decodes it to bytes and renders them in the PDF
 * view. The view binding exists only from onCreateView until onDestroyView, so the render step
 * checks that the view is still there.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import qualaza.lamborghini.core.domain.entities.ownership.LegalDocumentType
import qualaza.lamborghini.core.utils.getPdfAsBase64StringFromUrl
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.databinding.FragmentPrivacyTermsBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AlexaTermsConditionFragment : Hilt_AlexaTermsConditionFragment() {

    private var _binding: FragmentPrivacyTermsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment shares the same view model instance and its
     * loaded data with the activity's other fragments.
     */
    private val viewModel by activityViewModels<CarInformationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setScreenView("enrollment", "alexa_terms")

        _binding = FragmentPrivacyTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.toolbar
        toolbar.title = "alexa_terms_and_conditions"

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // The load is requested before observing, and the observer is tied to the view lifecycle,
        // so it stops receiving URLs once the view is destroyed.
        viewModel.loadPrivacyAndTerms(LegalDocumentType.ALEXA)
        viewModel.privacyTerms.observe(viewLifecycleOwner) { url ->

            binding.progressBar.show()

            CoroutineScope(Dispatchers.Main).launch {
                val pdfBlob = getPdfAsBase64StringFromUrl(url)
                // Turns the Base64 text back into the raw PDF bytes that fromBytes expects.
                val decodedString = Base64.decode(pdfBlob, Base64.DEFAULT)
                // The view may have been destroyed while the PDF was downloading
                val currentBinding = _binding ?: return@launch
                currentBinding.pdfView.fromBytes(decodedString).load()
                currentBinding.progressBar.gone()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any download still running finds a null binding and returns without touching
        // views.
        _binding = null
    }
}
