/*
 * Lets the user pick a contact reason for a care ticket from a single-selection list, and stores
 * the choice in the activity-scoped CaringTicketViewModel so the screen that opened it sees the
 * result after the pop. The list comes from viewModel.listReason and any earlier pick is
 * preselected. The confirm button turns on once an item is tapped, and confirming saves the chosen
 * item's index into contactReason before navigating back.
 */
package qualaza.lamborghini.features.caring.create_ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.databinding.FragmentCaringTypeTicketBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.widgets.selection.SimpleSelectionLamboAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CaringTypeTicketFragment : Fragment() {

    // Must-have variables
    private var _binding: FragmentCaringTypeTicketBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    // Data
    private val viewModel: CaringTicketViewModel by activityViewModels()

    // Adapter
    private val simpleSelectionLamboAdapter = SimpleSelectionLamboAdapter { onSimpleSelectionLamboItemClick() }

    // Functions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCaringTypeTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.rvType.layoutManager = LinearLayoutManager(requireContext())
        binding.rvType.adapter = simpleSelectionLamboAdapter
        simpleSelectionLamboAdapter.updateSimpleSelectionLamboItemList(viewModel.listReason)
        // Preselects the stored reason only when a reason index was already saved, and falls back
        // to an empty string if reason itself is null.
        if (viewModel.contactReason?.toInt() != null) {
            simpleSelectionLamboAdapter.currentSelectedLamboItem = viewModel.reason ?: ""
        }
        binding.btnConfirm.isEnabled = viewModel.reason != null
        binding.btnConfirm.setOnClickListener {
            // indexOf gives the item's position in listReason, or -1 when the current selection is
            // not one of its items.
            viewModel.contactReason = viewModel.listReason.indexOf(simpleSelectionLamboAdapter.currentSelectedLamboItem)
            findNavController().popBackStack()
        }
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    // Listeners
    private fun onSimpleSelectionLamboItemClick() { binding.btnConfirm.isEnabled = true }
}
