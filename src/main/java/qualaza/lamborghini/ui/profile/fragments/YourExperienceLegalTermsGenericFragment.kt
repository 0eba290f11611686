/*
 * Shows one legal text page whose title and body come from the activity-scoped
 * YourExperienceViewModel, which the screen listing the legal documents fills before this
 * fragment's view is created. The body comes from one of two sources: the stored translated
 * content, or the privacyTerms LiveData when the dynamic flag is set. Leaving through the toolbar
 * icon resets the stored legal terms info and then pops the back stack.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceLegalTermsGenericFragmentBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.common.LamboFragment

class YourExperienceLegalTermsGenericFragment : LamboFragment() {

	/**
	 * Scoped to the activity, so it is the same instance the legal terms list writes into when
	 * both fragments run in one activity.
	 */
	private val viewModel: YourExperienceViewModel by activityViewModels()
	private lateinit var binding: FragmentYourExperienceLegalTermsGenericFragmentBinding

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		binding = FragmentYourExperienceLegalTermsGenericFragmentBinding.inflate(
				inflater,
				container,
				false
		)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The title stored by the list screen is passed through translateKey again before display.
		binding.tvToolbarTitle.label = (viewModel.currentLegalTermsTitle.translateKey())
		binding.ivToolbarIcon.setOnClickListener {
			// Reset runs before popping because the shared view model outlives this fragment and
			// would otherwise keep the old selection.
			viewModel.resetCurrentLegalTermsInfo()
			findNavController().popBackStack()
		}

		// Dynamic content comes from the privacyTerms LiveData; otherwise the stored translated
		// text is shown directly.
		if (viewModel.isLegalTermsContentDynamic) {
			binding.progressBar.show()
			// An empty text leaves the progress bar visible until a non-empty update arrives.
			viewModel.privacyTerms.observe(viewLifecycleOwner) { privacy ->
				if (privacy.isNotEmpty()) {
					binding.progressBar.gone()
					binding.tvTermsContent.text = privacy.toHTML()
				}
			}
		} else {
			// Both branches pass the text through toHTML before setting it.
			binding.tvTermsContent.text = viewModel.currentLegalTermsContent.toHTML()
		}
	}
}
