package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentSettingsBatteryChargeBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class SettingsBatteryChargeFragment: LamboFragment() {

    private var _binding: FragmentSettingsBatteryChargeBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    private val binding: FragmentSettingsBatteryChargeBinding
        get() = _binding!!

    private val greenServicesViewModel : GreenServicesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBatteryChargeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener{
            findNavController().popBackStack()
        }

        // On click of charge location card navigate to the location fragment
        binding.ivDivChargeNotification.setOnClickListener {
            findNavController().navigate(
                SettingsBatteryChargeFragmentDirections.actionSettingsBatteryChargeFragmentToChargeLocationsFragment()
            )
        }

        // For on click of on/off of connector, unlock the plug in the car
        binding.switchConnector.setOnClickListener {
            // Requests the opposite of the stored plug state. The switch itself is updated only
            // from the command result below.
            greenServicesViewModel.startPlugUnlock(!greenServicesViewModel.plugValue)
        }

        // Default value of the connector will be always off
        binding.switchConnector.isChecked = false

        // For on click of on notifications
        binding.tvSettingsTitleNotification.setOnClickListener {
            findNavController().navigate(
                SettingsBatteryChargeFragmentDirections.actionSettingsBatteryChargeFragmentToYourExperienceNotificationFragment2()
            )
        }


        // Here observe the live data of plugs for success and failure for plug lock command.
        greenServicesViewModel.operationPlug.observe(viewLifecycleOwner, Observer {
            when(it){
                is GreenServicesViewModel.StatusEvent.Failed -> {
                    binding.switchConnector.isChecked = greenServicesViewModel.plugValue// on failure of the plug lock the switch goes back to the stored plug state
                    greenServicesViewModel.resetStatusAllowPlug() // should reset it to normal after storing the value

                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("Plug UnLock")
                        .setToolbar()
                        .setSubtitle(translateKey("GENERIC_ERROR"))
                        .setToolbarOnClickDismiss { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setBackIcon()
                        .setFirstButton(
                            translateKey("ok_i_got_it")
                        ) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }

                is GreenServicesViewModel.StatusEvent.Success -> {
                    binding.switchConnector.isChecked = !greenServicesViewModel.plugValue// On success the switch of the connector takes the requested state
                    greenServicesViewModel.plugValue = binding.switchConnector.isChecked
                    greenServicesViewModel.resetStatusAllowPlug()// should reset it to normal after storing the value
                }

                else -> {
                    // Nothing here
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the fragment can outlive its view while on the back stack.
        _binding = null
    }
}
