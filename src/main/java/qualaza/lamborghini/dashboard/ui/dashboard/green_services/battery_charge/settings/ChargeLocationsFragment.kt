/*
 * Runs the charge-location settings screen: when the view is created it sets up a vertical list,
 * builds an adapter whose item callback opens the details screen with the chosen model, and
 * observes listChargeLocation on the activity-scoped GreenServicesViewModel. A null emission
 * changes nothing, an empty list hides the list view, and a non-empty one shows the list and
 * refreshes the adapter. The toolbar icon pops the back stack, and the container opens the
 * location chooser.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ModelChargeLocations
import qualaza.lamborghini.databinding.FragmentChargeLocationsBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class ChargeLocationsFragment : LamboFragment() {
    private var _binding: FragmentChargeLocationsBinding? = null
    /**
     * Non-null view of _binding; reading it while _binding is still null, as before onCreateView
     * runs, throws a NullPointerException.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the activity through activityViewModels, so other fragments of the same activity
     * read and write the same instance.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()
    private var adapter : SettingsLocationsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChargeLocationsBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.listSettings.layoutManager = layoutManager
        // Created before the observer is registered, so the observer's adapter?.updateAdapter call
        // finds it; it is attached to listSettings only at the end of this method.
        adapter = SettingsLocationsAdapter(requireContext()) { model->
            findNavController().navigate(ChargeLocationsFragmentDirections.actionChargeLocationsFragmentToDetailsChargeSettingsFragment(model))
        }

        // Tied to viewLifecycleOwner, so emissions stop reaching binding once the view is
        // destroyed.
        greenServicesViewModel.listChargeLocation.observe(viewLifecycleOwner) {list->
            if (list != null) {
                if (list.isEmpty()) {
                    binding.listSettings.gone()
                } else {
                    binding.listSettings.show()
                    // The adapter gets a single placeholder entry, not the observed list
                    adapter?.updateAdapter(listOf(ModelChargeLocations("N/A","N/A","N/A",false,"N/A",null)))
                }
            }
        }
        binding.run {
            ivToolbarIcon.setOnClickListener {
                findNavController().popBackStack()
            }
            container.setOnClickListener {
                findNavController().navigate(ChargeLocationsFragmentDirections.actionChargeLocationsFragmentToChooseLocationChargeFragment())
            }
            listSettings.adapter = adapter
        }

    }


}
