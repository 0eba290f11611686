/*
 * Shows a selectable list of three translated titles and records the chosen one in an
 * activity-scoped view model before returning to the previous screen. The view is inflated into a
 * nullable binding. The adapter's click callback maps the displayed title back to a user title
 * value through getUserTitleFromTitle. The preselected item comes from the pending
 * currentUserTitle when it maps to a non-empty title, and otherwise from the stored user's title.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceTitlesBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.selection.SimpleSelectionLamboAdapter

class YourExperienceTitlesFragment : LamboFragment() {
    private var _binding : FragmentYourExperienceTitlesBinding? = null
    /**
     * Throws if it is read before onCreateView assigns _binding.
     */
    private val binding : FragmentYourExperienceTitlesBinding get() = _binding!!

    /**
     * The view model is scoped to the activity, so the currentUserTitle set here is still there
     * after this fragment is popped.
     */
    private val viewModel : YourExperienceViewModel by activityViewModels()

    private val simpleSelectionLamboAdapter = SimpleSelectionLamboAdapter {
        onTitleClick(it)
    }

    /**
     * The labels are resolved once, when the fragment instance is created.
     */
    private val titles = arrayListOf(
        translateKey("mr") ,
        translateKey("mrs") ,
        translateKey("miss")
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        _binding = FragmentYourExperienceTitlesBinding.inflate(inflater , container , false)
        return binding.root
    }

    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.tvTitlesHeader.label = (translateKey("profile_choose_title"))
        binding.rvTitles.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTitles.adapter = simpleSelectionLamboAdapter

        simpleSelectionLamboAdapter.updateSimpleSelectionLamboItemList(titles)

        // Without a pending selection, preselect the title stored on the user
        if(viewModel.getTitle(viewModel.currentUserTitle).isNullOrEmpty()){
            simpleSelectionLamboAdapter.currentSelectedLamboItem =
                viewModel.getTitle(viewModel.user.value?.title)
        }else{
            simpleSelectionLamboAdapter.currentSelectedLamboItem =
                viewModel.getTitle(viewModel.currentUserTitle)
        }
    }

    private fun onTitleClick(it : String){
        // Only the pending choice is stored here. The previous screen sees it through the shared
        // view model after the pop.
        viewModel.currentUserTitle = viewModel.getUserTitleFromTitle(it)
        findNavController().popBackStack()
    }

}
