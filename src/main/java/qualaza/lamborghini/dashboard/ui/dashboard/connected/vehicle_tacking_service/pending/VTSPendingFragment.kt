/*
 * Shows the vehicle tracking service pending screen and greets the user by name in its title text.
 * OK and toolbar navigation return to the connected dashboard, and the action icon opens customer
 * care. The user comes from the activity-scoped dashboard view model.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.pending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.databinding.FragmentVtsPendingBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VTSPendingFragment : Hilt_VTSPendingFragment() {
    private var _binding: FragmentVtsPendingBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so this is the same view model instance that other fragments of the
     * activity receive.
     */
    private val viewModel: ConnectedDashboardViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("vts", "vts_pending")
        _binding = FragmentVtsPendingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnOk.setOnClickListener {
            // Pops back to the connected dashboard with inclusive set to false, so that
            // destination stays on the stack and everything above it is removed.
            findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
        }
        // The *name* placeholder in the translated text becomes the user's name, or an empty
        // string when the user or the name is null.
        binding.tvTitle.text ="vts_pending_desc".translateKey()
                .replace("*name*", "${viewModel.user?.name?:""}")
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
        }
        binding.imvAction.setOnClickListener {
            findNavController().navigate(VTSPendingFragmentDirections.actionVTSPendingFragmentToCustomorCare())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references once the view is gone; binding must not
        // be read after this point.
        _binding = null
    }

}
