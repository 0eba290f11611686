/*
 * Lists the legal documents with translated labels and opens a detail screen for the one tapped.
 * Each click handler navigates and then writes the page title, plus either the content or the
 * dynamic flag, into the activity-scoped YourExperienceViewModel that the detail screen reads.
 * Terms of service, imprint and open source share one generic destination and differ only in their
 * translation keys. The privacy policy goes to its own destination and stores no content. The back
 * icon finishes the hosting activity rather than popping the navigation stack.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceTermsBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.common.LamboFragment

class YourExperienceTermsFragment : LamboFragment() {
	private var binding: FragmentYourExperienceTermsBinding? = null
	private val viewModel: YourExperienceViewModel by activityViewModels()

	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		setScreenView("user_profile", "your_experience_terms")
		binding = FragmentYourExperienceTermsBinding.inflate(inflater, container, false)
		// The binding was assigned on the previous line, so the non-null assertion holds here.
		return binding?.root!!
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initText()

		binding?.imgBack?.setOnClickListener {
			requireActivity().finish()
		}

		binding?.txtTitle?.label = ("legal_terms".translateKey())
		binding?.txtTOS?.setOnClickListener {
			// The fragment transaction behind navigate runs after this handler returns, so the
			// fields set below are in place when the destination reads them.
			findNavController().navigate(YourExperienceTermsFragmentDirections.actionYourExperienceTermsFragmentToYourExperienceLegalTermsGenericFragment())
			viewModel.currentLegalTermsTitle = "terms_service".translateKey()
			viewModel.currentLegalTermsContent = "terms_condition".translateKey()
		}

		binding?.txtPrivacyPolicy?.setOnClickListener {
			findNavController().navigate(YourExperienceTermsFragmentDirections.actionYourExperienceTermsFragmentToYourFragmentPrivacyFragment2())
			viewModel.currentLegalTermsTitle = "privacy_policy".translateKey()
			// No content is stored here. The flag makes the generic legal fragment observe
			// privacyTerms and show a progress bar until non-empty text arrives.
			viewModel.isLegalTermsContentDynamic = true
		}

		binding?.txtImprint?.setOnClickListener {
			findNavController().navigate(YourExperienceTermsFragmentDirections.actionYourExperienceTermsFragmentToYourExperienceLegalTermsGenericFragment())
			viewModel.currentLegalTermsTitle = "imprint".translateKey()
			viewModel.currentLegalTermsContent = "imprint_text".translateKey()
		}

		binding?.txtOpenSource?.setOnClickListener {
			findNavController().navigate(YourExperienceTermsFragmentDirections.actionYourExperienceTermsFragmentToYourExperienceLegalTermsGenericFragment())
			viewModel.currentLegalTermsTitle = "open_source".translateKey()
			viewModel.currentLegalTermsContent = "open_source_text".translateKey()
		}
	}

	/**
	 * Row labels use the same keys as the titles stored on click, so each detail title matches the
	 * tapped row.
	 */
	private fun initText() {
		binding?.txtTOS?.text = "terms_service".translateKey()
		binding?.txtPrivacyPolicy?.text = "privacy_policy".translateKey()
		binding?.txtImprint?.text = "imprint".translateKey()
		binding?.txtOpenSource?.text = "open_source".translateKey()
	}

	override fun onDestroy() {
		// Later uses of the binding go through safe calls, so once it is null they do nothing.
		binding = null
		super.onDestroy()
	}
}
