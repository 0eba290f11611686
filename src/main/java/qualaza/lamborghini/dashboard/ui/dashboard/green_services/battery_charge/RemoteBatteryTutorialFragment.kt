/*
 * Shows the battery tutorial screen and leaves it in one of two ways. Tapping OK records in the
 * activity-scoped GreenServicesViewModel that the tutorial was shown, then navigates to scheduled
 * charging. The toolbar's back icon pops the back stack without recording anything. The view
 * binding exists only while the view does and is cleared when the view goes away.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentTutorialBatteryBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class RemoteBatteryTutorialFragment : LamboFragment() {
    private var _binding: FragmentTutorialBatteryBinding? = null
    /**
     * Valid only between onCreateView and the reset in onDestroyView. Reading it outside that span
     * throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Because the model is scoped to the host activity, other fragments there share it and still
     * see the flag after this fragment is gone.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds the returned view
        // itself.
        _binding = FragmentTutorialBatteryBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOk.setOnClickListener {
            // The flag is written before navigating, so it is stored whichever destination
            // follows.
            greenServicesViewModel.showedTutorialBattery(true)
            findNavController().navigate(RemoteBatteryTutorialFragmentDirections.actionRemoteBatteryTutorialFragmentToScheduledCharging())
        }
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so the binding is dropped here to
        // stop it holding the old views.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // This repeats the reset from onDestroyView, which runs first once a view has been
        // created.
        _binding = null
    }
}
