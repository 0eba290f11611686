/*
 * Lets the user pick how they want to be contacted about a ticket, using a selectable list and the
 * CaringTicketViewModel shared with the hosting activity. Each non-null emission of the view
 * model's user fills the adapter from getUserContactMethods(), and the adapter starts out holding
 * the choice already stored in the view model. The confirm button is enabled only when a choice
 * was already stored or after any list click. Confirming copies the adapter's current item into
 * selectedContactMethod and pops back, so the earlier screen reads it from the same view model.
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
import qualaza.lamborghini.databinding.FragmentCaringContactBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.ui.profile.activities.YourExperiencePersonalInfoActivity
import qualaza.lamborghini.widgets.selection.SimpleSelectionLamboAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CaringContactFragment : Fragment() {

    /**
     * The click callback only enables the confirm button and does not read the clicked value,
     * which the confirm listener later takes from the adapter.
     */
    private val simpleSelectionLamboAdapter = SimpleSelectionLamboAdapter {
        onSimpleSelectionLamboItemClick()
    }

    /**
     * Scoped to the activity, so selectedContactMethod written here is seen by the other fragments
     * of the flow.
     */
    private val viewModel: CaringTicketViewModel by activityViewModels()
    private var _binding: FragmentCaringContactBinding? = null
    /**
     * Non-null accessor, valid only while _binding is set, from onCreateView until onDestroy
     * clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCaringContactBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.rvContactMethods.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContactMethods.adapter = simpleSelectionLamboAdapter

        viewModel.user.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                // A null user emission leaves the list as it was.
                simpleSelectionLamboAdapter.updateSimpleSelectionLamboItemList(viewModel.getUserContactMethods() as List<String>)
            }
        }

        // Restores the earlier choice into the adapter, falling back to an empty string when none
        // was stored.
        val currentSelectedLamboItem = viewModel.selectedContactMethod ?: ""
        simpleSelectionLamboAdapter.currentSelectedLamboItem = currentSelectedLamboItem

        binding.txtContact.label = "caring_update_contact"
        binding.txtContact.setOnClickListener {
            startActivity(
                YourExperiencePersonalInfoActivity.newIntent(
                    activity = requireActivity()
                )
            )
        }

        //In order to have the button enabled, we should have an already selected contact
        binding.btnConfirm.isEnabled = viewModel.selectedContactMethod != null

        // Saves whatever the adapter holds at confirm time (a fresh click or the restored value)
        // before returning to the previous destination.
        binding.btnConfirm.setOnClickListener {
            viewModel.selectedContactMethod = simpleSelectionLamboAdapter.currentSelectedLamboItem
            findNavController().popBackStack()
        }
    }

    private fun onSimpleSelectionLamboItemClick() {
        binding.btnConfirm.isEnabled = true
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
