/*
 * Shows the profile privacy policy as a PDF. onViewCreated asks the shared view model to load the
 * PROFILE_PRIVACY document, then, for each link emitted by privacyTerms, fetches it as Base64,
 * decodes it to bytes and loads them into the PDF view. The binding exists only between
 * onCreateView and onDestroyView.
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
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class YourExperiencePrivacyFragment : Hilt_YourExperiencePrivacyFragment() {

    private var _binding: FragmentYourExperiencePrivacyAndTermsBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView clears
     * _binding.
     */
    private val binding get() = _binding!!
    /**
     * activityViewModels scopes this instance to the host activity, so it outlives this fragment's
     * view and is shared with other fragments of that activity.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("user_profile", "your_experience_privacy")
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentYourExperiencePrivacyAndTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            title = "privacy_policy"
            setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        viewModel.loadPrivacyAndTerms(LegalDocumentType.PROFILE_PRIVACY)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, and each
        // new link starts a fresh load.
        viewModel.privacyTerms.observe(viewLifecycleOwner) { pdfLink ->
            binding.progressBar.show()
            // This coroutine is cancelled with the view lifecycle; the progress bar is hidden only
            // after load returns.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                binding.pdfView
                    .fromBytes(Base64.decode(getPdfAsBase64StringFromUrl(pdfLink), Base64.DEFAULT))
                    .load()
                binding.progressBar.gone()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment itself may stay on the back stack.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
