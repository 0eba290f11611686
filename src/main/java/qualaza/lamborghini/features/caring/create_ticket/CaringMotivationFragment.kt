/*
 * Shows the ticket topics from the activity-scoped CaringTicketViewModel as a single-choice list
 * and writes the chosen label back to viewModel.topic when the user confirms. The list refills
 * each time listTopic emits a non-empty list. The confirm button starts enabled only if a topic
 * was already stored; otherwise the first item click enables it. Confirming and the toolbar icon
 * both pop the back stack, so the result reaches the previous screen only through the shared view
 * model.
 */
package qualaza.lamborghini.features.caring.create_ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.model.network.PicklistPossibleValueEntity
import qualaza.lamborghini.databinding.FragmentCaringMotivationBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.selection.SimpleSelectionLamboAdapter
import kotlin.comparisons.compareBy
import kotlin.comparisons.thenBy

class CaringMotivationFragment : LamboFragment() {

    //region Views
    private val binding: FragmentCaringMotivationBinding
        get() = _binding!!

    private var _binding: FragmentCaringMotivationBinding? = null

    /**
     * Created once per fragment instance, so it outlives each recreated view; its click callback
     * only enables the confirm button.
     */
    private val simpleSelectionLamboAdapter = SimpleSelectionLamboAdapter {
        onSimpleSelectionLamboItemClick()
    }

    //endregion

    //region ViewModels
    private val viewModel: CaringTicketViewModel by activityViewModels()
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCaringMotivationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener { findNavController().popBackStack() }

        binding.rvMotivation.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = simpleSelectionLamboAdapter
        }

        viewModel.listTopic.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                // Sorting puts entries whose value equals the "Other" entry's value last (false
                // sorts before true), then orders by value; e.g. values B, A, X (Other) become A,
                // B, X. With no "Other" entry, any entries with a null value go last instead.
                val value = it.find { it.label == "Other" }?.value
                simpleSelectionLamboAdapter.updateSimpleSelectionLamboItemList(
                    it.sortedWith(
                        compareBy<PicklistPossibleValueEntity> { it.value == value }
                            .thenBy { it.value }
                    )
                    .map { it.label.orEmpty() })
            }
        }

        // Preselects the previously confirmed topic, or an empty string when none is stored.
        simpleSelectionLamboAdapter.currentSelectedLamboItem = viewModel.topic.orEmpty()

        binding.btnConfirm.isEnabled = viewModel.topic != null
        binding.btnConfirm.setOnClickListener {
            // Stores the displayed label, not the picklist value.
            viewModel.topic = simpleSelectionLamboAdapter.currentSelectedLamboItem
            findNavController().popBackStack()
        }
    }

    private fun onSimpleSelectionLamboItemClick() {
        binding.btnConfirm.isEnabled = true
    }

    override fun onDestroyView() {
        // Releases the view binding so the destroyed view hierarchy is not retained.
        _binding = null
        super.onDestroyView()
    }
}
