/*
 * Checks Bluetooth in a tutorial step and moves on to the GPS step once it is enabled. If the
 * adapter is already on when the view is created, the fragment navigates at once. Otherwise the
 * forward button rechecks it on each click and, while it is still off, shows a status text for
 * RUNNABLE_DELAY seconds. The other buttons return to the tutorial master screen or open the
 * system Bluetooth settings.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.FragmentPilopaBtNotFoundBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import timber.log.Timber

class PilopaBTNotFoundFragment : LamboFragment() {
    companion object {
        /**
         * Seconds the status text stays shown; 2 becomes a 2000 ms delay in hideViewForSeconds.
         */
        private const val RUNNABLE_DELAY = 2L
    }

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws.
     */
    private var _binding: FragmentPilopaBtNotFoundBinding? = null
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPilopaBtNotFoundBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bluetoothManager =
            requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // A missing BluetoothManager or adapter counts as not enabled, so the forward button can
        // then only show the status text.
        val bluetoothAdapter = bluetoothManager?.adapter
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
            findNavController().navigate(PilopaBTNotFoundFragmentDirections.actionPilopaBTNotFoundFragmentToPilopaGPSNotFoundFragment())
        }

        binding.buttonForward.setOnClickListener {
            // isEnabled is read again on every click, so turning Bluetooth on in settings and
            // coming back lets the button advance.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                findNavController().navigate(PilopaBTNotFoundFragmentDirections.actionPilopaBTNotFoundFragmentToPilopaGPSNotFoundFragment())
            } else {
                hideViewForSeconds(binding.textBtActivationStatus, RUNNABLE_DELAY)
            }
        }

        binding.buttonBackArrow.setOnClickListener {
            // inclusive = false keeps the master destination on the stack and removes everything
            // above it.
            findNavController().popBackStack(R.id.pilopaTutorialMasterFragment, false)
        }

        binding.buttonOpenSettings.setOnClickListener {
            try {
                // startActivity throws if no app handles the settings action; the error is logged
                // and the screen stays as it is.
                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    private fun hideViewForSeconds(view: View, seconds: Long) {
        view.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({ view.visibility = View.GONE }, seconds * 1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
