/*
 * Shows the screen that confirms a finished enrollment, with the car name from the activity-scoped
 * enrollment view model filled into the translated texts. The close icon, system back and the
 * action icon all return to the connected dashboard, and each first leaves results in that
 * destination's saved state. The help button opens customer care instead. The binding exists only
 * between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentEnrollmentSuccessVtsBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EnrollmentSuccessVTSFragment : Hilt_EnrollmentSuccessVTSFragment() {

    private var _binding: FragmentEnrollmentSuccessVtsBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView has cleared
     * the backing field.
     */
    private val binding: FragmentEnrollmentSuccessVtsBinding get() = checkNotNull(_binding)

    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()

    /**
     * Enabled from the start, so system back always acts like the close icon: it returns to the
     * dashboard with showVts false.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goToDashboard(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setScreenView("enrollment", "enrollment_success_vts")

        _binding = FragmentEnrollmentSuccessVtsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so it
        // never fires for a screen that is no longer shown.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        binding.apply {
            ivClose.setOnClickListener {
                goToDashboard(false)
            }

            // Each "*car*" placeholder in the translated text is replaced with carName. The
            // activity-scoped view model gives the same instance to every fragment of this
            // activity.
            tvTitle.text =
                translateKey("post_enrollment_title").replace("*car*", enrollmentViewModel.carName)
            tvVTSDescription.text = translateKey("vts_pairing_widget_text").replace("*car*", enrollmentViewModel.carName)
            ivAction.setOnClickListener {
                // Only this action passes true, asking the dashboard to show VTS.
                goToDashboard(true)
            }

            btnNeedSupport.setOnClickListener {
                onNeedHelpClicked()
            }
        }
    }

    /**
     * The values are written into the dashboard's back-stack entry before popping, so the
     * dashboard finds them when it becomes current again. getBackStackEntry throws
     * IllegalArgumentException if that destination is not on the back stack. The pop with
     * inclusive false keeps the dashboard and removes everything above it.
     */
    private fun goToDashboard(showVts: Boolean) {
        val navBackStackEntry = findNavController().getBackStackEntry(R.id.dashboardConnectedFragment)
        navBackStackEntry.savedStateHandle["pairingSucceded"] = Event(true)
        navBackStackEntry.savedStateHandle["showVts"] = showVts
        findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
    }

    private fun onNeedHelpClicked() {
        findNavController().navigate(EnrollmentSuccessVTSFragmentDirections.actionSuccessPairingVTSFragmentToCustomerCareFragment())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of binding throws until the next onCreateView.
        _binding = null
    }
}
