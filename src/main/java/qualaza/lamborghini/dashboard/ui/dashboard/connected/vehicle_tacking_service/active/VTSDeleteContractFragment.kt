/*
 * Shows the VTS contract cancellation screen: the toolbar goes back one step in the navigation
 * graph, and the call button reports the action and then opens DealersActivity. The view binding
 * exists only between onCreateView and onDestroyView, so binding must not be read outside that
 * window.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCancelVtsContractBinding
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import qualaza.lamborghini.widgets.common.LamboFragment

class VTSDeleteContractFragment : LamboFragment() {

    private var _binding: FragmentCancelVtsContractBinding? = null
    /**
     * Non-null access to _binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Reports the screen as "vts" / "delete_contract" through LamboFragment before the layout
        // is inflated.
        setScreenView("vts", "delete_contract")

        _binding = FragmentCancelVtsContractBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            btnCall.setOnClickListener {
                // Passes the cancellation event, true and the VTS service id to FirebaseUtils
                // before the dealer screen opens.
                FirebaseUtils.sendAction("contact_your_dealer_cancellation",
                    true,
                    QualaZaServiceType.VTS.serviceId
                )
                // Opens the dealer list with translated title and tab labels; the two Booleans,
                // false then true, take their meaning from DealersActivity.newIntent.
                startActivity(
                    DealersActivity.newIntent(
                        requireActivity(),
                        translateKey("contact_dealer"),
                        false,
                        translateKey("dealers_tab"),
                        true
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no destroyed views while it waits in the back
        // stack.
        _binding = null
    }
}
