/*
 * Lets the user pick one owned car to remove and then go on to the buyer selection step. The list
 * comes from an activity-scoped view model. The picked ownership is held locally until Next is
 * tapped, when it is written to that view model so the following screen can read it.
 */
package qualaza.lamborghini.ui.garage.removecar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.databinding.FragmentSelectCarToRemoveBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectCarToRemoveFragment : Hilt_SelectCarToRemoveFragment() {
    private var _binding: FragmentSelectCarToRemoveBinding? = null
    /**
     * Valid only between onCreateView and the reset in onDestroyView; any other access throws.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so later fragments in the same activity share this instance and the
     * selection stored in it.
     */
    private val viewModel: CarRemovalViewModel by activityViewModels()
    private var selectedOwnership: Ownership? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setScreenView("remove_car", "select_car_remove")
        _binding = FragmentSelectCarToRemoveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.btnNext.setOnClickListener {
            // Stored before navigating so the next screen finds the choice in the shared view
            // model.
            viewModel.selectedOwnership = selectedOwnership
            findNavController().navigate(
                SelectCarToRemoveFragmentDirections.actionSelectCarToRemoveFragmentToSelectBuyerFragment()
            )
        }
        binding.rvCars.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // Each emission builds a fresh adapter with no row highlighted; a tap stores the ownership
        // and enables Next.
        viewModel.ownership.observe(viewLifecycleOwner) {
            binding.rvCars.adapter = SelectCarToRemoveAdapter(it) {
                selectedOwnership = it
                binding.btnNext.isEnabled = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
