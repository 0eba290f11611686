/*
 * Shows a list for picking accessories, sharing its state with an activity-scoped
 * AccessoryViewModel. The adapter is built from the view model's accessories and seeded with its
 * earlier selection. Each click reports whether anything is selected back to the view model, whose
 * LiveData then enables or disables the confirm button. Confirm copies the selection back and pops
 * the back stack, while the toolbar icon pops without saving.
 */
package qualaza.lamborghini.features.accessory.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import qualaza.lamborghini.databinding.FragmentAccessoryChooseAccessoriesBinding
import qualaza.lamborghini.features.accessory.adapters.AccessoryChooseAdapter
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel
import qualaza.lamborghini.widgets.common.LamboFragment

class AccessoryChooseAccessoriesFragment : LamboFragment() {

    private lateinit var binding: FragmentAccessoryChooseAccessoriesBinding

    private lateinit var accessoryChooseAdapter: AccessoryChooseAdapter
    /**
     * Scoped to the activity, so the saved selection outlives this fragment after popBackStack and
     * is seen by the screen it returns to.
     */
    private val accessoryViewModel by activityViewModels<AccessoryViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAccessoryChooseAccessoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.tvChooseAccessoryTitle.label = "request_accessory_picker_title"
        binding.tvChooseAccessorySubtitle.label = "request_accessory_picker_description"

        accessoryChooseAdapter = AccessoryChooseAdapter(accessoryViewModel.accessories) {
            onAccessoryClicked()
        }

        binding.rvAccessories.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAccessories.adapter = accessoryChooseAdapter
        // Seeding must follow adapter creation, and the next call must follow seeding, because
        // onAccessoryClicked reads the lateinit adapter and the button should reflect preselected
        // items before any click.
        accessoryChooseAdapter.updateSelectedAccessories(accessoryViewModel.selectedAccessories)
        onAccessoryClicked()

        binding.btnConfirm.label = "send_to_dealer_confirm"
        binding.btnConfirm.setOnClickListener {
            // The view model is only written here, so leaving through the toolbar icon discards
            // any changes.
            accessoryViewModel.selectedAccessories = accessoryChooseAdapter.selectedAccessories
            findNavController().popBackStack()
        }

        // Observed with viewLifecycleOwner so the observer is dropped when this view is destroyed.
        accessoryViewModel.chooseAccessoriesEnabledButton.observe(viewLifecycleOwner) {
            binding.btnConfirm.isEnabled = it
        }
    }

    // The confirm button is enabled only while at least one accessory is selected
    private fun onAccessoryClicked() {
        accessoryViewModel.updateChooseAccessoriesButton(
            accessoryChooseAdapter.selectedAccessories.isNotEmpty()
        )
    }
}
