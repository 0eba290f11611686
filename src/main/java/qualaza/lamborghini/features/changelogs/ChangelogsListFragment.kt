/*
 * Lists past changelogs on a vertical RecyclerView backed by an activity-scoped
 * ChangelogsViewModel. Each list the view model emits goes into the adapter. A row tap splits that
 * changelog into sections and navigates to the section screen. The observer is attached and
 * loadAllChangeLog is called each time the view is created.
 */
package qualaza.lamborghini.features.changelogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentChangelogsListBinding
import qualaza.lamborghini.features.news.viewmodel.ChangelogsViewModel
import qualaza.lamborghini.widgets.common.LamboFragment

class ChangelogsListFragment : LamboFragment() {
    private var _binding: FragmentChangelogsListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var adapter: ChangelogsListAdapter? = null
    /**
     * Scoped to the activity, so this instance and its changelogs data are shared with other
     * fragments of the same activity.
     */
    private val changelogsViewModel: ChangelogsViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("list_of_past_changelogs", "changelog")
        _binding = FragmentChangelogsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.changelogsRecyclerList.layoutManager = linearLayoutManager
        binding.txtHeader.headerTitle.label = translateKey("app_updates")
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.toolbar.title = translateKey("app_updates")
        // Tap handler: splitList turns the tapped changelog into its sections, which go to the
        // section screen as an array along with the changelog id.
        adapter = ChangelogsListAdapter(requireContext()) {
            val sectionList = changelogsViewModel.splitList(it).toTypedArray()
            val action = ChangelogsListFragmentDirections
                .actionChangelogsListFragmentToChangelogsSectionFragment(
                    sectionList, it.id
                )
            findNavController().navigate(action)
        }
        // Bound to viewLifecycleOwner, so this observer stops when the view is destroyed and a new
        // one is attached for the next view.
        changelogsViewModel.changelogs.observe(viewLifecycleOwner) { changelogsList ->
            adapter?.updateAdapter(changelogsList)
        }
        binding.changelogsRecyclerList.adapter = adapter
        changelogsViewModel.loadAllChangeLog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view.
        _binding = null
    }

}
