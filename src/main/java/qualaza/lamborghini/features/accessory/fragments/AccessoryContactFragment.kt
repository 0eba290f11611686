/*
 * Lets the user pick how the dealer should contact them for an accessory request, using the
 * activity-scoped AccessoryViewModel. The list comes from getUserContactMethods and is reloaded
 * each time the view model's user emits a non-null value. A row tap only enables Confirm, and
 * Confirm stores the adapter's current item as the shared choice and pops back. A separate link
 * opens the personal-info screen for editing contact details.
 */
package qualaza.lamborghini.features.accessory.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.databinding.FragmentAccessoryContactBinding
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel
import qualaza.lamborghini.ui.profile.activities.YourExperiencePersonalInfoActivity
import qualaza.lamborghini.widgets.selection.SimpleSelectionLamboAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccessoryContactFragment : Hilt_AccessoryContactFragment() {
    private lateinit var binding: FragmentAccessoryContactBinding

    /**
     * Built when the fragment is constructed; its callback reads binding lazily, which works
     * because rows only exist after onCreateView has set binding.
     */
    private val simpleSelectionLamboAdapter: SimpleSelectionLamboAdapter =
        SimpleSelectionLamboAdapter { onSimpleSelectionLamboItemClick() }

    private val viewModel: AccessoryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccessoryContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            ivToolbarIcon.setOnClickListener { findNavController().popBackStack() }
            tvAccessoryContactTitle.label = "choose_contact_method_title"
            rvContactMethods.layoutManager = LinearLayoutManager(requireContext())
            rvContactMethods.adapter = simpleSelectionLamboAdapter
        }

        viewModel.user.observe(viewLifecycleOwner) { user ->
            user?.let { simpleSelectionLamboAdapter.updateSimpleSelectionLamboItemList(viewModel.getUserContactMethods() as List<String>) }
        }
        // Restores the earlier choice; an empty string stands for no choice.
        simpleSelectionLamboAdapter.currentSelectedLamboItem =
            viewModel.selectedAccessoryContactMethod ?: ""
        binding.tvContact.apply {
            label = "caring_update_contact"
            this.setOnClickListener {
                startActivity(
                    YourExperiencePersonalInfoActivity.newIntent(
                        requireActivity()
                    )
                )
            }
        }
        binding.btnConfirm.apply {
            label = "send_to_dealer_confirm"
            // Starts enabled only when a method was confirmed earlier; otherwise a row tap must
            // enable it.
            isEnabled = viewModel.selectedAccessoryContactMethod != null
            setOnClickListener {
                viewModel.selectedAccessoryContactMethod =
                    simpleSelectionLamboAdapter.currentSelectedLamboItem
                findNavController().popBackStack()
            }
        }


    }

    private fun onSimpleSelectionLamboItemClick() {
        // Clicks only enable Confirm; the selected item itself is tracked inside the adapter.
        binding.btnConfirm.isEnabled = true

    }
}
