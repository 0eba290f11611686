/*
 * Lets the user pick one ownership from those held by the activity-scoped OpportunityViewModel.
 * The adapter reports each pick through a callback. The fragment keeps that pick locally and
 * enables the confirm button. Only confirm writes it back to viewModel.selectedOwnership before
 * going back, so leaving through the toolbar keeps the earlier choice. The garage link opens
 * AddCarActivity.
 */
package qualaza.lamborghini.features.opportunity.choosecar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.databinding.FragmentChooseCarAppointmentBinding
import qualaza.lamborghini.features.opportunity.OpportunityViewModel
import qualaza.lamborghini.ui.addcar.AddCarActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChooseCarFragment : Hilt_ChooseCarFragment() {
    private var binding: FragmentChooseCarAppointmentBinding? = null
    /**
     * activityViewModels shares one instance across the activity, so the value written on confirm
     * is seen by the screen returned to.
     */
    private val viewModel: OpportunityViewModel by activityViewModels()
    /**
     * Holds the latest pick until confirm. It stays null until the adapter binds a selected row.
     */
    private var selectedOwnership: Ownership? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("choose_car", "choose_car")
        binding = FragmentChooseCarAppointmentBinding.inflate(inflater, container, false)
        binding?.toolbar?.title = ""
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvCars?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The ownership list is read once, when the view is created.
        binding?.rvCars?.adapter = ChooseCarAdapter(
            list = viewModel.getOwnershipList(),
            onItemClicked = {
                selectedOwnership = it
                binding?.btnConfirm?.isEnabled = true
            },
            onClickGarage = {
                startActivity(AddCarActivity.newIntent(requireActivity(), true))
            },
            selectedOwnership = viewModel.selectedOwnership
        )
        binding?.btnConfirm?.setOnClickListener {
            viewModel.selectedOwnership = selectedOwnership
            requireActivity().onBackPressed()
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
