/*
 * Checks GPS and the Pilopa permission in a tutorial step and asks the hosting activity to start
 * Pilopa when both hold. When the view is created, Pilopa starts at once if both already hold, and
 * permission is requested at the end if it is missing. The forward button rechecks both on each
 * click; if either fails, it shows a status text for RUNNABLE_DELAY seconds. The other buttons go
 * back to the tutorial master screen or open the location settings.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.location.LocationManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.isPilopaPermissionGranted
import qualaza.lamborghini.core.utils.requestPilopaPermission
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentPilopaGpsNotFoundBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class PilopaGPSNotFoundFragment : Hilt_PilopaGPSNotFoundFragment() {
    companion object {
        private const val RUNNABLE_DELAY = 2L
    }

    private var _binding: FragmentPilopaGpsNotFoundBinding? = null
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPilopaGpsNotFoundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Both GPS and permission must hold; if GPS is on but permission is missing, nothing
        // starts here and the request at the end of this method runs instead.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if(requireContext().isPilopaPermissionGranted()){
                (requireActivity() as? PilopaTutorialNavigation)?.startPilopa()
            }
        }

        binding.buttonForward.setOnClickListener {
            // Because of the safe cast, if the activity does not implement
            // PilopaTutorialNavigation, the button does nothing even when both checks pass.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && requireContext().isPilopaPermissionGranted()) {
                (requireActivity() as? PilopaTutorialNavigation)?.startPilopa()
            } else {
                hideViewForSeconds(binding.textGPSActivationStatus, RUNNABLE_DELAY)
            }
        }

        binding.buttonBackArrow.setOnClickListener {
            findNavController().popBackStack(R.id.pilopaTutorialMasterFragment, false)
        }

        binding.buttonOpenSettings.setOnClickListener {
            try {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }

        // Runs after the auto-start check, so the prompt appears only when permission is not yet
        // granted at view creation.
        if(!requireContext().isPilopaPermissionGranted()) {
            requireActivity().requestPilopaPermission()
        }
    }

    /**
     * Calls show() now and posts a main-thread task that calls gone() after seconds * 1000 ms, for
     * example 2000 ms for RUNNABLE_DELAY 2.
     */
    private fun hideViewForSeconds(view: View, seconds: Long) {
        view.show()
        Handler(Looper.getMainLooper()).postDelayed({ view.gone() }, seconds * 1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
