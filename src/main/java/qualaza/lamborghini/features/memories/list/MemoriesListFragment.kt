/*
 * Screen that lists the memories: it inflates the layout, attaches the adapter, and wires
 * ViewModel LiveData to the list and to the add button. The ViewModel is scoped to the
 * memories_list navigation graph, so destinations inside that graph share it. Card taps navigate
 * to the details graph, share taps to the social-sharing graph, and the plus button to the
 * recording graph, each carrying the vin. The binding exists only between onCreateView and
 * onDestroyView.
 */
package qualaza.lamborghini.features.memories.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.databinding.FragmentMemoriesListBinding
import qualaza.lamborghini.features.memories.details.MemoryUI
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MemoriesListFragment : Hilt_MemoriesListFragment() {

    private var _binding: FragmentMemoriesListBinding? = null
    /**
     * Throws if read outside the view lifecycle, when _binding is null.
     */
    private val binding get() = _binding!!

    private val memoriesListViewModel: MemoriesListViewModel by navGraphViewModels(R.id.memories_list_graph)

    /**
     * The adapter is created with the fragment and outlives its views, which is why onDestroyView
     * detaches it.
     */
    private val memoriesListAdapter: MemoriesListAdapter = MemoriesListAdapter(
        object : MemoriesListAdapter.MemoryAdapterInterface {
            override fun onMemoryClicked(memory: MemoryUI) {
                // Passes the memory's vin and id to the details destination.
                findNavController().navigate(
                    MemoriesListFragmentDirections.actionMemoriesListFragmentToMemorySaveDetailsGraph(
                        memory.vin,
                        memory.id,
                        false
                    )
                )
            }

            override fun onShareClicked(memory: MemoryUI) {
                // Navigation runs inside a coroutine on the fragment's lifecycleScope.
                lifecycleScope.launch {
                    findNavController().navigate(
                        MemoriesListFragmentDirections.actionMemoriesListFragmentToMemorySocialSharingGraph(
                            memory.vin,
                            memory.id
                        )
                    )
                }
            }
        })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("memories", "memories_list")
        _binding = FragmentMemoriesListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvMemories.adapter = memoriesListAdapter

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        with(memoriesListViewModel) {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed.
            memories.observe(viewLifecycleOwner) { memoriesListAdapter.setMemories(it) }

            // While recording, the plus button stays visible but is dimmed and ignores taps.
            isRecording.observe(viewLifecycleOwner) { recording ->
                if (recording) {
                    binding.imvPlus.alpha = 0.3F
                    binding.imvPlus.isEnabled = false
                } else {
                    binding.imvPlus.alpha = 1F
                    binding.imvPlus.isEnabled = true
                }
            }

            // canAddMemory is read once per view creation; the click handler asserts vin is
            // non-null when tapped.
            if (canAddMemory) {
                binding.imvPlus.setOnClickListener {
                    findNavController().navigate(
                        MemoriesListFragmentDirections.actionMemoriesListFragmentToMemoryRecordingGraph(
                            vin!!
                        )
                    )
                }
            } else {
                binding.imvPlus.hide()
            }

            // Runs after the canAddMemory check, so a vin that is not the user's car hides the
            // button even when adding is allowed.
            if (vin != null) {
                if (!isUserCar(vin!!)) {
                    binding.imvPlus.hide()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the adapter before the binding is dropped, so the adapter held by the fragment
        // does not keep the destroyed RecyclerView attached.
        binding.rvMemories.adapter = null
        _binding = null
    }
}
