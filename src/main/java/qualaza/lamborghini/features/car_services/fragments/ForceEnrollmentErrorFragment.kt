/*
 * Shows a generic error screen for a failed force-enrollment request, with a translated title and
 * an acknowledge button. Both the toolbar icon and the button clear that error in the shared
 * enrollment view model and then go back through the activity's back dispatcher.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.databinding.FragmentForceEnrollmentErrorBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class ForceEnrollmentErrorFragment : LamboFragment() {

    /**
     * Set in onCreateView, so it may only be read from onCreateView onward; reading it earlier
     * throws.
     */
    private lateinit var binding: FragmentForceEnrollmentErrorBinding
    /**
     * Scoped to the host activity, so this fragment reads and resets the same enrollment state
     * that the activity's other fragments use.
     */
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForceEnrollmentErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivToolbarIcon.setOnClickListener {
            // The reset runs before the back press so the request error is already cleared when
            // the previous screen is shown again.
            enrollmentViewModel.resetStateForceEnrollmentRequestError()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.tvTitle.label = "GENERIC_ERROR".translateKey()
        binding.btnGotIt.label = "ok_i_got_it".translateKey()
        // Same reset-then-back sequence as the toolbar icon, so both exits leave the view model in
        // the same state.
        binding.btnGotIt.setOnClickListener {
            enrollmentViewModel.resetStateForceEnrollmentRequestError()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
