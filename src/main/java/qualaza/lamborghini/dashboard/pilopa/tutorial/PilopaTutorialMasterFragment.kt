/*
 * Runs the parking tutorial screen. The start button checks GPS, the parking permission and an
 * enabled Bluetooth adapter, then hands off to the host activity through PilopaTutorialNavigation;
 * every failed check opens the Bluetooth-not-found screen. The two video buttons open a URL held
 * by the activity-scoped PilopaInfoViewModel and record that tutorial as viewed. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial

import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.isPilopaPermissionGranted
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel
import qualaza.lamborghini.databinding.FragmentPilopaTutorialMasterBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PilopaTutorialMasterFragment : Hilt_PilopaTutorialMasterFragment() {

    private var _binding: FragmentPilopaTutorialMasterBinding? = null
    /**
     * checkNotNull throws IllegalStateException if a view is touched before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Scoped to the activity, so every fragment of the same activity gets this one instance and
     * its state.
     */
    private val pilopaInfoViewModel: PilopaInfoViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("pilopa", "main_tutorial")
        _binding = FragmentPilopaTutorialMasterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //START PARKING: needs GPS, the parking permission and an enabled Bluetooth adapter
        binding.buttonStartParking.setOnClickListener {
            (requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.run {
                // Both GPS and the permission must hold; if either fails, the else branch opens
                // the Bluetooth-not-found screen.
                if (isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && requireContext().isPilopaPermissionGranted()
                ) {
                    (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.run {
                        // adapter is null on devices without Bluetooth; a null adapter and a
                        // disabled one both take the not-found route.
                        val bluetoothAdapter = adapter
                        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                            (requireActivity() as? PilopaTutorialNavigation)?.startPilopa()
                        } else {
                            findNavController().navigate(
                                PilopaTutorialMasterFragmentDirections.actionPilopaTutorialMasterFragmentToPilopaBTNotFoundFragment()
                            )
                        }
                    } ?: findNavController().navigate(
                        PilopaTutorialMasterFragmentDirections.actionPilopaTutorialMasterFragmentToPilopaBTNotFoundFragment()
                    )
                } else {
                    findNavController().navigate(
                        PilopaTutorialMasterFragmentDirections.actionPilopaTutorialMasterFragmentToPilopaBTNotFoundFragment()
                    )
                }
            } ?: findNavController().navigate(
                PilopaTutorialMasterFragmentDirections.actionPilopaTutorialMasterFragmentToPilopaBTNotFoundFragment()
            )
        }

        //EXIT TUTORIAL
        binding.imageStartExitTutorial.setOnClickListener {
            FileUtils.openVideo(requireContext(), pilopaInfoViewModel.urlPMO)
            // Runs right after the video is launched, so the tutorial is marked read as soon as it
            // is opened.
            pilopaInfoViewModel.saveExitTutorialRead()
        }

        //ENTER TUTORIAL
        binding.imageStartEnterTutorial.setOnClickListener {
            FileUtils.openVideo(requireContext(), pilopaInfoViewModel.urlPMI)
            pilopaInfoViewModel.saveEnterTutorialRead()
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // A missing ownership or vehicle gives null here, and the section then stays as the layout
        // defines it.
        val productionYear = pilopaInfoViewModel.getOwnership()?.vehicle?.productionYear
        // An exact string match: only "2022" shows the enter tutorial, and any other year keeps it
        // as the layout defines it.
        if (productionYear == "2022") {
            binding.enterTutorial.show()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment holds no reference to them once the view is destroyed.
        _binding = null
    }

}
