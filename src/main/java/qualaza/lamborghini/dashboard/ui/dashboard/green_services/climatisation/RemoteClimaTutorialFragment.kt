/*
 * Shows the remote climatisation tutorial and moves on when the user confirms it. onCreateView
 * inflates the binding and onViewCreated wires the buttons. OK records in the activity-scoped
 * GreenServicesViewModel that the tutorial was seen, then goes to the routines list. The toolbar's
 * back arrow only pops the back stack, so that flag is not set.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentTutorialClimaBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class RemoteClimaTutorialFragment : LamboFragment() {
    /**
     * Cleared in onDestroyView so the fragment does not keep its old views alive while it waits on
     * the back stack.
     */
    private var _binding: FragmentTutorialClimaBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Shared with the other fragments of the same activity, so they can read the tutorial-shown
     * flag.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTutorialClimaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOk.setOnClickListener {
            // Set before navigating, so the flag is recorded even though this screen leaves the
            // stack view.
            greenServicesViewModel.showedTutorialClima(true)
            findNavController().navigate(RemoteClimaTutorialFragmentDirections.actionRemoteClimaTutorialFragmentToRemoteClimaListRoutinesFragment())
        }

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
