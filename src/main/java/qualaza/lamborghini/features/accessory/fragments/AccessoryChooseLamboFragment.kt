/*
 * Lets the user pick which owned car an accessory request is for, showing the ownership list from
 * the activity-scoped AccessoryViewModel that other accessory screens share. A row tap in
 * ChooseCarAdapter stores the pick locally and enables Confirm. Confirm copies the pick into the
 * view model and goes back. For a car whose status is ORDER it also asks the view model to set the
 * dealer from that ownership.
 */
package qualaza.lamborghini.features.accessory.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.databinding.FragmentChooseCarAppointmentBinding
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel
import qualaza.lamborghini.features.opportunity.choosecar.ChooseCarAdapter
import qualaza.lamborghini.ui.addcar.AddCarActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccessoryChooseLamboFragment : Hilt_AccessoryChooseLamboFragment() {

    /**
     * Scoped to the activity, so the selection written here is what the other accessory fragments
     * read.
     */
    private val viewModel: AccessoryViewModel by activityViewModels()
    /**
     * Holds the tapped row only until Confirm and stays null if no row was tapped in this view.
     */
    private var selectedOwnership: Ownership? = null

    private var binding: FragmentChooseCarAppointmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes the screen name as both arguments.
        setScreenView("choose_car", "choose_car")

        binding = FragmentChooseCarAppointmentBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            toolbar.title = ""
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        // Assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {

            rvCars.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL, false
            )

            // The last argument passes the earlier choice so the adapter can mark it.
            rvCars.adapter = ChooseCarAdapter(
                viewModel.getOwnershipList(),
                {
                    selectedOwnership = it
                    binding?.btnConfirm?.isEnabled = true
                },
                {
                    // Opens car registration; this list is read once at view creation, so a newly
                    // added car is not shown here afterwards.
                    startActivity(AddCarActivity.newIntent(requireActivity()))
                },
                viewModel.selectedAccessoryOwnership
            )

            btnConfirm.setOnClickListener {
                // Overwrites the shared choice even when selectedOwnership is null.
                viewModel.selectedAccessoryOwnership = selectedOwnership
                selectedOwnership?.let {
                    // Only ownerships still on order get a dealer assigned here; other statuses
                    // pass through unchanged.
                    if (it.status == OwnershipStatus.ORDER) {
                        viewModel.setDealerForOnOrderOwnership(it)
                    }
                }
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Drops the binding reference only when the fragment itself is destroyed, not when its
        // view is.
        binding = null
        super.onDestroy()
    }
}
