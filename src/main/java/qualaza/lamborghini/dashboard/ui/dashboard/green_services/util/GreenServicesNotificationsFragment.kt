/*
 * Asks the user whether they want notifications, then moves on to the battery-charge screen or the
 * climate screen depending on the fromBattery navigation argument. The yes button records consent
 * in the activity-scoped GreenServicesViewModel; on Android 13 and later it first requests the
 * notification runtime permission, and the result callback records the answer. The maybe-later
 * button leaves the preference unchanged. Every button path ends in navigateToNext, which uses the
 * same argument to pick the destination.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.util

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentNotificationGreenServicesBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class GreenServicesNotificationsFragment : LamboFragment() {

    private var _binding: FragmentNotificationGreenServicesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()

    private val args: GreenServicesNotificationsFragmentArgs by navArgs()

    /**
     * Registered as a property initializer because result launchers must exist before the fragment
     * is created. Whether permission is granted or denied, the answer is stored and the flow
     * continues.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            greenServicesViewModel.updateUserNotificationPreferences(true)
            navigateToNext()
        } else {
            greenServicesViewModel.updateUserNotificationPreferences(false)
            navigateToNext()
        }
    }

    private fun navigateToNext() {
        if (args.fromBattery)
            // No TimerBatteryModel is passed, so the battery-charge action carries its default
            // null.
            findNavController().navigate(GreenServicesNotificationsFragmentDirections.actionGreenServicesNotificationsFragmentToBatteryCharge())
        else
            findNavController().navigate(GreenServicesNotificationsFragmentDirections.actionGreenServicesNotificationsFragmentToClima())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationGreenServicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fromBattery = args.fromBattery

        // The description key follows the same fromBattery flag that navigateToNext uses, so the
        // text matches where the user goes next.
        binding.description.label = (
            if (fromBattery) "connected_car_notification_description_battery" else "connected_car_notification_description_clima"
        )

        binding.btnYes.setOnClickListener {
            greenServicesViewModel.showNotificationPopup()
            // The POST_NOTIFICATIONS runtime permission exists only from API 33 (TIRAMISU). Older
            // devices record consent directly and navigate below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                greenServicesViewModel.updateUserNotificationPreferences(true)
            } else {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                // Returning here leaves navigation to the permission callback, so the screen does
                // not change until the user answers the system dialog.
                return@setOnClickListener
            }

            navigateToNext()
        }

        binding.btnMaybeLater.setOnClickListener {
            greenServicesViewModel.showNotificationPopup()
            navigateToNext()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed stops the fragment from holding the old
        // view hierarchy.
        _binding = null
    }
}
