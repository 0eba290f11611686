/*
 * Lets the user pick one of their cars for a caring ticket, or jump to adding a car. It observes
 * the ownership list in the activity-scoped CaringTicketViewModel, appends one
 * OwnershipAppointment entry built from translated texts, and hands the result to
 * ChooseYourLamboAdapter. The adapter holds the tentative choice. That choice is copied to
 * viewModel.selectedOwnership only when Next is pressed, and then the fragment pops back. Next
 * starts enabled only if a selection already exists, and it becomes enabled after a car row is
 * clicked.
 */
package qualaza.lamborghini.features.caring.create_ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipAppointment
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCaringChooseYourLamboBinding
import qualaza.lamborghini.features.caring.create_ticket.adapter.ChooseYourLamboAdapter
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.ui.addcar.AddCarActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CaringChooseYourLambo : Hilt_CaringChooseYourLambo() {
    private var _binding: FragmentCaringChooseYourLamboBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after _binding is cleared.
     */
    private val binding get() = _binding!!

    private lateinit var chooseYourLamboAdapter: ChooseYourLamboAdapter

    private val viewModel: CaringTicketViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("remove_car", "select_car_remove")
        _binding = FragmentCaringChooseYourLamboBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        // Car rows call onLamboClick, and the appointment row calls onOwnershipAppointmentClick.
        chooseYourLamboAdapter = ChooseYourLamboAdapter(viewModel.contactReason, ::onLamboClick, ::onOwnershipAppointmentClick)

        binding.rvCars.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCars.adapter = chooseYourLamboAdapter

        // Each emission rebuilds the whole list. For example, two owned cars produce three items,
        // with the appointment entry always last.
        viewModel.ownership.observe(viewLifecycleOwner) { ownershipData ->
            val ownershipItemsWithAppointment = ownershipData + listOf(
                OwnershipAppointment(
                    translateKey("caring_choose_lambo_question"),
                    translateKey("caring_choose_lambo_action")
                )
            )

            chooseYourLamboAdapter.updateOwnershipItemsList(ownershipItemsWithAppointment)
        }

        // Restores an earlier choice so that returning to this screen shows it selected, with Next
        // already usable.
        chooseYourLamboAdapter.currentSelectedOwnershipItem = viewModel.selectedOwnership
        binding.btnNext.isEnabled = viewModel.selectedOwnership != null

        binding.btnNext.setOnClickListener {
            // Commits the choice only here, so leaving through the toolbar keeps the previous
            // viewModel.selectedOwnership.
            viewModel.selectedOwnership = chooseYourLamboAdapter.currentSelectedOwnershipItem
            findNavController().popBackStack()
        }
    }

    private fun onOwnershipAppointmentClick() {
        startActivity(AddCarActivity.newIntent(requireActivity(), false))
    }

    private fun onLamboClick() {
        // Nothing in this fragment disables the button again once a car is clicked.
        binding.btnNext.isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }

}
