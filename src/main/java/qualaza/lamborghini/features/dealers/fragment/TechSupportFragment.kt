/*
 * Shows the SquadraCorse list from the activity-scoped DealersActivityViewModel in a vertical
 * RecyclerView, and opens an email to an entry's address when it is tapped. Because the view model
 * belongs to the host activity, this screen reads the same list that the activity's other
 * fragments see. The fragment keeps its own mutable list, refills it on each LiveData emission and
 * hands it to the adapter. The view binding exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.features.dealers.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.domain.entities.squadracorse.SquadraCorse
import qualaza.lamborghini.core.utils.IntentUtils
import qualaza.lamborghini.databinding.FragmentTechSupportBinding
import qualaza.lamborghini.features.dealers.adapter.TechSquadraCorseAdapter
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TechSupportFragment : Hilt_TechSupportFragment() {

    private var _binding: FragmentTechSupportBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!
    private val viewModel: DealersActivityViewModel by activityViewModels()
    private lateinit var itemsAdapter: TechSquadraCorseAdapter
    private val squadraCorseList = mutableListOf<SquadraCorse>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTechSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        // Observing with viewLifecycleOwner ties delivery to the view's lifetime. LiveData
        // delivers only once that lifecycle is started, which is after this method has assigned
        // itemsAdapter below.
        viewModel.squadraCorse.observe(viewLifecycleOwner) {
            // Clearing first makes each emission replace the previous entries instead of adding to
            // them.
            squadraCorseList.clear()
            squadraCorseList.addAll(it)
            itemsAdapter.updateDataSet(squadraCorseList)
        }
        itemsAdapter = TechSquadraCorseAdapter(squadraCorseList) { email ->
            IntentUtils.sendEmail(requireContext(), email)
        }
        binding.recyclerItems.apply {
            adapter = itemsAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance itself
        // lives on.
        _binding = null
    }
}
